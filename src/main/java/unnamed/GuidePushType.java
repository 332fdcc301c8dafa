package unnamed;

import com.dji.overSeaStore.R;

/**
 * What a guide to turn on notifications is about; each names its reason.
 */
public enum GuidePushType {
    ExploreSkyPixel(R.string.guide_push_explore),
    ExploreDjiSchool(R.string.guide_push_explore),
    ExploreForum(R.string.guide_push_explore),
    ExploreVirtualFly(R.string.guide_push_explore),
    AddDevice(R.string.guide_push_device),
    MessageCenter(R.string.guide_push_messages);

    public final int messageRes;

    GuidePushType(int messageRes) {
        this.messageRes = messageRes;
    }
}

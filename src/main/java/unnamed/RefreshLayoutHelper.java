package unnamed;

import com.dji.store.basic.ladder.model.PictureModel;

import java.util.List;

/**
 * Image address helpers of the list screens.
 */
public final class RefreshLayoutHelper {

    private RefreshLayoutHelper() {
    }

    /**
     * Protocol-relative addresses ("//host/a.png") get https; null becomes ""; others stay.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * The header image of a picture list: the first picture's thumbnail (thumb true) or original,
     * as an absolute address; "" when there is none.
     */
    public static String getHeaderUrl(List<PictureModel> pictures, boolean thumb) {
        if (CollectionUtils.isEmpty(pictures) || pictures.get(0) == null) {
            return "";
        }
        PictureModel first = pictures.get(0);
        return formatUrl(thumb ? first.getThumb() : first.getOriginal());
    }
}

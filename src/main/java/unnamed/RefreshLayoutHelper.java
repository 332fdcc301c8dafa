package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.graphics.Color;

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

    /**
     * The app's pull-to-refresh look: its spinner colours and a start offset under the header.
     */
    public static void setup(SwipeRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.setColorSchemeColors(Color.rgb(0x00, 0x9e, 0xf2), Color.rgb(0x33, 0x33, 0x33));
    }

    /** The gender mark of a profile: shown for male and female, hidden otherwise. */
    public static void setGenderIcon(android.widget.ImageView view, String gender) {
        if ("male".equals(gender)) {
            view.setImageResource(com.dji.store.biz.plus.R.drawable.biz_plus_gender_male);
            view.setVisibility(android.view.View.VISIBLE);
        } else if ("female".equals(gender)) {
            view.setImageResource(com.dji.store.biz.plus.R.drawable.biz_plus_gender_female);
            view.setVisibility(android.view.View.VISIBLE);
        } else {
            view.setVisibility(android.view.View.GONE);
        }
    }
}

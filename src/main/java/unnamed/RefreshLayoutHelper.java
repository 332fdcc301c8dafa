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

    /** The names of an article's categories, joined, in the view; the view hides without one. */
    public static void showCategory(android.widget.TextView view, java.util.List<com.dji.store.basic.ladder.model.ArticleModel.TagEntity> categories) {
        StringBuilder names = new StringBuilder();
        if (categories != null) {
            for (com.dji.store.basic.ladder.model.ArticleModel.TagEntity category : categories) {
                names.append(names.length() == 0 ? "" : " · ").append(category.getName());
            }
        }
        view.setText(names);
        view.setVisibility(names.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** Shows one of a list's three states: 1 the network error, 2 no data, 3 the content. */
    public static void showStatus(int status, android.view.View content, android.view.View networkError, android.view.View noData) {
        content.setVisibility(status == 3 ? android.view.View.VISIBLE : android.view.View.GONE);
        networkError.setVisibility(status == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        noData.setVisibility(status == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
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

package unnamed;

import android.view.View;

import com.dji.store.activity.HomepageFragment;
import com.dji.store.basic.ladder.view.DropZoomLayout;

/**
 * While the home tab's banner is pulled down and zoomed, its carousel holds still and the search
 * bar steps aside; both come back when the banner has sprung back.
 */
public class ZoomListener implements DropZoomLayout.OnZoomListener {

    private static final int AUTO_SCROLL_INTERVAL = 5000;

    private final HomepageFragment fragment;

    public ZoomListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZoomStart() {
        if (fragment.viewPager != null) {
            fragment.viewPager.stopAutoScroll();
        }
        if (fragment.tabLayout != null) {
            fragment.tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onZoomEnd() {
        if (fragment.tabLayout != null) {
            fragment.tabLayout.setVisibility(View.VISIBLE);
        }
        if (fragment.viewPager != null && fragment.viewPager.elements != null) {
            fragment.viewPager.startAutoScroll(AUTO_SCROLL_INTERVAL);
        }
    }
}

package unnamed;

import android.view.View;

import com.dji.store.activity.HomepageFragment;

/**
 * As the home tab scrolls past its banner, the search bar's background fades in (clear over the
 * banner, opaque once the banner has scrolled under it).
 */
public class ScrollChangeListener implements View.OnScrollChangeListener {

    private final HomepageFragment fragment;

    public ScrollChangeListener(HomepageFragment fragment) {
        this.fragment = fragment;
        // The page starts at the top, with the banner under a clear bar.
        if (fragment.tabLayout != null && fragment.tabLayout.tabBackground != null) {
            fragment.tabLayout.tabBackground.setAlpha(0f);
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (fragment.tabLayout == null || fragment.tabLayout.tabBackground == null || fragment.viewPager == null) {
            return;
        }
        int range = Math.max(1, fragment.viewPager.getHeight() - fragment.tabLayout.getHeight());
        fragment.tabLayout.tabBackground.setAlpha(Math.min(1f, Math.max(0f, (float) scrollY / range)));
    }
}

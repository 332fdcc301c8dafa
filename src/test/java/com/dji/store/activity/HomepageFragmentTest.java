/*
 * Each test builds HomeActivity through Robolectric against the StoreServerRule server and finds
 * the store tab's HomepageFragment by its fragment tag. It waits until the page has bound its
 * data, then checks the homepage requests the server logged and the text left in the home_content
 * view tree. texts and collect gather that text by walking the tree, pull sends a drag gesture
 * through DropZoomLayout, and homepageRequests counts homepage GETs. The CarouselViewPager and
 * HomeActivityService tests need no server data.
 */
package com.dji.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.overSeaStore.R;
import com.dji.store.basic.communication.service.HomeActivityService;
import com.dji.store.basic.ladder.view.CarouselViewPager;
import com.dji.store.basic.ladder.view.DropZoomLayout;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataSource;

/**
 * The home tab, opened as the app opens HomeActivity, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    /**
     * The rule supplies the server whose request log (server().requests()) and data (state()) the
     * tests read and change.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void homeTabShowsTheServersBannersAndProductBlocks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomepageFragment fragment = storeTab(home);
        // Waits until some TextView under home_content reads exactly "Handheld", which is used as
        // the sign that the product blocks are bound; asserting earlier would see a layout with no
        // server data yet.
        StoreServerRule.await(() -> texts(home).contains("Handheld"));

        // No locale qualifier here, so Robolectric's default en-US locale supplies country=US to
        // the request.
        assertTrue(server.server().requests().contains("GET /api/homepage?country=US&page=home"));
        // The US page carries two banners, and the pager's data list holds one entry per banner.
        assertEquals(2, fragment.viewPager.getAdapter().getData().size());
        List<String> texts = texts(home);
        // the banners sold in the US, on their pages
        assertTrue(texts.toString(), texts.contains("Mini to the Max"));
        assertTrue(texts.contains("Summer deal"));
        // the slogan and the product blocks, with US prices; the out-of-stock product says so
        assertTrue(texts.contains("Official DJI Store"));
        assertTrue(texts.contains("Camera Drones"));
        assertTrue(texts.contains("DJI Air 3"));
        assertTrue(texts.contains("$1099 · Out of stock"));
        assertTrue(texts.contains("Osmo Pocket 3"));
        assertTrue(texts.contains("$299 (was $399)"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void pageIsTheOneSoldInTheDevicesCountry() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomepageFragment fragment = storeTab(home);
        StoreServerRule.await(() -> texts(home).contains("Handheld"));

        // The de-rDE qualifier changes the device locale, so the same request goes out with
        // country=DE.
        assertTrue(server.server().requests().contains("GET /api/homepage?country=DE&page=home"));
        // Only one banner is sold in DE, and the US-only product is absent while the price shows
        // in euros.
        assertEquals(1, fragment.viewPager.getAdapter().getData().size());
        List<String> texts = texts(home);
        assertFalse(texts.contains("Summer deal"));
        assertFalse(texts.contains("DJI Air 3"));
        assertTrue(texts.contains("€799"));
    }

    @Test
    public void pullingTheBannerDownLoadsThePageAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomepageFragment fragment = storeTab(home);
        StoreServerRule.await(() -> texts(home).contains("Handheld"));
        // The third US banner is added only after the first load, so it can appear only if the
        // page is requested again.
        server.state().addBanner("home", "Osmo Pocket 3", "Autumn sale", "/products/osmo-pocket-3", "#444444", "US");

        pull(fragment.dropZoomLayout);
        // A pager size of 3 shows the reload was bound, not just sent.
        StoreServerRule.await(() -> fragment.viewPager.getAdapter().getData().size() == 3);

        // Exactly two homepage GETs: the first load and the one caused by the pull.
        assertEquals(2, homepageRequests());
    }

    @Test
    public void theBannerPagerTakesAnEmptyListAndKeepsTheDotsOfItsElements() {
        // A bare Activity is enough to host the pager, since this test uses no server data.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CarouselViewPager<String> empty = new CarouselViewPager<>(host);
        empty.setAdapter(new DataSource<String>() {
            @Override
            public List<String> getData() {
                return new ArrayList<>();
            }

            @Override
            public View getItemView(int position) {
                return new View(host);
            }
        });
        // Measuring with an empty data list must not fail, and the inner pager then reports zero
        // pages.
        empty.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(0, empty.pager.getAdapter().getCount());

        CarouselViewPager<String> byFactory = new CarouselViewPager<>(host);
        // Elements are set before the view factory, and the tab strip gets one dot per element: 3
        // for "a", "b", "c".
        byFactory.setElements(java.util.Arrays.asList("a", "b", "c"));
        byFactory.setAdapter((parent, position) -> new View(host));
        assertEquals(3, byFactory.tabLayout.getChildCount());
    }

    @Test
    public void homeActivityServiceOpensTheTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityService service = ARouter.getInstance().navigation(HomeActivityService.class);
        // The service call does not switch tabs at once, so the main looper is idled before the
        // tab state is read.
        service.openHomeTab(home, HomeActivity.TAB_MY);
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.TAB_MY, home.getCurrentTab());
        assertTrue(home.findViewById(R.id.txt_tab_my).isSelected());
        assertFalse(home.findViewById(R.id.txt_tab_store).isSelected());
    }

    private int homepageRequests() {
        int count = 0;
        for (String request : server.server().requests()) {
            // Matches by prefix, so homepage requests count whatever their query string.
            if (request.startsWith("GET /api/homepage")) {
                count++;
            }
        }
        return count;
    }

    /** A finger drags the banner down 400 px and lets go. */
    private static void pull(DropZoomLayout layout) {
        // Every event shares down time t, and event times rise with y so the gesture moves forward
        // in time.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // Y runs 120, 140, …, 500: 20 move events that carry the finger from 100 to 500, a 400 px
        // drag down the horizontal middle.
        for (int y = 120; y <= 500; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 500, 0));
    }

    private static HomepageFragment storeTab(HomeActivity home) {
        // Tab fragments are tagged "tab" plus the tab index, so the store tab's tag uses
        // TAB_STORE.
        return (HomepageFragment) home.getSupportFragmentManager().findFragmentByTag("tab" + HomeActivity.TAB_STORE);
    }

    private static List<String> texts(HomeActivity home) {
        List<String> texts = new ArrayList<>();
        collect(home.findViewById(R.id.home_content), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Empty TextViews are skipped so blank labels don't crowd the list; the walk is
        // depth-first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

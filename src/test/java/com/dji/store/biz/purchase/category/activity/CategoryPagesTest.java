/*
 * Robolectric tests of the category list, category detail and more-list screens, each opened
 * through its ARouter route from a fresh start activity. The next helper takes the recorded
 * intent, checks its target class and builds that activity, so one test can walk list to detail to
 * more. Shop data arrives asynchronously, so each check first polls with StoreServerRule.await.
 * Screens are read through texts, which gathers the visible non-empty TextView strings of a view
 * tree in child order, so the asserts match on shown text rather than on adapter internals.
 */
package com.dji.store.biz.purchase.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.purchase.activity.StoreWebActivity;
import com.dji.store.biz.purchase.activity.WebActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The category screens, opened by their routes, against the server stand-in's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    /**
     * Shop server whose categories and products the screens load; it also logs the requests it
     * received.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void categoryListOpensACategoryWhoseMoreListShowsTheServersProducts() throws Exception {
        CategoryListActivity list = open(ARouter.getInstance().build("/purchase/CategoryListActivity"), CategoryListActivity.class);
        // The grid loads asynchronously, so the test waits for one known category before reading
        // the rest.
        StoreServerRule.await(() -> texts(list.gridView).contains("Accessories"));
        List<String> categories = texts(list.gridView);
        assertTrue(categories.toString(), categories.contains("Handheld"));

        // The index in the collected texts is used as the grid position, which holds only while
        // each grid cell contributes exactly one visible text, in order.
        int drones = categories.indexOf("Camera Drones");
        // performItemClick takes the child view, its position and its id; the position doubles as
        // the id here.
        list.gridView.performItemClick(list.gridView.getChildAt(drones), drones, drones);
        NewCategoryDetailActivity detail = next(list, NewCategoryDetailActivity.class);
        assertEquals("drones", detail.slug);
        // The detail page loads its own data after opening, so it is polled again.
        StoreServerRule.await(() -> texts(detail.scrollView).contains("DJI Air 3"));
        List<String> page = texts(detail.scrollView);
        assertTrue(page.toString(), page.contains("Camera Drones"));
        assertTrue(page.contains("Popular"));
        assertTrue(page.contains("DJI Mini 4 Pro Intelligent Flight Battery"));
        // the shopping cards atop the page: a single one and a group; a card opens its link
        assertEquals(2, detail.shoppingCardView.listView.getChildCount());
        assertTrue(page.contains("Mini 4 Pro: fly light"));
        // The first card opens its link in a WebActivity, with the product URL in "webUrl".
        detail.shoppingCardView.listView.getChildAt(0).performClick();
        Intent card = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getStringExtra("webUrl").endsWith("/product/mini-4-pro"));

        // the accessories tab holds more products than it shows
        assertEquals(View.VISIBLE, detail.moreLayout.getVisibility());
        detail.moreLayout.performClick();
        CategoryDetailMoreActivity more = next(detail, CategoryDetailMoreActivity.class);
        StoreServerRule.await(() -> texts(more.productList).contains("DJI Air 3 ND Filters Set"));

        // The server logs requests as "METHOD path", which shows that the more list came from the
        // category's more endpoint.
        assertTrue(server.server().requests().contains("GET /api/categories/accessories/more"));
        List<String> texts = texts(more.productList);
        assertTrue(texts.toString(), texts.contains("DJI Mini 4 Pro Intelligent Flight Battery"));
        // Current prices show as whole numbers, while the old price shows with ".0"; for example,
        // 119 - 99 gives the "Save 20" label.
        assertTrue(texts.contains("89"));
        // the filters cost 99 instead of 119: the saving and the old price show
        assertTrue(texts.contains("Save 20"));
        assertTrue(texts.contains("119.0"));
    }

    @Test
    public void aProductTappedInACategoryOpensItsProductPage() throws Exception {
        // This route takes "slug" and "title" extras.
        CategoryDetailMoreActivity more = open(ARouter.getInstance().build("/purchase/CategoryDetailMoreActivity")
                .withString("slug", "accessories").withString("title", "Accessories"), CategoryDetailMoreActivity.class);
        StoreServerRule.await(() -> more.productList.getChildCount() > 0);

        more.productList.getChildAt(0).performClick();
        Intent product = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), product.getComponent().getClassName());
        // The product URL ends with the slug also passed as "productSlug", and "shop_more" marks
        // the more list as the source.
        assertTrue(product.getStringExtra("webUrl").endsWith("/product/" + product.getStringExtra("productSlug")));
        assertEquals("shop_more", product.getStringExtra("commoditySource"));
    }

    @Test
    public void anOutOfStockProductShowsItsLabelOnTheCategoryPage() throws Exception {
        // The detail route takes its slug as "categorySlug", not "slug".
        NewCategoryDetailActivity detail = open(ARouter.getInstance().build("/purchase/NewCategoryDetailActivity")
                .withString("categorySlug", "drones"), NewCategoryDetailActivity.class);
        StoreServerRule.await(() -> texts(detail.scrollView).contains("DJI Air 3"));

        assertTrue(texts(detail.scrollView).contains("Out of stock"));
    }

    @Test
    public void anOutOfStockProductShowsItsLabelOnTheMoreList() throws Exception {
        CategoryDetailMoreActivity more = open(ARouter.getInstance().build("/purchase/CategoryDetailMoreActivity")
                .withString("slug", "accessories").withString("title", "Accessories"), CategoryDetailMoreActivity.class);
        StoreServerRule.await(() -> more.productList.getChildCount() > 0);
        // the hub is the 8th of the accessories, below the fold
        more.productList.scrollToPosition(7);
        // A RecyclerView lays out only the rows near the viewport, so the hub's text appears in
        // the tree only once its row has been scrolled into view.
        StoreServerRule.await(() -> texts(more.productList).contains("DJI Air 3 Battery Charging Hub"));

        assertTrue(texts(more.productList).contains("Out of stock"));
    }

    @Test
    public void unknownCategoryShowsTheErrorView() throws Exception {
        // A slug the server doesn't know leads to the error layout, with the list hidden.
        CategoryDetailMoreActivity more = open(ARouter.getInstance().build("/purchase/CategoryDetailMoreActivity")
                .withString("slug", "gliders").withString("title", "Gliders"), CategoryDetailMoreActivity.class);
        StoreServerRule.await(() -> more.networkErrorLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, more.productList.getVisibility());
    }

    /**
     * Navigating from a fresh start activity only records the intent; next then builds the target
     * screen from it.
     */
    private static <T extends Activity> T open(com.alibaba.android.arouter.facade.Postcard postcard, Class<T> type) {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        postcard.navigation(from);
        return next(from, type);
    }

    /**
     * Taking the intent removes it from the queue; the class is checked before building so that a
     * wrong route fails on the assert instead of on a cast.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first, in child order; the result is empty when nothing visible has text.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visibility is checked only on the TextView itself, so a visible TextView inside a hidden
        // ViewGroup is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Robolectric tests of product search. Each test opens SearchActivity through
 * SearchNavigator.openSearch with the category-list source, types a term and clicks search, then
 * polls until the results arrive. A known term fills resultAdapter, whose items the test reads as
 * SearchResultModel for titles and prices, and stores the term in SearchHistory. An unknown term
 * shows the empty-result view instead, whose adapter puts a summary first and recommended products
 * after it.
 */
package com.dji.store.biz.purchase.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.search.SearchResultModel;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchHistory;
import unnamed.SearchNavigator;

/**
 * Product search, opened as the category screens open it, against the server stand-in's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void searchingForAWordShowsTheMatchingProductsAndKeepsTheTerm() throws Exception {
        SearchActivity search = open();
        search.searchEdit.setText("osmo");
        search.searchButton.performClick();
        // resultAdapter stays null until the first results arrive, so it is checked before its
        // count.
        StoreServerRule.await(() -> search.resultAdapter != null && search.resultAdapter.getCount() == 2);

        assertEquals(View.VISIBLE, search.resultListView.getVisibility());
        assertEquals(List.of("Osmo Pocket 3", "Osmo Action 4"), titles(search));
        // Item 1 is the second title in the order checked above, and the price is formatted with a
        // currency sign.
        assertEquals("$299", ((SearchResultModel) search.resultAdapter.getItem(1)).getPrice());
        // The term just searched is expected at index 0 of the history.
        assertEquals("osmo", SearchHistory.getHistory().get(0));
    }

    @Test
    public void anUnknownWordShowsTheEmptyResultWithRecommendations() throws Exception {
        SearchActivity search = open();
        search.searchEdit.setText("glider");
        search.searchButton.performClick();
        // More than one item means the summary and at least one recommendation are both present.
        StoreServerRule.await(() -> search.emptyResultView != null && search.emptyResultView.getAdapter().getItemCount() > 1);

        assertEquals(View.VISIBLE, search.emptyResultView.getVisibility());
        assertEquals(View.GONE, search.resultListView.getVisibility());
        // Item 0 is the summary line for the term, and the recommendations follow from item 1.
        Object summary = ((unnamed.SearchResultAdapter) search.emptyResultView.getAdapter()).getItem(0);
        assertTrue(String.valueOf(summary), String.valueOf(summary).startsWith("No results for glider"));
        // the products on sale are recommended instead
        Object first = ((unnamed.SearchResultAdapter) search.emptyResultView.getAdapter()).getItem(1);
        assertEquals("Osmo Action 4", ((SearchResultModel) first).getTitle());
    }

    private static SearchActivity open() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The second argument tags where the search was opened from.
        SearchNavigator.openSearch(from, "category_list");
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Titles come out in adapter order.
     */
    private static List<String> titles(SearchActivity search) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < search.resultAdapter.getCount(); i++) {
            titles.add(((SearchResultModel) search.resultAdapter.getItem(i)).getTitle());
        }
        return titles;
    }
}

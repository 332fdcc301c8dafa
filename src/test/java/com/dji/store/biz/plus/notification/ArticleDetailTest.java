/*
 * Seeds three articles in the test server's MessageCenter and opens the detail page through its
 * ARouter route with articleId "7". It then waits for the related list and checks the page's
 * title, category label, the HTML handed to the WebView, and the single related row. Tapping that
 * row must relaunch the same activity carrying article 8 as a serialized ArticleModel.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.ArticleModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.center.article.ArticleDetailActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.MessageCenter;

/**
 * A news article opened by its route with its id, against the server stand-in's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void articleOpensWithItsBodyAndRelatedArticles() throws Exception {
        MessageCenter messages = server.server().messages();
        // Articles 7 and 8 share category 1, while 9 is only in category 2, which is why exactly
        // one related row, Night shots, is expected below.
        messages.article(7, "Flying in winter", "<p>Keep the batteries warm.</p>", new int[]{1}, "Drones", "Tips");
        messages.article(8, "Night shots", "<p>Use a tripod.</p>", new int[]{1, 3});
        messages.article(9, "Store opening", "<p>Come by.</p>", new int[]{2});

        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/ArticleDetailActivity").withString("articleId", "7").navigation(from);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();

        // Waiting on the related row count rather than the title means both the article and its
        // related list have loaded before anything is asserted.
        StoreServerRule.await(() -> article.recyclerView.getChildCount() == 1);
        assertEquals("Flying in winter", article.titleText.getText().toString());
        // The expected label matches category id 1, the only id given to article 7.
        assertEquals("Category 1", article.categoryText.getText().toString());
        // The data passed to loadDataWithBaseURL is the whole page built around the article, so
        // only the embedded body fragment is checked.
        String body = Shadows.shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<body><p>Keep the batteries warm.</p></body>"));
        assertEquals(View.VISIBLE, article.relatedLayout.getVisibility());
        View related = article.recyclerView.getChildAt(0);
        assertEquals("Night shots", ((TextView) related.findViewById(R.id.txt_title)).getText().toString());

        // The click goes to the row's layout_article view, which holds the listener, not to the
        // row root.
        related.findViewById(R.id.layout_article).performClick();
        Intent next = Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, ((ArticleModel) next.getSerializableExtra("articleData")).getId());
    }
}

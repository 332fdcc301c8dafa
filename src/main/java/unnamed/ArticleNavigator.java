/*
 * Opens the article detail screen through ARouter and passes the article as a Serializable extra
 * under "articleData"; the private constructor leaves only the static call.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.ArticleModel;

/**
 * Opens an article's page.
 */
public final class ArticleNavigator {
    private ArticleNavigator() {
    }

    public static void open(Activity activity, ArticleModel article) {
        ARouter.getInstance().build("/plus/ArticleDetailActivity")
                .withSerializable("articleData", article)
                .navigation(activity);
    }
}

/*
 * Fills the three view fields of ArticleDetailAdapter.ArticleViewHolder from an inflated article
 * row and clears them on unbind. ArticleViewHolder's constructor reaches this class through
 * ButterKnife.bind, so the fields are set before bindArticle reads them.
 */
package com.dji.store.biz.plus.notification.center.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class ArticleDetailAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  public ArticleDetailAdapter.ArticleViewHolder target;

  @UiThread
  public ArticleDetailAdapter$ArticleViewHolder_ViewBinding(ArticleDetailAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    // txt_title is also an id on the article detail screen, but the lookup searches only inside
    // this row's view, so the two do not clash.
    target.imvArticle = Utils.findRequiredViewAsType(source, R.id.imv_article, "field 'imvArticle'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layoutArticle = Utils.findRequiredViewAsType(source, R.id.layout_article, "field 'layoutArticle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.imvArticle = null;
    target.txtTitle = null;
    target.layoutArticle = null;
  }
}

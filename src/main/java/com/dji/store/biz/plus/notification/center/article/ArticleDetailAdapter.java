/*
 * Shows a list of ArticleModel items as rows that each have an optional picture and a title, and
 * opens the article when its row is tapped. onCreateViewHolder inflates a row and wraps it in
 * ArticleViewHolder, whose constructor binds its views. onBindViewHolder then takes the item at
 * that position and passes the holder and the item to bindArticle, which fills the row. The
 * activity and the items reach BaseListAdapter through the constructor.
 */
package com.dji.store.biz.plus.notification.center.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.ArticleModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.BaseListAdapter;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class ArticleDetailAdapter extends BaseListAdapter<ArticleModel> {
  public ArticleDetailAdapter(BaseActivity activity, List<ArticleModel> items) {
    super(activity, items);
  }

  public final void bindArticle(ArticleViewHolder holder, ArticleModel article) {
    // If the holder or the article is null, the row is left as it was.
    if (holder == null || article == null) return;

    String imgURL = article.getAttachment_url();

    // The picture comes from the attachment URL, and from the video image URL only when the
    // attachment URL is empty.
    if (StringUtils.isEmpty(imgURL)) {
      imgURL = article.getVideoImageUrl();
    }
    // Both branches set visibility because holders are reused: a row hidden for one article must
    // be shown again for the next one that has a picture.
    if (StringUtils.isEmpty(imgURL)) {
      holder.imvArticle.setVisibility(View.GONE);
    } else {
      holder.imvArticle.setVisibility(View.VISIBLE);

      ImageLoader.load(this.activity, imgURL, holder.imvArticle, new ImageCallback(this.activity));
    }

    holder.txtTitle.setText(article.getTitle().getRendered());

    // Each bind replaces the old listener, so a reused row opens the article it shows now; the
    // click is reported to analytics after ArticleNavigator.open is called.
    holder.layoutArticle.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        ArticleNavigator.open(ArticleDetailAdapter.this.activity, article);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = this.activity.getLayoutInflater();
    View view = inflater.inflate(R.layout.biz_plus_item_news_article_detail, parent, false);
    return new ArticleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder ignores viewType and always returns an
    // ArticleViewHolder.
    ArticleDetailAdapter.ArticleViewHolder viewHolder = (ArticleDetailAdapter.ArticleViewHolder) holder;
    ArticleModel item = this.getItem(position);
    bindArticle(viewHolder, item);
  }

  @Override
  public int getItemCount() {
    // A null item list counts as empty, so the list shows no rows instead of failing.
    return this.items == null ? 0 : this.items.size();
  }

  public static class ArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.imv_article)
    public ImageView imvArticle;
    @BindView(R2.id.txt_title)
    public TextView txtTitle;
    @BindView(R2.id.layout_article)
    public LinearLayout layoutArticle;
    public ArticleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

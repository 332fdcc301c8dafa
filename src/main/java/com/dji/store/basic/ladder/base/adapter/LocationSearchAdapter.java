/*
 * Shows place search results in a RecyclerView, with view type 0 for a result row and type 1 for a
 * load-more footer. onCreateViewHolder inflates the layout for the type, onBindViewHolder fills a
 * row from its item or sets up the footer, and setMoreData sets the footer from the inherited
 * showMoreLayout and listState fields. Which position gets which type comes from the inherited
 * getItemViewType, and both switches must use the same numbers.
 */
package com.dji.store.basic.ladder.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.R2;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.MoreViewHolder;

import java.util.List;

import com.amap.api.services.core.PoiItem;

import unnamed.AddressClickListener;
import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.LoadMoreClickListener;
import unnamed.OnItemLongClickListener;

public class LocationSearchAdapter extends BaseRecyclerAdapter<PoiItem>{
  public OnItemLongClickListener callback;

  public LocationSearchAdapter(BaseActivity activity, List<PoiItem> list) {
    super(activity, list);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = activity.getLayoutInflater();
    switch (viewType) {
      case 0:
        return new AddressViewHolder(inflater.inflate(R.layout.item_address_search, parent, false));
      case 1:
        return new MoreViewHolder(inflater.inflate(R.layout.item_listview_more, parent, false));
    }
    // View types other than 0 and 1 get no holder.
    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
      case 0:
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        final PoiItem info = getItem(position);
        // When getItem returns null the row's text and click listener are left as the recycled
        // view had them.
        if (info != null){
          viewHolder.txtName.setText(info.getTitle());
          viewHolder.txtAddress.setText(info.getSnippet());
          // A new listener is built on each bind and carries this adapter and the item at this
          // position, so a recycled row does not keep an earlier item's listener.
          viewHolder.layoutAddress.setOnClickListener(new AddressClickListener(this,info));
        }
        break;
      case 1:
        MoreViewHolder mViewHolder = (MoreViewHolder) holder;
        setMoreData(mViewHolder);
        mViewHolder.mLayoutMore.setOnClickListener(new LoadMoreClickListener(this));
        break;
    }
  }

  /**
   * Footer visibility is set in two layers: showMoreLayout shows or hides the whole footer root,
   * then listState picks between the loading row and the text row. For example listState 3 hides
   * the loading row and shows the text row with the no_more string; a listState outside 0 to 3
   * leaves both rows as they were.
   */
  private void setMoreData(MoreViewHolder holder){
    Logger.debug("setMoreData");
    if (showMoreLayout) {
      holder.layoutMoreRoot.setVisibility(View.VISIBLE);
    } else {
      holder.layoutMoreRoot.setVisibility(View.GONE);
    }
    switch (listState) {
      case 0: // 不显示
        Logger.debug("setMoreData LIST_NORMAL");
        holder.mLayoutLoading.setVisibility(View.GONE);
        holder.mLayoutMore.setVisibility(View.GONE);
        break;
      case 1: // 有更多
        Logger.debug("setMoreData LIST_HAVE_MORE");
        holder.mLayoutLoading.setVisibility(View.GONE);
        holder.mLayoutMore.setVisibility(View.VISIBLE);
        holder.txtMoreInfo.setText(R.string.get_more);
        break;
      case 2: // 正在加载
        Logger.debug("setMoreData LIST_LOADING");
        holder.mLayoutLoading.setVisibility(View.VISIBLE);
        holder.mLayoutMore.setVisibility(View.GONE);
        break;
      case 3: // 无更多内容
        Logger.debug("setMoreData LIST_NO_MORE");
        holder.mLayoutLoading.setVisibility(View.GONE);
        holder.mLayoutMore.setVisibility(View.VISIBLE);
        holder.txtMoreInfo.setText(R.string.no_more);
        break;
    }
  }

  /**
   * Its three fields are filled by ButterKnife.bind in the constructor through the generated
   * binding class, which throws if a required view is missing, so onBindViewHolder can use them
   * without null checks.
   */
  public static class AddressViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.txt_name)
    public TextView txtName;
    @BindView(R2.id.txt_address)
    public TextView txtAddress;
    @BindView(R2.id.layout_address)
    public LinearLayout layoutAddress;

    public AddressViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

/*
 * Renders a shopping card as horizontal pages with a CircleTabLayout indicator tracking the
 * current page. Each ItemsBean becomes one page. A group with one entry gets a cover, play icon
 * and title card, and larger groups become a vertical RecyclerView. Clicks from either kind reach
 * the registered ItemClickListener with the tapped GroupBean. The view listens to the list's page
 * changes to keep the indicator in step, and setShoppingCard skips rebuilding when the new card
 * serializes to the same JSON as the current one.
 */
package com.dji.store.biz.purchase.category.content;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.common.views.HorListView;
import com.dji.store.basic.ladder.model.ShoppingCardBean;
import com.dji.store.basic.ladder.view.AsyncImageView;
import com.dji.store.basic.ladder.view.CircleTabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.GroupAdapter;
import unnamed.SpacingItemDecoration;

public class HorShoppingCardView extends RelativeLayout implements HorListView.OnScrollListener {
    public HorShoppingCardListView listView;
    public CircleTabLayout tabLayout;
    /**
     * Last page reported through onPageChanged; reset to 0 whenever a card with at least one page
     * is set.
     */
    public int currentPos = 0;
    /**
     * While null, taps on pages are still tracked but reported nowhere.
     */
    public ItemClickListener itemClickListener = null;
    public ShoppingCardBean shoppingCard = null;

    public HorShoppingCardView(Context context) {
        super(context);
        initViews(context);
    }

    public HorShoppingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating with this as root and attachToRoot true lets findViewById on this view resolve the
     * child ids. Every other method relies on listView and tabLayout set here.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_purchase_view_shopping_card, this, true);
        listView = (HorShoppingCardListView) findViewById(R.id.hlvShoppingCardListView);
        tabLayout = (CircleTabLayout) findViewById(R.id.ctlTabLayout);
        tabLayout.setColor(Color.parseColor("#9FA3A6"));
        tabLayout.setNormalAlpha(76);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onPageChanged(int page) {
        // Repeated reports of the same page are ignored, so the indicator is only updated on a
        // real change.
        if (page == currentPos) {
            return;
        }
        currentPos = page;
        tabLayout.setCurrentCount(page);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Only scrolls the list; currentPos changes here only if the list reports the page back
     * through onPageChanged.
     */
    public void setCurrentPos(int pos) {
        listView.scrollToPage(pos);
    }

    public void setMargin(int margin) {
        listView.setMargin(margin);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShoppingCard(ShoppingCardBean shoppingCard) {
        // Compares by Gson JSON of both beans, so a refreshed card with identical fields keeps the
        // existing pages and position. A null argument always passes this check and clears the
        // view.
        if (shoppingCard != null && this.shoppingCard != null && new Gson().toJson(shoppingCard).equals(new Gson().toJson(this.shoppingCard))) {
            return;
        }
        this.shoppingCard = shoppingCard;
        // Old pages are removed before the emptiness check, so a null or empty card leaves the
        // list empty and hides this whole view.
        listView.removeAllViews();
        if (shoppingCard == null || shoppingCard.getItems() == null || shoppingCard.getItems().size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final List<ShoppingCardBean.ItemsBean> items = shoppingCard.getItems();
        for (final ShoppingCardBean.ItemsBean item : items) {
            final List<ShoppingCardBean.ItemsBean.GroupBean> groups = item.getGroup();
            // The else branch handles two or more entries, and a group with zero entries adds no
            // page. Three items where one has an empty group therefore yield two pages.
            if (groups.size() == 1) {
                View itemView = createSingleItemView(groups);
                listView.addItemView(itemView);
            } else if (groups.size() >= 1) {
                View view = createGroupView(groups);
                listView.addItemView(view);
            }
        }
        // showAnimated has an effect only while the list is GONE.
        listView.showAnimated();
        // The indicator's maximum is the number of pages actually added, which can be fewer than
        // the items.
        if (listView.getChildCount() > 0) {
            tabLayout.setMaxCount(listView.getChildCount());
            tabLayout.setCurrentCount(0);
            currentPos = 0;
        }
    }

    /**
     * Builds one page as a vertical list of all entries in the group.
     */
    public final View createGroupView(final List<ShoppingCardBean.ItemsBean.GroupBean> groups) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_item_hor_shopping_recycleview, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int padding;
        // Two entries get 16dp top and bottom margins; any other count, such as three, gets 9dp.
        if (groups.size() == 2) {
            padding = DensityUtils.dp2px(getContext(), 16);
        } else {
            padding = DensityUtils.dp2px(getContext(), 9);
        }
        layoutParams.setMargins(0, padding, 0, padding);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The only spacing passed to the decoration is the last argument, 1dp converted to pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, DensityUtils.dp2px(getContext(), 1)));
        GroupAdapter groupAdapter = new GroupAdapter(groups);
        groupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(View view, int position) {
                if (itemClickListener != null) {
                    // position indexes the same groups list the adapter was built from, so the
                    // reported bean matches the tapped row.
                    itemClickListener.onItemClick(view, groups.get(position));
                }
            }
        });
        recyclerView.setAdapter(groupAdapter);
        return view;
    }

    /**
     * Only the first entry is used. When it has no item, the inflated layout keeps its defaults,
     * yet a tap still reports the group.
     */
    public final View createSingleItemView(List<ShoppingCardBean.ItemsBean.GroupBean> groups) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_item_hor_shopping_one, null);
        final ShoppingCardBean.ItemsBean.GroupBean group = groups.get(0);
        AsyncImageView imgCover = (AsyncImageView) view.findViewById(R.id.img_cover);
        ImageView imgPlay = (ImageView) view.findViewById(R.id.img_play);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        ShoppingCardBean.ItemsBean.GroupBean.ItemBean bean = group.getItem();
        if (bean != null) {
            imgCover.loadImage(bean.getCoverUrl());
            // The play icon is shown only for video items.
            imgPlay.setVisibility(bean.isVideo() ? VISIBLE : GONE);
            txtTitle.setText(bean.getTitle());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, group);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Receives the tapped view and its GroupBean from both single and grouped pages.
     */
    public interface ItemClickListener {
        void onItemClick(View view, ShoppingCardBean.ItemsBean.GroupBean group);
    }
}

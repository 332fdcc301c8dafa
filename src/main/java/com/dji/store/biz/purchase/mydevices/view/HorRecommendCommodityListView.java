/*
 * Shows recommended products as a horizontal row of inflated item views and reveals the row with
 * an expand-then-fade animation. setRecommendCommodityList rebuilds the children from the list and
 * calls showWithAnimation. If the view is GONE, that makes it VISIBLE but transparent and defers
 * expand, which grows the layout height from zero to the measured height and then lets fadeIn
 * raise alpha to one. A null list hides and empties the row instead.
 */
package com.dji.store.biz.purchase.mydevices.view;

import com.dji.store.biz.purchase.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dji.store.basic.common.views.HorListView;
import com.dji.store.basic.ladder.model.RecommendList;
import com.dji.store.basic.ladder.view.AsyncImageView;

import java.util.List;

import unnamed.AsyncExecutor;
import unnamed.PriceFormatter;

/**
 * 水平的滚动视图
 */
public class HorRecommendCommodityListView extends HorListView {
    public HorRecommendCommodityListView(Context context) {
        super(context);
    }

    public HorRecommendCommodityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorRecommendCommodityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds the reference passed to the setter, including null; the setter assigns it without
     * copying.
     */
    public List<RecommendList.Product> recommendCommodityList;

    public List<RecommendList.Product> getRecommendCommodityList() {
        return recommendCommodityList;
    }

    public void setItemWidth(int itemWidth) {
        super.setChildWidth(itemWidth);
    }


    public void setRecommendCommodityList(List<RecommendList.Product> recommendCommodityList) {
        this.recommendCommodityList = recommendCommodityList;
        // A non-null list, even an empty one, replaces all children and then goes through
        // showWithAnimation; null hides the row and drops its children.
        if (recommendCommodityList != null) {
            removeAllViews();
            View itemView = null;
            AsyncImageView aivCover = null;
            TextView txtName = null;
            TextView txtPrice = null;
            for (RecommendList.Product product : recommendCommodityList) {
                // A fresh item view is inflated for each product with no parent and attached by
                // addItemView, so views are never reused between calls.
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_item_hor_recommend_commodity_list, null);
                aivCover = (AsyncImageView) itemView.findViewById(R.id.aivCover);
                txtName = (TextView) itemView.findViewById(R.id.txt_product_name);
                txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
                aivCover.loadImage(product.getCoverImage());
                txtName.setText(product.getTitle());
                txtPrice.setText(PriceFormatter.format(product.getPriceCents()));
                addItemView(itemView);
            }
            showWithAnimation();
        } else {
            setVisibility(GONE);
            removeAllViews();

        }
    }

    /**
     * 从隐藏状态以动画显示
     */
    private void showWithAnimation() {
        // Only a GONE view is animated; a row that is already visible just gets its new children
        // with no animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            // Alpha starts at zero so the row stays invisible while its height grows; fadeIn later
            // brings it to one.
            setAlpha(0.0f);
            // Deferred through post so that expand reads getMeasuredHeight later, not within this
            // call.
            post(new Runnable() {
                @Override
                public void run() {
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            expandView(HorRecommendCommodityListView.this);
                        }
                    });
                }
            });
        }
    }

    public static void fadeInView(final HorRecommendCommodityListView view) {
        view.fadeIn();
    }

    public static void expandView(final HorRecommendCommodityListView view) {
        view.expand();
    }

    private void fadeIn() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1.0f);
        alphaAnimator.setDuration(300L);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        alphaAnimator.start();
    }

    private void expand() {
        final int measuredHeight = getMeasuredHeight();
        // With no measured height there is nothing to expand, so the row is shown at once without
        // either animation.
        if (measuredHeight == 0) {
            setAlpha(1.0f);
        } else {
            // Height runs from 0 to the measured pixels over 300 ms; with 240 measured,
            // params.height ends fixed at 240 rather than at its former layout value.
            ValueAnimator mHeightAnimator = ValueAnimator.ofInt(0, measuredHeight);
            mHeightAnimator.setDuration(300L);
            mHeightAnimator.setInterpolator(new DecelerateInterpolator());
            mHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    int newHeight = (int) animation.getAnimatedValue();
                    params.height = newHeight;
                    setLayoutParams(params);
                }
            });
            mHeightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The fade starts only after the height animation ends, so the two 300 ms
                    // steps run one after the other, 600 ms in all.
                    fadeInView(HorRecommendCommodityListView.this);
                }
            });
            mHeightAnimator.start();
        }
    }

}

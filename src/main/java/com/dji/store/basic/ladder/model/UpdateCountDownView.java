/*
 * Holds the views of one item row (cover image, price and count texts, add button, a span layout)
 * together with its Commodity, a time value and an add flag, and restyles those views for a sale
 * state. changeView takes the holder to restyle as an argument and reads every view through that
 * holder's getters; the instance it is called on only supplies the Context used to look up string
 * resources. Each view is checked for null before use, so a holder whose views were only partly
 * set can still be passed. Dimming is done by alpha and hiding by visibility, and each state sets
 * only the properties it lists.
 */
package com.dji.store.basic.ladder.model;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class UpdateCountDownView {
    /**
     * Values accepted by changeView's state argument; any other value takes the default branch and
     * changes nothing.
     */
    public static final int STATE_DEALS_END = 2;
    public static final int STATE_ON_SALE = 0;
    public static final int STATE_OUT_OF_STOCK = 1;
    private TextView buttonAdd;
    private TextView childCount;
    private TextView childCountTime;
    private ImageView childCover;
    private Commodity commodity;
    private TextView newPrice;
    private TextView olderPrice;
    private TextView saveAmount;
    private TextView shippingData;
    private LinearLayout spanLayout;
    /**
     * Stored and returned as set; changeView does not read it.
     */
    private long times;
    private TextView tvBuyTogether;
    private TextView tvBuyTogetherName;
    private boolean isAdd;
    /**
     * Used only to resolve the out-of-stock and deal-ended strings in changeView.
     */
    private Context context;

    /**
     * Only the context is set here; every view field starts null until its setter runs, which is
     * why changeView checks each one.
     */
    public UpdateCountDownView(Context context) {
        this.context = context;
    }

    /**
     * Properties a branch does not touch keep whatever an earlier call left; for example ON_SALE
     * does not reset childCountTime's text, colour or visibility or shippingData's visibility
     * after OUT_OF_STOCK.
     */
    public void changeView(UpdateCountDownView updateCountDownView, int state, boolean isRememberButton) {
        switch (state) {
            // On sale: every dimmed view goes back to full alpha, and the old price and add button
            // are made visible.
            case STATE_ON_SALE:
                if (updateCountDownView.getChildCover() != null) {
                    updateCountDownView.getChildCover().setAlpha(1.0F);
                }
                if (updateCountDownView.getTvBuyTogether() != null) {
                    updateCountDownView.getTvBuyTogether().setAlpha(1.0F);
                }
                if (updateCountDownView.getSpanLayout() != null) {
                    updateCountDownView.getSpanLayout().setAlpha(1.0F);
                }
                if (updateCountDownView.getSaveAmount() != null) {
                    updateCountDownView.getSaveAmount().setAlpha(1.0F);
                }
                if (updateCountDownView.getTvBuyTogetherName() != null) {
                    updateCountDownView.getTvBuyTogetherName().setAlpha(1.0F);
                }
                if (updateCountDownView.getOlderPrice() != null) {
                    updateCountDownView.getOlderPrice().setVisibility(View.VISIBLE);
                }
                if (updateCountDownView.getButtonAdd() != null) {
                    updateCountDownView.getButtonAdd().setVisibility(View.VISIBLE);
                }
                if (updateCountDownView.getChildCount() != null) {
                    updateCountDownView.getChildCount().setAlpha(1.0F);
                }
                if (updateCountDownView.getNewPrice() != null) {
                    updateCountDownView.getNewPrice().setAlpha(1.0F);
                    // Both returns end the method; the one inside the check only exits earlier by
                    // one statement.
                    return;
                }
                return;
            // Out of stock: cover and name drop to 0.4 alpha, span layout and new price to 0.5,
            // and childCountTime is shown at full alpha with the out-of-stock string in red.
            case STATE_OUT_OF_STOCK:
                if (updateCountDownView.getChildCover() != null) {
                    updateCountDownView.getChildCover().setAlpha(0.4F);
                }
                if (updateCountDownView.getTvBuyTogether() != null) {
                    updateCountDownView.getTvBuyTogether().setAlpha(1.0F);
                }
                if (updateCountDownView.getSpanLayout() != null) {
                    updateCountDownView.getSpanLayout().setAlpha(0.5F);
                }
                if (updateCountDownView.getSaveAmount() != null) {
                    updateCountDownView.getSaveAmount().setAlpha(1.0F);
                }
                if (updateCountDownView.getTvBuyTogetherName() != null) {
                    updateCountDownView.getTvBuyTogetherName().setAlpha(0.4F);
                }
                if (updateCountDownView.getChildCountTime() != null) {
                    updateCountDownView.getChildCountTime().setVisibility(View.VISIBLE);
                    updateCountDownView.getChildCountTime().setAlpha(1.0F);
                    updateCountDownView.getChildCountTime().setText(this.context.getString(R.string.out_of_stock_title));
                    updateCountDownView.getChildCountTime().setTextColor(Color.parseColor("#E54839"));
                }
                if (updateCountDownView.getNewPrice() != null) {
                    updateCountDownView.getNewPrice().setAlpha(0.5F);
                }
                // INVISIBLE keeps the old price's layout space; the else branch below turns it
                // back to VISIBLE, so it ends hidden only when isRememberButton is true.
                if (updateCountDownView.getOlderPrice() != null) {
                    updateCountDownView.getOlderPrice().setVisibility(View.INVISIBLE);
                }
                // With isRememberButton true, shippingData becomes GONE and the add button is left
                // as it was; with false, the old price is shown again and the add button becomes
                // INVISIBLE.
                if (isRememberButton) {
                    if (updateCountDownView.getShippingData() != null) {
                        updateCountDownView.getShippingData().setVisibility(View.GONE);
                        return;
                    }
                    return;
                } else {
                    if (updateCountDownView.getOlderPrice() != null) {
                        updateCountDownView.getOlderPrice().setVisibility(View.VISIBLE);
                    }
                    if (updateCountDownView.getButtonAdd() != null) {
                        updateCountDownView.getButtonAdd().setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            // Deal ended: same dimming as out of stock, but the old price and add button become
            // GONE, giving up their layout space instead of keeping it.
            case STATE_DEALS_END:
                if (updateCountDownView.getChildCover() != null) {
                    updateCountDownView.getChildCover().setAlpha(0.4F);
                }
                if (updateCountDownView.getTvBuyTogether() != null) {
                    updateCountDownView.getTvBuyTogether().setAlpha(1.0F);
                }
                if (updateCountDownView.getSpanLayout() != null) {
                    updateCountDownView.getSpanLayout().setAlpha(0.5F);
                }
                if (updateCountDownView.getSaveAmount() != null) {
                    updateCountDownView.getSaveAmount().setAlpha(1.0F);
                }
                if (updateCountDownView.getTvBuyTogetherName() != null) {
                    updateCountDownView.getTvBuyTogetherName().setAlpha(0.4F);
                }
                if (updateCountDownView.getOlderPrice() != null) {
                    updateCountDownView.getOlderPrice().setVisibility(View.GONE);
                }
                if (updateCountDownView.getButtonAdd() != null) {
                    updateCountDownView.getButtonAdd().setVisibility(View.GONE);
                }
                if (updateCountDownView.getChildCount() != null) {
                    updateCountDownView.getChildCount().setAlpha(1.0F);
                }
                // Only the text and colour change here, not the visibility, so the label shows
                // only if an earlier step already made it visible.
                if (updateCountDownView.getChildCountTime() != null) {
                    updateCountDownView.getChildCountTime().setText(this.context.getString(R.string.deal_has_ended));
                    updateCountDownView.getChildCountTime().setTextColor(Color.parseColor("#E54839"));
                }
                if (updateCountDownView.getNewPrice() != null) {
                    updateCountDownView.getNewPrice().setAlpha(0.5F);
                    return;
                }
                return;
            // Unknown states leave every view untouched.
            default:
                return;
        }
    }

    public TextView getButtonAdd() {
        return this.buttonAdd;
    }

    public TextView getChildCount() {
        return this.childCount;
    }

    public TextView getChildCountTime() {
        return this.childCountTime;
    }

    public ImageView getChildCover() {
        return this.childCover;
    }

    public Commodity getCommodity() {
        return this.commodity;
    }

    public TextView getNewPrice() {
        return this.newPrice;
    }

    public TextView getOlderPrice() {
        return this.olderPrice;
    }

    public TextView getSaveAmount() {
        return this.saveAmount;
    }

    public TextView getShippingData() {
        return this.shippingData;
    }

    public LinearLayout getSpanLayout() {
        return this.spanLayout;
    }

    public long getTimes() {
        return this.times;
    }

    public TextView getTvBuyTogether() {
        return this.tvBuyTogether;
    }

    public TextView getTvBuyTogetherName() {
        return this.tvBuyTogetherName;
    }

    public boolean isAdd() {
        return this.isAdd;
    }

    public void setAdd(boolean add) {
        this.isAdd = add;
    }

    public void setButtonAdd(TextView buttonAdd) {
        this.buttonAdd = buttonAdd;
    }

    public void setChildCount(TextView childCount) {
        this.childCount = childCount;
    }

    public void setChildCountTime(TextView childCountTime) {
        this.childCountTime = childCountTime;
    }

    public void setChildCover(ImageView childCover) {
        this.childCover = childCover;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setNewPrice(TextView newPrice) {
        this.newPrice = newPrice;
    }

    public void setOlderPrice(TextView olderPrice) {
        this.olderPrice = olderPrice;
    }

    public void setSaveAmount(TextView saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setShippingData(TextView shippingData) {
        this.shippingData = shippingData;
    }

    public void setSpanLayout(LinearLayout spanLayout) {
        this.spanLayout = spanLayout;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setTvBuyTogether(TextView tvBuyTogether) {
        this.tvBuyTogether = tvBuyTogether;
    }

    public void setTvBuyTogetherName(TextView tvBuyTogetherName) {
        this.tvBuyTogetherName = tvBuyTogetherName;
    }
}

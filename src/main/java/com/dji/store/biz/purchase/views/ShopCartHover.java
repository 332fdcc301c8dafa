/*
 * Builds a shopping-cart bar view from two inflated layouts: a main bar with price, item count,
 * checkout button and an open toggle, and a hover panel with subtotal, shipping and tax rows. Both
 * layouts are handed to the HoverView base, and their child views are cached in public fields.
 * Every constructor calls initViews before returning, so callers can then push price, count,
 * shipping state and enabled state through the setters and attach click listeners. The region
 * settings decide whether the tax row is shown and where the item count appears.
 */
package com.dji.store.biz.purchase.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dji.store.basic.ladder.view.HoverView;
import com.dji.store.biz.purchase.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.RegionConfig;

/**
 * The view fields are looked up once in initViews and reused by every setter, so the layouts must
 * contain the ids looked up there.
 */
public class ShopCartHover extends HoverView {

    public TextView priceText;
    public TextView numText;
    public TextView checkoutButton;
    public TextView openTipText;
    public TextView subtotalText;
    public TextView shippingCalculateTipText;
    public TextView submitCoverText;
    public View openView;
    public ImageView shippingTipIcon;
    public ImageView taxTipIcon;
    public ImageView arrowIcon;
    public ShopCartHover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShopCartHover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopCartHover(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Final because each constructor calls it during construction. Layouts are inflated with a
     * null parent, so root layout params from the XML are not applied.
     */
    public final void initViews() {
        View hoverView = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_cart_hover_hide_item,null);
        setHoverView(hoverView);
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_cart_hover_main_item,null);
        setMainView(mainView);
        priceText = mainView.findViewById(R.id.tvPrice);
        numText = mainView.findViewById(R.id.tvNum);
        checkoutButton = mainView.findViewById(R.id.tvSubmit);
        openView = mainView.findViewById(R.id.vOpenView);
        openTipText = mainView.findViewById(R.id.tvOpenTip);
        arrowIcon = mainView.findViewById(R.id.ivArrow);
        submitCoverText = mainView.findViewById(R.id.tvSubmitCover);

        subtotalText = hoverView.findViewById(R.id.tvSubtotal);
        shippingTipIcon = hoverView.findViewById(R.id.ivShippingTip);
        shippingCalculateTipText = hoverView.findViewById(R.id.tvShippingCalculateTip);
        taxTipIcon = hoverView.findViewById(R.id.ivTaxTip);

        LinearLayout llTaxLayout = hoverView.findViewById(R.id.llTaxLayout);
        TextView taxtextTip = hoverView.findViewById(R.id.tvTaxTip);

        TextView shippingTitle = hoverView.findViewById(R.id.tvTitleShipping);
        TextView taxTitle = hoverView.findViewById(R.id.tvTaxTitle);
        priceText.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "font/DIN-Bold.otf"));
        // Consume clicks so they do not fall through to views underneath
        hoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Records the tap for analytics and otherwise does nothing, so while setEnable(false)
        // shows this cover, taps on it start no checkout action.
        submitCoverText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Either region flag turns on the tax row and its tip icon, and switches the shipping
        // title to the combined shipping-and-tax string. Otherwise the tax row is hidden and the
        // shipping title keeps its layout text.
        if (RegionConfig.getInstance().isTaxNoticeRegion() || RegionConfig.getInstance().isShippingTaxNoticeRegion()){
            shippingTitle.setText(getContext().getString(R.string.shopcart_shippingandtax_tip));
            llTaxLayout.setVisibility(VISIBLE);
            taxtextTip.setText(getContext().getString(R.string.shopcart_calculated_tip));
            taxTipIcon.setVisibility(VISIBLE);
        }else {
            llTaxLayout.setVisibility(GONE);
        }

        // Appends a colon to the localized tax label, so a label of "Tax" becomes "Tax:".
        String taxString = String.format("%s:", getContext().getString(R.string.all_tax));
        taxTitle.setText(taxString);

    }

    public void setShippingDate(String shippingDate){
    }

    /**
     * A null or empty price leaves the previous text in place. The same string fills both the bar
     * price and the panel subtotal.
     */
    public void setPrice(String price) {
        if (!TextUtils.isEmpty(price)){
            priceText.setText(price);
            subtotalText.setText(price);
        }
    }

    /**
     * The count is capped for display: 5 gives "5", 99 gives "99", and 100 or more gives "99+".
     */
    public void setNum(int num){
        String numStr;
        String region = RegionConfig.getInstance().getRegionCode();
        // Counts of 100 or more are shown as "99+"
        if (num < 100){
            numStr = String.valueOf(num);
        }else {
            numStr = "99+";
        }

        // For region "cn" the count moves into the checkout label, for example "Checkout (5)".
        // Elsewhere the checkout text is left untouched and the count uses the amount format
        // string.
        if ("cn".equals(region)){
            numText.setVisibility(GONE);
            checkoutButton.setText(getContext().getString(R.string.checkout_title) + " (" + numStr + ")");
        }else {
            numText.setVisibility(VISIBLE);
            numText.setText(String.format(getContext().getString(R.string.stuff_amount_format), numStr));
        }

    }

    /**
     * This and setSubmitClickListener both set the single click listener of the same button, so
     * whichever is called last replaces the other.
     */
    public void setOnCheckoutClickListener(OnClickListener onCheckoutClickListener) {
        checkoutButton.setOnClickListener(onCheckoutClickListener);
    }

    public void setOnOpenClickListener(OnClickListener onOpenClickListener) {
        openView.setOnClickListener(onOpenClickListener);
    }

    /**
     * Enabled hides the cover. Disabled shows it, and its own listener swallows the tap.
     */
    public void setEnable(boolean isEnable){
        submitCoverText.setVisibility(isEnable ? View.GONE : View.VISIBLE);
    }

    public void setSubmitClickListener(OnClickListener submitClickListener) {
        checkoutButton.setOnClickListener(submitClickListener);
    }

    /**
     * Chooses between the free-shipping text and the calculated-at-checkout description for the
     * panel's shipping line.
     */
    public void setCalculateTip(boolean isFreeShipping){
        if (isFreeShipping){
            shippingCalculateTipText.setText(getContext().getString(R.string.order_free_shipping));
        }else {
            shippingCalculateTipText.setText(getContext().getString(R.string.checkout_calculate_desp));
        }
    }

    /**
     * The tax tip icon is only made visible in tax-notice regions, so this listener matters there.
     */
    public void setTaxTipClickListener(OnClickListener taxTipClickListener){
        taxTipIcon.setOnClickListener(taxTipClickListener);
    }

    public void setShippingTipClickListener(OnClickListener shippingTipClickListener){
        shippingTipIcon.setOnClickListener(shippingTipClickListener);
    }
}

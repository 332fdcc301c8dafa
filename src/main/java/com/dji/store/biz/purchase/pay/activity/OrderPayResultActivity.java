/*
 * Shows the outcome of paying for one order that another screen passes in through the router.
 * onCreate injects orderData and binds the views. initData then sets payStatus from the passed
 * order's show_status and status, and requests the order detail from the server. On a reply,
 * parseOrderDetail draws the screen through updateStatusView from the passed order data, then
 * sends analytics built from the fetched order. On a failure the screen shows a toast and closes.
 * closePage, goViewOrder and goBackToShop post OrderCountUpdateEvent and finish. The shared
 * handler holds a delayed success prompt that onDestroy removes.
 */
package com.dji.store.biz.purchase.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.event.OrderCountUpdateEvent;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.event.LoadSelectRequestEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.AnalyticsInitializer;
import unnamed.ResponseParser;
import com.dji.store.biz.purchase.R;
import org.greenrobot.eventbus.EventBus;
import com.android.volley.VolleyError;
import unnamed.CategoryNavigator;
import unnamed.PriceFormatter;
import unnamed.ActivityRegistry;
import unnamed.Logger;
import unnamed.SearchNavigator;
import unnamed.PromptScene;
import unnamed.ScenePrompter;
import unnamed.LocationHelper;
import unnamed.JsonRequester;
import unnamed.OrderStateSync;
import unnamed.PaymentSuccessHandler;
import unnamed.ChannelHolder;
import unnamed.PayResultReporter;
import unnamed.OrderPurchaseTracker;

/**
 * 描述 : 付款結果
 */
@Route(path = "/purchase/OrderPayResultActivity")
public class OrderPayResultActivity extends BaseActivity {

    public ImageView resultImage;
    public TextView resultTitle;
    public TextView resultDetail;
    public TextView resultTips;
    public TextView totalPriceText;
    public TextView orderNumberText;
    public Header header;
    public TextView primaryButton;
    public TextView secondaryButton;
    public CustomScrollView scrollView;
    /**
     * Set from orderData in initData; the methods that can run before or without it check it for
     * null.
     */
    public OrderIntentModel orderIntent;
    /**
     * Filled by ARouter.inject in onCreate from the "orderData" intent extra.
     */
    @Autowired
    OrderIntentModel orderData;

    /**
     * Holds only the delayed success prompt; it is cleared in onCreate and onDestroy.
     */
    public Handler handler = new Handler();

    /**
     * Always overwritten in initData before any view update reads it.
     */
    public int payStatus = 1; // 0 paid, 1 pending, 2 canceled

    /**
     * Reached from the header back icon, the system back key and a failed detail request. It
     * reports the order uuid and success flag, closes any "StoreWeb" activities, navigates, asks
     * for the order count to update, and finishes. The close event is tracked after finishing.
     */
    private void closePage() {
        if (orderIntent != null) {
            PayResultReporter.report(this, orderIntent.getUuid(), isPaySuccess());
        }
        clearWebCache();
        CategoryNavigator.navigateOnClose(this);
        EventBus.getDefault().post(new OrderCountUpdateEvent());
        defaultFinish();

        EventTracker.trackEvent(this, "dji_order_pay_result_close");
    }

    /**
     * Any exception here, including malformed JSON or a successful reply whose getOrder() is null,
     * is swallowed, so nothing is drawn and no toast appears.
     */
    private void parseOrderDetail(String result) {
        try {
            OrderModel.OrderReturn orderReturn = new Gson().fromJson(result,
                    OrderModel.OrderReturn.class);
            if (orderReturn != null && orderReturn.isSuccess()) {
                OrderModel order = orderReturn.getOrder();
                String showStatus = order.getShow_status();
                String status = order.getStatus();
                // Draws from orderIntent, not from the fetched order; payStatus is not changed by
                // the reply.
                updateStatusView();
                trackPayOrder(orderReturn);
                OrderPurchaseTracker.INSTANCE.track(order);
                OrderStateSync.getInstance().refresh();
            } else {
                if (orderReturn != null && orderReturn.getError() != null) {
                    // A failed reply with an error is still tracked, so its message becomes the
                    // analytics reason.
                    trackPayOrder(orderReturn);
                    showNotifyToast(orderReturn.getError().getMessage());
                } else {
                    showNotifyToast(R.string.order_get_detail_failed);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void initData() {
        super.initData();
        orderIntent = orderData;
        String showStatus = orderIntent.getShow_status();
        String financialStatus = orderIntent.getStatus();
        Logger.debug("pay result showStatus = " + showStatus);
        Logger.debug("pay result financialStatus = " + financialStatus);
        // Pending is tested first, so show_status "paid" with status "finance_pending" gives 1.
        // "canceled" gives 2, and anything else, including null, gives 0.
        if ("payment_pending".equals(showStatus) || "finance_pending".equals(financialStatus)) {
            payStatus = 1;
        } else if ("canceled".equals(showStatus)) {
            payStatus = 2;
        } else {
            payStatus = 0;
        }

        // Hidden in both callbacks unless the activity is already finishing.
        showWaitingDialog();

        JsonRequester.request(ResponseParser.parse(AnalyticsInitializer.getInstance().getOrderDetail(orderIntent.getUuid(), false)), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                ChannelHolder.track("payment_result_load_end");
                Logger.debug("requestOrderDetail onResponse " + json.toString());
                // The user may close the page while the request is in flight. The load-end event
                // is still tracked, but all UI work is skipped.
                if (isFinishing()) {
                    return;
                }

                hideWaitingDialog();

                // The content is revealed only once a successful reply arrives.
                scrollView.setVisibility(View.VISIBLE);
                parseOrderDetail(json.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ChannelHolder.track("payment_result_load_end");
                Logger.debug("requestOrderDetail onErrorResponse " + error.toString());
                EventTracker.logError(OrderPayResultActivity.class.getName(), "initOrderDetail onErrorResponse = " + error.toString());
                if (isFinishing()) {
                    return;
                }

                hideWaitingDialog();

                // After the toast, closePage navigates away, since there is no detail to show.
                showNotifyToast(R.string.order_get_detail_failed);
                closePage();
            }
        });
    }

    @Override
    public void initHeader(Header header) {
        header.setCenterText(R.string.pay_result_page_title, null);
        // The back icon shares closePage with onBackPressed, so both exits report the result the
        // same way.
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    public final void clearWebCache() {
        // Finishes every activity registered under the name "StoreWeb", so going back does not
        // return to those web pages.
        ActivityRegistry.getInstance().finishActivities(new String[]{"StoreWeb"});
    }

    public final void updateStatusView() {
        if (orderIntent == null) {
            return;
        }
        Logger.debug("updateStatus getStatus = " + orderIntent.getStatus());
        // Show total price
        totalPriceText.setText(orderIntent.getTotalPrice());
        // Show order number
        orderNumberText.setText(orderIntent.getOrderNum());

        // initData assigns only 0, 1 or 2, so every call takes one of these cases.
        switch (payStatus) {
            case 0:
                //Pay Successful
                //pay_result_txt_view_order
                primaryButton.setText(R.string.pay_result_txt_view_order);
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goViewOrder();
                    }
                });
                //pay_result_txt_back_shop
                secondaryButton.setText(R.string.pay_result_txt_back_shop);
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackToShop();
                    }
                });
                // Report the payment success data
                EventTracker.trackEvent(this, "dji_order_pay_success");
                resultTitle.setText(R.string.pay_result_txt_title_success);
                resultDetail.setText(R.string.pay_result_txt_tip_success);
                // Set the success image
                resultImage.setImageResource(R.drawable.pay_result_success);
                // Show the shipping day without "<strong>" and "</strong>"
                if (orderIntent.getShipping_day() != null) {
                    // Only the literal strong tags are removed: "Ships in <strong>3</strong> days"
                    // becomes "Ships in 3 days", and any other markup stays.
                    String tip = orderIntent.getShipping_day().replace("<strong>", "");
                    tip = tip.replace("</strong>", "");
                    resultTips.setText(tip);
                } else {
                    // Hide when there is no shipping day
                    resultTips.setVisibility(View.GONE);
                }
                PaymentSuccessHandler.onPaid(this, orderIntent.getOrderNum());
                //Update Shopping Cart
                EventBus.getDefault().post(new LoadSelectRequestEvent());
                ChannelHolder.track("payment_result_success");
                break;
            case 1:
                //Pay Pending
                primaryButton.setText(R.string.pay_result_txt_try_again);
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pay again
                        EventTracker.trackEvent(OrderPayResultActivity.this, "DjiStore_pay_failed_pay");
                        // Opens the payment page for the same order and finishes this screen, so
                        // back from payment does not return here.
                        CategoryNavigator.openPaymentPage(OrderPayResultActivity.this, orderIntent, 4);
                        defaultFinish();
                    }
                });
                //pay_result_txt_view_order
                secondaryButton.setText(R.string.pay_result_txt_view_order);
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goViewOrder();
                    }
                });
                resultTitle.setText(R.string.pay_result_txt_title_fail);
                resultDetail.setText(R.string.pay_result_txt_tip_fail);
                //Hide the tips
                resultTips.setVisibility(View.GONE);
                // set fail image
                resultImage.setImageResource(R.drawable.pay_result_fail);
                ChannelHolder.track("payment_result_failed");
                break;
            case 2:
                //Canceled
                //pay_result_txt_contact_service
                primaryButton.setText(R.string.pay_result_txt_contact_service);
                secondaryButton.setVisibility(View.GONE);
                // Inside a lambda, this is the activity itself, unlike in the anonymous listeners
                // above, which need OrderPayResultActivity.this.
                primaryButton.setOnClickListener((View v) -> {
                    // Open customer support
                    SearchNavigator.openSupport(this, "support_from_payresult");
                });
                // Report the expired order
                EventTracker.trackEvent(this, "pay_success_expired");
                resultTitle.setText(R.string.pay_result_txt_title_canceled);
                resultDetail.setText(R.string.pay_result_txt_tip_canceled);
                // set fail image
                resultImage.setImageResource(R.drawable.pay_result_fail);
                //Hide the tips
                resultTips.setVisibility(View.GONE);
                break;
        }

        if (payStatus == 0) {
            // The prompt appears 3000 ms after a success screen is drawn. onDestroy removes it if
            // the page closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScenePrompter.show(OrderPayResultActivity.this, PromptScene.PaySuccess);
                }
            }, 3000);
        }
    }

    public boolean isPaySuccess() {
        return payStatus == 0;
    }

    public final void goViewOrder() {
        if (orderIntent == null) {
            return;
        }
        // Both pending and canceled orders count as failed for this event.
        if (isPaySuccess()) {
            EventTracker.trackEvent(this, "DjiStore_pay_successful_check");
        } else {
            EventTracker.trackEvent(this, "DjiStore_pay_failed_check");
        }

        clearWebCache();
        // View My Orders
        CategoryNavigator.openOrderByNumber(this, orderIntent.getOrderNum(), true);
        // Update top bar notification
        EventBus.getDefault().post(new OrderCountUpdateEvent());
        defaultFinish();
    }

    /**
     * Reports like closePage, but does not close the "StoreWeb" activities.
     */
    public final void goBackToShop() {
        if (orderIntent != null) {
            PayResultReporter.report(this, orderIntent.getUuid(), isPaySuccess());
        }
        // Update top bar notification
        EventBus.getDefault().post(new OrderCountUpdateEvent());
        defaultFinish();
        CategoryNavigator.navigateToShop(this);
        EventTracker.trackEvent(this, "dji_order_pay_result_back_shop");
    }

    /**
     * Sends analytics from the fetched order. It sends one payment_result_load per item, only when
     * the reply succeeded, then order_pay, then order_success; the last is sent even for a failed
     * reply. Example: item A, quantity 2, origin price 10, price 8, and item B, quantity 1, origin
     * price 5, price 5. This gives totalQuantity 3, originalPrice 2*10 + 1*5 = 25, and per-item
     * total_price 16 and 5. A null items list throws in the loop, and the catch skips all events.
     */
    public final void trackPayOrder(OrderModel.OrderReturn orderReturn) {
        if (orderReturn == null) {
            return;
        }
        try {
            OrderModel orderModel = orderReturn.getOrder();
            if (orderModel == null) {
                return;
            }

            List<ProductEntity> items = orderModel.getItems();
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> mapProduct = new HashMap<>();
            map.put("order_id", orderModel.getUuid());
            List<String> slugList = new ArrayList<>();
            List<String> eanList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            List<String> sourceList = new ArrayList<>();
            int totalQuantity = 0;
            double originalPrice = 0;// sum of original item prices
            for (ProductEntity item : items) {
                // Null items are dropped from every list and from both totals.
                if (item == null) {
                    continue;
                }
                // Empty fields become "" so the lists keep one entry per item.
                slugList.add(TextUtils.isEmpty(item.getSlug()) ? "" : item.getSlug());
                eanList.add(TextUtils.isEmpty(item.getEan()) ? "" : item.getEan());
                nameList.add(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                sourceList.add(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
                totalQuantity += item.getQuantity();
                originalPrice += item.getOrigin_price() * item.getQuantity();
                double realPrice = item.getPrice();
                int quantity = item.getQuantity();
                if (orderReturn.isSuccess()) {
                    // Cleared for each item, so keys from the previous item never carry over.
                    mapProduct.clear();
                    mapProduct.put("order_id", orderModel.getUuid());
                    mapProduct.put("slug", item.getSlug());
                    mapProduct.put("name", item.getTitle());
                    mapProduct.put("product_quantity", item.getQuantity());
                    mapProduct.put("price", item.getPrice());
                    mapProduct.put("total_price", realPrice * quantity);

                    ChannelHolder.trackEventWithProperties("payment_result_load", mapProduct);
                }
            }
            map.put("slug_list", slugList);
            map.put("name_list", nameList);
            map.put("product_source_list", sourceList);
            map.put("product_quantity", totalQuantity);
            map.put("order_actual_amount", orderModel.getSubtotal());
            map.put("total_price", orderModel.getTotal());
            if (orderModel.getShipping_address() != null) {
                map.put("receiver_country", orderModel.getShipping_address().getCountry());
                map.put("receiver_city", orderModel.getShipping_address().getCity());
            }
            map.put("payment_method", orderModel.getGateway() == null ? "" : orderModel.getGateway().getValue());
            map.put("success", orderReturn.isSuccess());
            String reason = orderReturn.isSuccess() ? "" : (orderReturn.getError() == null ? "" : orderReturn.getError().getMessage());
            map.put("reason", reason);
            ChannelHolder.trackEventWithProperties("order_pay", map);

            HashMap<String, Object> mapOrder = new HashMap<>();
            mapOrder.put("slug_list", slugList);
            mapOrder.put("ean_list", eanList);
            mapOrder.put("total_quantity", totalQuantity);
            // This event uses the order number, while order_pay above uses the uuid.
            mapOrder.put("order_id", orderModel.getNumber());
            mapOrder.put("original_price", originalPrice);
            mapOrder.put("present_price", orderModel.getSubtotal());
            mapOrder.put("total_price", orderModel.getTotal());
            mapOrder.put("currency", orderModel.getCurrency());
            mapOrder.put("shipping", orderModel.getShipping_fee());
            // The tax is kept in cents and converted with the current location's currency unit.
            mapOrder.put("tax", PriceFormatter.centsToAmount(orderModel.getTax_cents(), LocationHelper.getInstance().getCurrencyUnit()));
            mapOrder.put("receiver_province", orderModel.getShipping_address() != null ? orderModel.getShipping_address().getState() : "");
            mapOrder.put("receiver_city", orderModel.getShipping_address() != null ? orderModel.getShipping_address().getCity() : "");
            mapOrder.put("is_vistor", false);
            mapOrder.put("is_use_discount", orderModel.getCoupon() != null);
            mapOrder.put("discount_amount", orderModel.getDiscount());
            // True only when the credit discount is strictly above 0.
            mapOrder.put("is_use_DJI_coin", Double.compare(orderModel.getCredit_discount(), 0) > 0);
            mapOrder.put("DJI_amount", orderModel.getCredit_discount());
            mapOrder.put("pay_method", orderModel.getGateway() != null ? orderModel.getGateway().getValue() : "");
            ChannelHolder.trackEventWithProperties("order_success", mapOrder);
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * View Initialization
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelHolder.track("payment_result_load_start");
        // Must come before initData, which reads the injected orderData.
        ARouter.getInstance().inject(this);
        // Set transition animation
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        handler.removeCallbacksAndMessages(null);
        // Views are bound before initData, because its callbacks use scrollView and the texts.
        setContentView(R.layout.biz_purchase_activity_order_pay_result);
        resultImage = (ImageView) findViewById(R.id.imv_pay_result);
        resultTitle = (TextView) findViewById(R.id.txt_pay_result);
        resultDetail = (TextView) findViewById(R.id.txt_pay_result_detail);
        resultTips = (TextView) findViewById(R.id.txt_pay_result_tips);
        totalPriceText = (TextView) findViewById(R.id.txt_total);
        orderNumberText = (TextView) findViewById(R.id.txt_order);
        header = (Header) findViewById(R.id.header);
        primaryButton = (TextView) findViewById(R.id.tvBtn1);
        secondaryButton = (TextView) findViewById(R.id.tvBtn2);
        scrollView = (CustomScrollView) findViewById(R.id.custom_scroll_view);

        initData();
        initHeader(header);
        ChannelHolder.track("payment_result_load");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so page time is tracked under the same name.
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        // Drops the pending success prompt so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Lets the user pick a bank from a fixed name list, then starts a payment for it. The router
 * injects the request headers, form params and uuid. Submitting adds the chosen bank's code to
 * params and posts them while a waiting dialog is shown. A 200 reply is read as a payment form
 * (gateway, action URL, method and fields), posted as a PaymentEvent on the default EventBus, and
 * then the screen closes. Every failure path dismisses the dialog and shows a network error toast,
 * leaving the screen open for another try.
 */
package com.dji.store.biz.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dji.store.biz.payment.event.PaymentEvent;
import com.dji.store.biz.payment.network.PaymentRequest;
import com.dji.store.biz.payment.views.PaymentSubmitButton;
import com.dji.store.biz.payment.views.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BankAdapter;
import unnamed.BankItem;
import unnamed.BankManager;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.ToastUtils;

@Route(path = "/payment/ChoseBankActivity")
public class ChoseBankActivity extends PaymentBaseActivity {
    private BankAdapter bankAdapter;
    private List<BankItem> bankList;

    @Autowired
    Map<String, String> params;

    @Autowired
    String uuid;

    @Autowired
    Map<String, String> headers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills params, headers and uuid from the intent before the submit button can be tapped.
        ARouter.getInstance().inject(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.biz_payment_layout_chosebankactivity);

        RecyclerView rvBank = findViewById(R.id.rv_chose_bank);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBank.setLayoutManager(linearLayoutManager);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ChoseBankActivity.this.onBackPressed();
                overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tabLayout.setForWhiteBackground();

        rvBank.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.biz_payment_divider_slim, 0));
        PaymentSubmitButton paymentSubmitButton = findViewById(R.id.btn_submit_bank);
        bankList = new ArrayList<>();
        // Every bank starts unchecked; a null name array leaves the list empty.
        this.addBanks(BankManager.getInstance().getBankNames());

        this.bankAdapter = new BankAdapter(this, bankList);
        // The adapter receives the submit button, while the click handler set below stays in this
        // activity.
        bankAdapter.bindSubmitButton(paymentSubmitButton);
        rvBank.setAdapter(this.bankAdapter);
        paymentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submitSelectedBank();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void addBanks(String[] bankNames) {
        if (bankNames != null) {
            for (String bankName : bankNames) {
                BankItem BankItem = new BankItem();
                BankItem.setName(bankName);
                BankItem.setChecked(false);
                bankList.add(BankItem);
            }
        }
    }

    private void submitPayment(Map<String, String> params) {
        showWaitingDialog();

        // headers, params and uuid are sent as injected; by this point params already holds the
        // bank code.
        PaymentRequest.getInstance().postCyberSourceTransaction(headers, params, uuid, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 with a body counts as success; any other code is logged with
                    // its message and ends in the error toast.
                    if (response.code() == 200 && response.body() != null) {
                        // Reading the body can throw IOException, which the outer try catches.
                        String jsonString = response.body().string();
                        try {

                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Expects payment_gateway at the top level and a payment_data object
                            // holding form_action, form_method and form_fields; a missing key
                            // throws JSONException and ends in the error toast.
                            String paymentGateway = jsonObject.getString("payment_gateway");
                            JSONObject jsonData = jsonObject.getJSONObject("payment_data");
                            //把JSON字符串 转换成一个JSONobject对象
                            String formatString = jsonData.getString("form_fields");
                            // form_fields is read as text and parsed again by fastjson into the
                            // map of form fields carried by the event.
                            Map<String, String> formatFields = (Map<String, String>) JSON.parse(formatString);
                            PaymentEvent paymentEvent = new PaymentEvent();
                            paymentEvent.setUrl(jsonData.getString("form_action"));
                            paymentEvent.setGateWay(paymentGateway);
                            paymentEvent.setMethod(jsonData.getString("form_method"));
                            paymentEvent.setParams(formatFields);
                            // Posted before finishing, so a subscriber gets the form while this
                            // screen is closing.
                            EventBus.getDefault().post(paymentEvent);
                            // The dialog is dismissed and the screen closed only if it is not
                            // already finishing.
                            if (!isFinishing()) {
                                dismissWaitingDialog();
                                finish();
                            }
                        } catch (JSONException e) {
                            showNetworkError();
                            EventTracker.logException(e);
                        }
                    } else {
                        EventTracker.logInfo(ChoseBankActivity.class.getName(), "payV3Transition return = code = " + response.code() + " message = " + response.message());
                        showNetworkError();
                    }
                } catch (IOException e) {
                    showNetworkError();
                    EventTracker.logException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The message is logged only when present; the toast shows either way.
                if (t.getMessage() != null) {
                    EventTracker.logInfo(ChoseBankActivity.class.getName(), "payV3Transition onFailure = " + t.getMessage());
                }
                showNetworkError();
            }
        });
    }

    /**
     * Shared by every failure path: hides the waiting dialog opened in submitPayment, then shows a
     * short toast.
     */
    private void showNetworkError() {
        dismissWaitingDialog();
        ToastUtils.makeTextRes(this, R.string.biz_payment_network_error, Toast.LENGTH_SHORT).show();
    }

    private void submitSelectedBank() {
        // Nothing is sent when the selection has no code; the selection itself must be non-null
        // here.
        if (this.bankAdapter.getSelection().getCode() != null) {
            // Writes into the injected params map in place, so params must have been injected, and
            // a second submit overwrites the same key.
            params.put("payment_worldpay_apm_shopper_bank_code", this.bankAdapter.getSelection().getCode());
            submitPayment(params);
        }
    }

}

/*
 * Turns the order JSON in the body argument into a column of pay-method views. Entries of pay_type
 * saved_card are collected into savedCards, shown as a card row with a pay button at the top.
 * Every other entry becomes a button, added in list order. Clicks either open another screen or
 * call pay, which posts the transaction and turns the answer's form data into a PaymentEvent on
 * the EventBus. The saved-card manager is started for a result, and a non-empty returned list
 * replaces savedCards.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dji.store.biz.payment.R;
import com.dji.store.biz.payment.event.PaymentEvent;
import com.dji.store.biz.payment.models.PayViewModel;
import com.dji.store.biz.payment.network.PaymentRequest;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pay methods of one order (/payment/PaymentFragment), from the payment server's order
 * answer in the argument "body": the order's number and price, the saved card to pay with (its
 * list opens the saved-card page), a new card (the card form), the banks (the bank choice) and
 * PayPal. A method that pays posts the transaction and hands the gateway's form on as a
 * PaymentEvent, as the card form does.
 */
public class PaymentFragment extends Fragment {

    /**
     * Request code of the saved-card manager; onActivityResult ignores results that carry any
     * other code.
     */
    static final int REQUEST_CARDS = 7;

    /**
     * Set once in onCreateView and read again by the click handlers and by pay. It stays null if
     * parsing fails, but then no method views exist to reach it.
     */
    private JSONObject order;
    /**
     * Non-empty whenever savedCardText exists, because it is filled before that view is made and
     * replaced only by a non-empty list.
     */
    private final List<PayViewModel> savedCards = new ArrayList<>();
    private TextView savedCardText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_payment_fragment_payment, container, false);
        LinearLayout methods = root.findViewById(R.id.payment_methods);
        try {
            // Any failure reading or parsing the body, including missing arguments, is logged, and
            // the inflated layout is returned with no methods.
            order = new JSONObject(getArguments().getString("body"));
        } catch (Exception e) {
            EventTracker.logException(e);
            return root;
        }
        ((TextView) root.findViewById(R.id.tv_order_number)).setText(order.optString("order_number"));
        ((TextView) root.findViewById(R.id.tv_order_price)).setText(order.optString("price"));
        JSONArray list = order.optJSONArray("methods");
        // A missing methods array ends the loop at once, so no method views are added.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject method = list.optJSONObject(i);
            if ("saved_card".equals(method.optString("pay_type"))) {
                PayViewModel card = new PayViewModel();
                card.setPaymentId(method.optString("payment_id"));
                card.setDisplayName(method.optString("display_name"));
                card.setCardNumber(method.optString("card_number"));
                card.setExpiredTime(method.optString("expired_time"));
                // Only the first saved card starts selected, because the list is empty only when
                // that card is added. Of two saved cards, the first is selected and the second is
                // not.
                card.setSelected(savedCards.isEmpty());
                savedCards.add(card);
            } else {
                addMethod(methods, method);
            }
        }
        // The card row and its pay button go in at indexes 0 and 1 after the loop, so they sit
        // above the buttons addMethod appended.
        if (!savedCards.isEmpty()) {
            savedCardText = new TextView(getContext());
            savedCardText.setId(R.id.saved_card);
            savedCardText.setOnClickListener(v -> openSavedCards());
            methods.addView(savedCardText, 0);
            Button payWithCard = button(getString(R.string.biz_payment_pay_saved_card), R.id.pay_saved_card);
            payWithCard.setOnClickListener(v -> {
                // The card is looked up at click time, so a selection returned by the saved-card
                // manager is the one that gets paid.
                PayViewModel card = selectedCard();
                Map<String, String> params = new HashMap<>();
                params.put("payment_id", card.getPaymentId());
                pay(params, "credit_card");
            });
            methods.addView(payWithCard, 1);
            showSelectedCard();
        }
        return root;
    }

    private void addMethod(LinearLayout methods, final JSONObject method) {
        final String type = method.optString("pay_type");
        final String paymentId = method.optString("payment_id");
        // Starts with NO_ID, and only credit_card, bank and paypal get an id and a click action.
        // An entry of any other pay_type still shows as a button that does nothing.
        Button button = button(method.optString("display_name"), View.NO_ID);
        if ("credit_card".equals(type)) {
            button.setId(R.id.pay_new_card);
            button.setOnClickListener(v -> {
                PayViewModel orderInfo = new PayViewModel();
                // The card form gets the order's number, price, expire_at time and gateway names
                // inside a PayViewModel, and the uuid, this method's payment id and the session id
                // as separate extras.
                orderInfo.orderNumber = order.optString("order_number");
                orderInfo.orderPrice = order.optString("price");
                orderInfo.orderTime = order.optString("expire_at");
                JSONArray gateways = order.optJSONArray("gateways");
                // A missing gateways array gives an empty array, not null.
                orderInfo.gateways = new String[gateways == null ? 0 : gateways.length()];
                for (int g = 0; g < orderInfo.gateways.length; g++) {
                    orderInfo.gateways[g] = gateways.optString(g);
                }
                ARouter.getInstance().build("/payment/AddNewCardActivity")
                        .withSerializable("orderInfo", orderInfo)
                        .withString("uuid", order.optString("uuid"))
                        .withString("paymentId", paymentId)
                        .withString("paymentSessionId", order.optString("payment_session_id"))
                        .navigation(getActivity());
            });
        } else if ("bank".equals(type)) {
            button.setId(R.id.pay_bank);
            button.setOnClickListener(v -> {
                // Copies the common params so that putting payment_id leaves BankManager's map
                // unchanged. The bank choice screen receives these params and the user token as
                // JSON strings.
                Map<String, String> params = new HashMap<>(BankManager.getInstance().getCommonParams());
                params.put("payment_id", paymentId);
                ARouter.getInstance().build("/payment/ChoseBankActivity")
                        .withString("uuid", order.optString("uuid"))
                        .withString("headers", new Gson().toJson(BankManager.getInstance().getUserToken()))
                        .withString("params", new Gson().toJson(params))
                        .navigation(getActivity());
            });
        } else if ("paypal".equals(type)) {
            button.setId(R.id.pay_paypal);
            button.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("payment_id", paymentId);
                pay(params, "paypal");
            });
        }
        methods.addView(button);
    }

    private Button button(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        return button;
    }

    /**
     * Returns the first flagged card, or the first card when none is flagged. It is reached only
     * while savedCards is non-empty, which get(0) needs.
     */
    private PayViewModel selectedCard() {
        for (PayViewModel card : savedCards) {
            if (card.isSelected()) {
                return card;
            }
        }
        return savedCards.get(0);
    }

    private void showSelectedCard() {
        PayViewModel card = selectedCard();
        savedCardText.setText(card.getDisplayName() + "  " + card.getCardNumber());
    }

    private void openSavedCards() {
        // completion resolves the route into a destination class and extras. A plain Intent can
        // then go through the fragment's own startActivityForResult, which delivers the result to
        // this fragment's onActivityResult.
        Postcard postcard = ARouter.getInstance().build("/payment/CardManageActivity")
                .withString("cardInfo", new Gson().toJson(savedCards));
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        startActivityForResult(intent, REQUEST_CARDS);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARDS && resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled result, another request code, or a null or empty returned list leaves
            // the cards and the shown selection as they were.
            List<PayViewModel> cards = (List<PayViewModel>) data.getSerializableExtra("card_mannge_info");
            if (cards != null && !cards.isEmpty()) {
                savedCards.clear();
                savedCards.addAll(cards);
                showSelectedCard();
            }
        }
    }

    /** Posts the transaction; the gateway's form goes on as a PaymentEvent. */
    private void pay(Map<String, String> params, final String payType) {
        // Common params are put after the caller's entries, so a same-named common key replaces
        // the caller's value.
        params.putAll(BankManager.getInstance().getCommonParams());
        params.put("payment_dji_session_id", order.optString("payment_session_id"));
        PaymentRequest.getInstance().postCyberSourceTransaction(BankManager.getInstance().getUserToken(), params,
                order.optString("uuid"), new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A status other than 200, or a missing body, shows the network-error
                            // toast and posts no event.
                            if (response.code() != 200 || response.body() == null) {
                                ToastUtils.showToast(getContext(), R.string.biz_payment_network_error);
                                return;
                            }
                            JSONObject answer = new JSONObject(response.body().string());
                            // payment_gateway comes from the answer's top level, while
                            // form_action, form_method and form_fields come from payment_data. A
                            // missing key throws JSONException, which the catch below handles.
                            JSONObject data = answer.getJSONObject("payment_data");
                            PaymentEvent event = new PaymentEvent();
                            event.setUrl(data.getString("form_action"));
                            event.setGateWay(answer.getString("payment_gateway"));
                            event.setMethod(data.getString("form_method"));
                            // form_fields holds a JSON string of its own, parsed with fastjson
                            // into the event's params map.
                            event.setParams((Map<String, String>) JSON.parse(data.getString("form_fields")));
                            event.setPayFrom(BankManager.getInstance().getPayFrom());
                            event.setPayType(payType);
                            EventBus.getDefault().post(event);
                        } catch (IOException | org.json.JSONException e) {
                            // Read and parse failures are logged, then get the same toast as a bad
                            // status.
                            EventTracker.logException(e);
                            ToastUtils.showToast(getContext(), R.string.biz_payment_network_error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure also shows the toast and posts no event.
                        ToastUtils.showToast(getContext(), R.string.biz_payment_network_error);
                    }
                });
    }
}

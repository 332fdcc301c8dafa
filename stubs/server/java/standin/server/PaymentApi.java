// Stand-in for the store's payment servers (addresses, pay resources, payment orders, card
// gateways): in-memory state, no canned answers. The card gateways, the bank gateway and PayPal
// are payment services that are not rebuilt: a transaction stays unpaid unless a test's own call
// (gatewayPays) says the gateway took the money.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The payment endpoints, by account token (header x-dji-token):
 * <ul>
 * <li>GET /api/v1/addresses: the account's saved addresses;</li>
 * <li>GET /api/v1/pay/static_resources: the card types taken and the banks per country;</li>
 * <li>GET /api/v5/orders/{uuid}/store_result: a store order, one of the shop's (number, price,
 * country, status);</li>
 * <li>POST /v3/orders (the store result as JSON): a payment order for it, with its pay methods
 * (the account's saved cards, a new card, the banks of the order's country, PayPal), its uuid
 * also as order.uuid;</li>
 * <li>POST /v3/orders/{uuid}/transactions (form): a transaction kept with its fields, answered
 * with the gateway's form (form_action, form_method, form_fields); a saved-card flag saves the
 * card on the account;</li>
 * <li>POST /v4/orders/{id}/transactions (JSON, payment_type ALIPAY_APP): Alipay's app order info
 * for a payment order;</li>
 * <li>GET /v3/orders/{uuid}: the payment order's status.</li>
 * </ul>
 */
public final class PaymentApi {

    /** One answer: HTTP status and JSON body. */
    public static final class Answer {
        public final int status;
        public final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A kept transaction. */
    public static final class Transaction {
        public final String id;
        public final String paymentOrder;
        public final String gateway;
        public final Map<String, String> fields;
        public boolean paid;

        Transaction(String id, String paymentOrder, String gateway, Map<String, String> fields) {
            this.id = id;
            this.paymentOrder = paymentOrder;
            this.gateway = gateway;
            this.fields = fields;
        }
    }

    private static final String[][] CARDS = {{"visa"}, {"mastercard"}, {"americanexpress"}, {"jcb"}};
    private static final Map<String, List<String>> BANKS = new HashMap<>();

    static {
        BANKS.put("NL", Arrays.asList("ABN AMRO", "ING", "Rabobank"));
        BANKS.put("DE", Arrays.asList("Commerzbank", "Deutsche Bank", "Sparkasse"));
    }

    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    private final Map<String, JsonObject> paymentOrders = new LinkedHashMap<>();
    private final Map<String, Transaction> transactions = new LinkedHashMap<>();
    /** The store orders are the shop's (ShopApi): the ones checkout places. */
    private final StoreServer server;

    PaymentApi(StoreServer server) {
        this.server = server;
    }

    public static boolean serves(String path) {
        return path.equals("/api/v1/addresses") || path.equals("/api/v1/pay/static_resources")
                || path.startsWith("/api/v5/orders/") || path.startsWith("/v3/orders") || path.startsWith("/v4/orders/");
    }

    /** Saves an address on the account with this token. */
    public synchronized void addAddress(String token, JsonObject address) {
        addresses.computeIfAbsent(token, k -> new ArrayList<>()).add(address);
    }

    /** A store order awaiting payment (total in cents), kept with the shop's orders. */
    public void addOrder(String uuid, String number, long totalCents, String country) {
        server.shop().addOrder(uuid, number, totalCents, country);
    }

    /** The store order's status ("payment_pending" until a gateway is paid). */
    public synchronized String orderStatus(String uuid) {
        return storeOrder(uuid).get("status").getAsString();
    }

    /** The shop's order as its store result (uuid, order_number, price, country, status); null for none. */
    private JsonObject storeOrder(String uuid) {
        JsonObject order = server.shop().order(uuid);
        if (order == null) {
            return null;
        }
        NumberFormat price = NumberFormat.getCurrencyInstance(Locale.US);
        price.setCurrency(Currency.getInstance(order.get("currency").getAsString()));
        JsonObject result = new JsonObject();
        result.addProperty("uuid", uuid);
        result.addProperty("order_number", order.get("number").getAsString());
        result.addProperty("price", price.format(order.get("total_cents").getAsLong() / 100.0));
        result.addProperty("country", order.get("country").getAsString());
        result.addProperty("status", order.get("status").getAsString());
        return result;
    }

    /** The account's saved cards. */
    public synchronized List<JsonObject> cards(String token) {
        return new ArrayList<>(cards.getOrDefault(token, new ArrayList<>()));
    }

    public synchronized List<Transaction> transactions() {
        return new ArrayList<>(transactions.values());
    }

    /** A test's own word that the gateway took the money for this transaction. */
    public synchronized void gatewayPays(String transactionId) {
        Transaction t = transactions.get(transactionId);
        t.paid = true;
        server.shop().markPaid(paymentOrders.get(t.paymentOrder).get("store_uuid").getAsString());
    }

    public synchronized Answer handle(String method, String path, String token, String body, String baseUrl) {
        String[] parts = path.substring(1).split("/");
        if ("GET".equals(method) && path.equals("/api/v1/addresses")) {
            JsonObject answer = new JsonObject();
            answer.add("addresses", list(addresses.get(token)));
            return new Answer(200, answer);
        }
        if ("GET".equals(method) && path.equals("/api/v1/pay/static_resources")) {
            return new Answer(200, staticResources(baseUrl));
        }
        if ("GET".equals(method) && parts.length == 5 && parts[1].equals("v5") && parts[4].equals("store_result")) {
            JsonObject order = storeOrder(parts[3]);
            return order == null ? error(404, "no order " + parts[3]) : new Answer(200, order);
        }
        if ("POST".equals(method) && path.equals("/v3/orders")) {
            return createPaymentOrder(token, body);
        }
        if ("GET".equals(method) && parts.length == 3 && parts[0].equals("v3")) {
            JsonObject order = paymentOrders.get(parts[2]);
            if (order == null) {
                return error(404, "no payment order " + parts[2]);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("uuid", parts[2]);
            answer.addProperty("status", orderStatus(order.get("store_uuid").getAsString()));
            return new Answer(200, answer);
        }
        if ("POST".equals(method) && parts.length == 4 && parts[0].equals("v3") && parts[3].equals("transactions")) {
            return transaction(token, parts[2], form(body), baseUrl);
        }
        if ("POST".equals(method) && parts.length == 4 && parts[0].equals("v4") && parts[3].equals("transactions")) {
            return alipay(parts[2], body);
        }
        return error(404, "no such endpoint " + path);
    }

    private JsonObject staticResources(String baseUrl) {
        JsonArray data = new JsonArray();
        for (String[] card : CARDS) {
            JsonObject o = new JsonObject();
            o.addProperty("type", "card");
            o.addProperty("code", card[0]);
            o.addProperty("logo", baseUrl + "static/card_" + card[0] + ".png");
            data.add(o);
        }
        for (Map.Entry<String, List<String>> country : BANKS.entrySet()) {
            for (String bank : country.getValue()) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "bank");
                o.addProperty("code", bank);
                o.addProperty("country", country.getKey());
                data.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private Answer createPaymentOrder(String token, String body) {
        JsonObject storeResult;
        try {
            storeResult = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "the body must be the store result");
        }
        JsonObject store = storeResults(storeResult);
        if (store == null) {
            return error(404, "no such store order");
        }
        String uuid = UUID.randomUUID().toString();
        JsonObject order = new JsonObject();
        order.addProperty("uuid", uuid);
        order.addProperty("store_uuid", store.get("uuid").getAsString());
        order.addProperty("order_number", store.get("order_number").getAsString());
        order.addProperty("price", store.get("price").getAsString());
        order.addProperty("payment_session_id", UUID.randomUUID().toString());
        order.addProperty("token", token == null ? "" : token);
        JsonArray gateways = new JsonArray();
        gateways.add("worldpay");
        gateways.add("adyen");
        order.add("gateways", gateways);
        JsonArray methods = new JsonArray();
        for (JsonObject card : cards.getOrDefault(token, new ArrayList<>())) {
            methods.add(card.deepCopy());
        }
        methods.add(method("credit_card", "pm_card", "Credit card"));
        if (BANKS.containsKey(store.get("country").getAsString())) {
            methods.add(method("bank", "pm_bank", "Online banking"));
        }
        methods.add(method("paypal", "pm_paypal", "PayPal"));
        order.add("methods", methods);
        paymentOrders.put(uuid, order);
        JsonObject answer = order.deepCopy();
        JsonObject created = new JsonObject();
        created.addProperty("uuid", uuid);
        answer.add("order", created);
        return new Answer(200, answer);
    }

    private JsonObject storeResults(JsonObject storeResult) {
        return storeResult.has("uuid") ? storeOrder(storeResult.get("uuid").getAsString()) : null;
    }

    private static JsonObject method(String type, String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("pay_type", type);
        o.addProperty("payment_id", id);
        o.addProperty("display_name", name);
        return o;
    }

    private Answer transaction(String token, String orderUuid, Map<String, String> fields, String baseUrl) {
        JsonObject order = paymentOrders.get(orderUuid);
        if (order == null) {
            return error(404, "no payment order " + orderUuid);
        }
        String paymentId = fields.getOrDefault("payment_id", "");
        String gateway;
        if (paymentId.equals("pm_card")) {
            if (!fields.containsKey("payment_worldpay_cse_data") && !fields.containsKey("payment_adyen_encrypted_number")) {
                return error(422, "the card data must be encrypted");
            }
            gateway = fields.containsKey("payment_worldpay_cse_data") ? "worldpay" : "adyen";
            if ("true".equals(fields.get("payment_save_ppp"))) {
                JsonObject card = method("saved_card", "pm_saved_" + (cards(token).size() + 1), fields.get("payment_credit_card_type"));
                card.addProperty("card_number", "**** " + fields.get("payment_credit_card_last4"));
                cards.computeIfAbsent(token, k -> new ArrayList<>()).add(card);
            }
        } else if (paymentId.equals("pm_bank")) {
            String country = storeOrder(order.get("store_uuid").getAsString()).get("country").getAsString();
            String bank = fields.get("payment_worldpay_apm_shopper_bank_code");
            if (bank == null || !BANKS.getOrDefault(country, new ArrayList<>()).contains(bank)) {
                return error(422, "unknown bank " + bank);
            }
            gateway = "worldpay";
        } else if (paymentId.equals("pm_paypal")) {
            gateway = "paypal";
        } else if (isSavedCard(token, paymentId)) {
            gateway = "worldpay";
        } else {
            return error(422, "unknown payment method " + paymentId);
        }
        Transaction t = new Transaction(UUID.randomUUID().toString(), orderUuid, gateway, fields);
        transactions.put(t.id, t);
        JsonObject formFields = new JsonObject();
        formFields.addProperty("transaction_id", t.id);
        formFields.addProperty("order_number", order.get("order_number").getAsString());
        formFields.addProperty("amount", order.get("price").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("form_action", baseUrl + "stand-in/gateway/" + gateway + "/" + t.id);
        data.addProperty("form_method", "POST");
        data.addProperty("form_fields", formFields.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("payment_gateway", gateway);
        answer.add("payment_data", data);
        return new Answer(200, answer);
    }

    private boolean isSavedCard(String token, String paymentId) {
        for (JsonObject card : cards.getOrDefault(token, new ArrayList<>())) {
            if (card.get("payment_id").getAsString().equals(paymentId)) {
                return true;
            }
        }
        return false;
    }

    private Answer alipay(String orderUuid, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject order = paymentOrders.get(orderUuid);
        if (order == null || !"ALIPAY_APP".equals(request.get("payment_type").getAsString())) {
            return error(422, "no such payment order or payment type");
        }
        Transaction t = new Transaction(UUID.randomUUID().toString(), orderUuid, "alipay", new HashMap<>());
        transactions.put(t.id, t);
        JsonObject alipay = new JsonObject();
        // Unlike an order string that Alipay's app SDK accepts, this one carries no app id,
        // biz_content, sign_type or signature: it only names the transaction as out_trade_no and
        // the payment order's formatted price as total_amount.
        alipay.addProperty("order_info", "out_trade_no=" + t.id + "&total_amount=" + order.get("price").getAsString());
        JsonObject options = new JsonObject();
        options.add("alipay_app", alipay);
        JsonObject dropIn = new JsonObject();
        dropIn.add("options", options);
        JsonObject resp = new JsonObject();
        resp.add("drop_in_data", dropIn);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", t.id);
        data.add("resp", resp);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return new Answer(200, answer);
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        if (items != null) {
            items.forEach(array::add);
        }
        return array;
    }

    private static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return new Answer(status, answer);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}

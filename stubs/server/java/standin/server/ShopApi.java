// Part of the stand-in for the app's servers: the store's cart, address book, coupons and orders. Outside code, not the app's.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The shop's endpoints under /api/v5/ with in-memory state per account (the account of the
 * request's X-Login-Token session; requests without one share a guest's state). Answers are
 * {code, message, data}; code 0 is success. A client that can't send PATCH or DELETE sends POST
 * with X-HTTP-Method-Override.
 */
public final class ShopApi {

    /** Orders of this amount (cents) or more ship free, per country; others pay the shipping fee. */
    static final Map<String, long[]> FREE_SHIPPING = new HashMap<>();
    static final Map<String, String> CURRENCY = new HashMap<>();

    static {
        FREE_SHIPPING.put("US", new long[]{9900});
        FREE_SHIPPING.put("DE", new long[]{9900});
        FREE_SHIPPING.put("CN", new long[]{29900});
        CURRENCY.put("US", "USD");
        CURRENCY.put("DE", "EUR");
        CURRENCY.put("CN", "CNY");
    }

    /** One line of a cart. */
    static final class CartItem {
        final int id;
        final String slug;
        int quantity;
        boolean selected = true;

        CartItem(int id, String slug, int quantity) {
            this.id = id;
            this.slug = slug;
            this.quantity = quantity;
        }
    }

    /** What one account has in the shop. */
    static final class Shop {
        final List<CartItem> cart = new ArrayList<>();
        /** The address book, the default address first. */
        final List<JsonObject> addresses = new ArrayList<>();
        /** Orders placed, by uuid. */
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        /** Coupons by code; "used" tells whether an order used it up. */
        final Map<String, JsonObject> coupons = new LinkedHashMap<>();
        /** Store credit (cents) that orders can use. */
        long creditCents;
    }

    /** At most this many addresses per account. */
    static final int MAX_ADDRESSES = 10;
    /** What an address must have. */
    static final String[] ADDRESS_REQUIRED = {"first_name", "phone", "country", "city", "address"};
    static final String[] ADDRESS_FIELDS = {"first_name", "last_name", "phone", "country", "state", "city", "district", "address", "address2", "zip_code"};

    static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private final StoreServer server;
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private int nextId = 1;

    ShopApi(StoreServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        return path.matches("/api/v5/(cart|addresses|coupons|shipping|products|checkout|credit|user_data_token|pay_methods)(/.*)?") || path.startsWith("/api/orders/")
                || path.equals("/addresses/delivery_info/basic_data");
    }

    // ---- state, for tests and the server's own data ----

    /** The state of an account (by email or phone; null: the guest's). */
    public synchronized Shop shop(String account) {
        String key = account == null ? "" : account;
        Shop shop = shops.get(key);
        if (shop == null) {
            shop = new Shop();
            shops.put(key, shop);
        }
        return shop;
    }

    /** Quantities in an account's cart by slug. */
    public synchronized Map<String, Integer> cart(String account) {
        Map<String, Integer> cart = new LinkedHashMap<>();
        for (CartItem item : shop(account).cart) {
            cart.put(item.slug, item.quantity);
        }
        return cart;
    }

    /** Puts a product in an account's cart, as the product page does. */
    public synchronized void addToCart(String account, String slug, int quantity) {
        Shop shop = shop(account);
        for (CartItem item : shop.cart) {
            if (item.slug.equals(slug)) {
                item.quantity = Math.min(99, item.quantity + quantity);
                return;
            }
        }
        shop.cart.add(new CartItem(nextId++, slug, quantity));
    }

    // ---- HTTP ----

    void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override.toUpperCase(Locale.ROOT);
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>(query);
        p.putAll(parseBody(body));
        String account = server.accounts().sessionUser(exchange.getRequestHeaders().getFirst("X-Login-Token"));
        Answer answer;
        synchronized (this) {
            JsonElement region = region(path, p, account);
            if (region != null) {
                byte[] bytes = region.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            answer = path.startsWith("/api/orders/") ? order(method, path.substring("/api/orders/".length()), p)
                    : path.equals("/api/v5/pay_methods") ? payMethods(p)
                    : route(method, path.substring("/api/v5/".length()), p, account);
        }
        byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(String method, String path, Map<String, String> p, String account) {
        String[] parts = path.split("/");
        Shop shop = shop(account);
        String country = country(p);
        switch (parts[0]) {
            case "cart":
                return cart(method, parts, p, account, shop, country);
            case "addresses":
                return addresses(method, parts, p, shop);
            case "coupons":
                return coupons(method, parts, p, shop, country);
            case "shipping":
                return shippingMethods(method, parts, p);
            case "products":
                return parts.length == 2 && parts[1].equals("commodities") ? commodities(p, country) : products(p, country);
            case "checkout":
            case "credit":
            case "user_data_token":
                return checkout(method, parts, p, account, shop, country);
            default:
                return error(404, "no such endpoint /api/v5/" + path);
        }
    }

    // ---- cart ----

    private Answer cart(String method, String[] parts, Map<String, String> p, String account, Shop shop, String country) {
        String what = parts.length > 1 ? parts[1] : "";
        if (parts.length == 1 && method.equals("GET")) {
            return ok(cartJson(shop, country));
        }
        if (what.equals("count")) {
            int count = 0;
            for (CartItem item : shop.cart) {
                count += item.quantity;
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return ok(data);
        }
        if (what.equals("shipping_fees")) {
            JsonObject data = new JsonObject();
            data.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
            data.addProperty("shipping_free_amount_cents", freeShippingCents(country));
            return ok(data);
        }
        if (what.equals("select") && method.equals("POST")) {
            List<String> ids = List.of(p.getOrDefault("item_ids", "").split(","));
            for (CartItem item : shop.cart) {
                item.selected = ids.contains(String.valueOf(item.id));
            }
            return ok(cartJson(shop, country));
        }
        if (what.equals("items") && parts.length == 2 && method.equals("POST")) {
            String slug = p.containsKey("ean") ? slugOfEan(p.get("ean")) : p.get("slug");
            if (slug == null || server.state().product(slug) == null) {
                return error(404, "no product " + slug);
            }
            int quantity = intParam(p, "quantity", 1);
            if (quantity < 1) {
                return error(422, "quantity must be at least 1");
            }
            addToCart(account, slug, quantity);
            return ok(cartJson(shop, country));
        }
        if (what.equals("items") && parts.length == 3) {
            CartItem item = null;
            for (CartItem i : shop.cart) {
                if (String.valueOf(i.id).equals(parts[2])) {
                    item = i;
                }
            }
            if (item == null) {
                return error(404, "no cart item " + parts[2]);
            }
            if (method.equals("DELETE")) {
                shop.cart.remove(item);
                return ok(cartJson(shop, country));
            }
            if (method.equals("PATCH") || method.equals("PUT")) {
                if (p.containsKey("quantity")) {
                    int quantity = intParam(p, "quantity", -1);
                    if (quantity < 1 || quantity > 99) {
                        return error(422, "quantity must be 1 to 99");
                    }
                    item.quantity = quantity;
                }
                if (p.containsKey("selected")) {
                    item.selected = Boolean.parseBoolean(p.get("selected"));
                }
                return ok(cartJson(shop, country));
            }
        }
        return error(404, "no such cart endpoint");
    }

    static long freeShippingCents(String country) {
        long[] threshold = FREE_SHIPPING.get(country);
        return threshold == null ? 9900 : threshold[0];
    }

    /** The cart priced in a country: its items, the selected items' total and the free-shipping threshold. */
    JsonObject cartJson(Shop shop, String country) {
        JsonArray items = new JsonArray();
        long total = 0;
        int count = 0;
        for (CartItem item : shop.cart) {
            StoreState.Product product = server.state().product(item.slug);
            long[] price = product.prices.get(country);
            JsonObject json = new JsonObject();
            json.addProperty("item_id", item.id);
            json.addProperty("variant_id", product.id);
            json.addProperty("slug", product.slug);
            json.addProperty("title", product.title);
            json.addProperty("quantity", item.quantity);
            json.addProperty("selected", item.selected && price != null);
            json.addProperty("price_cents", price == null ? 0 : price[0]);
            json.addProperty("original_price_cents", price == null ? 0 : price[1]);
            json.addProperty("sale_statue", price == null ? "not_sale" : product.status);
            json.addProperty("cover", "/static/" + product.slug + ".png");
            items.add(json);
            if (item.selected && price != null) {
                total += price[0] * item.quantity;
                count += item.quantity;
            }
        }
        JsonObject cart = new JsonObject();
        cart.add("items", items);
        cart.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
        cart.addProperty("total_cents", total);
        cart.addProperty("selected_count", count);
        cart.addProperty("shipping_free_amount_cents", freeShippingCents(country));
        return cart;
    }

    // ---- address region data: nations, China's provinces, each country's form config, states and cities ----

    /** The countries an address can be in (lowercase code, English name). */
    static final String[][] NATIONS = {{"us", "United States"}, {"ca", "Canada"}, {"cn", "China"}, {"hk", "Hong Kong"},
            {"mo", "Macau"}, {"tw", "Taiwan"}, {"de", "Germany"}, {"jp", "Japan"}};
    /** China: province, its cities, each city's districts after a colon. */
    static final String[][] CN_REGIONS = {{"Guangdong", "Shenzhen:Nanshan,Futian", "Guangzhou:Tianhe,Yuexiu"},
            {"Beijing", "Beijing:Haidian,Chaoyang"}};
    /** Per country: which fields are picked from its list ("1"): state, city, and whether the city list stands alone (only_city). */
    static final Map<String, String[]> FORM_CONFIG = new HashMap<>();
    /** Per country: state name, state abbreviation, city name, city abbreviation. */
    static final Map<String, String[][]> STATE_CITIES = new HashMap<>();

    static {
        FORM_CONFIG.put("CA", new String[]{"1", "1", "0"});
        FORM_CONFIG.put("JP", new String[]{"1", "0", "0"});
        STATE_CITIES.put("CA", new String[][]{{"Ontario", "ON", "Toronto", "TOR"}, {"Ontario", "ON", "Ottawa", "OTT"},
                {"British Columbia", "BC", "Vancouver", "VAN"}, {"Quebec", "QC", "Montreal", "MTL"}});
        STATE_CITIES.put("JP", new String[][]{{"Tokyo", "13", "Chiyoda", "CHY"}, {"Osaka", "27", "Osaka", "OSA"}});
    }

    /** The answer of a region data request, or null for another path. */
    private JsonElement region(String path, Map<String, String> p, String account) {
        String country = country(p);
        switch (path) {
            case "/api/v5/addresses/nations": {
                JsonArray list = new JsonArray();
                for (String[] n : NATIONS) {
                    list.add(entry(n[0], n[1]));
                }
                JsonObject body = new JsonObject();
                body.addProperty("status", 200);
                body.add("countries", list);
                return body;
            }
            case "/api/v5/addresses/provinces": {
                JsonArray provinces = new JsonArray();
                for (String[] province : CN_REGIONS) {
                    JsonObject o = entry(province[0], province[0]);
                    JsonArray cities = new JsonArray();
                    for (int i = 1; i < province.length; i++) {
                        String[] city = province[i].split(":");
                        JsonObject c = entry(city[0], city[0]);
                        JsonArray districts = new JsonArray();
                        for (String d : city[1].split(",")) {
                            districts.add(entry(d, d));
                        }
                        c.add("c", districts);
                        cities.add(c);
                    }
                    o.add("c", cities);
                    provinces.add(o);
                }
                return provinces;
            }
            case "/api/v5/addresses/config": {
                String[] rule = FORM_CONFIG.getOrDefault(country, new String[]{"0", "0", "0"});
                JsonObject config = new JsonObject();
                config.addProperty("state", rule[0]);
                config.addProperty("city", rule[1]);
                config.addProperty("only_city", rule[2]);
                config.addProperty("country", country);
                JsonObject data = new JsonObject();
                data.add("config", config);
                return ok(data).body;
            }
            case "/addresses/delivery_info/basic_data": {
                JsonArray data = new JsonArray();
                for (String[] pair : STATE_CITIES.getOrDefault(country, new String[0][])) {
                    JsonObject o = new JsonObject();
                    o.addProperty("stateName", pair[0]);
                    o.addProperty("stateAbbreviation", pair[1]);
                    o.addProperty("cityName", pair[2]);
                    o.addProperty("cityAbbreviation", pair[3]);
                    data.add(o);
                }
                JsonObject body = new JsonObject();
                body.addProperty("code", "0");
                body.addProperty("success", true);
                body.add("data", data);
                return body;
            }
            case "/api/v5/user_data_token": {
                if (account == null) {
                    return error(401, "sign in first").body;
                }
                JsonObject token = new JsonObject();
                token.addProperty("user_data_token", java.util.UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString());
                token.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
                return ok(token).body;
            }
            default:
                return null;
        }
    }

    private static JsonObject entry(String id, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("text", text);
        return o;
    }

    // ---- addresses ----

    /** An account's addresses as the server lists them, the default first. */
    public synchronized List<JsonObject> addresses(String account) {
        return new ArrayList<>(shop(account).addresses);
    }

    /** Adds an address to an account's book as the address form does; answers what is wrong, or null. */
    public synchronized String addAddress(String account, Map<String, String> fields) {
        Answer answer = addresses("POST", new String[]{"addresses"}, fields, shop(account));
        return answer.status == 200 ? null : answer.body.get("message").getAsString();
    }

    private Answer addresses(String method, String[] parts, Map<String, String> p, Shop shop) {
        if (parts.length == 1 && method.equals("GET")) {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject a : shop.addresses) {
                list.add(a);
            }
            data.add("addresses", list);
            return ok(data);
        }
        if (parts.length == 1 && method.equals("POST")) {
            if (shop.addresses.size() >= MAX_ADDRESSES) {
                return error(422, "at most " + MAX_ADDRESSES + " addresses");
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", nextId++);
            String bad = fillAddress(address, p);
            if (bad != null) {
                return error(422, bad);
            }
            shop.addresses.add(address);
            boolean makeDefault = shop.addresses.size() == 1 || Boolean.parseBoolean(p.get("is_default"));
            setDefault(shop, makeDefault ? address : shop.addresses.get(0));
            return ok(one(address));
        }
        JsonObject address = null;
        for (JsonObject a : shop.addresses) {
            if (parts.length == 2 && a.get("id").getAsString().equals(parts[1])) {
                address = a;
            }
        }
        if (address == null) {
            return error(404, "no such address");
        }
        if (method.equals("DELETE")) {
            shop.addresses.remove(address);
            if (!shop.addresses.isEmpty() && address.get("is_default").getAsBoolean()) {
                setDefault(shop, shop.addresses.get(0));
            }
            return ok(one(address));
        }
        if (method.equals("PUT") || method.equals("PATCH")) {
            JsonObject changed = address.deepCopy();
            String bad = fillAddress(changed, p);
            if (bad != null) {
                return error(422, bad);
            }
            shop.addresses.set(shop.addresses.indexOf(address), changed);
            if (Boolean.parseBoolean(p.get("is_default"))) {
                setDefault(shop, changed);
            }
            return ok(one(changed));
        }
        return error(405, "method not allowed");
    }

    /** Takes the given fields; answers what is wrong when a required one is left empty. */
    private static String fillAddress(JsonObject address, Map<String, String> p) {
        for (String field : ADDRESS_FIELDS) {
            if (p.containsKey(field)) {
                address.addProperty(field, p.get(field) == null ? "" : p.get(field).trim());
            }
        }
        for (String field : ADDRESS_REQUIRED) {
            if (!address.has(field) || address.get(field).getAsString().isEmpty()) {
                return field + " is required";
            }
        }
        return null;
    }

    /** One default, listed first. */
    private static void setDefault(Shop shop, JsonObject address) {
        for (JsonObject a : shop.addresses) {
            a.addProperty("is_default", a == address);
        }
        shop.addresses.remove(address);
        shop.addresses.add(0, address);
    }

    private static JsonObject one(JsonObject address) {
        JsonObject data = new JsonObject();
        data.add("address", address);
        return data;
    }

    // ---- coupons ----

    /**
     * Gives an account a coupon: off in cents (type "fixed") or percent (type "percent"), valid
     * from start to end (UTC seconds), used up already or not.
     */
    public synchronized void giveCoupon(String account, String code, String title, String type, int off,
                                        long start, long end, boolean used) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("code", code);
        coupon.addProperty("title", title);
        coupon.addProperty("name", title);
        coupon.addProperty("type", type);
        coupon.addProperty("off", off);
        coupon.addProperty("time_start_utc", String.valueOf(start));
        coupon.addProperty("time_end_utc", String.valueOf(end));
        coupon.addProperty("times", 1);
        coupon.addProperty("used", used);
        shop(account).coupons.put(code, coupon);
    }

    /** The subtotal (cents) of products [{id: variant id, qty or quantity}] in a country; -1 when one is not sold there. */
    private long subtotal(String productsJson, String country) {
        long subtotal = 0;
        if (productsJson == null) {
            return 0;
        }
        for (JsonElement e : JsonParser.parseString(productsJson).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            StoreState.Product product = server.state().productById(line.get("id").getAsInt());
            long[] price = product == null ? null : product.prices.get(country);
            if (price == null) {
                return -1;
            }
            JsonElement quantity = line.has("qty") ? line.get("qty") : line.get("quantity");
            subtotal += price[0] * (quantity == null ? 1 : quantity.getAsInt());
        }
        return subtotal;
    }

    private Answer coupons(String method, String[] parts, Map<String, String> p, Shop shop, String country) {
        if (parts.length == 2 && parts[1].equals("order") && method.equals("GET")) {
            long subtotal = subtotal(p.get("products"), country);
            JsonArray usable = new JsonArray();
            JsonArray unusable = new JsonArray();
            for (JsonObject c : shop.coupons.values()) {
                if (c.get("used").getAsBoolean()) {
                    continue;
                }
                if (couponDiscount(c, Math.max(0, subtotal)) > 0) {
                    usable.add(c);
                } else {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("unavailable_reason", "Not valid for this order");
                    unusable.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("coupons", usable);
            data.add("unavailable_coupons", unusable);
            return ok(data);
        }
        if (parts.length == 2 && parts[1].equals("verify") && method.equals("POST")) {
            JsonObject coupon = shop.coupons.get(p.get("code"));
            long subtotal = subtotal(p.get("products"), country);
            long discount = couponDiscount(coupon, Math.max(0, subtotal));
            JsonObject body = new JsonObject();
            if (discount <= 0) {
                body.addProperty("status", 422);
                JsonObject error = new JsonObject();
                error.addProperty("message", coupon == null ? "No such coupon" : "This coupon can't be used for this order");
                body.add("error", error);
            } else {
                body.addProperty("status", 200);
                JsonObject entity = new JsonObject();
                entity.addProperty("code", p.get("code"));
                entity.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
                entity.addProperty("discount", discount / 100.0);
                entity.addProperty("discount_cents", discount);
                body.add("coupon", entity);
            }
            return new Answer(200, body);
        }
        if (parts.length == 2 && method.equals("GET") && shop.coupons.containsKey(parts[1])) {
            return ok(shop.coupons.get(parts[1]));
        }
        if (parts.length == 2 && parts[1].equals("mine") && method.equals("GET")) {
            long now = System.currentTimeMillis() / 1000;
            JsonArray canUse = new JsonArray();
            JsonArray used = new JsonArray();
            JsonArray expired = new JsonArray();
            for (JsonObject c : shop.coupons.values()) {
                if (c.get("used").getAsBoolean()) {
                    used.add(c);
                } else if (Long.parseLong(c.get("time_end_utc").getAsString()) < now) {
                    expired.add(c);
                } else if (Long.parseLong(c.get("time_start_utc").getAsString()) <= now) {
                    canUse.add(c);
                }
            }
            JsonObject data = new JsonObject();
            data.add("can_use", canUse);
            data.add("used", used);
            data.add("expire", expired);
            return ok(data);
        }
        return error(404, "no such coupon endpoint");
    }

    // ---- orders ----

    /**
     * Places an order of the account's selected cart items priced in a country, less a coupon of
     * the account (by code, or none) and paid by a gateway: the items leave the cart, the coupon
     * is used up. Cash on delivery is settled at the door; other gateways leave it to be paid.
     * Answers the order, or null when nothing is selected.
     */
    public synchronized JsonObject placeOrder(String account, String country, String couponCode, String gateway) {
        return placeOrder(account, country, couponCode, gateway, "standard", false);
    }

    // ---- checkout (order preview, placing an order, credit) ----

    /**
     * The price of an order of the shop's selected cart items in a country, in cents: subtotal,
     * less the coupon (once), plus shipping (standard: free from the country's threshold after
     * the coupon, else SHIPPING_FEE_CENTS; express: EXPRESS_FEE_CENTS), less the credit used (at
     * most the rest). Null when nothing selected is sold there.
     */
    private JsonObject price(Shop shop, String country, String couponCode, String shippingMethod, boolean useCredit) {
        long subtotal = 0;
        for (CartItem item : shop.cart) {
            long[] price = server.state().product(item.slug).prices.get(country);
            if (item.selected && price != null) {
                subtotal += price[0] * item.quantity;
            }
        }
        if (subtotal == 0) {
            return null;
        }
        long discount = couponDiscount(shop.coupons.get(couponCode), subtotal);
        long shipping = "express".equals(shippingMethod) ? EXPRESS_FEE_CENTS
                : subtotal - discount >= freeShippingCents(country) ? 0 : SHIPPING_FEE_CENTS;
        long credit = useCredit ? Math.min(shop.creditCents, subtotal - discount + shipping) : 0;
        JsonObject order = new JsonObject();
        order.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
        order.addProperty("subtotal_cents", subtotal);
        order.addProperty("coupon_discount_cents", discount);
        order.addProperty("shipping_fee_cents", shipping);
        order.addProperty("credit_discount_cents", credit);
        order.addProperty("max_use_credit_cents", shop.creditCents);
        order.addProperty("tax_cents", 0);
        order.addProperty("total_cents", subtotal - discount + shipping - credit);
        return order;
    }

    /**
     * Places an order of the account's selected cart items as price() prices it, paid by a
     * gateway: the items leave the cart, the coupon and the credit are used up. Cash on delivery
     * is settled at the door, an order the credit pays in full is paid; others are left to be
     * paid. Answers the order, or null when nothing is selected.
     */
    public synchronized JsonObject placeOrder(String account, String country, String couponCode, String gateway,
                                              String shippingMethod, boolean useCredit) {
        Shop shop = shop(account);
        JsonObject order = price(shop, country, couponCode, shippingMethod, useCredit);
        if (order == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (CartItem item : new ArrayList<>(shop.cart)) {
            long[] price = server.state().product(item.slug).prices.get(country);
            if (!item.selected || price == null) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("slug", item.slug);
            line.addProperty("title", server.state().product(item.slug).title);
            line.addProperty("quantity", item.quantity);
            line.addProperty("price_cents", price[0]);
            items.add(line);
            shop.cart.remove(item);
        }
        long discount = order.get("coupon_discount_cents").getAsLong();
        if (discount > 0) {
            shop.coupons.get(couponCode).addProperty("used", true);
        }
        shop.creditCents -= order.get("credit_discount_cents").getAsLong();
        long total = order.get("total_cents").getAsLong();
        String uuid = java.util.UUID.randomUUID().toString();
        order.addProperty("uuid", uuid);
        order.addProperty("number", String.valueOf(1000000 + nextId++));
        order.addProperty("country", country);
        order.add("items", items);
        order.addProperty("subtotal", order.get("subtotal_cents").getAsLong() / 100.0);
        order.addProperty("discount", discount / 100.0);
        order.addProperty("shipping_fee", order.get("shipping_fee_cents").getAsLong() / 100.0);
        order.addProperty("shipping_method", shippingMethod);
        order.addProperty("total", total / 100.0);
        JsonObject pay = new JsonObject();
        pay.addProperty("value", gateway);
        order.add("gateway", pay);
        boolean onDelivery = "cash_on_delivery".equals(gateway);
        String status = onDelivery ? "cash_on_delivery" : total == 0 ? "paid" : "payment_pending";
        order.addProperty("paid", total == 0);
        order.addProperty("status", status);
        order.addProperty("show_status", status);
        shop.orders.put(uuid, order);
        return order;
    }

    /** An account's order by uuid; null when it has none. */
    public synchronized JsonObject order(String account, String uuid) {
        return shop(account).orders.get(uuid);
    }

    /** An order by uuid, whoever placed it (a copy); null when there is none. */
    public synchronized JsonObject order(String uuid) {
        for (Shop shop : shops.values()) {
            if (shop.orders.containsKey(uuid)) {
                return shop.orders.get(uuid).deepCopy();
            }
        }
        return null;
    }

    /** Keeps an order placed elsewhere among the guest's, awaiting payment: its number, total (cents) and country. */
    public synchronized void addOrder(String uuid, String number, long totalCents, String country) {
        JsonObject order = new JsonObject();
        order.addProperty("uuid", uuid);
        order.addProperty("number", number);
        order.addProperty("country", country);
        order.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
        order.addProperty("total_cents", totalCents);
        order.addProperty("total", totalCents / 100.0);
        order.addProperty("paid", false);
        order.addProperty("status", "payment_pending");
        order.addProperty("show_status", "payment_pending");
        shop(null).orders.put(uuid, order);
    }

    /** A payment gateway took the money for the order: it is paid. */
    public synchronized void markPaid(String uuid) {
        for (Shop shop : shops.values()) {
            JsonObject order = shop.orders.get(uuid);
            if (order != null) {
                order.addProperty("paid", true);
                order.addProperty("status", "paid");
                order.addProperty("show_status", "paid");
            }
        }
    }

    /** Gives an account store credit (cents). */
    public synchronized void giveCredit(String account, long cents) {
        shop(account).creditCents += cents;
    }

    /**
     * GET checkout/alert: the checkout's notice (none is set here); POST checkout/preview: the
     * price of the selected cart items with the coupon, shipping method and credit; POST
     * checkout/orders: places that order; GET credit: the balance (both with the bind page's address
     * while a mainland account has no phone, which refuses the order: 403); GET user_data_token: a new
     * user-data token of the signed-in account with its expiry.
     */
    private Answer checkout(String method, String[] parts, Map<String, String> p, String account, Shop shop, String country) {
        String what = parts[0] + (parts.length > 1 ? "/" + parts[1] : "");
        boolean useCredit = Boolean.parseBoolean(p.get("use_credit"));
        JsonObject data = new JsonObject();
        if (what.equals("checkout/alert") && method.equals("GET")) {
            return ok(com.google.gson.JsonNull.INSTANCE);
        } else if (what.equals("checkout/preview") && method.equals("POST")) {
            JsonObject order = price(shop, country, p.get("coupon"), p.get("shipping_method"), useCredit);
            if (order == null) {
                return error(422, "Nothing selected to check out");
            }
            data.add("order", order);
        } else if (what.equals("checkout/orders") && method.equals("POST")) {
            String bindUrl = bindPhoneUrl(account, country);
            if (bindUrl != null) {
                Answer refused = error(403, "Bind a phone number to place the order");
                data.addProperty("bind_phone_url", bindUrl);
                refused.body.add("data", data);
                return refused;
            }
            JsonObject order = placeOrder(account, country, p.get("coupon"), p.get("gateway"), p.get("shipping_method"), useCredit);
            if (order == null) {
                return error(422, "Nothing selected to check out");
            }
            data.add("order", order);
        } else if (what.equals("user_data_token") && method.equals("GET") && account != null) {
            // a new token for the signed-in account, good for an hour
            data.addProperty("user_data_token", java.util.UUID.randomUUID().toString());
            data.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        } else if (what.equals("credit") && method.equals("GET")) {
            data.addProperty("balance_cents", shop.creditCents);
            String bindUrl = bindPhoneUrl(account, country);
            if (bindUrl != null) {
                data.addProperty("bind_phone_url", bindUrl);
            }
        } else {
            return error(404, "no such checkout endpoint");
        }
        return ok(data);
    }

    /**
     * The bind page's address (with a ticket for the account) when the signed-in account must bind
     * a phone before a mainland (CN) order, having none; else null.
     */
    private String bindPhoneUrl(String account, String country) {
        AccountCenter.Account a = account == null ? null : server.accounts().accountById(account);
        return a != null && a.phone == null && country.equals("CN")
                ? server.baseUrl() + "account/bind_phone?ticket=" + server.accounts().bindTicket(a.userId) : null;
    }

    /** The products of the given slugs sold in a country, as {status: 200, products}. */
    private Answer products(Map<String, String> p, String country) {
        JsonArray products = new JsonArray();
        for (String slug : p.getOrDefault("slugs", "").split(",")) {
            StoreState.Product product = server.state().product(slug);
            long[] price = product == null ? null : product.prices.get(country);
            if (price == null) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", product.id);
            json.addProperty("slug", product.slug);
            json.addProperty("title", product.title);
            json.addProperty("price", price[0] / 100.0);
            json.addProperty("origin_price", price[1] / 100.0);
            json.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
            products.add(json);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("products", products);
        return new Answer(200, body);
    }

    /** A product's EAN, as the store's product pages give it to their script ("69" and the id). */
    public static String ean(StoreState.Product product) {
        return String.format(Locale.US, "69%011d", product.id);
    }

    private String slugOfEan(String ean) {
        StoreState.Product product = ean != null && ean.matches("69\\d{11}") ? server.state().productById(Integer.parseInt(ean.substring(2))) : null;
        return product == null ? null : product.slug;
    }

    /** The variants of a web page's items ([{id, ean, quantity}]) with their prices in the country. */
    private Answer commodities(Map<String, String> p, String country) {
        JsonArray variants = new JsonArray();
        long subtotal = 0;
        for (JsonElement element : JsonParser.parseString(p.getOrDefault("items", "[]")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            StoreState.Product product = server.state().productById(item.get("id").getAsInt());
            long[] price = product == null ? null : product.prices.get(country);
            if (price == null) {
                return error(404, "no product " + item.get("id").getAsString() + " in " + country);
            }
            int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
            JsonObject variant = new JsonObject();
            variant.addProperty("id", product.id);
            variant.addProperty("slug", product.slug);
            variant.addProperty("title", product.title);
            variant.addProperty("price_cents", price[0]);
            variant.addProperty("original_price_cents", price[1]);
            variant.addProperty("qty", quantity);
            variant.addProperty("url", "/product/" + product.slug);
            variant.add("cover", new JsonObject());
            variants.add(variant);
            subtotal += price[0] * quantity;
        }
        JsonObject data = new JsonObject();
        data.addProperty("subtotal_cents", subtotal);
        data.addProperty("currency", CURRENCY.getOrDefault(country, "USD"));
        data.add("variants", variants);
        return ok(data);
    }

    /** The fee of an order that does not ship free (cents). */
    static final long SHIPPING_FEE_CENTS = 1500;
    /** Express delivery's fee (cents), never free. */
    static final long EXPRESS_FEE_CENTS = 3000;

    /**
     * The shipping methods to an address's country for products ({id: variant id, quantity}):
     * standard, free from the country's threshold, else SHIPPING_FEE_CENTS; and express. Answered
     * as {status: 200, shipping_services}; a product not sold there gets a 422.
     */
    private Answer shippingMethods(String method, String[] parts, Map<String, String> p) {
        if (!method.equals("POST") || parts.length != 2 || !parts[1].equals("methods")) {
            return error(404, "no such shipping endpoint");
        }
        String country = country(p);
        long subtotal = 0;
        JsonArray products = p.get("products") == null ? new JsonArray() : JsonParser.parseString(p.get("products")).getAsJsonArray();
        for (JsonElement e : products) {
            JsonObject line = e.getAsJsonObject();
            StoreState.Product product = server.state().productById(line.get("id").getAsInt());
            long[] price = product == null ? null : product.prices.get(country);
            if (price == null) {
                return error(422, "product " + line.get("id") + " is not sold in " + country);
            }
            subtotal += price[0] * line.get("quantity").getAsInt();
        }
        long standard = subtotal >= freeShippingCents(country) ? 0 : SHIPPING_FEE_CENTS;
        JsonArray services = new JsonArray();
        services.add(shippingService("standard", "Standard", "3-5 business days", standard));
        services.add(shippingService("express", "Express", "1-2 business days", EXPRESS_FEE_CENTS));
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("shipping_services", services);
        return new Answer(200, body);
    }

    private static JsonObject shippingService(String type, String name, String description, long cents) {
        JsonObject service = new JsonObject();
        service.addProperty("type", type);
        service.addProperty("shipping_company", type);
        service.addProperty("name", name);
        service.addProperty("description", description);
        service.addProperty("price", cents / 100.0);
        service.addProperty("price_cents", cents);
        service.addProperty("free_label", "Free");
        return service;
    }

    /** What a coupon takes off a subtotal: an amount (at most the subtotal) or a percentage. */
    static long couponDiscount(JsonObject coupon, long subtotal) {
        long now = System.currentTimeMillis() / 1000;
        if (coupon == null || coupon.get("used").getAsBoolean()
                || Long.parseLong(coupon.get("time_end_utc").getAsString()) < now
                || Long.parseLong(coupon.get("time_start_utc").getAsString()) > now) {
            return 0;
        }
        int off = coupon.get("off").getAsInt();
        return "percent".equals(coupon.get("type").getAsString()) ? subtotal * off / 100 : Math.min(subtotal, off);
    }

    /** An order's detail by uuid, whoever asks (the uuid is the secret), as {status: 200, order}. */
    private Answer orderDetail(String uuid) {
        for (Shop shop : shops.values()) {
            JsonObject order = shop.orders.get(uuid);
            if (order != null) {
                JsonObject body = new JsonObject();
                body.addProperty("status", 200);
                body.add("order", order);
                return new Answer(200, body);
            }
        }
        return error(404, "no order " + uuid);
    }

    // ---- paying an order (the China pay screen) ----

    /** Orders whose payment the payment provider (WeChat Pay, Alipay) has told this server it took. */
    private final java.util.Set<String> providerPaid = new java.util.HashSet<>();

    /** The payment provider's notification that an order was paid; only a test that plays the provider calls it. */
    public synchronized void providerPaid(String uuid) {
        providerPaid.add(uuid);
    }

    /** GET an order's detail, or PATCH it: a gateway, paid (once the provider told so) or canceled. */
    private Answer order(String method, String uuid, Map<String, String> p) {
        if (!method.equals("PATCH") && !method.equals("PUT")) {
            return orderDetail(uuid);
        }
        JsonObject order = null;
        for (Shop shop : shops.values()) {
            order = order != null ? order : shop.orders.get(uuid);
        }
        if (order == null) {
            return error(404, "no order " + uuid);
        }
        JsonObject change = p.get("order") == null ? new JsonObject() : JsonParser.parseString(p.get("order")).getAsJsonObject();
        String status = order.get("status").getAsString();
        boolean open = status.equals("payment_pending") || status.equals("cash_on_delivery");
        if (change.has("gateway") && open) {
            String gateway = change.get("gateway").getAsString();
            long total = order.get("total_cents").getAsLong();
            if (gateway.equals("free") != (total == 0)) {
                return error(422, "gateway " + gateway + " can't pay " + total);
            }
            order.getAsJsonObject("gateway").addProperty("value", gateway);
            status = gateway.equals("cash_on_delivery") ? "cash_on_delivery" : gateway.equals("free") ? "paid" : "payment_pending";
            order.add("payment_data", paymentData(gateway, order));
        }
        if (change.has("paid") && "true".equals(change.get("paid").getAsString()) && providerPaid.contains(uuid)) {
            status = "paid";
        }
        if (change.has("status") && "canceled".equals(change.get("status").getAsString()) && status.equals("payment_pending")) {
            status = "canceled";
        }
        order.addProperty("status", status);
        order.addProperty("show_status", status);
        return orderDetail(uuid);
    }

    /** What the app hands the gateway's SDK to pay: WeChat's prepay fields, Alipay's order string. */
    private static JsonObject paymentData(String gateway, JsonObject order) {
        JsonObject data = new JsonObject();
        String uuid = order.get("uuid").getAsString();
        if (gateway.equals("wxpay")) {
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.addProperty("prepayid", "prepay-" + uuid);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", uuid.substring(0, 8));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString(uuid.hashCode()));
        } else if (gateway.equals("alipay")) {
            data.addProperty("order_string", "out_trade_no=" + uuid + "&total_amount=" + order.get("total").getAsString());
        }
        return data;
    }

    /** The pay methods of a country for an order's total: only "free" for nothing to pay. */
    private Answer payMethods(Map<String, String> p) {
        long total = intParam(p, "total_cents", 0);
        String[] values = total == 0 ? new String[]{"free"} : country(p).equals("CN")
                ? new String[]{"alipay", "wxpay", "cash_on_delivery"} : new String[]{"paypal", "cybersource_new", "cash_on_delivery"};
        JsonArray gateways = new JsonArray();
        for (String value : values) {
            JsonObject gateway = new JsonObject();
            gateway.addProperty("value", value);
            gateway.addProperty("text", value.replace('_', ' '));
            gateway.addProperty("tip", value.equals("cash_on_delivery") ? "up to 20000.00" : "");
            JsonObject icon = new JsonObject();
            icon.addProperty("x3", "//" + server.baseUrl().replaceFirst("^https?://", "") + "static/pay-" + value + ".png");
            gateway.add("icon", icon);
            JsonObject limits = new JsonObject();
            limits.addProperty("lower_limit", 0);
            limits.addProperty("upper_limit", value.equals("cash_on_delivery") ? 2000000 : 0);
            gateway.add("total_cents", limits);
            gateways.add(gateway);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("gateways", gateways);
        return new Answer(200, body);
    }

    // ---- helpers ----

    private static String country(Map<String, String> p) {
        String country = p.get("country");
        return country == null || country.isEmpty() ? "US" : country.toUpperCase(Locale.ROOT);
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Answer ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("data", data);
        return new Answer(200, body);
    }

    static Answer error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new Answer(status, body);
    }

    private static Map<String, String> parseBody(String body) {
        Map<String, String> p = new HashMap<>();
        if (body == null || body.trim().isEmpty()) {
            return p;
        }
        if (body.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            for (String k : o.keySet()) {
                JsonElement v = o.get(k);
                p.put(k, v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return p;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}

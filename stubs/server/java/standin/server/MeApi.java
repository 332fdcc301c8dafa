package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's part for the Me tab: per account (known by the session token the app sends as
 * X-Auth-Token) its profile, coupons, credits, devices, pending orders and membership; the phone behind
 * a token; the app versions.
 */
public final class MeApi {

    /** What the store keeps for one account. */
    public static final class Me {
        public String nickname;
        public String gender = "secret";
        public String locale;
        public String country;
        public int couponCount;
        public int credits;
        public int level = 1;
        /** The ids of the pictures uploaded as avatar and background wall; 0 for none. */
        public int avatarId;
        public int wallId;
        /** Devices as {name, nickName, cover, sn, slug}. */
        public final List<JsonObject> devices = new ArrayList<>();
        /** Pending orders as {order_number, ...}. */
        public final List<JsonObject> pendingOrders = new ArrayList<>();
        /** Membership: may join, is a member, may renew, membership run out; offered in the account's country. */
        public boolean canBeVip;
        public boolean vip;
        public boolean canRenew;
        public boolean expiredVip;
        public boolean countryAvailable = true;
    }

    /** The privacy notice in force (its slug names the version) and the terms of use. */
    public String privacySlug = "privacy-2024-01";
    public String privacyText = "<html><body><h3>Privacy Notice</h3><p>Version 2024-01.</p></body></html>";
    public String termsText = "<html><body><h3>Terms of Use</h3><p>The store's terms.</p></body></html>";
    /** The membership card's titles: to join, for a member, for a member whose membership runs out soon. */
    public String selectGuideTitle = "Become a member";
    public String selectVipTitle = "You are a member";
    public String selectExpiringTitle = "Your membership ends soon";

    private final AccountCenter accounts;
    private final Map<String, Me> byUser = new HashMap<>();
    /** Versions of the app offered for download: {version, version_name, change_logs, download_url}. */
    private final List<JsonObject> versions = new ArrayList<>();
    /** The feedback received, as sent ({content, email, telephone, picture_ids, ...}). */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Uploaded pictures by id: their bytes, as kept. */
    private final Map<Integer, byte[]> pictures = new HashMap<>();

    MeApi(AccountCenter accounts) {
        this.accounts = accounts;
    }

    /** What the store keeps for the account of this user id (made on first use). */
    public synchronized Me me(String userId) {
        return byUser.computeIfAbsent(userId, k -> new Me());
    }

    /** Offers a version of the app for download. */
    public synchronized void addVersion(int version, String name, String changeLogs) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("version_name", name);
        v.addProperty("change_logs", changeLogs);
        v.addProperty("download_url", "https://example.invalid/app-" + name + ".apk");
        versions.add(v);
    }

    static boolean serves(String path) {
        return path.equals("/apis/apprest/v1/token") || path.equals("/graphql")
                || path.equals("/api/v5/coupons/available_quantity") || path.startsWith("/api/v5/store_app/register_coupons/")
                || path.startsWith("/api/v1/credits") || path.equals("/api/v1/orders")
                || path.startsWith("/api/v1/users/") || path.equals("/api/v1/app/version")
                || path.startsWith("/api/v1/pages/") || path.equals("/api/v1/feedbacks") || path.equals("/api/v1/pictures");
    }

    synchronized void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/api/v1/app/version")) {
            versions(exchange, query.get("version"));
            return;
        }
        if (path.startsWith("/api/v1/pages/")) {
            page(exchange, path.substring("/api/v1/pages/".length()));
            return;
        }
        if (path.equals("/api/v1/pictures")) {
            int id = pictures.size() + 1;
            pictures.put(id, body.getBytes(StandardCharsets.ISO_8859_1));
            send(exchange, 200, envelope(picture(id)));
            return;
        }
        if (path.equals("/api/v1/feedbacks")) {
            JsonObject feedback = JsonParser.parseString(body).getAsJsonObject();
            if (string(feedback, "content", "").trim().isEmpty()) {
                error(exchange, 422, "content is required");
                return;
            }
            if (feedback.has("picture_ids")) {
                for (JsonElement id : feedback.getAsJsonArray("picture_ids")) {
                    if (!pictures.containsKey(id.getAsInt())) {
                        error(exchange, 422, "no picture " + id);
                        return;
                    }
                }
            }
            feedbacks.add(feedback);
            JsonObject ok = new JsonObject();
            ok.addProperty("status", 200);
            send(exchange, 200, ok);
            return;
        }
        if (path.equals("/api/v5/store_app/register_coupons/available")) {
            // New-user coupons go to devices whose user has not signed in yet.
            JsonObject answer = new JsonObject();
            answer.addProperty("available", user(exchange, null) == null);
            answer.addProperty("device_id", query.get("device_id"));
            send(exchange, 200, answer);
            return;
        }
        if (path.startsWith("/api/v1/users/") && "GET".equals(method) && !path.equals("/api/v1/users/profile")
                && !path.equals("/api/v1/users/identity")) {
            publicProfile(exchange, path.substring("/api/v1/users/".length()));
            return;
        }
        String userId = path.equals("/apis/apprest/v1/token")
                ? accounts.sessionUser(JsonParser.parseString(body).getAsJsonObject().get("token").getAsString())
                : user(exchange, null);
        if (userId == null) {
            error(exchange, 401, "not signed in");
            return;
        }
        Me me = me(userId);
        JsonObject answer = new JsonObject();
        if (path.equals("/apis/apprest/v1/token")) {
            AccountCenter.Account account = accounts.accountById(userId);
            answer.addProperty("phone", account == null || account.phone == null ? "" : account.phone);
        } else if (path.equals("/api/v5/coupons/available_quantity")) {
            answer.addProperty("available_quantity", String.valueOf(me.couponCount));
        } else if (path.equals("/api/v1/credits/mini")) {
            answer.addProperty("credits", String.valueOf(me.credits));
        } else if (path.equals("/api/v1/credits")) {
            answer.addProperty("credits", me.credits);
            answer.add("records", new JsonArray());
        } else if (path.equals("/graphql")) {
            String q = JsonParser.parseString(body).getAsJsonObject().get("query").getAsString();
            if (!q.contains("myDevices")) {
                error(exchange, 400, "unknown query");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : me.devices) {
                JsonObject item = d.deepCopy();
                item.addProperty("__typename", "Device");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("myDevices", list);
            answer.add("data", data);
        } else if (path.equals("/api/v1/orders")) {
            JsonArray orders = new JsonArray();
            if ("pending".equals(query.get("status"))) {
                me.pendingOrders.forEach(orders::add);
            }
            answer.add("orders", orders);
            answer.addProperty("orders_count", orders.size());
            answer.addProperty("pending_orders", me.pendingOrders.size());
            answer.addProperty("page", 1);
            answer.addProperty("per_page", 20);
        } else if (path.equals("/api/v1/users/profile")) {
            if ("PUT".equals(method)) {
                JsonObject update = JsonParser.parseString(body).getAsJsonObject();
                me.nickname = string(update, "nickname", me.nickname);
                me.gender = string(update, "gender", me.gender);
                me.locale = string(update, "locale", me.locale);
                me.country = string(update, "country_code", me.country);
            }
            answer = envelope(profile(userId, me));
        } else if (path.equals("/api/v1/users/identity")) {
            JsonObject identity = new JsonObject();
            identity.addProperty("can_be_vip", me.canBeVip);
            identity.addProperty("can_renew", me.canRenew);
            identity.addProperty("expired_vip", me.expiredVip);
            identity.addProperty("is_country_available", me.countryAvailable);
            identity.addProperty("vip", me.vip);
            answer = envelope(identity);
        } else if (path.equals("/api/v1/users/avatar") || path.equals("/api/v1/users/background_wall")) {
            int id = pictures.size() + 1;
            pictures.put(id, body.getBytes(StandardCharsets.ISO_8859_1));
            if (path.endsWith("avatar")) {
                me.avatarId = id;
            }
            answer = envelope(picture(id));
        } else if (path.equals("/api/v1/users/background_wall/bind")) {
            int id = JsonParser.parseString(body).getAsJsonObject().get("picture_id").getAsInt();
            if (!pictures.containsKey(id)) {
                error(exchange, 404, "no picture " + id);
                return;
            }
            me.wallId = id;
            answer.addProperty("status", 200);
        } else {
            error(exchange, 404, "no such endpoint " + path);
            return;
        }
        send(exchange, 200, answer);
    }

    /** A user's public profile: GET users/{id}, users/uid/{uid}, users/uid/{uid}/level. */
    private void publicProfile(HttpExchange exchange, String rest) throws IOException {
        boolean level = rest.endsWith("/level");
        String key = level ? rest.substring(0, rest.length() - "/level".length()) : rest;
        String userId = key.startsWith("uid/") ? key.substring(4) : key;
        if (accounts.accountById(userId) == null) {
            error(exchange, 404, "no user " + userId);
            return;
        }
        Me me = me(userId);
        if (level) {
            JsonObject l = new JsonObject();
            l.addProperty("level", me.level);
            JsonObject answer = new JsonObject();
            answer.addProperty("ret", 0);
            answer.add("level", l);
            send(exchange, 200, answer);
        } else {
            send(exchange, 200, envelope(profile(userId, me)));
        }
    }

    /** The store's answer envelope {status: 200, data}. */
    private static JsonObject envelope(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    private JsonObject picture(int id) {
        JsonObject urls = new JsonObject();
        urls.addProperty("original", "/static/picture-" + id + ".png");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.add("urls", urls);
        return p;
    }

    private JsonObject profile(String userId, Me me) {
        AccountCenter.Account account = accounts.accountById(userId);
        JsonObject p = new JsonObject();
        p.addProperty("uid", userId);
        p.addProperty("id", Integer.parseInt(userId));
        p.addProperty("level", me.level);
        if (me.avatarId != 0) {
            p.add("avatar", picture(me.avatarId));
        }
        if (me.wallId != 0) {
            p.add("background_wall", picture(me.wallId));
        }
        p.addProperty("nickname", me.nickname);
        p.addProperty("gender", me.gender);
        p.addProperty("locale", me.locale);
        p.addProperty("country_code", me.country);
        if (account != null) {
            p.addProperty("email", account.email);
            p.addProperty("register_phone", account.phone);
        }
        return p;
    }

    /** The privacy notice as a section of versions ({items: [{slug, item}]}) or the terms ({slug, item}). */
    private void page(HttpExchange exchange, String name) throws IOException {
        if (name.equals("privacy")) {
            JsonArray items = new JsonArray();
            items.add(text(privacySlug, "Privacy Notice", privacyText));
            JsonObject section = new JsonObject();
            section.add("items", items);
            send(exchange, 200, section);
        } else if (name.equals("select-tips")) {
            JsonObject select = new JsonObject();
            select.addProperty("guide_title", selectGuideTitle);
            select.addProperty("vip_title", selectVipTitle);
            select.addProperty("vip_expiring_title", selectExpiringTitle);
            JsonObject tips = new JsonObject();
            tips.addProperty("id", 1);
            tips.addProperty("slug", name);
            tips.add("select", select);
            send(exchange, 200, tips);
        } else if (name.equals("user-terms")) {
            send(exchange, 200, text("terms", "Terms of Use", termsText));
        } else {
            error(exchange, 404, "no page " + name);
        }
    }

    private static JsonObject text(String slug, String title, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("description", description);
        JsonObject text = new JsonObject();
        text.addProperty("slug", slug);
        text.add("item", item);
        return text;
    }

    private void versions(HttpExchange exchange, String current) throws IOException {
        int have;
        try {
            have = Integer.parseInt(current);
        } catch (NumberFormatException e) {
            error(exchange, 400, "version is required");
            return;
        }
        JsonArray newer = new JsonArray();
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (versions.get(i).get("version").getAsInt() > have) {
                newer.add(versions.get(i));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("content", newer);
        send(exchange, 200, answer);
    }

    private String user(HttpExchange exchange, String fallback) {
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        String userId = accounts.sessionUser(token);
        return userId != null ? userId : fallback;
    }

    private static String string(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        send(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

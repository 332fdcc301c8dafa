/*
 * Keeps messages, articles, push switches, device registrations and push hit reports in memory,
 * and answers the message, push, support and article paths through handle, which picks its branch
 * by the exact path and returns null for a path it has no branch for. Owners are keys built by
 * owner from a token or, without one, a device id. The methods post, article, unread, switchOn,
 * device and hits fill or read the same maps that handle serves, and a switch that was never set
 * reads as on.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's message and push servers: messages per owner (a signed-in token, else
 * a device id) and channel with their read state, articles and their related ones, the push
 * switches per owner, device registrations for push and the push hit reports.
 */
public final class MessageCenter {

    /** The channels the message centre lists; live chat has no list of its own. */
    public static final String[] CHANNELS = {"dji_news", "notification_message", "account_information", "live_chat"};

    /** One message in a channel. */
    public static final class Message {
        public final int id;
        public final String type;
        public final String title;
        public final String content;
        public final String action;
        public final String createdAt;
        public boolean read;

        Message(int id, String type, String title, String content, String action, String createdAt) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.content = content;
            this.action = action;
            this.createdAt = createdAt;
        }
    }

    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, Map<Integer, Boolean>> switches = new HashMap<>();
    private final List<JsonObject> switchTypes = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final List<JsonObject> hits = new ArrayList<>();
    private int nextId = 1;

    public MessageCenter() {
        addSwitchType(1, "promotion", "Promotions", false);
        addSwitchType(2, "dji_news", "News", false);
        addSwitchType(3, "order", "Order updates", true);
        addSwitchType(4, "coupon", "Coupons", true);
    }

    private void addSwitchType(int id, String type, String title, boolean userRelated) {
        JsonObject o = new JsonObject();
        o.addProperty("notificationServiceId", id);
        o.addProperty("notificationType", type);
        o.addProperty("name", title);
        o.addProperty("description", title + " by push");
        o.addProperty("isUserRelated", userRelated);
        switchTypes.add(o);
    }

    /** The owner key of a signed-in token or, without one, of a device. */
    public static String owner(String token, String deviceId) {
        return token != null && !token.isEmpty() ? "token:" + token : "device:" + deviceId;
    }

    /** Sends a message to an owner's channel; returns its id. */
    public synchronized int post(String owner, String type, String title, String action) {
        int id = nextId++;
        String createdAt = String.format("2026-12-%02dT10:00:00", 1 + id % 28);
        messages.computeIfAbsent(owner, k -> new ArrayList<>())
                .add(new Message(id, type, title, title + " (content)", action, createdAt));
        return id;
    }

    /** Adds an article (WordPress-like fields) with its categories and tags. */
    public synchronized void article(int id, String title, String html, int[] categories, String... tags) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.add("title", rendered(title));
        a.add("content", rendered(html));
        a.addProperty("author_name", "Store editor");
        a.addProperty("date", "2026-12-01T10:00:00");
        a.addProperty("link", "https://store.example/news/" + id);
        JsonArray cats = new JsonArray();
        for (int c : categories) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", c);
            cat.addProperty("name", "Category " + c);
            cats.add(cat);
        }
        a.add("categories", cats);
        JsonArray tagList = new JsonArray();
        for (String t : tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", t);
            tagList.add(tag);
        }
        a.add("tags", tagList);
        articles.put(id, a);
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }

    public synchronized int unread(String owner, String type) {
        int n = 0;
        for (Message m : messages.getOrDefault(owner, new ArrayList<>())) {
            if (m.type.equals(type) && !m.read) {
                n++;
            }
        }
        return n;
    }

    /** The owner's switch of a push type as the server holds it. */
    public synchronized boolean switchOn(String owner, int serviceId) {
        return switches.getOrDefault(owner, new HashMap<>()).getOrDefault(serviceId, true);
    }

    public synchronized JsonObject device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized List<JsonObject> hits() {
        return new ArrayList<>(hits);
    }

    /** An answer: its HTTP status and body. */
    public static final class Answer {
        public final int status;
        public final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Whether this class serves the path. */
    public static boolean serves(String path) {
        return path.startsWith("/api/v5/notifications") || path.startsWith("/api/v5/push/") || path.equals("/api/v5/support")
                || path.startsWith("/api/articles") || path.startsWith("/api/ds-pusher/");
    }

    public synchronized Answer handle(String baseUrl, String path, Map<String, String> params, String body) {
        String owner = owner(params.get("token"), params.get("device_id"));
        JsonObject json = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        switch (path) {
            case "/api/v5/notifications/unread":
                return ok(unreadSummary(owner));
            case "/api/v5/notifications":
                return ok(page(owner, params));
            case "/api/v5/notifications/have_read":
                return haveRead(owner, json);
            case "/api/v5/notifications/clear":
                for (Message m : messages.getOrDefault(owner, new ArrayList<>())) {
                    if (m.type.equals(json.has("type") ? json.get("type").getAsString() : "")) {
                        m.read = true;
                    }
                }
                return ok(success());
            case "/api/v5/support":
                JsonObject chat = new JsonObject();
                chat.addProperty("url", baseUrl + "chat");
                JsonObject support = new JsonObject();
                support.add("eChat", chat);
                return ok(support);
            case "/api/v5/push/switches":
                return ok(switchList(owner));
            case "/api/v5/push/switches/batch_update":
                return batchUpdate(owner, params.get("token"), json);
            case "/api/v5/push/devices":
                return registerDevice(json);
            case "/api/ds-pusher/hitreport":
                hits.add(json);
                return ok(success());
            case "/api/articles":
                return ok(related(params));
            default:
                if (path.startsWith("/api/articles/")) {
                    JsonArray list = new JsonArray();
                    JsonObject a = articles.get(Integer.parseInt(path.substring("/api/articles/".length())));
                    if (a != null) {
                        list.add(a);
                    }
                    return ok(list);
                }
                return null;
        }
    }

    private static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static Answer error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return new Answer(status, o);
    }

    private JsonObject unreadSummary(String owner) {
        JsonObject data = new JsonObject();
        for (String type : CHANNELS) {
            JsonObject channel = new JsonObject();
            channel.addProperty("unread_quantity", unread(owner, type));
            Message last = null;
            for (Message m : messages.getOrDefault(owner, new ArrayList<>())) {
                if (m.type.equals(type)) {
                    last = m;
                }
            }
            if (last != null) {
                JsonObject info = new JsonObject();
                info.addProperty("title", last.title);
                info.addProperty("created_at", last.createdAt);
                channel.add("last_info", info);
            }
            data.add(type, channel);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** A channel's messages, newest first, a page at a time (page from 1). */
    private JsonObject page(String owner, Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        List<Message> all = new ArrayList<>();
        for (Message m : messages.getOrDefault(owner, new ArrayList<>())) {
            if (m.type.equals(type)) {
                all.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            Message m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("type", m.type);
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("action", m.action);
            o.addProperty("created_at", m.createdAt);
            o.addProperty("read", m.read);
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        answer.addProperty("total", all.size());
        answer.addProperty("page", page);
        return answer;
    }

    /** Marks the ids given as read, or with none, every message of the type. */
    private Answer haveRead(String owner, JsonObject json) {
        String type = json.has("type") && !json.get("type").isJsonNull() ? json.get("type").getAsString() : "";
        List<Integer> ids = new ArrayList<>();
        if (json.has("ids")) {
            for (JsonElement e : json.getAsJsonArray("ids")) {
                ids.add(e.getAsInt());
            }
        }
        for (Message m : messages.getOrDefault(owner, new ArrayList<>())) {
            if ((type.isEmpty() || m.type.equals(type)) && (ids.isEmpty() || ids.contains(m.id))) {
                m.read = true;
            }
        }
        return ok(success());
    }

    private JsonObject switchList(String owner) {
        JsonArray data = new JsonArray();
        for (JsonObject type : switchTypes) {
            JsonObject o = type.deepCopy();
            o.addProperty("enable", switchOn(owner, type.get("notificationServiceId").getAsInt()));
            data.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    /** Sets the switches listed; a user-related one needs a signed-in token (401 without). */
    private Answer batchUpdate(String owner, String token, JsonObject json) {
        if (!json.has("list")) {
            return error(400, "no list");
        }
        Map<Integer, Boolean> held = switches.computeIfAbsent(owner, k -> new HashMap<>());
        for (JsonElement e : json.getAsJsonArray("list")) {
            int id = e.getAsJsonObject().get("notification_service_id").getAsInt();
            for (JsonObject type : switchTypes) {
                if (type.get("notificationServiceId").getAsInt() == id
                        && type.get("isUserRelated").getAsBoolean() && (token == null || token.isEmpty())) {
                    return error(401, "sign in first");
                }
            }
            held.put(id, e.getAsJsonObject().get("enable").getAsBoolean());
        }
        return ok(success());
    }

    /** A device's push registration: its country and language, and the account signed in on it. */
    private Answer registerDevice(JsonObject json) {
        if (!json.has("device_uuid")) {
            return error(400, "no device_uuid");
        }
        JsonObject device = devices.computeIfAbsent(json.get("device_uuid").getAsString(), k -> new JsonObject());
        for (String key : json.keySet()) {
            device.add(key, json.get(key));
        }
        if ("LOGOUT".equals(json.has("action") ? json.get("action").getAsString() : "")) {
            device.remove("token");
        }
        return ok(success());
    }

    /** The articles sharing a category with the one excluded (that one left out). */
    private JsonArray related(Map<String, String> params) {
        String exclude = params.getOrDefault("exclude", "");
        List<String> cats = List.of(params.getOrDefault("categories", "").split(","));
        JsonArray list = new JsonArray();
        for (JsonObject a : articles.values()) {
            if (a.get("id").getAsString().equals(exclude)) {
                continue;
            }
            for (JsonElement c : a.getAsJsonArray("categories")) {
                if (cats.contains(c.getAsJsonObject().get("id").getAsString())) {
                    list.add(a);
                    break;
                }
            }
        }
        return list;
    }
}

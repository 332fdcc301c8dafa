// Stand-in for the app's servers (store, account, push): a plain HTTP server on this machine. Outside code, not the app's.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the endpoints the app's built jobs call, from a StoreState:
 * <ul>
 * <li>GET /api/app/config: the app config (switches ConfigUtils applies; referralUrl is the referral page here);</li>
 * <li>GET /api/experiments/{name}: one A/B experiment, 404 when the server has none of that name;</li>
 * <li>GET /api/homepage?country=XX&amp;page=slug: the store page as sold in that country
 * (400 without a country, 404 for a page it doesn't hold);</li>
 * <li>GET /api/geo/reverse?lat=&amp;lng=&amp;lang=: the known places near a point, nearest first;</li>
 * <li>GET /static/{name}.png: the image of a product or banner, drawn in its colour.</li>
 * </ul>
 * It listens on the loopback address only. Run main() to start it beside the app, or start(port)
 * and stop() from a test.
 */
public final class StoreServer {

    /** The app's setting that names the server (read by unnamed.UrlConfig). */
    public static final String BASE_URL_PROPERTY = "store.base.url";

    private final StoreState state;
    private final List<String> requests = new ArrayList<>();
    private final AccountCenter accounts = new AccountCenter();
    private final GeoPlaces places = new GeoPlaces();
    private final CatalogApi catalog = CatalogApi.sample();
    private final PaymentApi payments = new PaymentApi(this);
    private final MessageCenter messages = new MessageCenter();
    private final ShopApi shop = new ShopApi(this);
    private final MeApi me = new MeApi(accounts);
    private final StoresApi stores = new StoresApi();
    private HttpServer server;
    private ExecutorService executor;
    private int outageStatus;

    public StoreServer(StoreState state) {
        this.state = state;
    }

    /** The Me tab's part: each account's profile, coupons, credits, devices, orders. */
    public MeApi me() {
        return me;
    }

    /** The stores near each city. */
    public StoresApi stores() {
        return stores;
    }

    /** The places reverse geocoding knows. */
    public GeoPlaces places() {
        return places;
    }

    /** The account center's state: accounts, codes sent, captchas, sessions. */
    public AccountCenter accounts() {
        return accounts;
    }

    /** The shop pages' state: categories, products, support contacts. */
    public CatalogApi catalog() {
        return catalog;
    }

    /** The payment servers' state: addresses, payment orders, transactions (the store orders are the shop's). */
    public PaymentApi payments() {
        return payments;
    }

    /** Messages, articles, push switches and push registrations. */
    public MessageCenter messages() {
        return messages;
    }

    public StoreState state() {
        return state;
    }

    /** Carts, addresses, coupons and orders, per account. */
    public ShopApi shop() {
        return shop;
    }

    /** Starts listening on the loopback address; port 0 takes a free one. */
    public synchronized StoreServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "store-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's setting takes, ending in "/". */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    /** While set (non-zero), every request is answered with that status, as a server in trouble does. */
    public synchronized void setOutage(int status) {
        outageStatus = status;
    }

    /** The requests received so far, as "GET /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            int outage;
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
                outage = outageStatus;
            }
            if (outage != 0) {
                sendError(exchange, outage, "server unavailable");
            } else if (MeApi.serves(path)) {
                me.handle(exchange, path, params(query));
            } else if (StoresApi.serves(path)) {
                stores.handle(exchange, params(query));
            } else if (path.equals("/apis/apprest/v1/vcode")) {
                captcha(exchange, params(query).get("srandom"));
            } else if (path.startsWith("/apis/apprest/")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer = accounts.handle(path, params(query), exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (answer == null) {
                    sendError(exchange, 404, "no such endpoint " + path);
                } else {
                    sendJson(exchange, 200, answer);
                }
            } else if (path.equals("/api/v1/addresses") && accounts.sessionUser(exchange.getRequestHeaders().getFirst("x-dji-token")) != null) {
                // a signed-in account's saved addresses are its address book
                JsonArray book = new JsonArray();
                shop.addresses(accounts.sessionUser(exchange.getRequestHeaders().getFirst("x-dji-token"))).forEach(book::add);
                JsonObject answer = new JsonObject();
                answer.add("addresses", book);
                sendJson(exchange, 200, answer);
            } else if (PaymentApi.serves(path)) {
                PaymentApi.Answer answer = payments.handle(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("x-dji-token"), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), baseUrl());
                sendJson(exchange, answer.status, answer.body);
            } else if (ShopApi.serves(path)) {
                shop.handle(exchange, path, params(query));
            } else if (path.equals("/stand-in/outbox")) {
                JsonArray list = new JsonArray();
                for (AccountCenter.Message m : accounts.outbox()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("to", m.to);
                    o.addProperty("kind", m.kind);
                    o.addProperty("text", m.text);
                    list.add(o);
                }
                JsonObject box = new JsonObject();
                box.add("messages", list);
                sendJson(exchange, 200, box);
            } else if (MessageCenter.serves(path)) {
                MessageCenter.Answer a = messages.handle(baseUrl(), path, params(query), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (a == null) {
                    sendError(exchange, 404, "no such endpoint " + path);
                } else {
                    send(exchange, a.status, "application/json; charset=utf-8", a.body.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/api/cart/mini")) {
                JsonObject cart = new JsonObject();
                cart.addProperty("uuid", java.util.UUID.randomUUID().toString());
                sendJson(exchange, 200, cart);
            } else if (path.matches("/(orders|credits|select|policies/(terms|privacy)|forum/.*|search\\.php)|/orders/[^/]+")) {
                Map<String, String> cookies = params(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).replaceAll(";\\s*", "&"));
                String account = accounts.sessionUser(cookies.get("app_token"));
                if (account == null && cookies.get("user_id") != null && accounts.accountById(cookies.get("user_id")) != null) {
                    account = cookies.get("user_id");
                }
                String[] page = webPage(path, params(query), account);
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", ("<html><head><title>" + (page == null ? "Not found" : page[0])
                        + "</title></head><body><h1>" + (page == null ? "Not found" : page[0]) + "</h1>" + (page == null ? "" : page[1])
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (catalog.serves(path)) {
                CatalogApi.Answer answer = catalog.answer(path, params(query), baseUrl());
                send(exchange, answer.status, answer.type, answer.body);
            } else if (path.equals("/account/bind_phone")) {
                // the checkout's bind page: a phone sent on its form is bound to the ticket's account and the page leads back to the app
                Map<String, String> p = params(query);
                p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                if ("POST".equals(exchange.getRequestMethod()) && accounts.bindPhone(p.get("ticket"), p.get("phone"))) {
                    exchange.getResponseHeaders().set("Location", "shopapp://backToNative/bind_phone");
                    send(exchange, 302, "text/html; charset=utf-8", new byte[0]);
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>Bind phone</h1>"
                            + ("POST".equals(exchange.getRequestMethod()) ? "<p>This number can't be bound.</p>" : "")
                            + "<form method=\"post\"><input type=\"hidden\" name=\"ticket\" value=\""
                            + String.valueOf(p.get("ticket")).replaceAll("[^0-9a-f]", "") + "\"/><input type=\"tel\" name=\"phone\"/>"
                            + "<button type=\"submit\">Bind</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "method not allowed");
            } else if (path.equals("/api/app/config")) {
                JsonObject config = state.config();
                config.addProperty("referralUrl", baseUrl() + "pilot/begin_promotion");
                sendJson(exchange, 200, config);
            } else if (path.startsWith("/api/experiments/")) {
                String name = decode(path.substring("/api/experiments/".length()));
                JsonObject experiment = state.experiment(name);
                if (experiment == null) {
                    sendError(exchange, 404, "no experiment " + name);
                } else {
                    sendJson(exchange, 200, experiment);
                }
            } else if (path.equals("/account/retrieve-password")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>Retrieve password</h1>"
                        + "<form method=\"post\" action=\"/apis/apprest/v1/forget_password\">"
                        + "<input type=\"email\" name=\"email\"/><button type=\"submit\">Send reset mail</button>"
                        + "</form></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/geo/reverse")) {
                reverseGeocode(exchange, params(query));
            } else if (path.equals("/api/homepage")) {
                homepage(exchange, params(query));
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                image(exchange, path.substring("/static/".length(), path.length() - ".png".length()));
            } else {
                sendError(exchange, 404, "no such endpoint " + path);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * The store's web pages the app's web screens open: title and body; null for an unknown order.
     * The membership page ("select") tells a member so, anyone else how to join.
     * The account's pages are those of the session in the "app_token" cookie, else of the "user_id" cookie, that the app's web screens set.
     */
    private String[] webPage(String path, Map<String, String> params, String account) {
        if (path.startsWith("/policies/")) {
            return path.endsWith("terms") ? new String[]{"Terms of use", "<p>The store's terms of use.</p>"}
                    : new String[]{"Privacy policy", "<p>How the store handles your data.</p>"};
        }
        if (path.startsWith("/forum/") || path.equals("/search.php")) {
            String text = params.getOrDefault("srchtxt", "");
            return new String[]{"Forum", text.isEmpty() ? "<form action=\"/search.php\"><input name=\"srchtxt\"/></form>"
                    : "<p>No threads match " + text.replace("<", "&lt;") + ".</p>"};
        }
        if (path.equals("/select")) {
            MeApi.Me m = account == null ? null : me.me(account);
            return new String[]{"Membership", m != null && m.vip ? "<p>" + (m.canRenew ? me.selectExpiringTitle : me.selectVipTitle) + "</p>"
                    : "<p>" + me.selectGuideTitle + ": members get extra benefits on their orders.</p>"};
        }
        if (account == null) {
            return new String[]{"Sign in", "<p>Sign in to see your account.</p>"};
        }
        if (path.equals("/credits")) {
            return new String[]{"My credits", String.format(java.util.Locale.US, "<p>%.2f</p>", shop.shop(account).creditCents / 100.0)};
        }
        StringBuilder list = new StringBuilder();
        List<JsonObject> orders;
        synchronized (shop) {
            orders = new ArrayList<>(shop.shop(account).orders.values());
        }
        for (JsonObject order : orders) {
            String line = "<li>" + order.get("number").getAsString() + " " + order.get("status").getAsString() + " "
                    + order.get("total").getAsString() + "</li>";
            if (path.equals("/orders")) {
                list.append(line);
            } else if (path.endsWith("/" + order.get("uuid").getAsString()) || path.endsWith("/" + order.get("number").getAsString())) {
                return new String[]{"Order " + order.get("number").getAsString(), "<ul>" + line + "</ul>"};
            }
        }
        return path.equals("/orders") ? new String[]{"My orders", "<ul>" + list + "</ul>"} : null;
    }

    private void homepage(HttpExchange exchange, Map<String, String> params) throws IOException {
        String country = params.get("country");
        String page = params.getOrDefault("page", "home");
        if (country == null || country.isEmpty()) {
            sendError(exchange, 400, "country is required");
        } else if (!state.hasPage(page)) {
            sendError(exchange, 404, "no page " + page);
        } else {
            sendJson(exchange, 200, state.storePage(page, country.toUpperCase(), baseUrl() + "static/"));
        }
    }

    private void reverseGeocode(HttpExchange exchange, Map<String, String> params) throws IOException {
        double lat, lng;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lng = Double.parseDouble(params.get("lng"));
        } catch (NullPointerException | NumberFormatException e) {
            sendError(exchange, 400, "lat and lng are required numbers");
            return;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            sendError(exchange, 400, "lat or lng out of range");
            return;
        }
        sendJson(exchange, 200, places.reverse(lat, lng, params.get("lang")));
    }

    private void image(HttpExchange exchange, String name) throws IOException {
        String color = state.imageColor(name);
        if (color == null) {
            sendError(exchange, 404, "no image " + name);
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** The captcha image for a random key; its text is kept for the check (AccountCenter.captcha). */
    private void captcha(HttpExchange exchange, String srandom) throws IOException {
        if (srandom == null) {
            sendError(exchange, 400, "srandom is required");
            return;
        }
        String text = accounts.issueCaptcha(srandom);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(text, 10, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        sendJson(exchange, status, error);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Starts the server with its sample data, on the port given as the first argument (8080, the
     * app's default setting, when none), and runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StoreServer server = new StoreServer(StoreState.sample()).start(port);
        System.out.println("Store server stand-in at " + server.baseUrl() + " (-D" + BASE_URL_PROPERTY + "=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }
}

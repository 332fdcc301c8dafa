package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's stores near a city (the nearby page): stores kept per city as the app names it,
 * "country/city" ("cn/上海市", "us/CA"; the country's case ignored), answered as {status, data}.
 */
public final class StoresApi {

    private final Map<String, List<JsonObject>> byCity = new HashMap<>();

    static boolean serves(String path) {
        return path.equals("/api/v1/stores");
    }

    /** Keeps a store ({id, name, lat, lon, street, user_id, ...}) in the city named "country/city". */
    public synchronized void addStore(String city, JsonObject store) {
        byCity.computeIfAbsent(key(city), k -> new ArrayList<>()).add(store);
    }

    synchronized void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonArray data = new JsonArray();
        String city = params.get("city");
        for (JsonObject store : byCity.getOrDefault(city == null ? "" : key(city), new ArrayList<>())) {
            data.add(store);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("data", data);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String key(String city) {
        int slash = city.indexOf('/');
        return slash < 0 ? city.toLowerCase() : city.substring(0, slash).toLowerCase() + city.substring(slash);
    }
}

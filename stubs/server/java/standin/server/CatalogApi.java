package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the store's shop pages (the store server can't be had here): the category list, a
 * category's page (its shopping cards, its products, a popular list, its sub-categories as filter tabs with their
 * "more" links), a sub-category's "more" product list, the product search (the products whose
 * title or slug holds every word of the query, paged), the suggestions for a term, the recommended
 * products, the customer-support contacts per country, and the plain HTML web pages the store
 * screens open (a product's page, the user's orders and referral pages, the page a card payment
 * ends on). In-memory; answers are built from what it holds and the request.
 */
public final class CatalogApi {

    /** One answer: HTTP status, content type and body. */
    public static final class Answer {
        public final int status;
        public final String type;
        public final byte[] body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A product the shop sells: prices in US dollars. */
    static final class Item {
        final int id;
        final String slug;
        final String title;
        final float price;
        final float originalPrice;
        final String status;

        Item(int id, String slug, String title, float price, float originalPrice, String status) {
            this.id = id;
            this.slug = slug;
            this.title = title;
            this.price = price;
            this.originalPrice = originalPrice;
            this.status = status;
        }
    }

    /** A category: its title and the products in it, in order. */
    static final class Category {
        final String slug;
        final String title;
        final List<String> products = new ArrayList<>();
        /** Sub-categories, shown as the filter tabs of this category's page. */
        final List<String> subs = new ArrayList<>();
        /** The shopping cards atop the page: each a group of items (title, link, type). */
        final List<String[][]> cards = new ArrayList<>();

        Category(String slug, String title) {
            this.slug = slug;
            this.title = title;
        }
    }

    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> support = new LinkedHashMap<>();

    public synchronized void addItem(String slug, String title, float price, float originalPrice, String status) {
        items.put(slug, new Item(items.size() + 1, slug, title, price, originalPrice, status));
    }

    public synchronized void addCategory(String slug, String title, String... productSlugs) {
        Category category = new Category(slug, title);
        for (String product : productSlugs) {
            category.products.add(product);
        }
        categories.put(slug, category);
    }

    public synchronized void addSubCategory(String parent, String sub) {
        categories.get(parent).subs.add(sub);
    }

    /** A shopping card of a category's page: one item, or a group of them; each {title, link, type}. */
    public synchronized void addCard(String category, String[]... items) {
        categories.get(category).cards.add(items);
    }

    /** The support contacts of a country (lower-case code): "chat", "phone", "mail", "weChat", "facebook". */
    public synchronized void setSupport(String country, JsonObject contacts) {
        support.put(country, contacts);
    }

    /** The paths this class answers. */
    public boolean serves(String path) {
        return path.startsWith("/api/categories") || path.equals("/api/support") || path.startsWith("/api/search")
                || path.startsWith("/product/") || path.equals("/my/orders")
                || path.equals("/payment/success") || path.contains("/pilot/");
    }

    public synchronized Answer answer(String path, Map<String, String> params, String baseUrl) {
        if (path.equals("/api/categories")) {
            JsonArray list = new JsonArray();
            for (Category category : categories.values()) {
                JsonObject json = new JsonObject();
                json.addProperty("slug", category.slug);
                json.addProperty("title", category.title);
                json.addProperty("icon", imagePath(baseUrl, category.slug));
                list.add(json);
            }
            return new Answer(200, "application/json; charset=utf-8", list.toString());
        }
        if (path.startsWith("/api/categories/") && path.endsWith("/more")) {
            Category category = categories.get(path.substring("/api/categories/".length(), path.length() - "/more".length()));
            if (category == null) {
                return new Answer(404, "text/plain", "no such category");
            }
            return new Answer(200, "application/json; charset=utf-8", more(category, baseUrl).toString());
        }
        if (path.startsWith("/api/categories/")) {
            Category category = categories.get(path.substring("/api/categories/".length()));
            if (category == null) {
                return new Answer(404, "text/plain", "no such category");
            }
            return new Answer(200, "application/json; charset=utf-8", categoryPage(category, baseUrl).toString());
        }
        if (path.equals("/api/search") || path.equals("/api/search/suggest")) {
            String query = params.getOrDefault("q", "");
            List<Item> found = search(query);
            int perPage = path.endsWith("suggest") ? 5 : Math.max(1, parseInt(params.get("per_page"), 10));
            int pages = Math.max(1, (found.size() + perPage - 1) / perPage);
            int page = Math.min(Math.max(1, parseInt(params.get("page"), 1)), pages);
            JsonObject answer = results(found.subList(Math.min(found.size(), (page - 1) * perPage),
                    Math.min(found.size(), page * perPage)));
            answer.addProperty("query", query);
            answer.addProperty("current_page", page);
            answer.addProperty("num_page", pages);
            answer.addProperty("per_page", perPage);
            answer.addProperty("total_count", found.size());
            return new Answer(200, "application/json; charset=utf-8", answer.toString());
        }
        if (path.equals("/api/search/recommend")) {
            List<Item> onSale = new ArrayList<>();
            for (Item item : items.values()) {
                if (!"out_of_stock".equals(item.status) && item.price < item.originalPrice) {
                    onSale.add(item);
                }
            }
            return new Answer(200, "application/json; charset=utf-8", results(onSale).toString());
        }
        if (path.equals("/api/support")) {
            String country = params.getOrDefault("country", "").toLowerCase(Locale.ROOT);
            JsonObject contacts = support.get(country);
            if (contacts == null) {
                contacts = support.get("us");
            }
            return new Answer(200, "application/json; charset=utf-8", contacts.toString());
        }
        if (path.startsWith("/product/")) {
            Item item = items.get(path.substring("/product/".length()));
            if (item == null) {
                return new Answer(404, "text/html; charset=utf-8", page("Not found", "No such product."));
            }
            return new Answer(200, "text/html; charset=utf-8", page(item.title, String.format(Locale.US, "$%.2f", item.price)));
        }
        if (path.equals("/my/orders")) {
            return new Answer(200, "text/html; charset=utf-8", page("My orders", "Your orders."));
        }
        if (path.equals("/payment/success")) {
            return new Answer(200, "text/html; charset=utf-8", page("Payment received", "Thank you."));
        }
        if (path.endsWith("/pilot/orders") || path.endsWith("/pilot/begin_promotion")) {
            return new Answer(200, "text/html; charset=utf-8", page("Referral", path.substring(path.lastIndexOf('/') + 1)));
        }
        return new Answer(404, "text/plain", "no such page " + path);
    }

    /**
     * A category's page as its sections: the category's products, the popular list (the
     * sub-categories' products in stock) and the sub-categories as filter tabs.
     */
    private JsonObject categoryPage(Category category, String baseUrl) {
        JsonArray sections = new JsonArray();
        if (!category.cards.isEmpty()) {
            sections.add(cards(category, baseUrl));
        }
        sections.add(section("ProductSection", category.slug, category.title, products(category.products, baseUrl, false)));
        List<String> popular = new ArrayList<>();
        JsonArray tabs = new JsonArray();
        for (String subSlug : category.subs) {
            Category sub = categories.get(subSlug);
            popular.addAll(sub.products);
            JsonObject tab = new JsonObject();
            tab.addProperty("slug", sub.slug);
            tab.addProperty("title", sub.title);
            tab.add("items", products(sub.products, baseUrl, false));
            JsonObject more = new JsonObject();
            more.addProperty("url", "/categories/" + sub.slug);
            more.addProperty("title", sub.title);
            tab.add("more", more);
            tabs.add(tab);
        }
        if (!popular.isEmpty()) {
            JsonObject list = section("ProductSection", "popular", "Popular", products(popular, baseUrl, true));
            list.addProperty("name", "ProductListSection");
            sections.add(list);
            JsonObject filterable = new JsonObject();
            filterable.addProperty("render", "FilterableProductSection");
            filterable.addProperty("slug", "sub-categories");
            JsonObject item = new JsonObject();
            item.addProperty("title", "Accessories");
            item.add("items", tabs);
            filterable.add("item", item);
            sections.add(filterable);
        }
        JsonObject page = new JsonObject();
        page.addProperty("title", category.title);
        page.add("items", sections);
        return page;
    }

    private static JsonObject cards(Category category, String baseUrl) {
        JsonArray cards = new JsonArray();
        for (String[][] card : category.cards) {
            JsonArray group = new JsonArray();
            for (String[] entry : card) {
                JsonObject item = new JsonObject();
                item.addProperty("title", entry[0]);
                item.addProperty("link", baseUrl + entry[1].substring(1));
                item.addProperty("type", entry[2]);
                item.addProperty("cover", imagePath(baseUrl, entry[1].substring(entry[1].lastIndexOf('/') + 1)));
                JsonObject member = new JsonObject();
                member.add("item", item);
                group.add(member);
            }
            JsonObject json = new JsonObject();
            json.add("group", group);
            cards.add(json);
        }
        JsonObject section = new JsonObject();
        section.addProperty("render", "ProductContentSection");
        section.addProperty("slug", category.slug + "-cards");
        section.add("items", cards);
        return section;
    }

    private static JsonObject section(String render, String slug, String title, JsonArray products) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.add("items", products);
        JsonObject section = new JsonObject();
        section.addProperty("render", render);
        section.addProperty("slug", slug);
        section.add("item", item);
        return section;
    }

    private JsonArray products(List<String> slugs, String baseUrl, boolean inStockOnly) {
        JsonArray list = new JsonArray();
        for (String slug : slugs) {
            Item item = items.get(slug);
            if (item != null && !(inStockOnly && "out_of_stock".equals(item.status))) {
                list.add(productJson(item, baseUrl));
            }
        }
        return list;
    }

    /** The products whose title or slug holds every word of the query (any case); none for a blank query. */
    private List<Item> search(String query) {
        List<Item> found = new ArrayList<>();
        if (query.trim().isEmpty()) {
            return found;
        }
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (Item item : items.values()) {
            String text = (item.title + " " + item.slug).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    /** Products as search results: id, slug, title, the page's path, the price and the old price. */
    private static JsonObject results(List<Item> list) {
        JsonArray results = new JsonArray();
        for (Item item : list) {
            JsonObject json = new JsonObject();
            json.addProperty("id", String.valueOf(item.id));
            json.addProperty("slug", item.slug);
            json.addProperty("title", item.title);
            json.addProperty("url", "/product/" + item.slug);
            json.addProperty("price", String.format(Locale.US, "$%.0f", item.price));
            json.addProperty("originalPrice", String.format(Locale.US, "$%.0f", item.originalPrice));
            json.addProperty("isDiscount", item.price < item.originalPrice);
            results.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A category's products as the "more" list: every product once, in the category's order. */
    private JsonObject more(Category category, String baseUrl) {
        JsonArray productItems = new JsonArray();
        int position = 0;
        for (String slug : category.products) {
            Item item = items.get(slug);
            if (item == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("product", productJson(item, baseUrl));
            entry.addProperty("position", position++);
            productItems.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", category.title);
        answer.add("product_items", productItems);
        answer.add("children", new JsonArray());
        return answer;
    }

    private static JsonObject productJson(Item item, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("slug", item.slug);
        json.addProperty("title", item.title);
        json.addProperty("price", item.price);
        json.addProperty("original_price", item.originalPrice);
        json.addProperty("currency_name", "USD");
        json.addProperty("currency_symbol", "$");
        JsonObject images = new JsonObject();
        images.addProperty("small", imagePath(baseUrl, item.slug));
        json.add("cover_images", images);
        JsonObject status = new JsonObject();
        status.addProperty("code", item.status);
        status.addProperty("text", "out_of_stock".equals(item.status) ? "Out of stock" : "In stock");
        json.add("status", status);
        return json;
    }

    /** An image of this server without its scheme ("//host:port/static/x.png"), as the app's icons come. */
    private static String imagePath(String baseUrl, String name) {
        return baseUrl.substring(baseUrl.indexOf("//")) + "static/" + name + ".png";
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>";
    }

    /** The sample shop: drones, handhelds and accessories; support contacts for the US, China and Germany. */
    public static CatalogApi sample() {
        CatalogApi shop = new CatalogApi();
        shop.addItem("mini-4-pro", "DJI Mini 4 Pro", 759f, 759f, "on_sale");
        shop.addItem("air-3", "DJI Air 3", 1099f, 1099f, "out_of_stock");
        shop.addItem("osmo-pocket-3", "Osmo Pocket 3", 519f, 519f, "on_sale");
        shop.addItem("osmo-action-4", "Osmo Action 4", 299f, 399f, "on_sale");
        shop.addItem("mini-4-pro-battery", "DJI Mini 4 Pro Intelligent Flight Battery", 89f, 89f, "on_sale");
        shop.addItem("air-3-nd-filters", "DJI Air 3 ND Filters Set", 99f, 119f, "on_sale");
        shop.addItem("mini-4-pro-propellers", "DJI Mini 4 Pro Propellers", 15f, 15f, "on_sale");
        shop.addItem("mini-4-pro-charging-hub", "DJI Mini 4 Pro Two-Way Charging Hub", 59f, 59f, "on_sale");
        shop.addItem("mini-4-pro-shoulder-bag", "DJI Mini 4 Pro Shoulder Bag", 49f, 49f, "on_sale");
        shop.addItem("air-3-battery", "DJI Air 3 Intelligent Flight Battery", 185f, 185f, "on_sale");
        shop.addItem("air-3-propellers", "DJI Air 3 Propellers", 19f, 19f, "on_sale");
        shop.addItem("air-3-charging-hub", "DJI Air 3 Battery Charging Hub", 79f, 79f, "out_of_stock");
        shop.addItem("rc-2", "DJI RC 2", 369f, 369f, "on_sale");
        shop.addItem("rc-n2", "DJI RC-N2", 99f, 99f, "on_sale");
        shop.addItem("car-charger", "DJI 65W Car Charger", 59f, 59f, "on_sale");
        shop.addCategory("drones", "Camera Drones", "mini-4-pro", "air-3");
        shop.addCategory("handheld", "Handheld", "osmo-pocket-3", "osmo-action-4");
        // more than the 10 a category page's tab shows, so the tab offers "View more"
        shop.addCategory("accessories", "Accessories", "mini-4-pro-battery", "air-3-nd-filters", "mini-4-pro-propellers",
                "mini-4-pro-charging-hub", "mini-4-pro-shoulder-bag", "air-3-battery", "air-3-propellers",
                "air-3-charging-hub", "rc-2", "rc-n2", "car-charger");
        shop.addSubCategory("drones", "accessories");
        shop.addCard("drones", new String[]{"Mini 4 Pro: fly light", "/product/mini-4-pro", "image"});
        shop.addCard("drones", new String[]{"Air 3 in the mountains", "/product/air-3", "video"},
                new String[]{"Pocket 3 on the road", "/product/osmo-pocket-3", "image"});
        shop.setSupport("us", contacts("https://support.example/chat?country=us", "+1 818 235 0789",
                "support.us@store.example", null, "https://facebook.example/store"));
        shop.setSupport("cn", contacts("https://support.example/chat?country=cn", "400 700 0303",
                null, "store_service", null));
        shop.setSupport("de", contacts(null, "+49 97 2169 0230", "support.eu@store.example", null,
                "https://facebook.example/store.eu"));
        return shop;
    }

    private static JsonObject contacts(String chatUrl, String phone, String mail, String weChat, String facebook) {
        JsonObject json = new JsonObject();
        if (chatUrl != null) {
            JsonObject chat = new JsonObject();
            chat.addProperty("url", chatUrl);
            chat.addProperty("workTime", "Mon-Fri 9:00-18:00");
            chat.addProperty("timeTips", "Replies within minutes");
            json.add("eChat", chat);
        }
        JsonObject call = new JsonObject();
        call.addProperty("phoneNumber", phone);
        call.addProperty("workTime", "Mon-Fri 9:00-18:00");
        call.addProperty("timeTips", "Local rates apply");
        json.add("phone", call);
        if (mail != null) {
            JsonObject email = new JsonObject();
            email.addProperty("address", mail);
            email.addProperty("subject", "Store support");
            json.add("eMail", email);
        }
        if (weChat != null) {
            JsonObject wx = new JsonObject();
            wx.addProperty("account", weChat);
            wx.addProperty("tips", "Follow the official account");
            json.add("weChat", wx);
        }
        if (facebook != null) {
            JsonObject fb = new JsonObject();
            fb.addProperty("url", facebook);
            json.add("facebook", fb);
        }
        return json;
    }
}

// Stand-in for the app's servers (store, account, push): their in-memory state. Outside code, not the app's.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the stand-in server holds: the catalogue (products with a price per country), the banners,
 * the store pages made of product blocks, the A/B experiments and the app config. The answers are
 * built from this state and the request's parameters.
 */
public final class StoreState {

    /** A product and what it costs in each country that sells it (cents). */
    public static final class Product {
        final int id;
        final String slug;
        final String title;
        final String color;
        String status = "on_sale";
        final Map<String, long[]> prices = new LinkedHashMap<>();

        Product(int id, String slug, String title, String color) {
            this.id = id;
            this.slug = slug;
            this.title = title;
            this.color = color;
        }
    }

    /** A banner of a page's carousel, shown in the listed countries (all when none is listed). */
    public static final class Banner {
        final String page;
        final String title;
        final String desc;
        final String link;
        final String color;
        final Set<String> countries = new HashSet<>();

        Banner(String page, String title, String desc, String link, String color) {
            this.page = page;
            this.title = title;
            this.desc = desc;
            this.link = link;
            this.color = color;
        }
    }

    /** A block of products on a page, with its "more" link. */
    public static final class Block {
        final String slug;
        final String title;
        final List<String> products;

        Block(String slug, String title, List<String> products) {
            this.slug = slug;
            this.title = title;
            this.products = products;
        }
    }

    /** A store page: a slogan, its product blocks and the experiments it runs. */
    public static final class Page {
        String slogan;
        final List<Block> blocks = new ArrayList<>();
        final List<String> experiments = new ArrayList<>();
    }

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Banner> banners = new ArrayList<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();
    private final Map<String, JsonObject> experiments = new LinkedHashMap<>();
    private final JsonObject config = new JsonObject();
    private int nextProductId = 1;

    // ---- changing the state (the server's own data, and tests) ----

    public synchronized Product addProduct(String slug, String title, String color) {
        Product product = new Product(nextProductId++, slug, title, color);
        products.put(slug, product);
        return product;
    }

    /** Sets what the product costs in a country; a product without a price there is not sold there. */
    public synchronized void setPrice(String productSlug, String country, long priceCents, long originalPriceCents) {
        products.get(productSlug).prices.put(country, new long[]{priceCents, originalPriceCents});
    }

    /** A product by its slug, or null. */
    public synchronized Product product(String slug) {
        return products.get(slug);
    }

    /** A product by its id (the variant id the app sends), or null. */
    public synchronized Product productById(int id) {
        for (Product product : products.values()) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public synchronized void setStatus(String productSlug, String status) {
        products.get(productSlug).status = status;
    }

    public synchronized void addBanner(String page, String title, String desc, String link, String color, String... countries) {
        Banner banner = new Banner(page, title, desc, link, color);
        banner.countries.addAll(Arrays.asList(countries));
        banners.add(banner);
    }

    public synchronized Page page(String slug) {
        Page page = pages.get(slug);
        if (page == null) {
            page = new Page();
            pages.put(slug, page);
        }
        return page;
    }

    public synchronized void addBlock(String page, String blockSlug, String title, String... productSlugs) {
        page(page).blocks.add(new Block(blockSlug, title, new ArrayList<>(Arrays.asList(productSlugs))));
    }

    /** Stores an experiment: its groups as key, proportion pairs ("test_group", "50", ...). */
    public synchronized void putExperiment(String name, boolean enable, String... groupKeysAndProportions) {
        JsonObject experiment = new JsonObject();
        experiment.addProperty("slug", name);
        experiment.addProperty("fallback", groupKeysAndProportions.length > 0 ? groupKeysAndProportions[0] : "");
        experiment.addProperty("enable", enable);
        experiment.addProperty("magicName", name);
        JsonArray groups = new JsonArray();
        for (int i = 0; i + 1 < groupKeysAndProportions.length; i += 2) {
            JsonObject group = new JsonObject();
            group.addProperty("key", groupKeysAndProportions[i]);
            group.addProperty("proportion", groupKeysAndProportions[i + 1]);
            groups.add(group);
        }
        experiment.add("groups", groups);
        experiments.put(name, experiment);
    }

    public synchronized void removeExperiment(String name) {
        experiments.remove(name);
    }

    public synchronized void setConfig(String key, boolean value) {
        config.addProperty(key, value);
    }

    public synchronized void setConfigList(String key, String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        config.add(key, array);
    }

    // ---- answers ----

    public synchronized JsonObject config() {
        return config.deepCopy();
    }

    /** The experiment of that name, or null when the server has none. */
    public synchronized JsonObject experiment(String name) {
        JsonObject experiment = experiments.get(name);
        return experiment == null ? null : experiment.deepCopy();
    }

    public synchronized boolean hasPage(String slug) {
        return pages.containsKey(slug);
    }

    /**
     * The page as sold in the country: the banners shown there, the slogan, each block with the
     * products that have a price there (a block left empty is dropped), and the page's enabled
     * experiments. Images are addressed on this server (imageBase).
     */
    public synchronized JsonObject storePage(String slug, String country, String imageBase) {
        Page page = pages.get(slug);
        JsonArray children = new JsonArray();

        JsonArray carousel = new JsonArray();
        for (Banner banner : banners) {
            if (banner.page.equals(slug) && (banner.countries.isEmpty() || banner.countries.contains(country))) {
                carousel.add(bannerJson(banner, imageBase));
            }
        }
        if (carousel.size() > 0) {
            JsonObject list = new JsonObject();
            list.addProperty("component_type", "mobile-carousel-list");
            list.add("carousel_list", carousel);
            children.add(list);
        }
        if (page.slogan != null) {
            JsonObject slogan = new JsonObject();
            slogan.addProperty("component_type", "mobile-home-slogan");
            slogan.addProperty("content", page.slogan);
            children.add(slogan);
        }
        for (Block block : page.blocks) {
            JsonArray items = new JsonArray();
            for (String productSlug : block.products) {
                Product product = products.get(productSlug);
                if (product != null && product.prices.containsKey(country)) {
                    items.add(productJson(product, country, imageBase));
                }
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("component_type", "mobile-product-block");
            json.addProperty("slug", block.slug);
            json.addProperty("title", block.title);
            JsonObject more = new JsonObject();
            more.addProperty("text", "More");
            more.addProperty("url", "/" + country.toLowerCase() + "/" + block.slug);
            json.add("more", more);
            json.add("children", items);
            children.add(json);
        }

        JsonArray pageExperiments = new JsonArray();
        for (String name : page.experiments) {
            JsonObject experiment = experiments.get(name);
            if (experiment != null && experiment.get("enable").getAsBoolean()) {
                pageExperiments.add(experiment.deepCopy());
            }
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("page", slug);
        answer.addProperty("country", country);
        answer.add("children", children);
        answer.add("experiments", pageExperiments);
        return answer;
    }

    /** The colour an image of this server is drawn in, or null when no product or banner has that name. */
    public synchronized String imageColor(String name) {
        Product product = products.get(name);
        if (product != null) {
            return product.color;
        }
        for (int i = 0; i < banners.size(); i++) {
            if (("banner-" + i).equals(name)) {
                return banners.get(i).color;
            }
        }
        return null;
    }

    private JsonObject bannerJson(Banner banner, String imageBase) {
        JsonObject json = new JsonObject();
        json.addProperty("link", banner.link);
        JsonObject image = new JsonObject();
        image.addProperty("alt", banner.title);
        image.addProperty("src", imageBase + "banner-" + banners.indexOf(banner) + ".png");
        json.add("image", image);
        JsonArray text = new JsonArray();
        text.add(text("title", banner.title));
        json.add("text", text);
        JsonArray desc = new JsonArray();
        desc.add(text("desc", banner.desc));
        json.add("desc", desc);
        return json;
    }

    private static JsonObject text(String type, String content) {
        JsonObject text = new JsonObject();
        text.addProperty("type", type);
        text.addProperty("font_color", "fff");
        text.addProperty("text_content", content);
        return text;
    }

    private static JsonObject productJson(Product product, String country, String imageBase) {
        long[] price = product.prices.get(country);
        JsonObject json = new JsonObject();
        json.addProperty("id", product.id);
        json.addProperty("slug", product.slug);
        json.addProperty("title", product.title);
        json.addProperty("price_cents", price[0]);
        json.addProperty("original_price_cents", price[1]);
        JsonObject cover = new JsonObject();
        cover.addProperty("retina_small", imageBase + product.slug + ".png");
        json.add("cover_images", cover);
        json.addProperty("url", "/" + country.toLowerCase() + "/products/" + product.slug);
        JsonObject status = new JsonObject();
        status.addProperty("code", product.status);
        json.add("status", status);
        return json;
    }

    /** The data the server starts with when run beside the app. */
    public static StoreState sample() {
        StoreState state = new StoreState();
        state.addProduct("mini-4-pro", "DJI Mini 4 Pro", "#3A6EA5");
        state.addProduct("air-3", "DJI Air 3", "#6B8E23");
        state.addProduct("osmo-pocket-3", "Osmo Pocket 3", "#8B4513");
        state.addProduct("osmo-action-4", "Osmo Action 4", "#B22222");
        state.setPrice("mini-4-pro", "US", 75900, 75900);
        state.setPrice("mini-4-pro", "DE", 79900, 79900);
        state.setPrice("air-3", "US", 109900, 109900);
        state.setPrice("osmo-pocket-3", "US", 51900, 51900);
        state.setPrice("osmo-pocket-3", "DE", 53900, 53900);
        state.setPrice("osmo-action-4", "US", 29900, 39900);
        state.setStatus("air-3", "out_of_stock");

        state.addBanner("home", "DJI Mini 4 Pro", "Mini to the Max", "/products/mini-4-pro", "#1F3B5C");
        state.addBanner("home", "Osmo Action 4", "Summer deal", "/products/osmo-action-4", "#7A1F1F", "US");
        Page home = state.page("home");
        home.slogan = "Official DJI Store";
        state.addBlock("home", "drones", "Camera Drones", "mini-4-pro", "air-3");
        state.addBlock("home", "handheld", "Handheld", "osmo-pocket-3", "osmo-action-4");
        state.putExperiment("home_banner_style", true, "test_group", "50", "control_group", "50");
        home.experiments.add("home_banner_style");

        state.setConfig("intercept_enabled", true);
        state.setConfig("strict_mode", false);
        state.setConfig("isReferralAllowed", true);
        state.setConfigList("allowed_packages", "com.dji.store", "com.android.chrome");
        return state;
    }
}

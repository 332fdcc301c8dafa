/*
 * Feeds hand-written JSON to the store page models, through their own parse methods, a
 * constructor, or straight through Gson, and checks the values they derive. These include URLs
 * joined to the base URL or given an https scheme, colours widened to #rrggbb, cents turned into
 * units, and lists filtered or capped. The banner helper builds the one banner object that several
 * tests reuse. The models report missing required fields through getIntegrityErrors rather than by
 * throwing, so most tests end by checking that this list is empty or names the field.
 */
package com.dji.store.basic.ladder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.UrlConfig;

/**
 * Parsers and converters of the store pages (home layout, category page, products, countries).
 */
@RunWith(RobolectricTestRunner.class)
public class PageParsersTest {

    /**
     * Shared by the tests that bind model classes directly from JSON, without going through any
     * parse method of the model.
     */
    private static final Gson GSON = new Gson();
    /**
     * Expected prefix for relative links; the assertions append the path without its leading
     * slash, so "/shop" is expected as BASE + "shop".
     */
    private static final String BASE = new UrlConfig().getBaseUrl();

    /**
     * Builds one banner with the given link and image source plus a single title text in the short
     * colour "f0a"; the text has no font size, so any size the model reports is its own default.
     */
    private static String banner(String link, String src) {
        return "{\"link\":\"" + link + "\",\"image\":{\"src\":\"" + src + "\"},"
                + "\"text\":[{\"type\":\"title\",\"font_color\":\"f0a\",\"text_content\":\"T\"}]}";
    }

    // BannerModel
    @Test
    public void bannerImageGetsHttpsAndLinkJoinsBaseUrl() {
        BannerModel b = BannerModel.parse(banner("/shop", "//cdn.test/a.png"));
        assertEquals("https://cdn.test/a.png", b.getImage());
        assertEquals(BASE + "shop", b.getLink());
        assertTrue(b.getIntegrityErrors().isEmpty());
        // Each digit of the short colour is doubled, so "f0a" becomes "#ff00aa".
        assertEquals("#ff00aa", b.getText().get(0).getFontColor());
        // No size was given in the JSON, so 24 is the size a title text is expected to fall back
        // to.
        assertEquals(24, b.getText().get(0).getFontSize());
    }

    /**
     * An empty link counts as missing, and exactly one error naming Banner.link.url is expected;
     * the plain http image source raises none.
     */
    @Test
    public void bannerWithoutLinkReportsIt() {
        List<String> errors = BannerModel.parse(banner("", "http://cdn.test/a.png")).getIntegrityErrors();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("Banner.link.url"));
    }

    // StoreV2Model and ContainerModel
    @Test
    public void homeLayoutKeepsThreeBannersAndKnownBlocks() {
        String b = banner("/a", "http://x/a.png");
        // The carousel holds four banners, then come a slogan, an unknown component type, and a
        // container with its own slogan; the experiments list has one valid entry.
        StoreV2Model m = StoreV2Model.parse("{\"children\":["
                + "{\"component_type\":\"mobile-carousel-list\",\"carousel_list\":[" + b + "," + b + "," + b + "," + b + "]},"
                + "{\"component_type\":\"mobile-home-slogan\",\"content\":\"Hi\"},"
                + "{\"component_type\":\"unknown\"},"
                + "{\"component_type\":\"mobile-block-container\",\"title\":\"C\",\"children\":["
                + "{\"component_type\":\"mobile-home-slogan\",\"content\":\"In\"}]}"
                + "],\"experiments\":[{\"slug\":\"e\",\"groups\":[]}]}");
        // The carousel is capped at three banners, so the fourth is dropped.
        assertEquals(3, m.getBanners().size());
        // The unknown component is skipped, which leaves the slogan at index 0 and the container
        // at index 1.
        assertEquals(2, m.getModelMap().size());
        assertTrue(m.getModelMap().get(0) instanceof SloganModel);
        ContainerModel c = (ContainerModel) m.getModelMap().get(1);
        assertEquals("C", c.getTitle());
        // The container's children go through the same block parsing, so its nested slogan is its
        // only entry.
        assertEquals(1, c.getModelMap().size());
        assertEquals("e", m.getExperiments().get(0).getSlug());
        assertTrue(m.getIntegrityErrors().isEmpty());
    }

    @Test
    public void emptyHomeLayoutIsReported() {
        // A layout with no children is reported under the key HomeLayout.
        StoreV2Model m = StoreV2Model.parse("{\"children\":[]}");
        assertTrue(m.getIntegrityErrors().contains("HomeLayout"));
    }

    @Test
    public void oneBadExperimentEmptiesTheList() {
        // The second experiment is a string, not an object, and the whole list is expected to come
        // back empty, including the valid first entry.
        StoreV2Model m = StoreV2Model.parse("{\"children\":[],\"experiments\":[{\"slug\":\"e\"},\"bad\"]}");
        assertTrue(m.getExperiments().isEmpty());
    }

    // ProductV2Model
    @Test
    public void productColorsAreNormalised() {
        // Three-digit colours expand by doubling each digit, so "abc" becomes "#aabbcc".
        ProductV2Model.Values v = GSON.fromJson("{\"color\":\"abc\"}", ProductV2Model.Values.class);
        assertEquals("#aabbcc", v.getColor());
        // A five-digit value and a missing colour both fall back to white, "#FFFFFF".
        assertEquals("#FFFFFF", GSON.fromJson("{\"color\":\"#12345\"}", ProductV2Model.Values.class).getColor());
        assertEquals("#FFFFFF", GSON.fromJson("{}", ProductV2Model.Values.class).getColor());
    }

    @Test
    public void productIntegrityNeedsTitleImageUrlAndPrices() {
        // Title, url, both prices and a retina_small cover are the fields that give this product
        // an empty error list.
        ProductV2Model ok = GSON.fromJson("{\"title\":\"Mini\",\"url\":\"/p/mini\",\"price_cents\":100,"
                + "\"original_price_cents\":200,\"cover_images\":{\"retina_small\":\"//cdn/m.png\"}}", ProductV2Model.class);
        assertTrue(ok.getIntegrityErrors().isEmpty());
        // The relative url "/p/mini" is joined to the base URL as BASE + "p/mini".
        assertEquals(BASE + "p/mini", ok.getUrl());
    }

    // CommodityV2
    @Test
    public void commodityVariantsBecomeCartItemsAndProducts() {
        CommodityV2 c = GSON.fromJson("{\"currency\":\"USD\",\"currency_symbol\":\"$\",\"variants\":[{\"id\":7,"
                + "\"slug\":\"mini\",\"qty\":2,\"title\":\"Mini\",\"price_cents\":12345,\"original_price_cents\":15000,"
                + "\"cover\":{\"small\":\"s.png\"}}]}", CommodityV2.class);
        // parseToCartAddResponseItem maps each variant to a cart item that carries its slug and
        // its qty.
        assertEquals("mini", c.parseToCartAddResponseItem().get(0).getSlug());
        assertEquals(2, c.parseToCartAddResponseItem().get(0).getQuantity());
        ProductEntity p = c.parseToProduct().get(0);
        // The product takes the currency symbol "$", not the code "USD".
        assertEquals("$", p.getCurrency_name());
        // Cents become units: 12345 gives 123.45 and 15000 gives 150.0.
        assertEquals(123.45, p.getPrice(), 1e-9);
        assertEquals(150.0, p.getOrigin_price(), 1e-9);
        // The numeric variant id 7 comes back as the string "7".
        assertEquals("7", p.getVaraint_id());
    }

    // CategoryDetailModel
    @Test
    public void categoryPageRoutesItemsByRender() {
        // Prices here are whole values, not cents, unlike in the commodity test.
        String product = "{\"slug\":\"s1\",\"title\":\"P1\",\"price\":899,\"original_price\":999,"
                + "\"cover_images\":{\"small\":\"//c/p.png\"}}";
        // Items are routed by render. Banner fills the banner, and ProductSection without a slug
        // fills the product section. ProductSection with slug ProductListSection fills the product
        // list section, and the unknown render Nope is ignored.
        CategoryDetailModel m = new CategoryDetailModel("{\"items\":["
                + "{\"render\":\"Banner\",\"item\":{\"cover_text\":\"Top\",\"cover_image\":\"c.png\"}},"
                + "{\"render\":\"ProductSection\",\"item\":{\"items\":[" + product + ",{\"title\":\"no slug\"}]}},"
                + "{\"render\":\"ProductSection\",\"slug\":\"ProductListSection\",\"item\":{\"items\":[]}},"
                + "{\"render\":\"Nope\"}]}");
        assertEquals("Top", m.getBanner().getTitle());
        assertEquals("c.png", m.getBanner().getIconUrl());
        List<CategoryDetailModel.ProductDetail> all = m.getProductSection().getAll();
        // The second product has no slug and is left out, so only P1 remains.
        assertEquals(1, all.size());
        // The discount is the original price less the price, 999 - 899 = 100, given as a string.
        assertEquals("100", all.get(0).getDiscount());
        assertEquals("899", all.get(0).getDisplayPrice());
        assertNotNull(m.getProductListSection());
        // No item asked for a main menu, so it stays null.
        assertNull(m.getMainMenu());
        assertTrue(m.getIntegrityErrors().isEmpty());
    }

    @Test
    public void categoryPageWithoutItemsHasNoSections() {
        // Text that is not JSON yields a model whose sections are null, rather than an exception.
        CategoryDetailModel m = new CategoryDetailModel("not json");
        assertNull(m.getBanner());
        assertNull(m.getProductSection());
    }

    // CountryListModelV5
    @Test
    public void countryListFlattensContinentsAndLocalisesNames() {
        // Two continents with one country each: Asia has an English name, while Europe has an
        // empty text map.
        CountryListModelV5 list = GSON.fromJson("{\"data\":[{\"continent\":\"Asia\",\"text\":{\"en\":\"Asia (en)\"},"
                + "\"countries\":[{\"country\":\"Japan\",\"country_code\":\"JP\"}]},{\"continent\":\"Europe\","
                + "\"text\":{},\"countries\":[{\"country\":\"France\",\"country_code\":\"FR\"}]}]}", CountryListModelV5.class);
        List<CountryModel> models = list.parseToCountryListModel();
        // Countries from all continents are flattened into one list in input order, so France is
        // second.
        assertEquals(2, models.size());
        assertEquals("FR", models.get(1).getAlpha2());
        // When a localised name is present, getContinent returns it; with an empty text map it
        // falls back to the raw continent value, as Europe shows.
        assertEquals("Asia (en)", list.getData().get(0).getContinent());
        assertEquals("Europe", list.getData().get(1).getContinent());
    }
}

/*
 * Unit tests with no Android runtime. They build the models either by parsing JSON with one shared
 * Gson, the way payloads arrive, or through setters. They pin each rule's boundary and null cases
 * with concrete values.
 */
package com.dji.store.basic.ladder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;

/**
 * Rules of the plain models: A/B bucketing, membership codes, payment gateways, push routing,
 * country conversion and invoice mapping.
 */
public class ModelRulesTest {

    /**
     * One Gson instance is reused to parse every fixture.
     */
    private static final Gson GSON = new Gson();

    /**
     * The slug is always "home", so every experiment built here is equal under slug equality;
     * passing "null" leaves groups null.
     */
    private static Experiment experiment(String groupsJson) {
        return GSON.fromJson("{\"slug\":\"home\",\"groups\":" + groupsJson + "}", Experiment.class);
    }

    // Experiment
    @Test
    public void experimentBucketsRestNumberByCumulativeProportion() {
        // Cumulative bounds are 30 and 100: 1–30 fall in a, 31–100 in b, and 101 lies past the
        // last bound.
        Experiment e = experiment("[{\"key\":\"a\",\"proportion\":\"30\"},{\"key\":\"b\",\"proportion\":\"70\"}]");
        assertEquals("a", e.getGroupLabel(1));
        assertEquals("a", e.getGroupLabel(30));
        assertEquals("b", e.getGroupLabel(31));
        assertEquals("b", e.getGroupLabel(100));
        assertEquals("out of range falls back to the first group", "a", e.getGroupLabel(101));
    }

    @Test
    public void experimentIsValidOnlyWithTwoGroupsSummingTo100() {
        assertTrue(experiment("[{\"key\":\"a\",\"proportion\":\"50\"},{\"key\":\"b\",\"proportion\":\"50\"}]").isValid());
        assertFalse(experiment("[{\"key\":\"a\",\"proportion\":\"50\"},{\"key\":\"b\",\"proportion\":\"40\"}]").isValid());
        // A single group of 100 fails, so a total of 100 alone is not enough; null groups also
        // fail without throwing.
        assertFalse(experiment("[{\"key\":\"a\",\"proportion\":\"100\"}]").isValid());
        assertFalse(experiment("null").isValid());
    }

    @Test
    public void experimentsAreEqualBySlug() {
        // Groups differ but slugs match, so equality ignores groups; the equal hash codes with
        // null groups show hashCode does not read them either.
        assertEquals(experiment("[]"), experiment("[{\"key\":\"x\",\"proportion\":\"1\"}]"));
        assertEquals(experiment("[]").hashCode(), experiment("null").hashCode());
    }

    // UserIdentityBean and SelectTips
    private static int identity(boolean available, boolean vip, boolean canRenew, boolean canBeVip) {
        UserIdentityBean b = new UserIdentityBean();
        b.setCountryAvailable(available);
        b.setVip(vip);
        b.setCanRenew(canRenew);
        b.setCanBeVip(canBeVip);
        return b.getUserIdentity();
    }

    @Test
    public void userIdentityCodes() {
        // An unavailable country gives 1 whatever the other flags are.
        assertEquals(1, identity(false, true, true, true));
        // Vip and renewable gives 4, vip without renewal gives 3, non-vip who can become vip gives
        // 2, and neither gives 1.
        assertEquals(4, identity(true, true, true, false));
        assertEquals(3, identity(true, true, false, false));
        assertEquals(2, identity(true, false, false, true));
        assertEquals(1, identity(true, false, false, false));
    }

    @Test
    public void selectTipsTitleFollowsIdentityCode() {
        SelectTips.SelectBean bean = new SelectTips.SelectBean();
        bean.setGuideTitle("guide");
        bean.setVipTitle("vip");
        bean.setVipExpiringTitle("expiring");
        SelectTips tips = new SelectTips();
        tips.setSelect(bean);
        assertEquals("guide", tips.getTitle(2));
        assertEquals("vip", tips.getTitle(3));
        assertEquals("expiring", tips.getTitle(4));
        // Code 1 maps to an empty title rather than any of the three set titles.
        assertEquals("", tips.getTitle(1));
    }

    // PayModel
    private static PayModel pay(String value, String text) {
        // toJson quotes a string and turns null into the JSON literal null, so a null argument
        // leaves that field null.
        return GSON.fromJson("{\"value\":" + GSON.toJson(value) + ",\"text\":" + GSON.toJson(text) + "}", PayModel.class);
    }

    @Test
    public void payGatewayPredicates() {
        assertTrue(pay("alipay", "A").isAliPay());
        assertTrue(pay("alipay_unionpay", "U").isBankUnion());
        // isAliPay is false for alipay_unionpay, so it does not accept every value that begins
        // with alipay.
        assertFalse(pay("alipay_unionpay", "U").isAliPay());
        assertTrue(pay("cybersource", "C").isCredit());
        // Both cybersource values count as credit.
        assertTrue(pay("cybersource_new", "C").isCredit());
        assertTrue(pay("mobile2", "D").isDefault());
        assertTrue(pay("free", "F").isFree());
        assertTrue(pay("djipay", "P").isOnline());
        assertFalse(pay("alipay", "A").isOnline());
        // A null value gives false instead of throwing.
        assertFalse(pay(null, "A").isCashOn());
    }

    @Test
    public void payIntegrityNeedsValueAndText() {
        assertTrue(pay("alipay", "Alipay").getIntegrityErrors().isEmpty());
        // An empty value and a null text each add one error.
        assertEquals(2, pay("", null).getIntegrityErrors().size());
    }

    // PushModel
    private static PushModel push(String notificationType, String targetType) {
        // The JSON keys are snake_case; a null argument leaves that type unset.
        return GSON.fromJson("{\"notification_type\":" + GSON.toJson(notificationType)
                + ",\"target_type\":" + GSON.toJson(targetType) + "}", PushModel.class);
    }

    @Test
    public void pushCategoriesOverlapByDesign() {
        PushModel reward = push("reward_coin", null);
        // One notification type can satisfy two predicates at once: reward_coin is both reward and
        // event.
        assertTrue(reward.isReward());
        assertTrue(reward.isEvent());
        PushModel tweetLike = push("tweet_like", null);
        assertTrue(tweetLike.isLike());
        assertTrue(tweetLike.isMoment());
        assertFalse(tweetLike.isAirport());
    }

    @Test
    public void adminPushNeedsBroadcastAndTarget() {
        assertTrue(push("broadcast", "url").isAdminPush());
        // Admin push needs notification_type broadcast and a non-empty target_type; either one
        // alone fails.
        assertFalse(push("broadcast", "").isAdminPush());
        assertFalse(push("tweet_like", "url").isAdminPush());
    }

    @Test
    public void pushRoutingByTargetType() {
        // Routing reads only target_type, since notification_type is null in each of these cases.
        assertTrue(push(null, "url").isToH5());
        assertTrue(push(null, "product_detail").isToProductDetail());
        assertTrue(push(null, "products_list").isToProductList());
        assertFalse(push(null, "url").isToProductDetail());
    }

    // H5CommandModel, parsed from a page's command as the web screens do
    @Test
    public void aPageCommandForAFlyerTaskIsRecognised() {
        H5CommandModel command = GSON.fromJson("{\"command\":\"showProduct\",\"event_type\":\"fly_together\"}", H5CommandModel.class);
        // The event_type value fly_together, not the command, marks a flyer task.
        assertTrue(command.isFlyersTask());
    }

    // CountryModelV5
    @Test
    public void countryV5ConvertsToCountryModelWithItsCurrencyCode() {
        CountryModelV5 v5 = GSON.fromJson("{\"country\":\"Japan\",\"country_code\":\"JP\",\"currency\":\"JPY\","
                + "\"currency_symbol\":\"¥\",\"currency_subunit_to_unit\":1,\"language\":\"日本語\",\"url_lang\":\"ja\"}",
                CountryModelV5.class);
        // alpha2 comes from country_code, the language code from url_lang and the language name
        // from language.
        CountryModel m = v5.parseToCountryMode();
        assertEquals("JP", m.getAlpha2());
        assertEquals("Japan", m.getName());
        assertEquals("JPY", m.getCurrency_code());
        assertEquals("ja", m.getLanguageCode());
        assertEquals("日本語", m.getLanguageName());
    }

    @Test
    public void countryModelWithoutLanguagesHasNoLanguageCode() {
        CountryModel m = new CountryModel();
        m.setLanguages(Collections.<CountryModel.LanguagesEntity>emptyList());
        // An empty language list yields a null code rather than an exception.
        assertEquals(null, m.getLanguageCode());
    }

    // JsInvoice
    @Test
    public void jsInvoiceToNativeTurnsNullsIntoEmptyText() {
        // The constructor arguments are positional; each null argument becomes "" in the entity.
        InvoiceEntity e = JsInvoiceKt.jsInvoiceToNativeInvoice(new JsInvoice("company", "ACME", "TAX1", null,
                null, "Ann", null, null, null, null, "i@acme.test", "cb"));
        assertEquals("company", e.getInvoice_type());
        assertEquals("ACME", e.getInvoice_title());
        assertEquals("TAX1", e.getEnterprise_tax_number());
        assertEquals("", e.getPhone());
        assertEquals("i@acme.test", e.getInvoice_email());
        // A null invoice still maps to an entity whose fields are empty strings.
        assertEquals("", JsInvoiceKt.jsInvoiceToNativeInvoice(null).getInvoice_title());
    }

    @Test
    public void nativeInvoiceToJsCarriesNameAndNoCallback() {
        InvoiceEntity e = new InvoiceEntity();
        e.setInvoice_title("ACME");
        // A null callback stays null, while missing strings come back as "".
        JsInvoice js = JsInvoiceKt.nativeInvoiceToJsInvoice(e, null);
        assertEquals("ACME", js.getInvoiceTitle());
        assertEquals("", js.getReceiverName());
        assertEquals("", js.getBankName());
        assertEquals(null, js.getCallback());
    }
}

/*
 * Exercises the home screen's Me tab and the pages it opens against the test server of
 * StoreServerRule. Covers the signed-out and signed-in views, orders, referral, sign-in through
 * both login screens, the membership card, logout and the country change. Every test starts signed
 * out with one registered account from `signedOut`, and seeds server state through
 * `server.server()`. It then opens the tab with `openMeTab` and polls with `StoreServerRule.await`
 * for the results of background requests. Started activities are only recorded, so each step reads
 * the next intent and builds that activity itself.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.auth.activity.UserLoginByPasswordActivity;
import com.dji.store.biz.purchase.activity.StoreDjiWebActivity;
import com.dji.store.biz.plus.me.SelectCardProfileView;
import com.dji.store.biz.plus.me.setting.activity.CountrySettingActivity;
import com.dji.store.biz.plus.me.setting.activity.UserSetActivity;
import com.dji.store.biz.purchase.shopcart.activity.ShopCartActivity;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;
import com.dji.store.host.StoreServerRule;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.AccountCenter;
import standin.server.MeApi;
import unnamed.AppConfig;
import unnamed.DeviceUtils;
import unnamed.IdentityManager;
import unnamed.LoginStatus;
import unnamed.ReferralManager;

/** The Me tab of the home screen and the settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * JUnit creates the test class anew for each test method, so each test gets a fresh rule
     * instance.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Set in `signedOut`; tests use it to add more accounts and to count server sessions.
     */
    private AccountCenter accounts;

    @Before
    public void signedOut() {
        MeScreens.reset();
        accounts = server.server().accounts();
        // Every test can sign in as this account; tests that need a second one add it themselves.
        accounts.addAccount("pilot@example.com", "Secret123");
    }

    private HomeActivity openMeTab() {
        // Building the home activity with setup runs it through create, start and resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.dji.overSeaStore.R.id.txt_tab_my).performClick();
        // Runs the work posted by the tab click so the Me tab's views are filled before a test
        // reads them.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutTheMeTabOffersSignIn() {
        HomeActivity home = openMeTab();
        assertEquals(home.getString(R.string.login_tip), text(home, R.id.txt_user_name));
        // Signed out, the coupon count shows an empty string rather than zero.
        assertEquals("", text(home, R.id.tvCouponMini));
        assertEquals(View.GONE, home.findViewById(R.id.layout_devices).getVisibility());

        MeScreens.click(home, R.id.layout_login);
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // only once.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInTheMeTabShowsTheAccountAndItsCounts() throws Exception {
        // Signing in before opening the tab makes the tab load as signed in.
        String userId = MeScreens.signIn(server, "pilot@example.com", "Secret123");
        MeApi.Me me = server.server().me().me(userId);
        me.couponCount = 3;
        me.credits = 120;
        JsonObject drone = new JsonObject();
        drone.addProperty("name", "Mini 4 Pro");
        drone.addProperty("nickName", "my mini");
        drone.addProperty("sn", "SN123");
        drone.addProperty("slug", "mini-4-pro");
        // One device on the server account, so the tab's device row should appear with a count of
        // one.
        me.devices.add(drone);

        HomeActivity home = openMeTab();
        // The counts and the device row come from background requests, so all three are polled
        // together until they hold.
        StoreServerRule.await(() -> "3".equals(text(home, R.id.tvCouponMini))
                && "120".equals(text(home, R.id.tvCreditMini))
                && home.findViewById(R.id.layout_devices).getVisibility() == View.VISIBLE);
        // Only the prefix is checked, because no nickname is set on the server in this test.
        assertTrue(text(home, R.id.txt_user_name).startsWith("pi"));
        // The device count is shown in parentheses after the label; one device gives "(1)".
        assertEquals(home.getString(R.string.my_devices) + "(1)", text(home, R.id.txt_devices));
        assertEquals("my mini", text(home, R.id.txt_nick_name));
    }

    @Test
    public void theOrdersRowOpensTheAccountsOrdersPage() throws Exception {
        String userId = MeScreens.signIn(server, "pilot@example.com", "Secret123");
        server.server().shop().addToCart(userId, "mini-4-pro", 1);
        // Keeps the order number so the orders page can be searched for it.
        String number = server.server().shop().placeOrder(userId, "US", null, "paypal").get("number").getAsString();
        HomeActivity home = openMeTab();

        MeScreens.click(home, R.id.txt_orders);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(StoreDjiWebActivity.class.getName(), next.getComponent().getClassName());
        StoreDjiWebActivity page = Robolectric.buildActivity(StoreDjiWebActivity.class, next).setup().get();
        String url = server.server().baseUrl() + "orders";
        // Only the prefix is compared, since the web activity may append to the URL.
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().startsWith(url));
        // the page, asked with the cookies the app set, lists the account's order
        java.net.URLConnection c = new java.net.URL(url).openConnection();
        // The cookies the app stored for this URL carry the session, so the server answers with
        // this account's orders.
        c.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(url));
        assertTrue(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(number));
    }

    @Test
    public void theReferralRowOfTheAppConfigOpensTheReferralPage() throws Exception {
        MeScreens.signIn(server, "pilot@example.com", "Secret123");
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppConfig();
        StoreServerRule.await(() -> ReferralManager.getInstance().referralInfo != null);
        HomeActivity home = openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_referral).getVisibility());

        MeScreens.click(home, R.id.layout_referral);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        StoreDjiWebActivity page = Robolectric.buildActivity(StoreDjiWebActivity.class, next).setup().get();
        // The referral row opens the web page under the server's promotion path.
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().startsWith(server.server().baseUrl() + "pilot/begin_promotion"));
    }

    @Test
    public void signingInFromTheMeTabShowsTheNameAndCounts() throws Exception {
        // The server-side profile is filled before signing in through the login screens, so the
        // tab can only show it after a real login.
        MeApi.Me me = server.server().me().me(accounts.account("pilot@example.com").userId);
        me.nickname = "Pilot";
        me.couponCount = 3;
        me.credits = 120;
        HomeActivity home = openMeTab();
        MeScreens.click(home, R.id.layout_login);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextInputLayout) login.findViewById(R.id.txt_input_layout_login_name)).getEditText().setText("pilot@example.com");
        ((CheckBox) login.findViewById(R.id.login_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the polling lambda keep the matching intent, since locals
        // captured by a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // the password screen, which the account check's answer opens (another screen's start may come first)
        StoreServerRule.await(() -> {
            // Each poll takes one started-for-result intent off the queue, so earlier screens are
            // passed over until the password screen appears.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = Shadows.shadowOf(login).getNextStartedActivityForResult();
            if (next != null && String.valueOf(next.intent.getComponent()).contains(UserLoginByPasswordActivity.class.getName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        Intent passwordScreen = started[0];
        UserLoginByPasswordActivity password = Robolectric.buildActivity(UserLoginByPasswordActivity.class, passwordScreen).setup().get();
        ((TextInputLayout) password.findViewById(R.id.txt_input_layout_login_pass)).getEditText().setText("Secret123");
        password.findViewById(R.id.btn_login).performClick();

        // The password screen closes and the home tab shows the name and counts once the login
        // requests complete.
        StoreServerRule.await(() -> password.isFinishing() && "Pilot".equals(text(home, R.id.txt_user_name))
                && "3".equals(text(home, R.id.tvCouponMini)) && "120".equals(text(home, R.id.tvCreditMini)));
        // After login the device is registered for push messages with the "LOGIN" action; the null
        // check comes first because no record exists before that.
        StoreServerRule.await(() -> pushDevice() != null && "LOGIN".equals(pushDevice().get("action").getAsString()));
    }

    private JsonObject pushDevice() {
        // Looks up the push record by this device's UUID; the result is null while none exists.
        return server.server().messages().device(DeviceUtils.getDeviceUuid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anAccountThatMayJoinSeesTheMembershipCardsAPlainOneNeither() throws Exception {
        // A plain account with an item in its cart, so the cart list has a row to wait for.
        String plain = MeScreens.signIn(server, "pilot@example.com", "Secret123");
        server.server().shop().addToCart(plain, "mini-4-pro", 1);
        HomeActivity home = openMeTab();
        // Waits for the identity and the select tips to load, so the GONE checks below do not pass
        // only because loading has not finished.
        StoreServerRule.await(() -> IdentityManager.Holder.INSTANCE.identity != null && IdentityManager.Holder.INSTANCE.selectTips != null);
        assertEquals(View.GONE, home.findViewById(R.id.select_card_profile_view).getVisibility());
        assertEquals(View.GONE, openCart().findViewById(R.id.selectCardView).getVisibility());

        accounts.addAccount("joiner@example.com", "Secret123");
        String joiner = MeScreens.signIn(server, "joiner@example.com", "Secret123");
        // Set after sign-in but before the tab opens, so the tab's identity request sees the
        // account as able to join.
        server.server().me().me(joiner).canBeVip = true;
        server.server().shop().addToCart(joiner, "mini-4-pro", 1);
        HomeActivity joinerHome = openMeTab();
        SelectCardProfileView card = joinerHome.findViewById(R.id.select_card_profile_view);
        StoreServerRule.await(() -> card.getVisibility() == View.VISIBLE);
        // The card's title is the guide title the server supplies.
        assertEquals(server.server().me().selectGuideTitle, card.titleText.getText().toString());
        card.performClick();
        // Clicking the card starts a web page whose "webUrl" extra is the server's select page.
        assertEquals(server.server().baseUrl() + "select", Shadows.shadowOf(joinerHome).getNextStartedActivity().getStringExtra("webUrl"));
        assertEquals(View.VISIBLE, openCart().findViewById(R.id.selectCardView).getVisibility());
    }

    private static ShopCartActivity openCart() throws Exception {
        // The static flag is set before the cart is built so its fragment loads the current
        // account's cart afresh.
        ShopCartFragment.needReload = true;
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        // Waits for at least one row, so callers must put an item in the cart first.
        StoreServerRule.await(() -> ((ListView) cart.findViewById(R.id.lvShopCartList)).getChildCount() > 0);
        return cart;
    }

    @Test
    public void logoutFromSettingsEndsTheSession() throws Exception {
        MeScreens.signIn(server, "pilot@example.com", "Secret123");
        HomeActivity home = openMeTab();
        MeScreens.click(home, R.id.layout_set);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UserSetActivity.class.getName(), next.getComponent().getClassName());
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class, next).setup().get();
        // Signed in, the settings page shows the logout button and the push-notification row.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnSubmit).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_push_notification).getVisibility());

        MeScreens.click(settings, R.id.btnSubmit);
        // Lets the posted confirmation dialog show before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoreServerRule.await(settings::isFinishing);
        assertFalse(LoginStatus.getInstance().isLoggedIn());
        // Logout also ends the session on the server, which is checked by the server's session
        // count reaching zero.
        StoreServerRule.await(() -> accounts.sessionCount() == 0);
        StoreServerRule.await(() -> pushDevice() != null && "LOGOUT".equals(pushDevice().get("action").getAsString()));
        // The logout record of the device carries no push token.
        assertFalse(pushDevice().has("token"));
    }

    private static android.app.Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changingTheCountryRestartsHomeWithThatCountrysStore() throws Exception {
        // Built without an intent and signed out; the country row does not need a session.
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        MeScreens.click(settings, R.id.layout_country_region);
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(CountrySettingActivity.class.getName(), next.getComponent().getClassName());
        CountrySettingActivity countries = Robolectric.buildActivity(CountrySettingActivity.class, next).setup().get();
        ListView list = countries.findViewById(R.id.lvCountryList);
        // The country list arrives from the server, so the test waits for the adapter.
        StoreServerRule.await(() -> list.getAdapter() != null);
        // Stays -1 if no row has code "de"; the loop does not break, so the last matching row is
        // the one used.
        int germany = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows whose data is not a CountryModelV5 are passed over.
            Object data = ((com.dji.store.basic.ladder.model.CountryItemModel) list.getAdapter().getItem(i)).getData();
            if (data instanceof com.dji.store.basic.ladder.model.CountryModelV5
                    && "de".equals(((com.dji.store.basic.ladder.model.CountryModelV5) data).getCountry_code())) {
                germany = i;
            }
        }
        final int row = germany;
        // Clicks a row view made by the adapter, which relies on that view's own click listener
        // rather than the list's item-click callback.
        list.getAdapter().getView(row, null, list).performClick();
        StoreServerRule.await(countries::isFinishing);
        // The chosen code is kept in lower case, while the home request below sends it as "DE".
        assertEquals("de", AppConfig.getInstance().getCountryCode());
        Intent home = Shadows.shadowOf(countries).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Each logged request begins with its method and path, so the new home screen's request
        // for the German store is found by its prefix.
        StoreServerRule.await(() -> server.server().requests().stream().anyMatch(r -> r.startsWith("GET /api/homepage?country=DE")));
    }
}

/*
 * Signs a user in with token tok-3. It then calls the push manager's postCountry, postLogout and
 * postLogin in that order. After each call it waits until the test server's record for this
 * device's uuid shows the matching action. UPDATE carries the country and token, LOGOUT carries no
 * token, and LOGIN brings the token back. The @After hook clears the user so the shared
 * UserManager state does not carry into other tests.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dji.store.ApplicationConfig;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.plus.notification.dpush.DPushManager;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceUtils;
import unnamed.LocationHelper;
import unnamed.UserManager;

/**
 * The app's push manager reports the device to the push server stand-in: its country and
 * language, the account signed in on it, and the sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().setUser(null);
    }

    @Test
    public void deviceCountryLoginAndLogoutReachThePushServer() throws Exception {
        DjiUserModel user = new DjiUserModel();
        user.setToken("tok-3");
        user.setUid("u-3");
        UserManager.getInstance().setUser(user);
        DPushManager manager = ApplicationConfig.getPushManager();
        // Read through the same DeviceUtils call the app uses, so it matches the key the server
        // files this device's reports under.
        String uuid = DeviceUtils.getDeviceUuid(RuntimeEnvironment.getApplication());

        manager.postCountry();
        // The record is null until the first report lands, so the null check has to come before
        // action is read.
        StoreServerRule.await(() -> device(uuid) != null && "UPDATE".equals(device(uuid).get("action").getAsString()));
        assertEquals(LocationHelper.getInstance().getCountry(), device(uuid).get("country").getAsString());
        assertEquals("tok-3", device(uuid).get("token").getAsString());

        manager.postLogout();
        StoreServerRule.await(() -> "LOGOUT".equals(device(uuid).get("action").getAsString()));
        // After logout the report has no token field at all, rather than an empty one.
        assertFalse(device(uuid).has("token"));

        manager.postLogin();
        StoreServerRule.await(() -> "LOGIN".equals(device(uuid).get("action").getAsString()));
        assertEquals("tok-3", device(uuid).get("token").getAsString());
    }

    /**
     * Looks the record up again on each call, so every await sees the latest report from the
     * server.
     */
    private JsonObject device(String uuid) {
        return server.server().messages().device(uuid);
    }
}

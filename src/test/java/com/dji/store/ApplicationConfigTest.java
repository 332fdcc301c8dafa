package com.dji.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfigHub;
import unnamed.ConfigManager;

/**
 * The app config path: the app's start (BaseApplication.startAppConfig, by reflection to
 * ApplicationConfig.startSetting) fetches the config from the server, and the config service's
 * listener applies it to the app's switches.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationConfigTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void serverConfigReachesTheAppsSwitches() throws Exception {
        final String pkg = "com.example.allowed" + System.nanoTime();
        server.state().setConfigList("allowed_packages", pkg);
        server.state().setConfig("strict_mode", true);

        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppConfig();
        StoreServerRule.await(() -> ConfigManager.getInstance().isPackageAllowed(pkg));
        assertTrue(ConfigManager.getInstance().isStrictMode());
        assertTrue(server.server().requests().contains("GET /api/app/config"));

        // The server's config changes; the next fetch brings the change.
        server.state().setConfig("strict_mode", false);
        server.state().setConfigList("allowed_packages", "com.example.other");
        AppConfigHub.INSTANCE.fetch();
        StoreServerRule.await(() -> !ConfigManager.getInstance().isPackageAllowed(pkg));
        assertFalse(ConfigManager.getInstance().isStrictMode());
        assertTrue(ConfigManager.getInstance().isPackageAllowed("com.example.other"));
    }
}

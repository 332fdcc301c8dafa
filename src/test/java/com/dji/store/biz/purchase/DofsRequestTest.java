package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dji.store.biz.purchase.order.network.DofsRequest;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DofsRequestTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** Without a live user-data token the headers go without one and a new one is fetched; then it is sent. */
    @Test
    public void anExpiredUserDataTokenIsRefreshedThenSent() throws Exception {
        ShopTestSupport.signIn(server, "dofs@example.com");
        AppConfig.getInstance().setUserDataToken("old", System.currentTimeMillis() / 1000 - 1);
        Map<String, String> headers = DofsRequest.buildHeaders();
        assertFalse(headers.containsKey("X-USER-DATA-TOKEN"));
        assertEquals(AppConfig.getInstance().getLoginToken(), headers.get("X-USER-TOKEN"));

        StoreServerRule.await(() -> !"old".equals(AppConfig.getInstance().getUserDataToken()));
        assertEquals(AppConfig.getInstance().getUserDataToken(), DofsRequest.buildHeaders().get("X-USER-DATA-TOKEN"));
    }
}

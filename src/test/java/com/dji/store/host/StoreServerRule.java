package com.dji.store.host;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StoreServer;
import standin.server.StoreState;

/**
 * Starts the server stand-in in this process on a free loopback port, with its sample data, and
 * points the app's setting (store.base.url) at it for the test; stops it afterwards.
 */
public final class StoreServerRule extends ExternalResource {

    /** A condition the test waits for. */
    public interface Condition {
        boolean holds();
    }

    private StoreServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        System.setProperty("java.awt.headless", "true");
        server = new StoreServer(StoreState.sample()).start(0);
        previous = System.getProperty(StoreServer.BASE_URL_PROPERTY);
        System.setProperty(StoreServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // the account signed in during the test was this server's: it ends with it
        unnamed.UserManager.getInstance().setUser(null);
        if (previous == null) {
            System.clearProperty(StoreServer.BASE_URL_PROPERTY);
        } else {
            System.setProperty(StoreServer.BASE_URL_PROPERTY, previous);
        }
    }

    public StoreServer server() {
        return server;
    }

    public StoreState state() {
        return server.state();
    }

    /**
     * Runs the main looper (where answers are delivered) until the condition holds; fails after
     * ten seconds.
     */
    public static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }
}

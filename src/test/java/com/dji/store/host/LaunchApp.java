package com.dji.store.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.server.StoreServer;
import standin.server.StoreState;

/**
 * The README's start command: starts the app from its launcher intent under Robolectric, follows
 * the activities it starts, prints the one on screen with its visible texts and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The app's servers: the one -Dstore.base.url names (a stand-in started with its main()),
        // or else the stand-in started here beside the app.
        StoreServer server = null;
        if (System.getProperty(StoreServer.BASE_URL_PROPERTY) == null) {
            System.setProperty("java.awt.headless", "true");
            server = new StoreServer(StoreState.sample()).start(0);
            System.setProperty(StoreServer.BASE_URL_PROPERTY, server.baseUrl());
        }
        System.out.println("SERVER: " + System.getProperty(StoreServer.BASE_URL_PROPERTY));
        try {
            show();
        } finally {
            if (server != null) {
                server.stop();
                System.clearProperty(StoreServer.BASE_URL_PROPERTY);
            }
        }
    }

    private void show() throws Exception {
        Activity activity = Launcher.launch();
        settle(activity);
        View root = activity.getWindow().getDecorView();
        System.out.println("ON SCREEN: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Lets what the screen asked the servers for arrive: runs the main looper until the screen's
     * content is up (the home tab's store page drawn), at most ten seconds, then a moment more for
     * its images.
     */
    private static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            View blocks = activity.findViewById(com.dji.overSeaStore.R.id.home_blocks);
            if (blocks instanceof ViewGroup && ((ViewGroup) blocks).getChildCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}

package com.dji.store.biz.purchase;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.AppConfig;
import unnamed.UserManager;

/** What the shop tests share: a signed-in user and following the screens a route or click starts. */
final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /** Signs a new account in at the account center, as the sign-in screen does; answers its user id. */
    static String signIn(StoreServerRule server, String email) throws Exception {
        String userId = server.server().accounts().addAccount(email, "Secret123").userId;
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + "apis/apprest/v1/user_login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=" + email + "&password=Secret123").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        AppConfig.getInstance().setLoginToken(token);
        DjiUserModel user = new DjiUserModel();
        user.setToken(token);
        UserManager.getInstance().setUser(user);
        return userId;
    }

    /** Starts the activity the screen asked for (its next started intent) and answers it. */
    static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Shared helpers for the Me-tab tests. `reset` empties the holders of the signed-in user so a test
 * starts signed out. `signIn` posts the credentials as JSON to the test server's login endpoint
 * and stores the returned user through UserAgentManager, as the app does after its login screen.
 * Tests call `reset` first and then `signIn` when they need a session. `click` finds a view in an
 * activity and performs its click.
 */
package com.dji.store.biz.plus;

import android.app.Activity;
import android.view.View;

import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.host.StoreServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.AppConfig;
import unnamed.DataCleaner;
import unnamed.UserAgentManager;
import unnamed.UserManager;

/** Helpers of the Me tab's tests: sign-in as the account center answers it. */
public final class MeScreens {

    private MeScreens() {
    }

    /** Each test starts signed out. */
    static void reset() {
        // Clears the session user, the user manager's user and the login token, then the app's
        // stored data through DataCleaner.
        UserOnlineManager.userSession.setUserInfo(null);
        UserManager.getInstance().setUser(null);
        AppConfig.getInstance().setLoginToken("");
        DataCleaner.clearAll();
    }

    /** Signs in at the account center and keeps the session as the app does after its login screen. */
    public static String signIn(StoreServerRule server, String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + "apis/apprest/v1/user_login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; HttpURLConnection throws an IOException here
        // for a 4xx or 5xx answer, so wrong credentials fail the calling test.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The answer's "data" object is used twice: it is mapped into UserAgentUserModel for the
        // app, and its "userID" field is returned to the test.
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        UserAgentResponseModel<UserAgentUserModel> response = new UserAgentResponseModel<>();
        response.setData(new Gson().fromJson(data, UserAgentUserModel.class));
        // Hands the wrapped response to the app's user store with the email; the null and boolean
        // arguments are passed as they stand.
        UserAgentManager.getInstance().saveUserAgent(response, email, null, true, false);
        return data.get("userID").getAsString();
    }

    static void click(Activity activity, int id) {
        // findViewById returns null for an id outside the activity's layout, so the click then
        // throws a NullPointerException.
        View v = activity.findViewById(id);
        v.performClick();
    }
}

/*
 * Keeps the app's signed-in state in step with the account. The login handlers turn a
 * LoginResponse, or a user-agent answer the caller already holds, into a saved user agent, and
 * then onUserLoggedIn announces the login and refreshes config, user info, data sync and push.
 * Logout runs the other way: logoutFromServer sends the user id and token to the logout URL, and
 * then logout resets login and cart state, clears caches and the OAuth session, posts the logout
 * events and reinitialises config. A single lazily created instance is shared, and a static
 * UserSession holds the current user for every caller.
 */
package com.dji.store.biz.auth.manager;

import com.android.volley.VolleyError;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.accountcenter.response.LoginResponse;
import com.dji.store.ApplicationConfig;
import com.dji.store.basic.communication.service.ApplicationConfigService;
import com.dji.store.basic.ladder.event.AccountMiniEvent;
import com.dji.store.basic.ladder.event.LoginDjiEvent;
import com.dji.store.basic.ladder.event.TabCartCountEvent;
import com.dji.store.basic.ladder.event.UserLoginEvent;
import com.dji.store.basic.ladder.event.UserLogoutEvent;
import com.dji.store.basic.ladder.manager.CacheInitManager;
import com.dji.store.basic.ladder.model.CartMiniModel;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.UserManager;
import unnamed.CartCacheManager;
import unnamed.CartRequester;
import unnamed.DataCleaner;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.ModuleHelper;
import unnamed.OAuthApiClient;
import unnamed.PushInitializer;
import unnamed.RequestCallbacks;
import unnamed.SessionHelper;
import unnamed.UserAgentManager;
import unnamed.UserDataSync;
import unnamed.UserManager;
import unnamed.UserSession;

public class UserOnlineManager {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile UserOnlineManager instance;
    @Autowired
    ApplicationConfigService applicationConfigService;

    public UserOnlineManager() {
        // Must run before any method that uses applicationConfigService, which is why it sits in
        // the constructor.
        ARouter.getInstance().inject(this);
    }

    public static UserOnlineManager getInstance() {
        if (instance == null) {
            synchronized (UserOnlineManager.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new UserOnlineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears user info (the session's and UserManager's) and the login token, then posts
     * LoginDjiEvent(2).
     */
    public final void resetLoginState() {
        userSession.setUserInfo(null);
        UserManager.getInstance().setUser(null);
        AppConfig.getInstance().setLoginToken("");
        EventBus.getDefault().post(new LoginDjiEvent(2));
        // Stored user data and push registration are dropped only after listeners have heard that
        // the user is signed out.
        DataCleaner.clearAll();
        PushInitializer.getInstance().unregister();
    }

    public final void resetCartState() {
        // The badge is zeroed and the cart uuid, code and version are blanked first. A fresh mini
        // cart is then fetched so a new uuid can be stored.
        EventBus.getDefault().post(new TabCartCountEvent(0));
        AppConfig.getInstance().setCartUuid("");
        AppConfig.getInstance().setCartCode("");
        AppConfig.getInstance().setCartVersion(0L);
        CartRequester.fetchCartMini(new RequestCallbacks.SimpleCallback<CartMiniModel>() {
            @Override
            public void onSuccess(CartMiniModel data) {
                // A null answer or an empty uuid leaves the uuid blank, and so does a failed
                // fetch, since onFailure does nothing.
                if ( null != data && !TextUtils.isEmpty(data.getUuid())) {
                    AppConfig.getInstance().setCartUuid(data.getUuid());
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    /**
     * The push server hears of the logout first, while the user's token is still known; login
     * state is reset before the cart, caches and OAuth session, and the logout events go out last.
     */
    public void logout(Context context) {
        ApplicationConfig.getPushManager().postLogout();
        resetLoginState();
        resetCartState();
        CacheInitManager.getInstance().clearCache();
        SessionHelper.clearSession();
        CartCacheManager.getInstance().clearCache();
        OAuthApiClient.getInstance().logout(3, context);
        EventBus.getDefault().post(new AccountMiniEvent());
        EventBus.getDefault().post(new UserLogoutEvent());

        // Config is reinitialised and AppConfig committed after all the resets above, so the
        // cleared token and cart fields are committed together.
        applicationConfigService.initAppConfig();
        AppConfig.getInstance().commit();
    }

    /**
     * Created once when the class loads and shared by all callers; the login and logout paths read
     * and clear it.
     */
    public static UserSession userSession = UserSession.createSession();

    public void saveEmailUserAgent(UserAgentResponseModel<UserAgentUserModel> userResponse, String registerEmail, String lastLoginKey, boolean keepLogin) {
        // Passing true here and false in savePhoneUserAgent is the only difference between the
        // email and phone save paths.
        UserAgentManager.getInstance().saveUserAgent(userResponse, registerEmail, lastLoginKey, true, keepLogin);
        // The login events and refreshes run only after the user agent has been saved.
        onUserLoggedIn();
    }

    public void handleEmailLogin(LoginResponse response, boolean keepLogin) {
        UserAgentUserModel userAgentUserModel = new UserAgentUserModel();
        String registerEmail = response.getEmail();
        userAgentUserModel.setModelByUserInfo(response);
        UserAgentResponseModel<UserAgentUserModel> userResponse = new UserAgentResponseModel<>();
        userResponse.setData(userAgentUserModel);
        // The stored last login key is reused as is, because a LoginResponse carries none of its
        // own.
        String lastLoginKey = AppConfig.getInstance().getLastLoginKey();
        saveEmailUserAgent(userResponse, registerEmail, lastLoginKey, keepLogin);
    }

    public void savePhoneUserAgent(UserAgentResponseModel<UserAgentUserModel> userResponse, String registerPhone, String lastLoginKey, boolean keepLogin) {
        UserAgentManager.getInstance().saveUserAgent(userResponse, registerPhone, lastLoginKey, false, keepLogin);
        onUserLoggedIn();
    }

    public void handlePhoneLogin(LoginResponse response, boolean keepLogin) {
        UserAgentUserModel userAgentUserModel = new UserAgentUserModel();
        String registerPhone = response.getRegisterPhone();
        userAgentUserModel.setModelByUserInfo(response);
        UserAgentResponseModel<UserAgentUserModel> userResponse = new UserAgentResponseModel<>();
        userResponse.setData(userAgentUserModel);
        String lastLoginKey = AppConfig.getInstance().getLastLoginKey();
        savePhoneUserAgent(userResponse, registerPhone, lastLoginKey, keepLogin);
    }

    public final void onUserLoggedIn() {
        // The login event goes out first and the push server is told last, after the config, user
        // info and data sync refreshes.
        EventBus.getDefault().post(new UserLoginEvent());
        CacheInitManager.getInstance().resetMessageCache();
        applicationConfigService.refreshConfig();
        ModuleHelper.refreshUserInfo();
        UserDataSync.getInstance().refresh();
        ApplicationConfig.getPushManager().postLogin();
    }



    public void logoutFromServer(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id and token are read here, before logout(context) at the end of this method
            // clears the session.
            jsonObject.put("user_id", userSession.getUserId());
            jsonObject.put("token", userSession.getToken());
        } catch (JSONException e) {
        }
        applicationConfigService.loadConfig();
        // Both callbacks only log. The local logout below runs as soon as postJson returns,
        // whatever the server answers.
        JsonRequester.postJson(ApiClient.getInstance().getLogoutUrl(), jsonObject,
                new JsonRequester.ResponseListener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.info("requestUserLogOut onResponse " + response.toString());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.info("requestUserLogOut onErrorResponse " + error.toString());
                    }

                });
        logout(context);
    }

    /** A password sign-in with an email: the answer's user is kept under the email. */
    public void saveEmailLogin(UserAgentResponseModel<UserAgentUserModel> userResponse, String email, String loginKey, boolean keepLogin) {
        saveEmailUserAgent(userResponse, email, loginKey, keepLogin);
    }

    /** A password sign-in with a phone number. */
    public void savePhoneLogin(UserAgentResponseModel<UserAgentUserModel> userResponse, String phone, String loginKey, boolean keepLogin) {
        savePhoneUserAgent(userResponse, phone, loginKey, keepLogin);
    }

    /** A registration by phone that signed the new user in. */
    public void handleUserLogin(UserAgentResponseModel<UserAgentUserModel> userResponse, String phone, String loginKey, boolean keepLogin) {
        savePhoneUserAgent(userResponse, phone, loginKey, keepLogin);
    }

    /** A registration by email that signed the new user in. */
    public void handleEmailLogin(UserAgentResponseModel<UserAgentUserModel> userResponse, String email, String sessionId, boolean keepLogin) {
        saveEmailUserAgent(userResponse, email, sessionId, keepLogin);
    }

    /** A third-party sign-in bound to an email account. */
    public void onLoginSuccess(LoginResponse response, boolean keepLogin) {
        handleEmailLogin(response, keepLogin);
    }

    /** Drops the signed-in user's data on this device without asking the server. */
    public void clearUserData(Context context) {
        // Unlike logout, this skips the push notice, the cart reset, the OAuth logout, the logout
        // events and the config reinit; it only resets login state and clears the caches and
        // session.
        resetLoginState();
        CacheInitManager.getInstance().clearCache();
        SessionHelper.clearSession();
        CartCacheManager.getInstance().clearCache();
        AppConfig.getInstance().commit();
    }
}

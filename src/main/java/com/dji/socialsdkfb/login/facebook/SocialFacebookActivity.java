/*
 * Runs a one-time Facebook sign-in and passes the resulting Facebook access token to the account
 * backend. onCreate sets up the SDK through SocialLoginManager, logs out any still-valid Facebook
 * session, registers a callback on the shared callback manager, and then starts a read-permission
 * login. The SDK's result comes back through onActivityResult, which forwards it to that same
 * callback manager so the registered callback fires. Each outcome reports to the listener held by
 * SocialLoginManager and finishes the activity. onDestroy unregisters the callback only if
 * onCreate got as far as registering it.
 */
package com.dji.socialsdkfb.login.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Arrays;

import com.dji.accountcenter.response.OAuthLoginResponse;

import unnamed.FacebookLoginCallback;
import unnamed.LoginPresenter;
import unnamed.OAuthCallback;
import unnamed.SocialLoginManager;

public class SocialFacebookActivity extends Activity {
    /**
     * Set to true only after registerCallback in onCreate. If SDK setup fails, the activity
     * finishes early and this stays false, so onDestroy does not unregister a callback that was
     * never added.
     */
    private boolean callbackRegistered;

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        // The onTrace calls with true and then false bracket the super call, so the tracing hook
        // measures only the framework's own lifecycle work.
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the shared callback manager is what routes the login result to the
        // FacebookCallback registered in onCreate. Without it, none of onSuccess, onCancel or
        // onError would run.
        SocialLoginManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The flag is cleared after unregistering, so a second onDestroy pass does not unregister
        // twice.
        if (callbackRegistered) {
            LoginManager.getInstance().unregisterCallback(SocialLoginManager.getInstance().getCallbackManager());
            callbackRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Facebook's SDK needs an app id (the setting facebook.app.id): without one, Facebook
        // sign-in is unavailable.
        if (!SocialLoginManager.getInstance().initFacebook(this)) {
            // On this path the listener hears about the failure before any callback is registered,
            // and the activity finishes straight away.
            OAuthCallback<OAuthLoginResponse> unavailable = SocialLoginManager.getInstance().getListener();
            if (unavailable != null) {
                unavailable.onFailed(1, 4, "FACEBOOK_UNAVAILABLE");
            }
            finish();
            return;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts as a live session only if it exists and has not expired. Logging it out
        // makes the login below start without a cached session.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
        }
        // The listener is captured once for all three branches, and each branch works when it is
        // null.
        final OAuthCallback<OAuthLoginResponse> listener = SocialLoginManager.getInstance().getListener();
        LoginManager.getInstance().registerCallback(SocialLoginManager.getInstance().getCallbackManager(), new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                LoginResult result = (LoginResult) o;
                if (listener != null) {
                    // onResume on the listener comes before the backend call. The backend login's
                    // own result goes to the observer that the presenter builds around
                    // FacebookLoginCallback, not to this listener directly.
                    listener.onResume();
                }
                String token = result.getAccessToken().getToken();
                SocialLoginManager manager = SocialLoginManager.getInstance();
                FacebookLoginCallback callback = new FacebookLoginCallback(this);
                LoginPresenter presenter = manager.getLoginPresenter();
                // The Facebook token is posted to the facebook OAuth login path. The activity
                // finishes right after subscribing and does not wait for the response.
                presenter.apiService.loginByOAuth("/apis/apprest/v1/oauth/facebook/login", token)
                        .subscribe(presenter.createObserver(callback));
                finish();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onFailed(3, 3, "FACEBOOK_OAUTH_CANCEL");
                }
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                if (listener != null) {
                    listener.onFailed(1, 4, e.getMessage());
                }
                finish();
            }
        });
        callbackRegistered = true;
        // Asks for the email and public_profile permissions; the outcome arrives later through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        ActivityAgent.onTrace("com.dji.socialsdkfb.login.facebook.SocialFacebookActivity", "onCreate", false);
    }
}

/*
 * Acts as a short-lived intermediate screen for Google Sign-In, started in a new task by start or
 * startLogout. onCreate either signs out and finishes at once, or signs out and launches the
 * sign-in intent for a result. onActivityResult passes the returned task to handleSignInTask,
 * which exchanges the ID token through SocialLoginManager.loginWithGoogle. It then reports success
 * or a categorised failure to the listener held by SocialLoginManager, skipping every report when
 * that listener is null.
 */
package com.dji.socialsdkgg.login.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.store.hook.StartActivityInterceptor;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ApiErrorException;
import unnamed.NetworkErrorException;
import unnamed.ResponseCallback;
import unnamed.OAuthCallback;
import unnamed.SocialLoginManager;

/**
 * 描述：
 * 谷歌账号登陆 中间Activity
 */
public class SocialGoogleActivity extends Activity {

    /**
     * The same request code is used to launch the sign-in intent and to match its result; results
     * carrying any other code are ignored.
     */
    public int requestCode = 1;

    /**
     * strictLogout is stored under the isLogout extra that onCreate reads; a false value makes the
     * activity run a fresh sign-in instead of only signing out.
     */
    public static void startLogout(Context context, String token, boolean strictLogout) {
        Intent intent = new Intent(context, SocialGoogleActivity.class);
        intent.putExtra("isLogout", strictLogout);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartActivityInterceptor.startActivity(context, intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SocialGoogleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartActivityInterceptor.startActivity(context, intent);
    }

    /**
     * 处理Google SignIn返回结果
     */
    public final void handleSignInTask(Task<GoogleSignInAccount> completedTask) {

        // The listener is captured in a final local, so the asynchronous login callbacks keep
        // reporting to it even after this activity has finished.
        final OAuthCallback<OAuthLoginResponse> finalListener = SocialLoginManager.getInstance().getListener();

        try {
            // getResult throws ApiException when sign-in failed; the catch below reports it as
            // category 1 with the API status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                if (finalListener != null) {
                    // onResume is signalled before the token exchange starts, and only when an
                    // account was returned.
                    finalListener.onResume();
                }
                String idToken = account.getIdToken();
                SocialLoginManager.getInstance().loginWithGoogle(idToken, new ResponseCallback<OAuthLoginResponse>() {
                    @Override
                    public void onSuccess(OAuthLoginResponse resultModel) {
                        if (finalListener != null) {
                            finalListener.onSuccess(resultModel);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failures map to a category and a code: ApiErrorException gives 2 with
                        // its own code, NetworkErrorException gives 4 with its own code, and any
                        // other error gives 3 with code 10.
                        if (error instanceof ApiErrorException) {
                            if (finalListener != null) {
                                int errorCode = ((ApiErrorException) error).getCode();
                                finalListener.onFailed(2, errorCode, error.getMessage());
                            }
                        } else if (error instanceof NetworkErrorException) {
                            if (finalListener != null) {
                                int errorCode = ((NetworkErrorException) error).getCode();
                                finalListener.onFailed(4, errorCode, error.getMessage());
                            }
                        } else {
                            if (finalListener != null) {
                                finalListener.onFailed(3, 10, error.getMessage());
                            }
                        }
                    }
                });

            } else {
                if (finalListener != null) {
                    // A null account is reported as category 3 with code 2, and no token exchange
                    // is attempted.
                    finalListener.onFailed(3, 2, "GOOGLE_ACCOUNT_NULL");
                }
            }
        } catch (ApiException e) {
            if (finalListener != null) {
                finalListener.onFailed(1, e.getStatusCode(), "OAUTH");
            }
        }

        // This runs on every path right after the login request is sent, so the activity closes
        // without waiting for the callbacks.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInTask(task);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean isLogout = intent.getBooleanExtra("isLogout", false);
        if (isLogout) {
            SocialLoginManager.getInstance().getSignInClient().signOut();
            finish();
        } else {
            // Signing out first clears any account held by the client before the sign-in intent is
            // built.
            SocialLoginManager.getInstance().getSignInClient().signOut();
            Intent intent2 = SocialLoginManager.getInstance().getSignInClient().getSignInIntent();
            StartActivityInterceptor.startActivityForResult(this, intent2, requestCode);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent on to PushAutoTrackHelper after the default handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}

package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Collections;
import java.util.Date;

/**
 * Plays Facebook's login screen (FacebookActivity, which can't run here): reads the login request
 * that Facebook's LoginManager put in the intent it started, and answers it as that screen would,
 * in the SDK's own result form (LoginClient.Result under LoginFragment's result key).
 */
public final class FacebookLoginAnswer {
    private FacebookLoginAnswer() {
    }

    private static LoginClient.Request request(Intent started) {
        Bundle extras = started.getBundleExtra(LoginFragment.REQUEST_KEY);
        return extras.getParcelable(LoginFragment.EXTRA_REQUEST);
    }

    /** The user signed in and granted what was asked: Facebook gives this access token. */
    public static Intent token(Intent started, String token, String userId) {
        LoginClient.Request request = request(started);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId,
                request.getPermissions(), Collections.<String>emptyList(), Collections.<String>emptyList(),
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }

    /** The user closed Facebook's screen. */
    public static Intent cancel(Intent started) {
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCancelResult(request(started), "User canceled log in."));
    }
}

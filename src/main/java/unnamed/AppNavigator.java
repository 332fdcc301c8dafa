package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Routes between the sign-in screens (group "auth"). */
public final class AppNavigator {
    private AppNavigator() {
    }

    /** The sign-in screen, e.g. after a password change signed the user out. */
    public static void openLogin(Activity activity) {
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity);
    }

    public static void openEmailResetPassword(Activity activity, int requestCode, String email, boolean needAwaitSetCookie) {
        ARouter.getInstance().build("/auth/ResetPassByEmailActivity")
                .withString("loginUserName", email)
                .withBoolean("needAwaitSetCookie", needAwaitSetCookie)
                .navigation(activity, requestCode);
    }

    public static void openPhoneResetPassword(Activity activity, int requestCode, String phone, boolean needAwaitSetCookie) {
        ARouter.getInstance().build("/auth/ResetPassByPhoneActivity")
                .withString("loginUserName", phone)
                .withBoolean("needAwaitSetCookie", needAwaitSetCookie)
                .navigation(activity, requestCode);
    }

    /**
     * A reset mail went out: the address is kept as the account to sign in with, and the "mail
     * sent" page (resend, back to sign-in) opens for it.
     */
    public static void saveLoginAccount(Activity activity, String email) {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            config.setLastLoginUserName(email);
        }
        ARouter.getInstance().build("/auth/ResetPassByEmailSuccessActivity")
                .withString("loginUserName", email)
                .navigation(activity);
    }

    /** A third-party sign-in whose account has an email: bind it with that email's password. */
    public static void openOAuthBindWithEmail(Activity activity, String oauthTicket, int platform, String email, boolean needAwaitSetCookie) {
        ARouter.getInstance().build("/auth/SocialLoginActivity")
                .withString("oauthTicket", oauthTicket)
                .withInt("platform", platform)
                .withString("email", email)
                .withBoolean("needAwaitSetCookie", needAwaitSetCookie)
                .navigation(activity);
    }

    /** A third-party sign-in without an email: the user types the email to bind. */
    public static void openOAuthBindWithoutEmail(Activity activity, String oauthTicket, int platform, String email, boolean needAwaitSetCookie) {
        ARouter.getInstance().build("/auth/SocialRegisterActivity")
                .withString("oauthTicket", oauthTicket)
                .withInt("platform", platform)
                .withBoolean("needAwaitSetCookie", needAwaitSetCookie)
                .navigation(activity);
    }

    /** A WeChat sign-in to bind to a phone. */
    public static void openWeChatBind(Activity activity, String oauthTicket, boolean needAwaitSetCookie) {
        ARouter.getInstance().build("/auth/WeChatLoginActivity")
                .withString("oauthTicket", oauthTicket)
                .withBoolean("needAwaitSetCookie", needAwaitSetCookie)
                .navigation(activity);
    }

    /** "Forgot password" for an email account: the reset-by-email screen, prefilled. */
    public static void openForgetPassword(Activity activity, String email) {
        openEmailResetPassword(activity, 4, email, false);
    }
}

package unnamed;

import com.dji.store.biz.auth.R;

/** The text shown for an account-center answer code. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static int getErrorMessageRes(int code) {
        switch (code) {
            case 306:
                return R.string.usercenter_error_306;
            case 502:
                return R.string.error_502;
            case 507:
                return R.string.usercenter_error_507;
            case 508:
                return R.string.usercenter_error_508;
            case 510:
                return R.string.error_510;
            case 512:
                return R.string.error_512;
            case 513:
                return R.string.error_513;
            case 523:
                return R.string.login_account_freeze;
            case 305:
                return R.string.login_password_error;
            default:
                return R.string.usercenter_error_default;
        }
    }

    /** The account-center code a failure carries (ApiErrorException), or -1. */
    public static int codeOf(Throwable error) {
        return error instanceof ApiErrorException ? ((ApiErrorException) error).getCode() : -1;
    }

    /** The text for a failed account-center call: its code's, or the network failure's. */
    public static int getErrorMessageRes(Throwable error) {
        if (error instanceof NetworkErrorException) {
            return R.string.usercenter_error_default;
        }
        switch (codeOf(error)) {
            case 524:
                return R.string.social_error_captcha;
            case 526:
                return R.string.verify_code_blank;
            case 514:
                return R.string.hint_input_phone;
            case 401:
                return R.string.social_oauth_invalid;
            default:
                return getErrorMessageRes(codeOf(error));
        }
    }

    /** The server asks for the image captcha first. */
    public static boolean isCaptchaRequired(Throwable error) {
        return codeOf(error) == 526;
    }

    /** The captcha is missing or wrong. */
    public static boolean isCaptchaError(Throwable error) {
        int code = codeOf(error);
        return code == 524 || code == 526;
    }

    public static boolean isPasswordError(Throwable error) {
        return codeOf(error) == 305;
    }

    /** The email is taken by an account that can't be linked (already linked to another sign-in). */
    public static boolean isEmailError(Throwable error) {
        return codeOf(error) == 306;
    }

    /** The phone is taken by an account that can't be linked, or is no phone number. */
    public static boolean isPhoneError(Throwable error) {
        int code = codeOf(error);
        return code == 306 || code == 514;
    }
}

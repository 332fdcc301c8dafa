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
}

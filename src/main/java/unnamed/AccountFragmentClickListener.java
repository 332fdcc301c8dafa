/*
 * Acts on a tap according to the action code fixed at construction. It switches gray release on or
 * off and announces the change, opens router pages from the fragment's host activity, shows the
 * debug tools, or flips one of two stored flags.
 */
package unnamed;

import android.view.View;

import com.dji.store.basic.ladder.event.GrayButtonUpdateEvent;
import com.dji.store.biz.plus.me.fragment.AccountFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The debug rows and buttons of the account screen: 0 gray release on, 1 gray release off, 2 the
 * gray-release page, 3 the debug tools, 4 the no-trace switch, 5 the auto-login page, 6 the
 * pay-now switch.
 */
public final class AccountFragmentClickListener implements View.OnClickListener {

    private final AccountFragment fragment;
    private final int action;

    public AccountFragmentClickListener(AccountFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
            case 1:
                // Codes 0 and 1 share this branch, and action == 0 gives true for on and false for
                // off. The value is both saved and posted on the EventBus.
                GrayReleaseManager.Holder.INSTANCE.setGrayEnabled(action == 0);
                EventBus.getDefault().post(new GrayButtonUpdateEvent(action == 0));
                break;
            case 2:
                RouterUtils.build("/plus/GraySetActivity", "plus")
                        .withString("webUrl", new UrlConfig().getBaseUrl())
                        .navigation(fragment.getHostActivity());
                break;
            case 3:
                // When no debug tool helper exists, the tap does nothing.
                if (DebugToolHelper.instance != null) {
                    DebugToolHelper.instance.show();
                }
                break;
            case 4:
                // The stored flag is read, with false as its default, and its opposite is written;
                // e.g. the first tap stores true and shows "no trace: on".
                boolean noTrace = !PreferenceUtils.getBoolean("no_trace", false);
                PreferenceUtils.putBoolean("no_trace", noTrace);
                ToastUtils.showToast(noTrace ? "no trace: on" : "no trace: off");
                break;
            case 5:
                RouterUtils.build("/plus/AutoLoginInputActivity", "plus").navigation(fragment.getHostActivity());
                break;
            case 6:
                AppPreferences.INSTANCE.setPayNowEnabled(!AppPreferences.INSTANCE.isPayNowEnabled());
                // The fragment's text is refreshed right after the toggle, so it shows the new
                // value.
                fragment.updatePayNowText();
                break;
            // Any other code does nothing.
            default:
                break;
        }
    }
}

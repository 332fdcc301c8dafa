package unnamed;

import android.view.View;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.biz.plus.me.fragment.AccountFragment;

/**
 * Taps in the account screen's strips and its scrolling: 0 a device (the device list opens), 1 an
 * order (the orders open), 2 the scroll (the header is lifted once the page is scrolled).
 */
public final class AccountFragmentItemListener implements OnItemClickListener, CustomScrollView.OnScrollListener {

    private final AccountFragment fragment;
    private final int action;

    public AccountFragmentItemListener(AccountFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (action == 0) {
            RouterUtils.build("/app/ReactNative", "app").withString("moduleName", "MyDeviceList")
                    .navigation(fragment.getHostActivity());
        } else if (action == 1) {
            Navigator.toOrderList(fragment.getHostActivity());
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if (action == 2 && fragment.getContext() != null) {
            fragment.mAccountHeaderLayout.setElevation(scrollY > 0 ? DensityUtils.dp2px(fragment.getContext(), 2) : 0);
        }
    }
}

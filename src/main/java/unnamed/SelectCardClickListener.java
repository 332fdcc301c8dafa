package unnamed;

import android.view.View;

import com.dji.store.biz.plus.me.fragment.AccountFragment;

/** A tap on the membership card: tracked under the card's event, then the membership page opens (as the cart's card does). */
public final class SelectCardClickListener implements View.OnClickListener {

    private final AccountFragment fragment;
    private final String event;

    public SelectCardClickListener(AccountFragment fragment, String event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(event);
        CategoryNavigator.openWeb(fragment.getHostActivity(), new UrlConfig().getBaseUrl() + "select", null, true);
    }
}

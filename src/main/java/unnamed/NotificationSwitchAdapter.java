/*
 * Binds a list of push-switch beans to rows in one of three layouts, chosen by each bean's own
 * view type: the sign-in prompt, the banner that leads to the system settings, and a switch row
 * for every other type. Every tap goes to a single OnSwitchActionListener, so one must be set
 * before any row can be tapped. A switch tap hands over the row's bean, while the prompt and
 * banner taps carry no data. The adapter reads the caller's list directly on every bind and count.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBean;
import com.dji.store.biz.plus.notification.settings.recyclerview.NotificationSettingsGoSystemViewHolder;
import com.dji.store.biz.plus.notification.settings.recyclerview.NotificationSettingsItemViewHolder;
import com.dji.store.biz.plus.notification.settings.recyclerview.NotificationSettingsLoginInfoViewHolder;

import java.util.List;

/**
 * The push switch rows by their view type: a switch (NORMAL, or DISABLE while signed out), the
 * sign-in prompt (LOGIN_INFO) and the banner to the system settings (SYSTEM_NOTIFY_DISABLE).
 */
public class NotificationSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter calls this only from click handlers set during binding, never while it is
     * binding.
     */
    public interface OnSwitchActionListener {
        void onSwitchClick(PushSwitchBean.DataBean bean);

        void onLoginClick();

        void onOpenSettingsClick();
    }

    private final Activity activity;
    /**
     * This is the caller's list itself, not a copy, and a null list shows no rows.
     */
    private final List<PushSwitchBean.DataBean> list;
    private OnSwitchActionListener listener;

    public NotificationSwitchAdapter(Activity activity, List<PushSwitchBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnSwitchActionListener(OnSwitchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Any view type other than these two, including NORMAL and DISABLE, gets the switch row
        // layout.
        if (viewType == PushSwitchBean.DataBean.LOGIN_INFO) {
            return new NotificationSettingsLoginInfoViewHolder(inflater.inflate(R.layout.biz_plus_item_notification_login_info, parent, false));
        } else if (viewType == PushSwitchBean.DataBean.SYSTEM_NOTIFY_DISABLE) {
            return new NotificationSettingsGoSystemViewHolder(inflater.inflate(R.layout.biz_plus_item_notification_go_system, parent, false));
        }
        return new NotificationSettingsItemViewHolder(inflater.inflate(R.layout.biz_plus_item_notification_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PushSwitchBean.DataBean bean = list.get(position);
        if (holder instanceof NotificationSettingsItemViewHolder) {
            NotificationSettingsItemViewHolder item = (NotificationSettingsItemViewHolder) holder;
            item.tvName.setText(bean.getName());
            item.tvDescription.setText(bean.getDescription());
            // A signed-out user's switch shows off; tapping it asks for sign-in
            item.toggleBtn.setChecked(bean.getViewType() == PushSwitchBean.DataBean.NORMAL && bean.isEnable());
            item.toggleBtn.setOnClickListener(v -> {
                // Inverts whatever checked state the view holds after the tap, then passes the
                // row's bean to the listener rather than the new state, so the listener works from
                // the bean's data.
                item.toggleBtn.setChecked(!item.toggleBtn.isChecked());
                listener.onSwitchClick(bean);
            });
        } else if (holder instanceof NotificationSettingsLoginInfoViewHolder) {
            ((NotificationSettingsLoginInfoViewHolder) holder).tvLoginInfo.setOnClickListener(v -> listener.onLoginClick());
        } else {
            ((NotificationSettingsGoSystemViewHolder) holder).tvToSet.setOnClickListener(v -> listener.onOpenSettingsClick());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}

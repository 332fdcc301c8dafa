/*
 * Shows the push notification switches in a list, lets the user toggle them, and sends each toggle
 * to the server one change at a time. A load result arrives in onLoadSuccess, which stores it,
 * rebuilds dataList in bindSwitchItems and binds the RecyclerView. A tap in onSwitchClick flips
 * the item locally and hands it to queueSwitchUpdate. There, isUpdating and pendingUpdates keep a
 * single request in flight, and onUpdateSuccess or onUpdateFailed pull the next change. A tap made
 * while system notifications are off is held in pendingBean and applied in onResume once they are
 * on.
 */
package com.dji.store.biz.plus.notification.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBatchUpdateParams;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.ListDividerDecoration;
import unnamed.LoginNavigator;
import unnamed.NotificationPermissionDialog;
import unnamed.NotificationPermissionHelper;
import unnamed.NotificationSettingsPresenter;
import unnamed.NotificationSettingsPresenterImpl;
import unnamed.NotificationSettingsView;
import unnamed.NotificationSwitchAdapter;
import unnamed.SystemUtils;
import unnamed.UserManager;

@Route(path = "/plus/NotificationSettingsActivity")
public class NotificationSettingsActivity extends LoadDataActivity implements NotificationSettingsView, NotificationSwitchAdapter.OnSwitchActionListener {

    /**
     * Rows shown by the adapter. After it is first created, this list is cleared and refilled in
     * place, so the adapter built in setupRecyclerView keeps the same list object. Switch rows are
     * the same objects as in pushSwitchData's data list, so flipping one flips both.
     */
    public List<PushSwitchBean.DataBean> dataList;
    public NotificationSwitchAdapter adapter;
    public RecyclerView recyclerView;
    public NotificationSettingsPresenter presenter;
    public NotificationPermissionHelper notificationPermissionHelper;
    /**
     * Last load result; null means no load has succeeded yet, and onResume rebinds from it.
     */
    public PushSwitchBean pushSwitchData;

    /**
     * Item tapped while system notifications were off; set in onSwitchClick and cleared by
     * syncLocalEnableStates.
     */
    public PushSwitchBean.DataBean pendingBean;
    /**
     * True from the moment a request is sent until a completion finds pendingUpdates empty.
     */
    public boolean isUpdating;
    /**
     * Shared by onLoginClick and onActivityResult, so a result is only acted on when it comes from
     * this login request.
     */
    public final int loginRequestCode = 1;
    /**
     * Changes waiting behind the request in flight. ListBean equality compares only the service
     * id, so this list holds at most one entry per id.
     */
    public List<PushSwitchBatchUpdateParams.ListBean> pendingUpdates = new ArrayList<>();
    /**
     * Row indexes after which a divider goes; filled by bindSwitchItems.
     */
    public List<Integer> headerPositions = new ArrayList<>();

    /**
     * The first call builds the layout manager, divider and adapter. Later calls only refresh,
     * because dataList and headerPositions are refilled in place rather than replaced.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            final ListDividerDecoration divider = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            divider.setColor(Color.parseColor("#F0F1F2"));
            final int margin = DensityUtils.dp2px(this, 16.0F);
            divider.setInsetStart(margin);
            divider.setDividerPositions(headerPositions);
            recyclerView.addItemDecoration(divider);
            adapter = new NotificationSwitchAdapter(this, dataList);
            adapter.setOnSwitchActionListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_notification_setting);
        notificationPermissionHelper = NotificationPermissionHelper.from(this);
        presenter = new NotificationSettingsPresenterImpl(this);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public View createHeaderView() {
        return createTitleBarWithAction(getString(R.string.push_notification_title), 0, null);
    }

    @Override
    public void loadData() {
        presenter.loadSwitches();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is redrawn before the first successful load. After returning from system
        // settings, a held tap is applied only if notifications are now on; otherwise pendingBean
        // stays set.
        if (pushSwitchData != null) {
            if (pendingBean != null) {
                if (notificationPermissionHelper.isNotificationEnabled()) {
                    syncLocalEnableStates();
                }
            }

            // Rebinds even without a held tap, so the permission banner row appears or disappears
            // to match the current system setting.
            onLoadSuccess(pushSwitchData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == loginRequestCode) {
            retryLoad();
        }
    }

    @Override
    public void onLoadFailed() {
        showFailView();
    }

    @Override
    public void onSwitchClick(PushSwitchBean.DataBean bean) {

        // When logged out, tapping a user-related row only starts login.
        if (!UserManager.getInstance().isLogin() && bean.isIsUserRelated()) {
            onLoginClick();
            return;
        }

        // System notifications are off: remember the tapped item and ask the user to enable them
        if (!notificationPermissionHelper.isNotificationEnabled()) {
            pendingBean = bean;
            final NotificationPermissionDialog dialog = new NotificationPermissionDialog(this);
            dialog.setCancelable(false);
            dialog.setOnButtonClickListener(view -> {
                if (view.getId() == R.id.vh_btn_turn_on) {
                    SystemUtils.openNotificationSettings(this);
                }
                dialog.dismiss();
            }).show();

            return;
        }

        // DataBean has no equals, so this is an identity lookup; a bean that is not in the current
        // dataList is ignored.
        int position = dataList.indexOf(bean);
        if (position == -1) {
            return;
        }
        // The local state flips before the server answers; onUpdateFailed reverts it if the
        // request fails and no newer change for the item is queued.
        final boolean enable = !bean.isEnable();
        dataList.get(position).setEnable(enable);

        adapter.notifyDataSetChanged();
        queueSwitchUpdate(bean, enable);

        final HashMap<String, String> properties = new HashMap<>();
        properties.put("type", bean.getNotificationType());
        properties.put("state", enable ? "on" : "off");
        EventTracker.trackWithParams(this, "push_notification_settings_switch", properties);
    }

    @Override
    public void onLoginClick() {
        LoginNavigator.startLogin(this, loginRequestCode, false);
    }

    @Override
    public void onLoadSuccess(PushSwitchBean bean) {
        pushSwitchData = bean;
        bindSwitchItems(bean);
        setupRecyclerView();
        showContentView();
    }

    @Override
    public void onUpdateFailed(PushSwitchBatchUpdateParams.ListBean bean) {
        int position = pendingUpdates.indexOf(bean);
        if (position == -1) {
            // No newer change queued for this item: roll the local state back
            for (PushSwitchBean.DataBean dataBean : dataList) {
                if (bean.getNotificationServiceId() == dataBean.getNotificationServiceId()) {
                    dataBean.setEnable(!bean.isEnable());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            sendNextQueuedUpdate();
            return;
        }
        PushSwitchBatchUpdateParams.ListBean queueBean = pendingUpdates.get(position);
        pendingUpdates.remove(queueBean);
        // Example: the item is on, the user taps off (sent) and then on (queued as true). If off
        // fails, the server is still on; true equals !false, so the queued change is dropped and
        // the next one is sent. If the queued value instead matches the failed one, it is retried
        // now.
        if (queueBean.isEnable() == !bean.isEnable()) {
            sendNextQueuedUpdate();
        } else {
            presenter.updateSwitches(Collections.singletonList(queueBean));
        }
    }

    @Override
    public void onUpdateSuccess() {
        sendNextQueuedUpdate();
    }

    public final void sendNextQueuedUpdate() {
        if (!pendingUpdates.isEmpty()) {
            // Sends the oldest waiting change and drops it from the queue; isUpdating stays true.
            presenter.updateSwitches(Collections.singletonList(pendingUpdates.get(0)));
            pendingUpdates.remove(0);
        } else {
            isUpdating = false;
        }
    }

    /**
     * Flips only pendingBean's item and sends that change through the queue, leaving every other
     * item as it is. Clearing pendingBean makes it run once per waiting tap.
     */
    public final void syncLocalEnableStates() {
        // Matches by service id, not identity, because pendingBean may come from an older list.
        for (PushSwitchBean.DataBean bean : pushSwitchData.getData()) {
            if (pendingBean.getNotificationServiceId() == bean.getNotificationServiceId()) {
                final boolean enable = !bean.isEnable();
                bean.setEnable(enable);
                queueSwitchUpdate(bean, enable);
                break;
            }
        }

        pendingBean = null;
    }

    // Sends the change right away if nothing is in flight, otherwise keeps only the latest change per item
    public final void queueSwitchUpdate(PushSwitchBean.DataBean bean, boolean enable) {
        // A separate one-item list, so the request carries only this change and not the whole
        // queue.
        List<PushSwitchBatchUpdateParams.ListBean> list = new ArrayList<>();
        PushSwitchBatchUpdateParams.ListBean listBean = new PushSwitchBatchUpdateParams.ListBean();
        listBean.setEnable(enable);
        listBean.setNotificationServiceId(bean.getNotificationServiceId());
        list.add(listBean);

        int position = pendingUpdates.indexOf(listBean);
        if (position == -1) {
            pendingUpdates.add(listBean);
        } else {
            pendingUpdates.set(position, listBean);
        }
        if (isUpdating) {
            return;
        }
        // Example: on a first tap with nothing in flight, the change is added and then removed
        // again and sent directly. The queue therefore only ever holds changes waiting behind a
        // request.
        isUpdating = true;
        pendingUpdates.remove(listBean);
        presenter.updateSwitches(list);
    }

    public final void bindSwitchItems(PushSwitchBean bean) {
        // Without data, dataList and headerPositions keep their previous contents.
        if (bean.getData() == null) {
            return;
        }
        final boolean isLogin = UserManager.getInstance().isLogin();
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }

        // A banner row of type 4 goes first while system notifications are off.
        if (!notificationPermissionHelper.isNotificationEnabled()) {
            PushSwitchBean.DataBean dataBean = new PushSwitchBean.DataBean();
            dataBean.setViewType(4);
            dataList.add(dataBean);
        }

        final List<PushSwitchBean.DataBean> userRelatedDataList = new ArrayList<>();
        final List<PushSwitchBean.DataBean> commonDataList = new ArrayList<>();

        for (PushSwitchBean.DataBean dataBean : bean.getData()) {
            if (dataBean.isIsUserRelated()) {
                // Logged-out users see user-related switches as type 3; the type is written onto
                // the loaded objects themselves.
                if (!isLogin) {
                    dataBean.setViewType(3);
                }
                userRelatedDataList.add(dataBean);
            } else {
                commonDataList.add(dataBean);
            }
        }
        dataList.addAll(commonDataList);

        // A login prompt row of type 2 goes between the common and user-related items, only when
        // logged out and at least one user-related item exists.
        if (userRelatedDataList.size() > 0 && !isLogin) {
            PushSwitchBean.DataBean dataBean = new PushSwitchBean.DataBean();
            dataBean.setViewType(2);
            dataList.add(dataBean);
        }

        dataList.addAll(userRelatedDataList);

        // Dividers go after the last item and wherever the view type changes
        headerPositions.clear();
        int size = dataList.size();
        // Example: types [4, 1, 1, 2, 3] give positions 0 (4 to 1), 2 (1 to 2), 3 (2 to 3) and 4
        // (the last row).
        for (int position = 0; position < size; position++) {
            if (position == size - 1) {
                headerPositions.add(position);
                break;
            }
            if (dataList.get(position).getViewType() != dataList.get(position + 1).getViewType()) {
                headerPositions.add(position);
            }
        }
    }

    @Override
    public void onOpenSettingsClick() {
        SystemUtils.openNotificationSettings(this);
    }
}

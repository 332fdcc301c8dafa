package com.dji.store.biz.plus.notification.center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.basic.ladder.model.SupportModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.center.bean.NotificationUnreadResult;
import com.dji.store.biz.plus.notification.center.message.MessageListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CategoryNavigator;
import unnamed.ChatManager;
import unnamed.DensityUtils;
import unnamed.DividerDecoration;
import unnamed.EventTracker;
import unnamed.NotificationAdapter;
import unnamed.NotificationItem;
import unnamed.NotificationPresenter;
import unnamed.NotificationPresenterImpl;
import unnamed.NotificationView;
import unnamed.MessageCacheManager;
import unnamed.ToastUtils;
import unnamed.UserManager;

@Route(path = "/plus/NotificationCenterActivity")
public class NotificationCenterActivity extends LoadDataActivity implements BaseRecyclerAdapter.ItemClickListener, NotificationView {

    public RecyclerView recyclerView;

    public NotificationAdapter adapter;
    public NotificationPresenter presenter;
    public List<NotificationItem> notificationItems;

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void loadData() {
        presenter.loadUnread();
    }

    @Override
    public View createHeaderView() {
        return createChildHeader(getString(R.string.message_center_title));
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(this, 1);
        divider.setColor(Color.parseColor("#F0F1F2"));
        divider.setSize(DensityUtils.dpToPx(this, 72.0F));
        List<Integer> skipPositions = new ArrayList<>(1);
        if (!notificationItems.isEmpty()) {
            skipPositions.add(notificationItems.size() - 1);
        }
        divider.setSkipPositions(skipPositions);
        recyclerView.addItemDecoration(divider);
        adapter = new NotificationAdapter(this, R.layout.biz_plus_item_notification_center, notificationItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void saveUnreadCount() {
        if (notificationItems == null || notificationItems.isEmpty()) {
            return;
        }
        int count = 0;
        for (NotificationItem item : notificationItems) {
            count += item.getUnreadCount();
        }
        if (MessageCacheManager.getInstance().getTotalUnreadCount() != count) {
            MessageCacheManager.getInstance().setTotalUnreadCount(count);
        }
    }

    public final void buildNotificationItems(NotificationUnreadResult result) {
        if (result == null) {
            result = new NotificationUnreadResult();
        }
        notificationItems = new ArrayList<>();

        int[] icons = {R.drawable.dji_news, R.drawable.notify_msg, R.drawable.account_info, R.drawable.live_chat};
        int[] titleIds = {R.string.dji_news_title, R.string.notification_messaget_title, R.string.account_news_title, R.string.live_chat_title};
        String[] keys = {"dji_news", "notification_message", "account_information", "live_chat"};
        for (int i = 0; i < 4; i++) {
            NotificationItem item = new NotificationItem(icons[i], getString(titleIds[i]), result.getLastInfoTitle(keys[i]), result.getUnreadQuantity(keys[i]), result.getLastInfoCreatedAt(keys[i]), keys[i]);
            notificationItems.add(item);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= notificationItems.size()) {
            return;
        }
        UserManager userManager;
        NotificationItem notificationItem = notificationItems.get(position);
        switch (notificationItem.getKey()) {
            case "dji_news":
                EventTracker.trackEvent(this,"message_center_djinews");
                MessageListActivity.openMessageList(this, getString(R.string.dji_news_title), notificationItem.getKey());
                break;
            case "notification_message":
                userManager = UserManager.getInstance();
                if (!userManager.isLogin()) {
                    CategoryNavigator.openLogin(this);
                    return;
                }
                MessageListActivity.openMessageList(this, getString(R.string.notification_messaget_title), notificationItem.getKey());
                break;
            case "account_information":
                userManager = UserManager.getInstance();
                if (!userManager.isLogin()) {
                    CategoryNavigator.openLogin(this);
                    return;
                }
                MessageListActivity.openMessageList(this, getString(R.string.account_news_title), notificationItem.getKey());
                break;
            case "live_chat":
                EventTracker.trackEvent(this,"message_center_livechat");
                String chatUrl = ChatManager.getInstance().getUrl();
                if (!TextUtils.isEmpty(chatUrl)) {
                    CategoryNavigator.openChatUrl(this, chatUrl);
                } else {
                    showWaitingDialog();
                    presenter.loadChat();
                }
                break;
            default:
                break;
        }
        if (notificationItem.getUnreadCount() > 0) {
            notificationItem.clearUnread();
            adapter.notifyDataSetChanged();
            presenter.markAsRead(notificationItem.getKey(), null);
        }
        EventTracker.trackEventWithProperty( this,"message_center_cell", "type", notificationItem.getKey());
    }

    @Override
    public void onChatLoaded(SupportModel model) {
        hideWaitingDialog();
        String chatUrl = model.getChat().getUrl();
        if (!TextUtils.isEmpty(chatUrl)) {
            CategoryNavigator.openChatUrl(this, chatUrl);
            ChatManager.getInstance().saveUrl(chatUrl);
        } else {
            ToastUtils.showToast(getString(R.string.network_or_data_error_tips));
        }
    }

    @Override
    public void onUnreadLoaded(NotificationUnreadResult result) {
        buildNotificationItems(result);
        setupRecyclerView();
        showContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_notification_center);
        presenter = new NotificationPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveUnreadCount();
    }

    @Override
    public void onLoadError(String message) {
        hideWaitingDialog();
        ToastUtils.showToast(getString(R.string.network_or_data_error_tips));
    }
}

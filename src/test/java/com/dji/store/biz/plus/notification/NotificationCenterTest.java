/*
 * Opens the notification centre the way the home message icon does, through CategoryNavigator,
 * against messages posted for this device in the test server. The first test checks the rows'
 * unread badges and opens the news channel's MessageListActivity. It waits for the server's unread
 * count to reach zero and the centre's badge to hide, then opens a message and checks the recorded
 * web route. The second test taps the fourth row and expects WebActivity pointed at the server's
 * chat address.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.center.NotificationCenterActivity;
import com.dji.store.biz.purchase.activity.WebActivity;
import com.dji.store.biz.plus.notification.center.message.MessageListActivity;
import com.dji.store.host.RouteRecorder;
import com.dji.store.host.StoreServerRule;
import com.alibaba.android.arouter.facade.Postcard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.MessageCenter;
import unnamed.ApiClient;
import unnamed.CategoryNavigator;

/**
 * The message centre, opened as the home tab's message icon opens it, against the server
 * stand-in's messages for this device.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void centreShowsTheUnreadCountsAndAChannelListsItsMessagesAndClearsItsCount() throws Exception {
        String owner = MessageCenter.owner("", ApiClient.getInstance().getDeviceId());
        MessageCenter messages = server.server().messages();
        // Two news posts and one account post, so row 0 should show 2 with the newer post, row 2
        // should show 1, and row 1 should show no badge.
        messages.post(owner, "dji_news", "Drone week", "https://store.example/news/1");
        messages.post(owner, "dji_news", "New gimbal", "https://store.example/news/2");
        messages.post(owner, "account_information", "Coupon for you", "app://coupon_list");

        NotificationCenterActivity centre = openCentre();
        // Four rows are expected although only two channels have messages, so the centre lists
        // channels, not messages; row 3 is the live chat row the second test taps.
        StoreServerRule.await(() -> centre.adapter != null && centre.recyclerView.getChildCount() == 4);
        assertEquals("2", unreadOf(centre, 0));
        // The row preview is New gimbal, the later of the two news posts.
        assertEquals("New gimbal", rowText(centre, 0, R.id.txt_content));
        assertEquals("1", unreadOf(centre, 2));
        // A channel with no unread messages hides its badge instead of showing 0.
        assertEquals(View.GONE, centre.recyclerView.getChildAt(1).findViewById(R.id.txt_unread).getVisibility());

        centre.recyclerView.getChildAt(0).performClick();
        Intent intent = Shadows.shadowOf(centre).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // Both news messages load in the list, and the assertion below expects the newest first.
        StoreServerRule.await(() -> list.messages.size() == 2);
        assertEquals("News", list.getTitle().toString());
        assertEquals("New gimbal", list.adapter.getItem(0).title);
        // Opening the list marks the channel read on the server; waiting on the server's count
        // shows when that request has completed.
        StoreServerRule.await(() -> messages.unread(owner, "dji_news") == 0);
        // Runs the pending main-thread work so the centre can refresh its badge from the new count
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, centre.recyclerView.getChildAt(0).findViewById(R.id.txt_unread).getVisibility());
        // Only the opened channel is cleared; the account message stays unread.
        assertEquals(1, messages.unread(owner, "account_information"));

        // a message opens its page, which marks it read (messageNewsId)
        list.openMessage(0);
        // RouteRecorder keeps every ARouter postcard in order, so the last entry is the page this
        // call opened.
        Postcard page = RouteRecorder.NAVIGATIONS.get(RouteRecorder.NAVIGATIONS.size() - 1);
        assertEquals("/purchase/StoreWebActivity", page.getPath());
        assertEquals("https://store.example/news/2", page.getExtras().getString("webUrl"));
        assertEquals(list.messages.get(0).id, page.getExtras().getInt("messageNewsId"));
    }

    @Test
    public void liveChatOpensTheChatPage() throws Exception {
        NotificationCenterActivity centre = openCentre();
        StoreServerRule.await(() -> centre.adapter != null && centre.recyclerView.getChildCount() == 4);
        centre.recyclerView.getChildAt(3).performClick();
        // The chat page is started after the click completes, so the test waits for an intent to
        // appear before taking it.
        StoreServerRule.await(() -> Shadows.shadowOf(centre).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        // The chat address is the test server's base URL followed by chat.
        assertEquals(server.server().baseUrl() + "chat", chat.getStringExtra("webUrl"));
    }

    private static NotificationCenterActivity openCentre() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        CategoryNavigator.openMessageCenter(from);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        NotificationCenterActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class, intent).setup().get();
        // Idling 200 ms lets the work onCreate posted or delayed on the main thread run before
        // callers start waiting.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return centre;
    }

    private static String unreadOf(NotificationCenterActivity centre, int row) {
        return rowText(centre, row, R.id.txt_unread);
    }

    private static String rowText(NotificationCenterActivity centre, int row, int id) {
        // Reads the text of the given view id in a visible row; rows are the RecyclerView's
        // current children, so only rows on screen can be read.
        return ((TextView) centre.recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }
}

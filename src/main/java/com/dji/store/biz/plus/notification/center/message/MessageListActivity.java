/*
 * Shows one message channel as a paged list. loadPage fetches a page through NotificationApi; on
 * reply it replaces the kept messages for page 1 or appends them otherwise, then records the page
 * number and whether more remain. Pull-to-refresh restarts at page 1, and the list's end listener
 * asks for the next page only while hasMore holds. The messages list is the one store that the
 * adapter, the tap handler and the paging code all read.
 */
package com.dji.store.biz.plus.notification.center.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.LoadMoreListView;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.center.bean.MessageModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import unnamed.JsonRequester;
import unnamed.NotificationApi;
import unnamed.RouteFactory;
import unnamed.ToastUtils;

/**
 * The messages of one channel (extra type), newest first, a page at a time: pulling down loads
 * the first page again, reaching the end loads the next. A tap opens the message's page (which
 * marks it read).
 */
@Route(path = "/plus/MessageListActivity")
public class MessageListActivity extends BaseActivity {

    /**
     * This page size is sent with every request, but hasMore is worked out from the server's
     * total, not from this size.
     */
    public static final int PAGE_SIZE = 20;

    public ViewSwitcher contentSwitcher;
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreListView newsListView;

    @Autowired
    String title;
    @Autowired
    String type;

    /**
     * Only loadPage's success path changes this list, and it always calls notifyDataSetChanged
     * afterwards.
     */
    public final List<MessageModel> messages = new ArrayList<>();
    public int page;
    public boolean hasMore;
    public final MessageAdapter adapter = new MessageAdapter();

    public static void openMessageList(Activity activity, String title, String type) {
        ARouter.getInstance().build("/plus/MessageListActivity")
                .withString("title", title)
                .withString("type", type)
                .navigation(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setTitle and loadPage, since it fills title and type from the
        // intent extras; without it both stay null.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_message_list);
        ButterKnife.bind(this);
        setTitle(title);
        newsListView.setAdapter(adapter);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(position);
            }
        });
        // Pulling down always restarts at page 1, and the list is cleared only when that answer
        // arrives.
        refreshLayout.setOnRefreshListener(() -> loadPage(1));
        newsListView.setOnRefreshListener(() -> {
            // With nothing more to load, the footer is shown and no request is made; e.g. once 40
            // messages of a total of 40 are held, hasMore is false.
            if (hasMore) {
                loadPage(page + 1);
            } else {
                newsListView.showFooter();
            }
        });
        loadPage(1);
    }

    public final void loadPage(final int pageToLoad) {
        NotificationApi.loadMessages(type, pageToLoad, PAGE_SIZE, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply that arrives while the screen is closing is dropped, so no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                // Both loading indicators are stopped on success and on failure alike.
                refreshLayout.setRefreshing(false);
                newsListView.resetFooterPadding();
                // The list is cleared only once the reply arrives, so the old messages stay
                // visible while a refresh runs, and a failed refresh keeps them.
                if (pageToLoad == 1) {
                    messages.clear();
                }
                JSONArray data = response.optJSONArray("data");
                Gson gson = new Gson();
                // A missing data array adds nothing, but page and hasMore are still updated.
                for (int i = 0; data != null && i < data.length(); i++) {
                    messages.add(gson.fromJson(data.optJSONObject(i).toString(), MessageModel.class));
                }
                // page advances only on success, so after a failed next-page load the same page is
                // asked for again.
                page = pageToLoad;
                // The count held is compared with the server's total; e.g. 20 held of 45 means
                // more, while a missing total reads as 0 and sets hasMore to false.
                hasMore = messages.size() < response.optInt("total");
                adapter.notifyDataSetChanged();
                // The list shows once there is a message, the empty text until then
                contentSwitcher.setDisplayedChild(messages.isEmpty() ? 1 : 0);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                newsListView.resetFooterPadding();
                ToastUtils.showToast(getString(R.string.network_or_data_error_tips));
            }
        });
    }

    public final void openMessage(int position) {
        if (position < 0 || position >= messages.size()) {
            return;
        }
        MessageModel message = messages.get(position);
        // Only http and https actions are opened; an empty or other action makes the tap do
        // nothing. The message id and a source name go to the route along with the link.
        if (!TextUtils.isEmpty(message.action) && (message.action.startsWith("http://") || message.action.startsWith("https://"))) {
            RouteFactory.createRoute(message.action, message.id, "message_list").navigation(this);
        }
    }

    public class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageModel getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The message's id serves as the row id.
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; all three texts are set again below, so nothing
            // from an earlier message remains.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(MessageListActivity.this).inflate(R.layout.biz_plus_item_message, parent, false);
            MessageModel message = getItem(position);
            ((TextView) view.findViewById(R.id.txt_title)).setText(message.title);
            ((TextView) view.findViewById(R.id.txt_content)).setText(message.content);
            ((TextView) view.findViewById(R.id.txt_time)).setText(message.createdAt);
            return view;
        }
    }
}

/*
 * Shows a bottom dialog for one store: its name, up to three of its newest events as tappable
 * rows, its header image, a store-type badge, its average rating and a detail button. onCreate
 * sets the layout and the window's look. onStart binds the views through StoreViewHolder and fills
 * them from the store, so the content is rebuilt each time the dialog starts. Clicks and the
 * image-load result go to listener objects that receive this dialog.
 */
package com.dji.store.biz.plus.nearby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;

import java.util.List;

import unnamed.Analytics;
import unnamed.StoreDetailClickListener;
import unnamed.StoreEventClickListener;
import unnamed.StoreHeaderClickListener;
import unnamed.StoreHeaderLoadListener;
import unnamed.StringUtils;
import unnamed.RefreshLayoutHelper;

public class NearbyStoreDialog extends Dialog {

    public BaseActivity activity;
    public StoreModel store;
    public StoreViewHolder viewHolder;

    public NearbyStoreDialog(BaseActivity activity, StoreModel store) {
        // Uses the dialog theme from resources; if store is null, onStart leaves the layout
        // unfilled.
        super(activity, R.style.dialog);
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_plus_dialog_map_store);
        Window window = getWindow();
        // Window settings come after setContentView. They pin the dialog to the bottom at full
        // width and content height, and let an outside tap close it.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (store != null) {
            // Binding here rather than in onCreate ensures the content view is already set; a
            // fresh holder is made on each start.
            viewHolder = new StoreViewHolder(this);

            viewHolder.txtUserName.setText(store.getName());
            // Clearing first keeps event rows from piling up when onStart runs again for the same
            // dialog.
            viewHolder.layoutTask.removeAllViews();
            List<StoreModel.NewestEventsEntity> events = store.getNewest_events();
            if (events != null && events.size() > 0) {
                viewHolder.layoutNoTask.setVisibility(View.GONE);
                viewHolder.layoutTask.setVisibility(View.VISIBLE);
                // Show at most three events
                if (events.size() > 3) {
                    // For example, five events become the first three; subList is a view of the
                    // store's list and is only read here.
                    events = events.subList(0, 3);
                }
                for (final StoreModel.NewestEventsEntity event : events) {
                    // Inflated without attaching so the row gets layoutTask's layout params, then
                    // added explicitly; each listener keeps its own event.
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.biz_plus_include_map_store_task_text, viewHolder.layoutTask, false);
                    textView.setText(event.getTitle());
                    textView.setOnClickListener(new StoreEventClickListener(this, event));
                    viewHolder.layoutTask.addView(textView);
                }
            } else {
                viewHolder.layoutNoTask.setVisibility(View.VISIBLE);
                viewHolder.layoutTask.setVisibility(View.GONE);
            }
            String s = RefreshLayoutHelper.formatUrl(store.getStoreHeaderUrl());
            // Analytics.loadImage fetches the header with the store icon as its fallback, and
            // StoreHeaderLoadListener receives the result.
            Analytics.loadImage(activity, s, R.mipmap.nearby_store, new StoreHeaderLoadListener(this));
            viewHolder.imvUserHeader.setOnClickListener(new StoreHeaderClickListener(this));

            ImageView imageView = viewHolder.imvStoreType;
            // An empty type skips this block and leaves the badge as the layout defines it.
            if (store != null && !StringUtils.isEmpty(store.getStore_type())) {
                // The flagship icon is the default, so "normal" and unknown types still set it but
                // keep the badge hidden.
                int icon = com.dji.store.basic.ladder.R.mipmap.nearby_store_flagship;
                switch (store.getStore_type()) {
                    case "normal":
                        imageView.setVisibility(View.GONE);
                        break;

                    case "flagship":
                        imageView.setVisibility(View.VISIBLE);
                        break;

                    case "direct_sale":
                        icon = com.dji.store.basic.ladder.R.mipmap.nearby_store_direct;
                        imageView.setVisibility(View.VISIBLE);
                        break;

                    case "official":
                        icon = com.dji.store.basic.ladder.R.mipmap.nearby_store_official;
                        imageView.setVisibility(View.VISIBLE);
                        break;

                    default:
                        imageView.setVisibility(View.GONE);
                        break;
                }
                imageView.setImageResource(icon);
            }

            if (!StringUtils.isEmpty(store.getAverage_satisfaction_level())) {
                // The level is a string parsed as a float, so a non-numeric value throws
                // NumberFormatException. For example, "0.05" hides the bar, while "4.5" sets a
                // rating of 4.5; the bar is only ever hidden here, never shown.
                float star = Float.valueOf(store.getAverage_satisfaction_level());
                if (star < 0.1) {
                    viewHolder.ratingBar.setVisibility(View.GONE);
                } else {
                    viewHolder.ratingBar.setRating(star);
                }
            } else {
                viewHolder.ratingBar.setVisibility(View.GONE);
            }

            // The detail listener receives this dialog, which exposes store and activity as public
            // fields.
            viewHolder.btnDetail.setOnClickListener(new StoreDetailClickListener(this));
        }
    }

    public static class StoreViewHolder {

        @BindView(R2.id.txt_nearby_task1)
        public TextView txtNearbyTask1;
        @BindView(R2.id.txt_nearby_task2)
        public TextView txtNearbyTask2;
        @BindView(R2.id.txt_nearby_task3)
        public TextView txtNearbyTask3;
        @BindView(R2.id.imv_user_header)
        public CircleImageView imvUserHeader;
        @BindView(R2.id.imv_store_type)
        public ImageView imvStoreType;
        @BindView(R2.id.txt_user_name)
        public TextView txtUserName;
        @BindView(R2.id.rating_bar)
        public RatingBar ratingBar;
        @BindView(R2.id.btn_detail)
        public Button btnDetail;
        @BindView(R2.id.layout_task)
        public LinearLayout layoutTask;
        @BindView(R2.id.layout_no_task)
        public LinearLayout layoutNoTask;

        public StoreViewHolder(Dialog dialog) {
            // Binds against the dialog's window content, so it must run after setContentView;
            // calling it from onStart meets that.
            ButterKnife.bind(this, dialog);
        }
    }
}

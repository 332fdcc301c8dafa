/*
 * Top bar for the home screen with a category icon, a search box, a message icon and an
 * unread-count badge. initViews inflates the bar into this FrameLayout and routes four clickable
 * views to one onClick, which picks its action by view id. The category icon only logs an event,
 * the search box opens the search screen through ARouter, and the message icon logs two events and
 * opens the message center. Every click, matched or not, ends with the SensorsData click-tracking
 * call.
 */
package com.dji.store.basic.ladder.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dji.store.basic.ladder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BadgeHelper;
import unnamed.CategoryNavigator;
import unnamed.EventTracker;

public final class StoreV2TabLayout extends FrameLayout implements View.OnClickListener{

    /* ****************************************************** Variable Area *****************************************************/

    public Context        context;
    public LinearLayout   tabLayout;
    public ImageView      categoryIcon;
    public ImageView      searchIcon;
    public ImageView      messageIcon;
    public TextView       messageCountText;
    public TextView       searchText;
    public View           tabBackground;
    public CardView       searchLayout;
    public boolean        initialized = false;
    /* ****************************************************** Constructor Area *****************************************************/


    public StoreV2TabLayout(@NonNull Context context){
        super(context);
        // Only this constructor fills the context field and the other two leave it null; onClick
        // uses getContext() instead of this field.
        this.context = context;
        initViews();
    }

    public StoreV2TabLayout(@NonNull Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
        initViews();
    }

    public StoreV2TabLayout(@NonNull Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initViews();
    }

    /* ****************************************************** Inner Method Area *****************************************************/

    public final void initViews(){
        // Attaching to this layout makes inflate return the layout itself, so the lookups below
        // search its new children.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_item_store_v2_tab,this,true);
        tabLayout = view.findViewById(R.id.llTabLayout);
        categoryIcon = view.findViewById(R.id.ivCategory);
        searchIcon = view.findViewById(R.id.ivSearch);
        searchText = view.findViewById(R.id.tvSearch);
        messageIcon = view.findViewById(R.id.ivMessage);
        tabBackground = view.findViewById(R.id.vTabBack);
        searchLayout = view.findViewById(R.id.cvSearchLayout);
        messageCountText = view.findViewById(R.id.tvMessageCount);
        categoryIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        // The background view is clickable but matches no branch in onClick, so its clicks are
        // only tracked.
        tabBackground.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        if(v.getId() == R.id.ivCategory){
            getContext();
            EventTracker.onEvent("DjiStore_home_categories_list");
        } else if(v.getId() == R.id.cvSearchLayout){
            Context context = getContext();
            // Opens the search route in the purchase group and passes keyFrom=home to the target.
            ARouter.getInstance().build("/purchase/SearchActivity", "purchase")
                    .withString("keyFrom", "home")
                    .navigation(context);
            EventTracker.trackEvent("home_message_search_bar_tapped",null);
        } else if(v.getId() == R.id.ivMessage){
            getContext();
            EventTracker.onEvent("djistore_home_message_remind");
            EventTracker.trackEvent("home_message_icon_tapped",null);
            // overridePendingTransition needs an Activity, so the message center opens only when
            // this view sits in one.
            if(getContext() instanceof Activity){
                Activity context = (Activity) getContext();
                CategoryNavigator.openMessageCenter(context);
                if(context != null){
                    context.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 未读消息数
     */
    public void setMessageCount(int count){
        // A fresh BadgeHelper writes the count into the badge text view on each call.
        new BadgeHelper().setCount(messageCountText,count);
    }
}

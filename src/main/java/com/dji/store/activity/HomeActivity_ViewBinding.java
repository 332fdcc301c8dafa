/*
 * Connects HomeActivity's view fields to views in a layout hierarchy and later releases them,
 * following ButterKnife's Unbinder contract. The constructor must run first: it records the
 * activity as target and assigns each field by resource id. unbind then clears every field the
 * constructor set. Calling unbind a second time fails, because target serves as the only marker of
 * whether the bindings are still live.
 */
package com.dji.store.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.view.AdvertiseView;

public final class HomeActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and null afterwards. unbind checks it to
     * detect a repeated call.
     */
    public HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        // findOptionalViewAsType does not fail when the id is missing and leaves the field null.
        // The quoted field description is only used in the error message when the found view has
        // the wrong type.
        homeActivity.txtMessageCount = Utils.findOptionalViewAsType(view, R.id.txt_message_count, "field 'txtMessageCount'", TextView.class);
        homeActivity.txtRedDot = Utils.findOptionalViewAsType(view, R.id.txt_red_dot, "field 'txtRedDot'", TextView.class);
        homeActivity.txtExploreRedDot = Utils.findOptionalViewAsType(view, R.id.txt_explore_red_dot, "field 'txtExploreRedDot'", TextView.class);
        homeActivity.txtCartRedDot = Utils.findOptionalViewAsType(view, R.id.txt_cart_red_dot, "field 'txtCartRedDot'", TextView.class);
        // These tab fields use plain findViewById, which also yields null for a missing id but has
        // no descriptive message. A view of the wrong type fails at assignment with a
        // ClassCastException.
        homeActivity.txtTabStore = view.findViewById(R.id.txt_tab_store);
        homeActivity.mTxtTabCategory = view.findViewById(R.id.txt_tab_category);
        homeActivity.txtTabDiscover = view.findViewById(R.id.txt_tab_discover);
        homeActivity.txtTabService = view.findViewById(R.id.txt_tab_service);
        homeActivity.txtTabMy = view.findViewById(R.id.txt_tab_my);
        homeActivity.mLinearTabs = Utils.findOptionalViewAsType(view, R.id.linear_tabs, "field 'mLinearTabs'", LinearLayout.class);
        homeActivity.mViewInterval = view.findViewById(R.id.view_interval);
        homeActivity.avTabStore = Utils.findOptionalViewAsType(view, R.id.av_tab_store, "field 'avTabStore'", AdvertiseView.class);
        homeActivity.avTabCategory = Utils.findOptionalViewAsType(view, R.id.av_tab_category, "field 'avTabCategory'", AdvertiseView.class);
        homeActivity.avTabExplore = Utils.findOptionalViewAsType(view, R.id.av_tab_explore, "field 'avTabExplore'", AdvertiseView.class);
        homeActivity.avTabService = Utils.findOptionalViewAsType(view, R.id.av_tab_service, "field 'avTabService'", AdvertiseView.class);
        homeActivity.avTabMy = Utils.findOptionalViewAsType(view, R.id.av_tab_my, "field 'avTabMy'", AdvertiseView.class);
        // The preload container is optional like the others, so the activity must allow for it
        // being null when the layout lacks it.
        homeActivity.preloadWebViewContainer = Utils.findOptionalViewAsType(view, R.id.preload_webview_container, "field 'preloadWebViewContainer'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeActivity homeActivity = this.target;
        // A second unbind, or one after another path has cleared target, throws
        // IllegalStateException instead of silently doing nothing.
        if (homeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind hits the check above. Each
        // field assigned in the constructor is then set back to null, so the activity stops
        // holding the views.
        this.target = null;
        homeActivity.txtMessageCount = null;
        homeActivity.txtRedDot = null;
        homeActivity.txtExploreRedDot = null;
        homeActivity.txtCartRedDot = null;
        homeActivity.txtTabStore = null;
        homeActivity.mTxtTabCategory = null;
        homeActivity.txtTabDiscover = null;
        homeActivity.txtTabService = null;
        homeActivity.txtTabMy = null;
        homeActivity.mLinearTabs = null;
        homeActivity.mViewInterval = null;
        homeActivity.avTabStore = null;
        homeActivity.avTabCategory = null;
        homeActivity.avTabExplore = null;
        homeActivity.avTabService = null;
        homeActivity.avTabMy = null;
        homeActivity.preloadWebViewContainer = null;
    }
}

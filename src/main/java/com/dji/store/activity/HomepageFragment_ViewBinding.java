/*
 * Connects HomepageFragment's view fields to views inside a given root view and releases them
 * later, under ButterKnife's Unbinder contract. The constructor stores the fragment as target and
 * fills each field by resource id. unbind nulls those same fields. target being null marks the
 * bindings as cleared, so a second unbind throws.
 */
package com.dji.store.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.overSeaStore.R;
import com.dji.store.basic.common.views.SafetyScrollView;
import com.dji.store.basic.ladder.view.CarouselViewPager;
import com.dji.store.basic.ladder.view.DropZoomLayout;
import com.dji.store.basic.ladder.view.RefreshLayout;
import com.dji.store.basic.ladder.view.StoreV2TabLayout;

public final class HomepageFragment_ViewBinding implements Unbinder {
    public HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment homepageFragment, View view) {
        this.target = homepageFragment;
        // Every lookup here is optional: a missing id leaves the field null instead of throwing.
        // The quoted description only appears in the error message when a found view is not of the
        // requested class, such as a non-SafetyScrollView under svContentScroll.
        homepageFragment.scrollView = Utils.findOptionalViewAsType(view, R.id.svContentScroll, "field 'scrollView'", SafetyScrollView.class);
        homepageFragment.tabLayout = Utils.findOptionalViewAsType(view, R.id.tabLayout, "field 'tabLayout'", StoreV2TabLayout.class);
        homepageFragment.dropZoomLayout = Utils.findOptionalViewAsType(view, R.id.dropView, "field 'dropZoomLayout'", DropZoomLayout.class);
        homepageFragment.viewPager = Utils.findOptionalViewAsType(view, R.id.cvpViewPager, "field 'viewPager'", CarouselViewPager.class);
        homepageFragment.refreshView = Utils.findOptionalViewAsType(view, R.id.rlRefreshView, "field 'refreshView'", RefreshLayout.class);
        homepageFragment.mainLayout = Utils.findOptionalViewAsType(view, R.id.llStoreMainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageFragment homepageFragment = this.target;
        // Guards against clearing twice. A repeated call throws IllegalStateException rather than
        // nulling fields that may already belong to a newer binding.
        if (homepageFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes any later unbind fail the check above. The field resets that
        // follow mirror the constructor's assignments one for one.
        this.target = null;
        homepageFragment.scrollView = null;
        homepageFragment.tabLayout = null;
        homepageFragment.dropZoomLayout = null;
        homepageFragment.viewPager = null;
        homepageFragment.refreshView = null;
        homepageFragment.mainLayout = null;
    }
}

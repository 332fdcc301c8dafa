/*
 * A ButterKnife binding that fills five AccountHeaderLayout fields from the view tree in its
 * constructor and nulls them again in unbind.
 */
package com.dji.store.biz.plus.me.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public final class AccountHeaderLayout_ViewBinding implements Unbinder {

    /**
     * This is non-null until unbind runs, and it tells a first unbind apart from a repeated one.
     */
    public AccountHeaderLayout target;

    @UiThread
    public AccountHeaderLayout_ViewBinding(AccountHeaderLayout target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes this required lookup throw
        // IllegalStateException.
        target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'mTvMessageCount'", TextView.class);
        target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.flMessage, "field 'mFlMessage'", FrameLayout.class);
        target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.linear_header, "field 'mLinearHeader'", LinearLayout.class);
        target.mViewMatch = Utils.findRequiredView(source, R.id.view_match, "field 'mViewMatch'");
        target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
    }

    @Override
    public void unbind() {
        AccountHeaderLayout target = this.target;
        // A repeated unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMessageCount = null;
        target.mFlMessage = null;
        target.mLinearHeader = null;
        target.mViewMatch = null;
        target.mIvMessage = null;
    }
}

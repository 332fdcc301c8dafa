/*
 * A header view for the account page that inflates its own layout as a child of this FrameLayout
 * and binds its parts with ButterKnife. Background calls are redirected from the outer frame to
 * the inner linear header. The message area shows an icon and a count, and clicks on it go to a
 * listener set from outside.
 */
package com.dji.store.biz.plus.me.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;

import unnamed.MessageCountHelper;

public final class AccountHeaderLayout extends FrameLayout {

    /**
     * These fields are filled by ButterKnife.bind in initView, which each constructor calls.
     */
    @BindView(R2.id.flMessage)
    public FrameLayout mFlMessage;

    @BindView(R2.id.linear_header)
    public LinearLayout mLinearHeader;

    @BindView(R2.id.view_match)
    public View mViewMatch;

    @BindView(R2.id.ivMessage)
    public ImageView mIvMessage;

    @BindView(R2.id.tvMessageCount)
    public TextView mTvMessageCount;

    public boolean isMessageShown = false;
    /**
     * This holds the most recent icon passed to setIcMessageResource, starting at ic_message.
     */
    public int messageIconRes = R.mipmap.ic_message;

    public AccountHeaderLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public AccountHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AccountHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Passing attachToRoot as true adds the inflated layout under this frame; the returned
        // view is this frame itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_plus_item_account_header, this, true);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setBackground(Drawable background) {
        // The background goes on the inner header rather than the frame.
        mLinearHeader.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        mLinearHeader.setBackgroundColor(color);
    }

    public void setIcMessageResource(int resId) {
        mIvMessage.setImageResource(resId);
        messageIconRes = resId;
    }

    public void setMessageCount(int count) {
        // A new MessageCountHelper is created on each call, and it writes the count into
        // mTvMessageCount.
        new MessageCountHelper().setMessageCount(mTvMessageCount, count);
    }

    public void setOnMessageCountClickListener(@Nullable View.OnClickListener l) {
        // The whole message frame, not just the icon, takes the click; passing null removes the
        // listener.
        mFlMessage.setOnClickListener(l);
    }
}

/*
 * Holds the tv_login_info text view of a settings row. ButterKnife.bind in the constructor sets
 * tvLoginInfo through NotificationSettingsLoginInfoViewHolder_ViewBinding, and it throws if the
 * row has no such TextView.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.biz.plus.R2;

import unnamed.BaseViewHolder;

public class NotificationSettingsLoginInfoViewHolder extends BaseViewHolder {
    @BindView(R2.id.tv_login_info)
    public TextView tvLoginInfo;

    public NotificationSettingsLoginInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

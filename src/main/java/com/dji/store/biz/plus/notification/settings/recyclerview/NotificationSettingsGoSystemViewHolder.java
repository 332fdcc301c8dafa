/*
 * Holds the tv_to_set text view of one settings row. The constructor calls ButterKnife.bind, which
 * fills tvToSet through NotificationSettingsGoSystemViewHolder_ViewBinding before the holder is
 * used.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.biz.plus.R2;

import unnamed.BaseViewHolder;

public class NotificationSettingsGoSystemViewHolder extends BaseViewHolder {
    @BindView(R2.id.tv_to_set)
    public TextView tvToSet;

    public NotificationSettingsGoSystemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

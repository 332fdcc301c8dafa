/*
 * Holds the name, description and toggle views of one notification setting row. ButterKnife.bind
 * in the constructor fills all three through NotificationSettingsItemViewHolder_ViewBinding, so
 * they can be used as soon as the holder exists, unless binding throws.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.biz.plus.R2;

import unnamed.BaseViewHolder;

public class NotificationSettingsItemViewHolder extends BaseViewHolder {
  @BindView(R2.id.tv_name)
  public TextView tvName;
  @BindView(R2.id.tv_description)
  public TextView tvDescription;
  @BindView(R2.id.toggle_btn)
  public ToggleButton toggleBtn;

  public NotificationSettingsItemViewHolder(@NonNull View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);
  }
}

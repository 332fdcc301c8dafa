/*
 * Looks up the ten views of the store dialog by resource ID, stores them into
 * NearbyStoreDialog.StoreViewHolder, and clears them on unbind. The source is the dialog's window
 * content, so the lookups succeed only after the dialog's layout has been set.
 */
package com.dji.store.biz.plus.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.biz.plus.R;

public class NearbyStoreDialog$StoreViewHolder_ViewBinding implements Unbinder {
  public NearbyStoreDialog.StoreViewHolder target;

  @UiThread
  public NearbyStoreDialog$StoreViewHolder_ViewBinding(NearbyStoreDialog.StoreViewHolder target,
      View source) {
    this.target = target;

    // All ten views are required: a missing ID or a different view type throws, with the quoted
    // field name in the message.
    target.txtNearbyTask1 = Utils.findRequiredViewAsType(source, R.id.txt_nearby_task1, "field 'txtNearbyTask1'", TextView.class);
    target.txtNearbyTask2 = Utils.findRequiredViewAsType(source, R.id.txt_nearby_task2, "field 'txtNearbyTask2'", TextView.class);
    target.txtNearbyTask3 = Utils.findRequiredViewAsType(source, R.id.txt_nearby_task3, "field 'txtNearbyTask3'", TextView.class);
    // The header is requested as a CircleImageView, so the layout must use that class for this ID.
    target.imvUserHeader = Utils.findRequiredViewAsType(source, R.id.imv_user_header, "field 'imvUserHeader'", CircleImageView.class);
    target.imvStoreType = Utils.findRequiredViewAsType(source, R.id.imv_store_type, "field 'imvStoreType'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
    target.layoutTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'layoutTask'", LinearLayout.class);
    target.layoutNoTask = Utils.findRequiredViewAsType(source, R.id.layout_no_task, "field 'layoutNoTask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyStoreDialog.StoreViewHolder target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNearbyTask1 = null;
    target.txtNearbyTask2 = null;
    target.txtNearbyTask3 = null;
    target.imvUserHeader = null;
    target.imvStoreType = null;
    target.txtUserName = null;
    target.ratingBar = null;
    target.btnDetail = null;
    target.layoutTask = null;
    target.layoutNoTask = null;
  }
}

/*
 * Fills a ShoppingCardViewHolder's cover, play and title fields from its item view, and nulls them
 * again on unbind.
 */
package com.dji.store.biz.purchase.category.content.recycleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.AsyncImageView;
import com.dji.store.biz.purchase.R;

public class ShoppingCardViewHolder_ViewBinding implements Unbinder {
    public ShoppingCardViewHolder target;

    @UiThread
    public ShoppingCardViewHolder_ViewBinding(ShoppingCardViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the view or the view is not of the given
        // class; the quoted field name is used in that error.
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", AsyncImageView.class);
        target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing twice.
        ShoppingCardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgCover = null;
        target.mImgPlay = null;
        target.mTxtTitle = null;
    }
}

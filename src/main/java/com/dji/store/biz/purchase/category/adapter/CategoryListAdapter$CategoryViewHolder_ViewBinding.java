/*
 * Wires a CategoryListAdapter.CategoryViewHolder to the image and text views of one category row,
 * and can later release them. The constructor looks up each view by id in the row and stores it in
 * the holder's public fields; unbind undoes that exactly once.
 */
package com.dji.store.biz.purchase.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class CategoryListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same holder; null means the bindings were already released.
     */
    public CategoryListAdapter.CategoryViewHolder target;

    @UiThread
    public CategoryListAdapter$CategoryViewHolder_ViewBinding(CategoryListAdapter.CategoryViewHolder target, View source) {
        this.target = target;

        target.categoryItemImg = Utils.findRequiredViewAsType(source, R.id.category_item_image, "field 'categoryItemImg'", ImageView.class);
        target.categoryItemTxt = Utils.findRequiredViewAsType(source, R.id.category_item_disc, "field 'categoryItemTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryListAdapter.CategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryItemImg = null;
        target.categoryItemTxt = null;
    }
}

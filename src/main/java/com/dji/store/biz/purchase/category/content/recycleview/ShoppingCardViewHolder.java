/*
 * Holds the cover image, title and play icon of one RecyclerView item, filled by ButterKnife.bind
 * from the item view as soon as the holder is built.
 */
package com.dji.store.biz.purchase.category.content.recycleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.view.AsyncImageView;
import com.dji.store.biz.purchase.R2;

public class ShoppingCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * R2 ids are used in annotations because they are compile-time constants, which library R ids
     * are not.
     */
    @BindView(R2.id.img_cover)
    public AsyncImageView mImgCover;
    @BindView(R2.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R2.id.img_play)
    public ImageView mImgPlay;

    public ShoppingCardViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

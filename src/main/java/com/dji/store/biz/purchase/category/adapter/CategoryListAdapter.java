/*
 * Supplies category rows to an AdapterView, each showing a NewCategoryModel's title and loading
 * its icon into an image. setCategories replaces the list and asks for a redraw, and getCount
 * treats a null list as empty. getView inflates a row only when no recycled view is given and
 * keeps a CategoryViewHolder in the view's tag, so later calls reuse the bound views.
 */
package com.dji.store.biz.purchase.category.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.model.NewCategoryModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;

/**
 * 分类页类别列表适配器
 */
public class CategoryListAdapter extends BaseAdapter {

    public Activity activity;
    public List<NewCategoryModel> categories;

    public CategoryListAdapter(Activity activity, List<NewCategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * 设置新的数据
     *
     * @param categories 新的数据
     */
    public void setCategories(final List<NewCategoryModel> categories) {
        // Stored as given, with no copy; notifyDataSetChanged makes attached views ask for
        // getCount and getView again.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NewCategoryModel getItem(int position) {
        if (categories == null) {
            Logger.log("getCount mCategoryList is null");
            return null;
        }

        // Position must lie in 0 to size minus 1, or List.get throws.
        return categories.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.biz_purchase_item_category_list, null);
            viewHolder = new CategoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Every view this adapter inflates gets a CategoryViewHolder tag just above, so a
            // recycled row carries one.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        NewCategoryModel category = getItem(position);
        if (category != null) {
            viewHolder.categoryItemTxt.setText(category.getTitle());
            // 'http:' is prepended with no check; a null icon gives the string 'http:null'.
            String iconUrl = "http:" + category.getIcon();
            ImageLoader.load(activity, iconUrl, viewHolder.categoryItemImg);
        }
        return convertView;
    }

    public class CategoryViewHolder {
        @BindView(R2.id.category_item_disc)
        public TextView categoryItemTxt;
        @BindView(R2.id.category_item_image)
        public ImageView categoryItemImg;

        public CategoryViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

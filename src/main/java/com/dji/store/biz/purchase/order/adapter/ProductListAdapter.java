/*
 * Supplies product rows to an AdapterView from a replaceable list of ProductModel. Each row shows
 * the title, formatted price, short summary and small cover image. getView reuses recycled rows
 * and keeps a ProductViewHolder in each row's tag, so views are looked up only when a row is first
 * inflated. setProducts swaps the list and asks the view to redraw.
 */
package com.dji.store.biz.purchase.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.ProductModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.PriceFormatter;

public class ProductListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public BaseActivity activity;
    public List<ProductModel> products;

    public ProductListAdapter(BaseActivity activity, List<ProductModel> products) {
        this.activity = activity;
        this.products = products;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public ProductModel getItem(int position) {
        // A null list yields null. An index past the end makes List.get throw.
        if (products == null) return null;
        return products.get(position);
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getCount() {
        if (products == null) return 0;
        return products.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ProductViewHolder holder;
        // New rows are inflated without a parent and tagged with their holder. The cast for a
        // recycled row relies on that tag having been set here.
        if (convertView == null) {
            view = inflater.inflate(R.layout.biz_purchase_item_product_list, null);
            holder = new ProductViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductViewHolder) view.getTag();
        }
        ProductModel productModel = getItem(position);
        if (productModel != null) {
            holder.productDiscTxt.setText(productModel.getTitle());
            String productPrice = PriceFormatter.format(productModel.getCurrency(), productModel.getCurrency_symbol(), productModel.getPrice());
            holder.productPriceTxt.setText(productPrice);
            holder.productSummaryTxt.setText(productModel.getShort_summary());
            // The thumbnail loads only if both the cover and its versions exist. The small image
            // address gets "https:" prefixed.
            if (productModel.getCover() != null && productModel.getCover().getVersions() != null) {
                String url = "https:" + productModel.getCover().getVersions().getSmall();
                ImageLoader.loadThumbnail(activity, url, holder.produceImg, false);
            }
        }
        return view;
    }

    /**
     * ButterKnife.bind fills the four fields from the row view. Being an inner class, each holder
     * also keeps a reference to its adapter.
     */
    public class ProductViewHolder {
        @BindView(R2.id.category_expandable_item_img)
        public ImageView produceImg;
        @BindView(R2.id.category_expandable_item_disc)
        public TextView productDiscTxt;
        @BindView(R2.id.category_expandable_item_price)
        public TextView productPriceTxt;
        @BindView(R2.id.category_product_short_sum)
        public TextView productSummaryTxt;

        public ProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

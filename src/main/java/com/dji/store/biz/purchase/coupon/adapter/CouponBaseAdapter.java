/*
 * Lists CouponModel rows in an AdapterView. Shared row content is bound here, and subclasses add
 * the rest through bindExtra. getView reuses or inflates a row, then calls bindCoupon and then
 * bindExtra, so a subclass sees views the base has already filled. The description toggles between
 * one line and up to ten. The open flag lives on the CouponModel: expand and collapse flip it and
 * redraw, then setupDetail posts a task that attaches the matching listeners after the text is
 * laid out. For a non-null coupon, bindCoupon writes every detail view in both branches, so a
 * recycled row keeps nothing from its earlier coupon.
 */
package com.dji.store.biz.purchase.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.CouponTextHelper;
import unnamed.DateFormatter;
import unnamed.Logger;

/**
 * 优惠券基类
 */
public abstract class CouponBaseAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so getView, which reads the list without a check, is
     * not asked for rows.
     */
    public List<CouponModel> coupons;
    public Context context;

    public CouponBaseAdapter(Context context, List<CouponModel> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * A null coupon returns before any view is touched.
     */
    public void bindCoupon(CouponModel coupon, ViewHolder viewHolder) {

        if (coupon == null) {
            return;
        }

        CouponTextHelper.setCouponName(viewHolder.mTvCouponName, viewHolder.mTvCouponLastName, coupon);

        // Setting an empty string overwrites any title a recycled row still shows.
        if (coupon.getTitle() != null)
            viewHolder.mTvCouponType.setText(coupon.getTitle());
        else
            viewHolder.mTvCouponType.setText("");

        String time = "";

        // Both ends must parse as longs. If either is null or not numeric, Long.parseLong throws
        // NumberFormatException and time stays empty, so a start of "100" with an end of "x" shows
        // no range at all.
        try {
            time = DateFormatter.format(Long.parseLong(coupon.getTime_start_utc())) + " - "
                    + DateFormatter.format(Long.parseLong(coupon.getTime_end_utc()));
        } catch (NumberFormatException e) {
            // 时间格式错误时不显示时间
        }

        viewHolder.mTvTime.setText(time);
        viewHolder.mTvCouponCode.setText(coupon.getCode());
        setUseRemain(coupon.getTimes(), viewHolder.mTvUseRemain);
        // With no description, the row is blanked and both listeners removed. setClickable(false)
        // is needed because setOnClickListener(null) leaves the layout clickable.
        if (coupon.getShow_desc() != null) {
            setupDetail(coupon, viewHolder.mTvDetail, viewHolder.mDetailIcon, viewHolder.mDetailLayout);
        } else {
            viewHolder.mTvDetail.setText("");
            viewHolder.mDetailIcon.setVisibility(View.GONE);
            viewHolder.mDetailIcon.setOnClickListener(null);
            viewHolder.mDetailLayout.setOnClickListener(null);
            viewHolder.mDetailLayout.setClickable(false);
        }
    }

    /**
     * Called by getView right after bindCoupon with the same coupon, which may be null, and the
     * same holder.
     */
    public abstract void bindExtra(CouponModel coupon, ViewHolder viewHolder);

    /**
     * Closed: one line, icon hidden but keeping its space, and rotation 360, which looks like 0.
     * An EllipsisCheckTask is posted to show the icon and expand listeners only if the line is
     * cut. Open: up to ten lines, icon shown turned 180 degrees, and a DetailClickBinder posted to
     * attach collapse listeners.
     */
    public final void setupDetail(final CouponModel model, final TextView textView, final ImageView icon, final LinearLayout layout) {
        if (!model.isOpen()) {
            textView.setMaxLines(1);
            textView.setText(model.getShow_desc());
            icon.setVisibility(View.INVISIBLE);
            icon.setRotation(360);
            // Posted rather than run now, because the TextView's Layout, which holds the ellipsis
            // count, is only built once the view is laid out.
            textView.post(new EllipsisCheckTask(this, textView, icon, model, layout));
        } else {
            textView.setMaxLines(10);
            textView.setText(model.getShow_desc());
            icon.setVisibility(View.VISIBLE);
            icon.setRotation(180);
            textView.post(new DetailClickBinder(this, icon, model, layout));
        }
    }

    /**
     * Hides the label for a count of 1 or less. Above that, it fills the coupon_use_remaining
     * string with the count as text, so times 3 passes "3".
     */
    public final void setUseRemain(int times, TextView remainTextView) {
        if (times <= 1) {
            remainTextView.setVisibility(View.GONE);
        } else {
            remainTextView.setVisibility(View.VISIBLE);
            int couponUseRemaining = R.string.coupon_use_remaining;
            context.getResources().getString(couponUseRemaining);
            remainTextView.setText(String.format(context.getResources().getString(couponUseRemaining), String.valueOf(times)));
        }
    }

    public void setCoupons(List<CouponModel> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_purchase_item_coupon_list_v2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only position 0 shows mTopDeliver; hiding it elsewhere matters because a recycled first
        // row can return at any position.
        viewHolder.mTopDeliver.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        CouponModel coupon = coupons.get(position);
        bindCoupon(coupon, viewHolder);
        bindExtra(coupon, viewHolder);

        return convertView;
    }

    /**
     * Changes only the model flag; the new state shows when getView runs setupDetail again for
     * this coupon.
     */
    public final void collapse(CouponModel model) {
        model.setOpen(false);
        notifyDataSetChanged();
    }

    public final void expand(CouponModel model) {
        model.setOpen(true);
        notifyDataSetChanged();
    }

    /**
     * Expands the coupon when the icon is tapped, reaching adapter and model through the task,
     * then reports the click to SensorsDataAutoTrackHelper.
     */
    private static class EllipsisIconClickListener implements View.OnClickListener {
        private final EllipsisCheckTask task;

        public EllipsisIconClickListener(EllipsisCheckTask task) {
            this.task = task;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            task.adapter.expand(task.model);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Does the same as the icon listener, so a tap anywhere on the detail layout also expands.
     */
    private static class EllipsisLayoutClickListener implements View.OnClickListener {
        private final EllipsisCheckTask task;

        public EllipsisLayoutClickListener(EllipsisCheckTask task) {
            this.task = task;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            task.adapter.expand(task.model);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Captures the row views and coupon as they were at bind time, and runs later on the UI
     * thread.
     */
    private static class EllipsisCheckTask implements Runnable {
        private final CouponBaseAdapter adapter;
        private final TextView textView;
        private final ImageView icon;
        private final LinearLayout layout;
        private final CouponModel model;

        EllipsisCheckTask(CouponBaseAdapter adapter, TextView textView, ImageView icon, CouponModel model, LinearLayout layout) {
            this.adapter = adapter;
            this.textView = textView;
            this.icon = icon;
            this.model = model;
            this.layout = layout;
        }

        @Override
        public void run() {
            int ellipsisCount = textView.getLayout().getEllipsisCount(0);
            Logger.log("CouponBaseAdapter ellipsisCount " + ellipsisCount);
            // 描述被省略时才显示展开图标
            if (ellipsisCount <= 0) {
                // Nothing was cut: listeners are removed and the icon stays invisible, as
                // setupDetail left it.
                icon.setOnClickListener(null);
                layout.setOnClickListener(null);
                layout.setClickable(false);
                return;
            }
            // Attaching a listener also makes the layout clickable again.
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(new EllipsisIconClickListener(this));
            layout.setOnClickListener(new EllipsisLayoutClickListener(this));
        }
    }

    /**
     * Collapses the coupon when the icon is tapped, then reports the click.
     */
    private static class ToggleIconClickListener implements View.OnClickListener {
        private final DetailClickBinder binder;

        public ToggleIconClickListener(DetailClickBinder binder) {
            this.binder = binder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            binder.adapter.collapse(binder.model);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private static class ToggleLayoutClickListener implements View.OnClickListener {
        private final DetailClickBinder binder;

        public ToggleLayoutClickListener(DetailClickBinder binder) {
            this.binder = binder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            binder.adapter.collapse(binder.model);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Gives an open row's icon and layout listeners that collapse the coupon, replacing any expand
     * listeners the recycled row had.
     */
    private static class DetailClickBinder implements Runnable {
        private final CouponBaseAdapter adapter;
        private final ImageView icon;
        private final CouponModel model;
        private final LinearLayout layout;

        DetailClickBinder(CouponBaseAdapter adapter, ImageView icon, CouponModel model, LinearLayout layout) {
            this.adapter = adapter;
            this.icon = icon;
            this.model = model;
            this.layout = layout;
        }

        @Override
        public void run() {
            icon.setOnClickListener(new ToggleIconClickListener(this));
            layout.setOnClickListener(new ToggleLayoutClickListener(this));
        }
    }

    /**
     * Filled in the constructor by ButterKnife.bind through the matching binding class; getView
     * keeps it in the row's tag.
     */
    public static final class ViewHolder {
        @BindView(R2.id.layout_select)
        public FrameLayout mItemLayout;
        @BindView(R2.id.check_coupon)
        public CheckBox mCheckView;
        @BindView(R2.id.txt_coupon_name)
        public TextView mTvCouponName;
        @BindView(R2.id.txt_discount)
        public TextView mTvCouponLastName;
        @BindView(R2.id.txt_coupon)
        public TextView mTvCouponType;
        @BindView(R2.id.imv_coupon)
        public ImageView mCover;
        @BindView(R2.id.txt_coupon_tips)
        public TextView mTvTime;
        @BindView(R2.id.txt_coupon_code)
        public TextView mTvCouponCode;
        @BindView(R2.id.tvCodeTitle)
        public TextView mTvCouponCodeTitle;
        @BindView(R2.id.tvUseRemain)
        public TextView mTvUseRemain;
        @BindView(R2.id.tvDetail)
        public TextView mTvDetail;
        @BindView(R2.id.ivDetail)
        public ImageView mDetailIcon;
        @BindView(R2.id.llDetail)
        public LinearLayout mDetailLayout;
        @BindView(R2.id.tvNewTag)
        public TextView mNewTag;
        @BindView(R2.id.vTopCover)
        public View mTopCover;
        @BindView(R2.id.llChoseLayout)
        public LinearLayout mChoseLayoutTop;
        @BindView(R2.id.ivChoseLayout)
        public ImageView mChoseLayoutBottom;
        @BindView(R2.id.vTopDeliver)
        public View mTopDeliver;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

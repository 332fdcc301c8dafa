/*
 * Shows payment methods in a RecyclerView and tracks which PayModel the user has picked.
 * useCnLayout chooses one of two holder layouts for every row, so creation and binding must agree
 * on that flag. A tap on a row or on its checkbox goes to toggleChecked. Checking through
 * toggleChecked calls selectModel, which unchecks the other models and rebinds the list.
 * getCheckedModel reads the choice back.
 */
package com.dji.store.biz.purchase.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.PayModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.Logger;

public class OrderPayAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public List<PayModel> payModels;
    /**
     * onBindViewHolder casts holders according to this flag's current value, so it must keep the
     * value it had when onCreateViewHolder made them.
     */
    public boolean useCnLayout;
    /**
     * Holds the model last checked by a tap and is cleared when that model is tapped off.
     * setPayModels does not reset it.
     */
    public PayModel checkedModel;


    public OrderPayAdapter(BaseActivity activity, List<PayModel> payModels, boolean useCnLayout) {
        this.activity = activity;
        this.payModels = payModels;
        this.useCnLayout = useCnLayout;
    }

    /**
     * Returns null for a null or empty list. Any other out-of-range position makes List.get throw.
     */
    public PayModel getItem(int position) {
        if (payModels == null || payModels.size() == 0){
            return null;
        }
        return payModels.get(position);
    }

    /**
     * A model checked by a tap takes precedence. Otherwise the first model flagged checked in the
     * list is returned, or null if there is none.
     */
    public PayModel getCheckedModel() {
        if (checkedModel != null){
            return checkedModel;
        }
        if (payModels == null){
            return null;
        }
        for (PayModel payModel : payModels) {
            if (payModel.isChecked()){
                return payModel;
            }
        }
        return null;
    }

    public void setPayModels(List<PayModel> payModels) {
        this.payModels = payModels;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (payModels == null){
            return 0;
        }
        return payModels.size();
    }

    /**
     * viewType is ignored, so every holder is of the class chosen by useCnLayout. The row is
     * inflated against parent without being attached, which leaves RecyclerView to add it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (useCnLayout){
            return new PayCnViewHolder(inflater.inflate(R.layout.biz_purchase_include_pay_method_cn,parent,false));
        } else {
            return new PayViewHolder(inflater.inflate(R.layout.biz_purchase_include_pay_method,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (useCnLayout){
            bindCnHolder((PayCnViewHolder)holder,position);
        } else {
            bindHolder((PayViewHolder) holder,position);
        }
    }

    /**
     * Matches models by getValue, so every model that shares the value gets checked and each other
     * model gets the opposite flag. Called with true on [A, B, C] with A tapped, this leaves only
     * A checked. notifyDataSetChanged then redraws the checkboxes.
     */
    public final void selectModel(PayModel model, boolean checked){
        if (CollectionUtils.isEmpty(payModels)) return;
        for (PayModel m :
                payModels) {
            if (m.getValue().equals(model.getValue())) {
                m.setChecked(checked);
            }else {
                m.setChecked(!checked);//如果之前已经有一个checked了，需要一处掉
            }
        }
        notifyDataSetChanged();
    }

    public final void bindCnHolder(final PayCnViewHolder holder, int position) {
        final PayModel model = getItem(position);
        if (model == null) return;
        PayModel.IconEntity iconEntity = model.getIcon();
        if (iconEntity != null) {
            String u = iconEntity.getX3();
            if (!TextUtils.isEmpty(u)) {
                ImageLoader.load(activity, "https:" + u, holder.imvPayMethod);
            }
        }

        holder.checkPayMethod.setChecked(model.isChecked());
        holder.txtPayMethod.setText(model.getText());
        holder.txtPayMethodTips.setText(model.getTip());

        // setOnClickListener replaces the listener a recycled holder got at an earlier bind, so
        // taps always act on the model currently bound.
        holder.layoutPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleChecked(holder.checkPayMethod, model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A CheckBox flips itself before this runs. toggleChecked then sets it from the model so
        // that view and model agree.
        holder.checkPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleChecked(holder.checkPayMethod, model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public final void bindHolder(final PayViewHolder holder, int position) {
        final PayModel model = getItem(position);
        if (model == null) return;
        holder.checkPayMethod.setChecked(model.isChecked());
        // Credit models always show the bundled image and ignore their icon. Other models load x3
        // with "https:" prefixed, and there is no empty check here.
        if (model.isCredit()) {
            holder.imvPayMethod.setImageResource(R.mipmap.store_pay_credit);
        } else if (model.getIcon() != null) {
            String url = "https:" + model.getIcon().getX3();
            ImageLoader.load(activity, url, holder.imvPayMethod);
        }
        holder.txtPayMethod.setText(model.getText());
        holder.txtPayMethodTips.setText(model.getTip());

        holder.layoutPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleChecked(holder.checkPayMethod, model);
                // Only a row tap records this event. A checkbox tap does not.
                EventTracker.onEvent("payment_method_list_cn_item_selected");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.checkPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleChecked(holder.checkPayMethod, model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public static class PayCnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.check_pay_method)
        public CheckBox checkPayMethod;
        @BindView(R2.id.imv_pay_method)
        public ImageView imvPayMethod;
        @BindView(R2.id.txt_pay_method)
        public TextView txtPayMethod;
        @BindView(R2.id.txt_pay_method_tips)
        public TextView txtPayMethodTips;
        @BindView(R2.id.layout_pay_method)
        public LinearLayout layoutPayMethod;
        public PayCnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class PayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.check_pay_method)
        public CheckBox checkPayMethod;
        @BindView(R2.id.imv_pay_method)
        public ImageView imvPayMethod;
        @BindView(R2.id.txt_pay_method)
        public TextView txtPayMethod;
        @BindView(R2.id.txt_pay_method_tips)
        public TextView txtPayMethodTips;
        @BindView(R2.id.layout_pay_method)
        public RelativeLayout layoutPayMethod;
        public PayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unchecking touches only this model and clears checkedModel. Checking goes through
     * selectModel and then records the model. Example: with B checked, tapping A leaves only A
     * checked and checkedModel set to A. Tapping A again leaves nothing checked and checkedModel
     * null.
     */
    public final void toggleChecked(CheckBox checkBox,PayModel model) {
        if (model.isChecked()) {
            Logger.debug("processClick setChecked false");
            model.setChecked(false);
            checkBox.setChecked(false);
            checkedModel = null;
        } else {
            Logger.debug("processClick setChecked true");
            model.setChecked(true);
            selectModel(model, true);
            checkBox.setChecked(true);
            checkedModel = model;
        }
    }


}

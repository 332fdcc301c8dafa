/*
 * Single-list variant of the address dialog: it shows one list, passed in with its type, as a
 * bottom sheet. setupRecyclerView marks the entry whose text equals selectedText as checked and
 * scrolls to it. Tapping an item passes it to the listener and then dismisses. The close icon
 * dismisses without any callback.
 */
package com.dji.store.biz.purchase.address;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;
import com.dji.store.biz.purchase.address.activity.AddressBaseActivity;
import com.dji.store.biz.purchase.address.adapter.AddressSelectAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.Logger;
import unnamed.CollectionUtils;
import unnamed.OnAddressSelectListener;

/**
 * 地址选择弹窗
 */
public class AddressSelectEnDialog extends Dialog {
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.imv_close)
    public ImageView imvClose;


    public AddressBaseActivity activity;
    public List<StateModel> stateList;
    public OnAddressSelectListener listener;
    /**
     * Text of the current choice, used only to find the entry to pre-check.
     */
    public String selectedText;
    /**
     * Passed to the adapter unchanged to identify which level the list holds.
     */
    public int listType;

    public AddressSelectEnDialog(AddressBaseActivity activity,String selectedText,List<StateModel> stateList,int listType) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.selectedText = selectedText;
        this.stateList = stateList;
        this.listType = listType;
    }

    /**
     * Unlike the three-level dialog, dismissing reports nothing, so closing without a tap gives
     * the listener no result.
     */
    @Override
    public void dismiss() {
        Logger.debug("dismiss");
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_purchase_dialog_address_select_en);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            //窗口布局：填满父布局，高度自适应内容
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setCanceledOnTouchOutside(true);
            window.setWindowAnimations(R.style.BottomDialog);
        }
        setupViews();
    }

    public final void setupViews() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setupRecyclerView(stateList,listType);
    }

    public final void setupRecyclerView(List<StateModel> list,int type) {


        AddressSelectAdapter adapter = new AddressSelectAdapter(activity, list, type);

        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new OnAddressSelectListener() {
            @Override
            public void onItemSelected(int position, @NonNull StateModel stateModel) {
                if(listener!=null){
                    listener.onItemSelected(position,stateModel);
                }
                // The listener is called before dismissing, so it sees the tap while the dialog is
                // still showing.
                dismiss();
            }

            @Override
            public void onAddressSelected(StateModel province, StateModel city, StateModel district) {

            }
        });

        // The return value is ignored; the call matters for the checked flag that findCheckedIndex
        // reads next.
        findMatchingState(list);

        int index = findCheckedIndex(list);
        recyclerView.scrollToPosition(index);
    }

    @Nullable
    public final StateModel findMatchingState(List<StateModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // An empty selectedText checks nothing, so the list starts at position 0.
        if (!TextUtils.isEmpty(selectedText)) {
            for (StateModel stateModel : list) {
                if (stateModel.getText().equals(selectedText)) {
                    stateModel.setChecked(true);
                    return stateModel;
                }
            }
        }

        return null;
    }


    /**
     * Returns the position of the first checked entry, or 0 when none is checked or the list is
     * empty.
     */
    public final int findCheckedIndex(List<StateModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }

        int index = 0;
        for (StateModel stateModel : list) {
            if (stateModel.isChecked()) {
                return index;
            }
            index++;
        }
        return 0;
    }



    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }


}

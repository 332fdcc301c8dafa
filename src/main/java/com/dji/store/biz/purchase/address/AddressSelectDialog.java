/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then a district
 * through three radio tabs that share one RecyclerView. The host activity is asked for each
 * level's list, and setList displays it, pre-checks the entry matching the known location or saved
 * address, and scrolls to it. Item taps go to updateSelectTitle, which records the pick, requests
 * the next level's list from the activity and moves the tabs forward. A completed district saves
 * all three states and dismisses. dismiss then reports provinceState, cityState and districtState
 * to any registered listener.
 */
package com.dji.store.biz.purchase.address;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.R2;
import com.dji.store.biz.purchase.address.activity.AddressBaseActivity;
import com.dji.store.biz.purchase.address.adapter.AddressSelectAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.Logger;
import unnamed.CollectionUtils;
import unnamed.OnAddressSelectListener;

/**
 * 地址选择弹窗
 */
public class AddressSelectDialog extends Dialog {
    @BindView(R2.id.radio_btn_province)
    public RadioButton radioBtnProvince;
    @BindView(R2.id.radio_btn_city)
    public RadioButton radioBtnCity;
    @BindView(R2.id.radio_btn_district)
    public RadioButton radioBtnDistrict;
    @BindView(R2.id.radio_group_tab)
    public RadioGroup radioGroupTab;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;


    /**
     * Host activity that loads the state lists; the dialog only displays lists it is given through
     * setList.
     */
    public AddressBaseActivity activity;
    /**
     * Lists are cached per level so a tab switch in initRadioGroup can show a level again without
     * reloading it.
     */
    public List<StateModel> provinceList;
    public List<StateModel> cityList;
    public List<StateModel> districtList;
    /**
     * Province and city picked so far; they become provinceState and cityState only when
     * saveSelection gets a non-null district as well.
     */
    public StateModel selectedProvince;
    public StateModel selectedCity;
    public OnAddressSelectListener listener;

    /**
     * Sources for pre-selection; when both are non-null, locationModel wins and addressModel is
     * ignored.
     */
    public AddressModel addressModel;
    public LocationModel locationModel;

    public AddressSelectDialog(AddressBaseActivity activity, AddressModel addressModel, LocationModel locationModel) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.addressModel = addressModel;
        this.locationModel = locationModel;
    }

    /**
     * Runs on every dismissal, including a touch outside, so the listener may get nulls or states
     * saved earlier rather than a fresh choice.
     */
    @Override
    public void dismiss() {
        Logger.debug("dismiss");
        super.dismiss();
        if (listener != null) {
            listener.onAddressSelected(provinceState, cityState, districtState);
        }
    }

    /**
     * Result reported on dismiss; saveSelection writes all three together, while
     * updateSelectedStates writes each one on its own as matches are found.
     */
    public StateModel provinceState;
    public StateModel cityState;
    public StateModel districtState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_purchase_dialog_address_select);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            //窗口布局：填满父布局，高度自适应内容
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setCanceledOnTouchOutside(true);
            window.setWindowAnimations(R.style.BottomDialog);
        }

        initData();

        initRadioGroup();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Only the "cn" list is requested here; nothing shows until a list is passed to setList.
        activity.loadStateList("cn");
    }

    /**
     * Type 1 is province, 2 city and 3 district; any other type caches nothing but still shows the
     * list. needSelect is true for tab switches and skips the automatic pre-selection.
     */
    public void setList(List<StateModel> list, int type, boolean needSelect) {
        switch (type) {
            case 3:
                this.districtList = list;
                break;
            case 2:
                this.cityList = list;
                break;
            case 1:
                this.provinceList = list;
                break;
        }
        Logger.debug("setList type = " + type);
        // A fresh adapter is built on every call, so each tab switch rebuilds the view from the
        // cached list.
        AddressSelectAdapter adapter = new AddressSelectAdapter(activity, list, type);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OnAddressSelectListener() {

            @Override
            public void onItemSelected(int type, @NonNull StateModel stateModel) {
                // A user tap both commits and advances to the next level.
                updateSelectTitle(type, stateModel, true, true);
            }

            @Override
            public void onAddressSelected(StateModel province, StateModel city, StateModel district) {

            }
        });


        // Automatic path: the matched entry is marked checked, recorded in the result fields and
        // shown in the tab title without committing or advancing.
        if (!needSelect) {
            StateModel selectStateModel = findMatchingState(list);
            updateSelectedStates(selectStateModel);

            if (selectStateModel != null) {
                if (list != null && list.size() == 1) {
                    StateModel state = list.get(0);
                    if (state != null) {
                        updateSelectTitle(type, state, false, false);
                    }
                } else {
                    updateSelectTitle(type, selectStateModel, false, false);
                }
            }
        }

        // findCheckedIndex falls back to 0, so with no checked entry the list scrolls to the top.
        int index = findCheckedIndex(list);
        recyclerView.scrollToPosition(index);
    }

    /**
     * commit decides whether a completed district is saved and the dialog dismissed; needToNext
     * decides whether the next tab is checked. Example: a province whose getC() holds one entry
     * hides the city tab, takes that entry as selectedCity and checks the district tab with the
     * prompt text.
     */
    public final void updateSelectTitle(int type, StateModel stateModel, boolean commit, boolean needToNext) {
        if (stateModel == null) {
            return;
        }
        String name = stateModel.getText();
        Logger.debug("updateSelectTitle type = " + type + " stateModel = " + name);
        switch (type) {
            case 3:
                radioBtnDistrict.setText(name);
                if (commit) {
                    // Saves only if selectedProvince and selectedCity are also non-null.
                    saveSelection(selectedProvince, selectedCity, stateModel);
                    dismiss();
                }

                break;
            case 2:
                radioBtnCity.setText(name);
                selectedCity = stateModel;
                // Uses StateModel.equals, so a city equal to the selected province hides the city
                // tab.
                if (stateModel.equals(selectedProvince)) {
                    radioBtnCity.setVisibility(View.GONE);

                } else {
                    radioBtnCity.setVisibility(View.VISIBLE);
                }

                // A city whose getC() holds one entry needs no district tab; with needToNext that
                // single entry becomes the district and, on commit, is saved before dismissing.
                if (selectedCity.getC().size() == 1) {

                    if (!needToNext) {
                        // Without needToNext the city tab stays checked and shows the prompt text
                        // instead.
                        radioBtnCity.setChecked(true);
                        radioBtnCity.setText(R.string.select_please);
                        radioBtnCity.setVisibility(View.VISIBLE);
                        radioBtnDistrict.setVisibility(View.GONE);
                    } else {
                        StateModel stateModel2 = selectedCity.getC().get(0);
                        radioBtnDistrict.setChecked(false);
                        radioBtnDistrict.setVisibility(View.GONE);
                        if (commit) {
                            saveSelection(selectedProvince, selectedCity, stateModel2);
                            dismiss();
                        }
                    }

                } else {
                    activity.setDistrictList(stateModel.getC());
                    // Checking the district tab, if it was unchecked, fires the radio group
                    // listener, which shows whatever districtList currently holds.
                    radioBtnDistrict.setChecked(true);
                    radioBtnDistrict.setText(R.string.select_please);
                    radioBtnDistrict.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                radioBtnProvince.setText(name);
                selectedProvince = stateModel;

                // A province with one getC() entry skips the city level and goes straight to
                // districts.
                if (stateModel.getC().size() == 1) {

                    radioBtnCity.setVisibility(View.GONE);
                    selectedCity = stateModel.getC().get(0);

                    // The district tab is checked even when needToNext is false, unlike the city
                    // tab in the branch below.
                    activity.setDistrictList(selectedCity.getC());
                    radioBtnDistrict.setChecked(true);
                    radioBtnDistrict.setText(R.string.select_please);
                    radioBtnDistrict.setVisibility(View.VISIBLE);
                } else {
                    activity.setCityList(stateModel.getC());
                    if (needToNext) {
                        radioBtnCity.setChecked(true);
                        radioBtnCity.setText(R.string.select_please);
                        radioBtnCity.setVisibility(View.VISIBLE);
                        radioBtnDistrict.setVisibility(View.GONE);
                    }
                }


                break;
            default:
                break;
        }

    }

    @Nullable
    public final StateModel findMatchingState(List<StateModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        if (locationModel != null) {
            for (StateModel stateModel : list) {
                if (stateModel.getText().equals(locationModel.getProvince()) ||
                        stateModel.getText().equals(locationModel.getCity()) ||
                        stateModel.getText().equals(locationModel.getDistrict())) {
                    stateModel.setChecked(true);
                    return stateModel;
                }
            }
        } else if (addressModel != null) {
            for (StateModel stateModel : list) {
                if (stateModel.getText().equals(addressModel.getState()) ||
                        stateModel.getText().equals(addressModel.getCity()) ||
                        stateModel.getText().equals(addressModel.getDistrict())) {
                    stateModel.setChecked(true);
                    return stateModel;
                }
            }
        }
        return null;
    }

    /**
     * All or nothing: if any argument is null, the saved states stay as they were.
     */
    public final void saveSelection(@Nullable StateModel province, @Nullable StateModel city, @Nullable StateModel district) {
        if (province != null && city != null && district != null) {
            provinceState = province;
            cityState = city;
            districtState = district;
        }
    }

    /**
     * One entry can fill several fields; a city named like its province sets both provinceState
     * and cityState.
     */
    public final void updateSelectedStates(@Nullable StateModel selectStateModel) {
        if (selectStateModel == null || selectStateModel.getText() == null) {
            return;
        }

        if (locationModel != null) {
            if (selectStateModel.getText().equals(locationModel.getProvince())) {
                provinceState = selectStateModel;
            }
            if (selectStateModel.getText().equals(locationModel.getCity())) {
                cityState = selectStateModel;
            }
            if (selectStateModel.getText().equals(locationModel.getDistrict())) {
                districtState = selectStateModel;
            }
        } else if (addressModel != null) {
            if (selectStateModel.getText().equals(addressModel.getState())) {
                provinceState = selectStateModel;
            }
            if (selectStateModel.getText().equals(addressModel.getCity())) {
                cityState = selectStateModel;
            }
            if (selectStateModel.getText().equals(addressModel.getDistrict())) {
                districtState = selectStateModel;
            }
        }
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

    public final void initRadioGroup() {
        radioGroupTab.setOnCheckedChangeListener((group, checkedId) -> {
            Logger.debug("initView onCheckedChanged");

            if (checkedId == R.id.radio_btn_province) {
                // Tab switches pass needSelect true, so the cached list is shown without
                // pre-selection.
                setList(provinceList, 1, true);
                Logger.debug("onCheckedChanged radio_btn_province");

            } else if (checkedId == R.id.radio_btn_city) {
                setList(cityList, 2, true);
                Logger.debug("onCheckedChanged radio_btn_city");

            } else if (checkedId == R.id.radio_btn_district) {
                setList(districtList, 3, true);
                Logger.debug("onCheckedChanged radio_btn_district");
            }
            // The analytics tracking runs after the list is swapped, for every checked id.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

        });

    }

    /**
     * Must be set before the dialog is dismissed to receive the result.
     */
    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }


}

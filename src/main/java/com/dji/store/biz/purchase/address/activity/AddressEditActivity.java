/*
 * Screen for adding or editing an address in the purchase flow. After routing injects the intent
 * extras, onCreate binds the views and runs its setup steps in a fixed order. The base class holds
 * the shared state: address, actionType, the selected regions, the keyboard helper and the dialog.
 * The five input fields are tracked in editTexts, whose order drives focus indices and which
 * invalid field gets focus first, and in validationStates, whose values must equal "check_valid"
 * before submitting. Region lists from the three load callbacks feed a picker dialog created on
 * first use, and its selection fills the address field. submitAddress copies field text into
 * base-class strings that buildAddress reads back into an AddressModel.
 */
package com.dji.store.biz.purchase.address.activity;

import com.dji.store.biz.purchase.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.ContactPersonModel;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.basic.ladder.view.TopStatusLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.EventTracker;
import unnamed.InputChangeListener;
import unnamed.Logger;
import unnamed.LocationListener2;
import unnamed.AddressUtils;
import unnamed.OnAddressSelectListener;
import com.dji.store.biz.purchase.address.AddressSelectDialog;
import unnamed.KeyboardHelper;
import unnamed.KeyboardUtils;
import unnamed.CustomDialog;
import unnamed.StringUtils;
import unnamed.EventReporter;
import unnamed.SwipeBackManager;
import unnamed.ValidationWatcher;

@Route(path = "/purchase/AddressEditActivity")
public class AddressEditActivity extends AddressBaseActivity implements View.OnFocusChangeListener {


    /**
     * address to edit
     */
    @Autowired
    AddressModel addressData;
    /**
     * action type is add or edit address
     */
    @Autowired
    int addressType;
    /**
     * where the address page was opened from
     */
    @Autowired
    int addressFrom;
    /**
     * coupon code
     */
    @Autowired
    String couponCode;

    /**
     * user name text
     */
    public EditText userNameEdit;
    /**
     * phone number text
     */
    public EditText phoneNumberEdit;
    /**
     * address text
     */
    public EditText addressEdit;
    /**
     * location button
     */
    public ImageView locationButton;
    /**
     * address detail text
     */
    public EditText addressDetailEdit;
    /**
     * zip code text
     */
    public EditText zipCodeEdit;
    /**
     * user name hint
     */
    public TextView userNameHint;
    /**
     * phone number
     */
    public TextView phoneNumberHint;
    /**
     * address
     */
    public TextView addressHint;
    /**
     * address detail
     */
    public TextView addressDetailHint;
    /**
     * zip code hint
     */
    public TextView zipCodeHint;
    /**
     * error tips
     */
    public TextView wrongUserNameText;
    /**
     * wrong phone number text
     */
    public TextView wrongPhoneNumberText;
    /**
     * wrong address text
     */
    public TextView wrongAddressText;
    /**
     * wrong address detail text
     */
    public TextView wrongAddressDetailText;
    /**
     * wrong zip code text
     */
    public TextView wrongZipCodeText;

    /**
     * save layout
     */
    public LinearLayout saveDefaultLayout;
    /**
     * save as default address check box layout
     */
    public LinearLayout saveAsDefaultAddressLayout;
    /**
     * save as default address check box
     */
    public CheckBox saveAsDefaultCheckBox;
    /**
     * submit button
     */
    public SubmitButton submitButton;
    /**
     * top status bar layout
     */
    public TopStatusLayout topStatusBar;
    /**
     * Validation result per input field, keyed by the view; submitAddress treats any value other
     * than "check_valid" as blocking. It is filled by initValidationState and passed to every
     * validateField call.
     */
    public Map<TextView, String> validationStates;
    public CustomScrollView scrollView;
    public RelativeLayout rootLayout;
    public View blankView;
    public View keyBoardUtilsView;
    /**
     * The five inputs in on-screen order: user name, phone, address, detail, zip. Positions 0 to 4
     * match the focus indices set in onFocusChange and the order in which submitAddress looks for
     * the first invalid field.
     */
    public List<EditText> editTexts;
    /**
     * Created on the first showAddressPicker call and reused after that, so the load callbacks
     * only push lists into it once it exists.
     */
    public AddressSelectDialog addressPicker;

    /**
     * True while a location import started from the location button is in progress; reset when the
     * location listener reports an error.
     */
    public boolean importing;

    /**
     * Builds the model to send from state that submitAddress set just before: postalCode holds the
     * phone text, regionCode the user name and stateCode the detail text. isScrolling holds the
     * default checkbox state.
     */
    @Override
    public AddressModel buildAddress() {

        // With no country set there is nothing to save, so the caller gets null.
        if (StringUtils.isEmpty(country)) {
            return null;
        }

        AddressModel addressModel = new AddressModel();

        addressModel.setPhone(postalCode);
        addressModel.setZip_code(zipCodeEdit.getText().toString());
        addressModel.setCountry(country);
        addressModel.setFirst_name(regionCode);
        addressModel.setAddress(stateCode);
        addressModel.setIs_default(isScrolling);

        // For each region level, a picker selection wins over the loaded address. With neither
        // one, that field stays unset on the new model.
        if (selectedCountry == null) {
            if (address != null) {
                addressModel.setState(address.getState());
            }
        } else {
            addressModel.setState(selectedCountry.getText());
        }

        if (selectedProvince == null) {
            if (address != null) {
                addressModel.setCity(address.getCity());
            }
        } else {
            addressModel.setCity(selectedProvince.getText());
        }

        if (selectedCity == null) {
            if (address != null) {
                addressModel.setDistrict(address.getDistrict());
            }
        } else {
            addressModel.setDistrict(selectedCity.getText());
        }

        return addressModel;
    }

    /**
     * Stores a non-empty city list and pushes it into the picker as level 2; an empty or null list
     * only shows a failure toast and keeps the old list.
     */
    @Override
    public void onCityListLoaded(List<StateModel> cities) {
        try {
            if (cities != null && cities.size() > 0) {
                this.cities = cities;

                if (addressPicker != null) {
                    addressPicker.setList(cities, 2, false);
                }

            } else {
                showNotifyToast(R.string.address_get_info_failed);
            }
        } catch (JsonParseException je) {
            // ignore
        }
    }

    /**
     * Same pattern as the city callback, but the list is stored as districts and pushed to the
     * picker as level 3.
     */
    @Override
    public void onCitiesLoaded(List<StateModel> districts) {
        try {
            if (districts != null && districts.size() > 0) {
                this.districts = districts;

                if (addressPicker != null) {
                    addressPicker.setList(districts, 3, false);
                }

            } else {
                showNotifyToast(R.string.address_get_info_failed);
            }
        } catch (JsonParseException je) {
            // ignore
        }
    }

    /**
     * Parses each array element with Gson into a StateModel. If parsing yields items, they become
     * the provinces and go to the picker as level 1; otherwise a failure toast is shown.
     */
    @Override
    public void onProvinceArrayLoaded(JSONArray arrayProvinces) {

        try {
            ArrayList<StateModel> provinces = new ArrayList<>();
            if (arrayProvinces != null && arrayProvinces.length() > 0) {
                for (int i = 0; i < arrayProvinces.length(); i++) {
                    String json = arrayProvinces.get(i).toString();
                    StateModel st = new Gson().fromJson(json, StateModel.class);
                    provinces.add(st);
                }
            }
            if (provinces.size() > 0) {
                this.provinces = provinces;
                if (addressPicker != null) {
                    addressPicker.setList(provinces, 1, false);
                }
            } else {
                showNotifyToast(R.string.address_get_info_failed);
            }
        } catch (JSONException je) {
            // ignore
        }
    }

    /**
     * Validates all fields, then blocks submission on the first field, in editTexts order, whose
     * state is not "check_valid". Only when all pass does it copy the texts and delegate to the
     * base submit.
     */
    @Override
    public void submitAddress() {

        EventReporter.track("address_detail_save_button_tapped");
        this.setupValidation();
        // The checkbox state is captured before validation can return early, so it is updated even
        // when submission is blocked.
        isScrolling = saveAsDefaultCheckBox.isChecked();

        if (validationStates != null && validationStates.size() > 0 && editTexts.size() > 0) {
            for (int i = 0; i < editTexts.size(); i++) {
                EditText key = editTexts.get(i);
                // The map is keyed by TextView; looking it up with an EditText works because
                // EditText is a TextView, and the same instances were used as keys.
                String value = validationStates.get(key);
                if (!"check_valid".equals(value)) {
                    key.requestFocus();

                    // Focus plus keyboard on the offending field, then return, so later fields are
                    // not checked and nothing is submitted.
                    KeyboardUtils.showKeyboard(this, key);
                    return;
                }
            }
        }

        // These assignments must come before super.submitAddress, which is expected to call
        // buildAddress; that method reads these three strings.
        regionCode = userNameEdit.getText().toString();
        postalCode = phoneNumberEdit.getText().toString();
        stateCode = addressDetailEdit.getText().toString();
        super.submitAddress();

    }

    @Override
    public void initData() {
        super.initData();
        // On a location error the import flag is cleared, so the location button can be used
        // again, and the user falls back to picking a region by hand.
        setLocationListener(new LocationListener2() {
            @Override
            public void onLocationError() {
                importing = false;
                showNotifyToast(R.string.location_failed);
                showAddressPicker();
            }
        });
    }

    /**
     * When an address was passed in, prefills every field and places the cursor at the end of
     * each. The getters must return non-null strings, since length() is called on them directly.
     */
    @Override
    public void initView() {
        super.initView();
        if (address != null) {
            userNameEdit.setText(address.getFirst_name());
            userNameHint.setVisibility(View.VISIBLE);
            userNameEdit.setSelection(address.getFirst_name().length());

            //PhoneNumberEdit
            phoneNumberEdit.setText(address.getPhone());
            phoneNumberEdit.setSelection(address.getPhone().length());
            phoneNumberHint.setVisibility(View.VISIBLE);

            // address edit
            addressEdit.setText(AddressUtils.formatAddress(address));
            addressHint.setVisibility(View.VISIBLE);

            addressDetailEdit.setText(getStreetAddress(address));
            addressDetailEdit.setSelection(getStreetAddress(address).length());
            addressDetailHint.setVisibility(View.VISIBLE);

            //Zip Code
            zipCodeEdit.setText(address.getZip_code());
            zipCodeEdit.setSelection(address.getZip_code().length());
            zipCodeHint.setVisibility(View.VISIBLE);

            // An address that is already the default hides the "save as default" option; otherwise
            // the option is shown.
            isScrolling = address.isIs_default();
            if (isScrolling) {
                saveDefaultLayout.setVisibility(View.GONE);
            } else {
                saveDefaultLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs validateField on all five inputs with the same "ZH" tag and 0 to 40 bounds, each with
     * its own type code (1, 3, 4, 5, 6), hint, error view and the shared state map.
     */
    public final void setupValidation() {
        validateField("ZH", userNameEdit,
                1, userNameHint,
                wrongUserNameText, validationStates, 0, 40);
        validateField("ZH", phoneNumberEdit,
                3, phoneNumberHint,
                wrongPhoneNumberText, validationStates, 0, 40);
        validateField("ZH", addressEdit,
                4, addressHint,
                wrongAddressText, validationStates, 0, 40);
        validateField("ZH", addressDetailEdit,
                5, addressDetailHint,
                wrongAddressDetailText, validationStates, 0, 40);
        validateField("ZH", zipCodeEdit,
                6, zipCodeHint,
                wrongZipCodeText, validationStates, 0, 40);
    }

    /**
     * Joins street and address with no separator; for example, street "A" and address "B" give
     * "AB". Empty parts are skipped, so both empty gives "". The argument must be non-null.
     */
    public final String getStreetAddress(AddressModel address) {
        String streetAddr = "";
        if (!StringUtils.isEmpty(address.getStreet())) {
            streetAddr += address.getStreet();
        }
        if (!StringUtils.isEmpty(address.getAddress())) {
            streetAddr += address.getAddress();
        }

        return streetAddr;
    }

    /**
     * Must run before initKeyboardHelper and before any submit, since both iterate this list.
     */
    public final void initEditTextList() {
        editTexts = new ArrayList<>();
        editTexts.add(userNameEdit);
        editTexts.add(phoneNumberEdit);
        editTexts.add(addressEdit);
        editTexts.add(addressDetailEdit);
        editTexts.add(zipCodeEdit);
    }

    public final void setFocusListeners() {
        userNameEdit.setOnFocusChangeListener(this);
        phoneNumberEdit.setOnFocusChangeListener(this);
        addressEdit.setOnFocusChangeListener(this);
        addressDetailEdit.setOnFocusChangeListener(this);
        zipCodeEdit.setOnFocusChangeListener(this);
    }

    /**
     * Must run after setActionType in onCreate, because it reads actionType. Editing (2) starts
     * with every field valid, so an unchanged address can be submitted at once; any other type
     * starts all fields invalid.
     */
    public final void initValidationState() {
        validationStates = new HashMap<>();
        // when editing, the existing fields start out valid
        if (actionType == 2) {
            validationStates.put(userNameEdit, "check_valid");
            validationStates.put(phoneNumberEdit, "check_valid");
            validationStates.put(addressEdit, "check_valid");
            validationStates.put(addressDetailEdit, "check_valid");
            validationStates.put(zipCodeEdit, "check_valid");
        } else {
            validationStates.put(userNameEdit, "check_invalid");
            validationStates.put(phoneNumberEdit, "check_invalid");
            validationStates.put(addressEdit, "check_invalid");
            validationStates.put(addressDetailEdit, "check_invalid");
            validationStates.put(zipCodeEdit, "check_invalid");
        }

    }

    /**
     * Every result refreshes the keyboard helper first. Only request code 1 with RESULT_OK is
     * treated as a picked contact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshKeyboardHelper();
        if ((1 == requestCode) && (resultCode == Activity.RESULT_OK)) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            Cursor cursor = null;
            try {
                // A SecurityException here, for example when contact permission is missing, is
                // logged and the result ignored.
                cursor = managedQuery(uri, null, null, null, null);
            } catch (SecurityException se) {
                Logger.warn("AddressEditActivity", "read contact failed " + se.toString());
                return;
            }

            cursor.moveToFirst();

            // The parsed contact only overwrites the phone and name fields for values that are
            // non-null; other fields are left alone.
            ContactPersonModel model = KeyboardUtils.parseContact(this, cursor);
            if (model == null) {
                return;
            }

            String phoneNumber = model.getPhoneNumber();
            if (phoneNumber != null) {
                phoneNumberEdit.setText(phoneNumber);
            }

            String userName = model.getFullName();

            if (userName != null) {
                userNameEdit.setText(userName);
            }
        }
    }

    /**
     * isKeyboardShown acts as an "input changed" flag set by the text watchers. With no changes
     * the screen finishes at once; otherwise a confirmation dialog depends on actionType.
     */
    @Override
    public void onBackPressed() {
        if (!isKeyboardShown) {
            defaultFinish();
            return;
        }
        // Editing an existing address offers discard, which finishes, or save, which runs the full
        // submitAddress path including validation.
        if (actionType == 2 && address != null) {
            dialog = new CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setLayout(R.layout.biz_purchase_edit_address_dialog)
                    .setWidthDp(R.dimen.basic_ladder_dp_311)
                    .setPositiveButton(R.id.tv_discard_change, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            defaultFinish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setPositiveButton(R.id.tv_save, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitAddress();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .create();
            dialog.show();

        } else if (actionType == 1) {
            dialog = new CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setLayout(R.layout.biz_purchase_add_address_dialog)
                    .setWidthDp(R.dimen.basic_ladder_dp_311)
                    .setPositiveButton(R.id.tv_leave, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            defaultFinish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setPositiveButton(R.id.tv_stay, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .create();
            dialog.show();

        }

    }

    /**
     * Order matters: injection before the autowired fields are read, bindViews before any view is
     * used, setActionType before initValidationState, and initEditTextList before initView, the
     * focus listeners and initKeyboardHelper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_address_edit);
        this.bindViews();
        this.setupTopBar();

        this.setAddress(addressData);
        // An absent or zero addressType becomes 1, the add flow; likewise a zero addressFrom
        // becomes source type 1.
        this.setActionType(addressType == 0 ? 1 : addressType);
        this.setSourceType(addressFrom != 0 ? addressFrom : 1);
        this.setProductId(couponCode);

        this.initData();
        this.initValidationState();
        this.initEditTextList();
        this.initView();
        this.setFocusListeners();
        this.addTextWatchers();
        this.bindClickListeners();
        this.setupKeyboardListener();
        this.initKeyboardHelper(this, rootLayout, blankView, scrollView, keyBoardUtilsView, editTexts);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
    }

    /**
     * Scrolls to the focused input first, then handles the view by id. Gaining focus shows the
     * floating hint, clears the inline hint and sets the helper's focus index; losing focus
     * validates that field.
     */
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        scrollToFocusedInput(this, scrollView, keyboardHeight, editTexts);
        if (view.getId() == R.id.edt_user_name) {
            if (isFocused) {
                userNameHint.setVisibility(View.VISIBLE);
                userNameEdit.setHint(null);
                keyboardHelper.setFocusIndex(0);
            } else {
                validateField("ZH", userNameEdit,
                        1, userNameHint,
                        wrongUserNameText, validationStates, 0, 40);
            }
        }

        if (view.getId() == R.id.edt_phone_number) {
            if (isFocused) {
                phoneNumberHint.setVisibility(View.VISIBLE);
                phoneNumberEdit.setHint(null);
                keyboardHelper.setFocusIndex(1);
            } else {
                validateField("ZH", phoneNumberEdit,
                        3, phoneNumberHint,
                        wrongPhoneNumberText, validationStates, 0, 40);
            }
        }

        if (view.getId() == R.id.txt_address) {
            if (isFocused) {
                addressHint.setVisibility(View.VISIBLE);
                addressEdit.setHint(null);
                // TYPE_NULL keeps the soft keyboard from typing into the address field; its text
                // comes only from the picker, which is opened right here.
                addressEdit.setInputType(InputType.TYPE_NULL);

                clearKeyboardHelper();
                showAddressPicker();
                keyboardHelper.setFocusIndex(2);
            } else {
                validateField("ZH", addressEdit,
                        4, addressHint,
                        wrongAddressText, validationStates, 0, 40);
            }
        }

        if (view.getId() == R.id.edt_address_detail) {
            if (isFocused) {
                addressDetailHint.setVisibility(View.VISIBLE);
                addressDetailEdit.setHint(null);
                keyboardHelper.setFocusIndex(3);
            } else {
                validateField("ZH", addressDetailEdit,
                        5, addressDetailHint,
                        wrongAddressDetailText, validationStates, 0, 40);
            }
        }

        if (view.getId() == R.id.edt_zip_code) {
            if (isFocused) {
                zipCodeHint.setVisibility(View.VISIBLE);
                zipCodeEdit.setHint(null);
                keyboardHelper.setFocusIndex(4);
            } else {
                validateField("ZH", zipCodeEdit,
                        6, zipCodeHint,
                        wrongZipCodeText, validationStates, 0, 40);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        clearKeyboardHelper();
        EventTracker.onPageStart(getName());
        EventTracker.onResume(this);
    }

    /**
     * The listener ORs each change into isKeyboardShown, so once any field reports a change the
     * flag stays true and onBackPressed will ask for confirmation.
     */
    public final void addTextWatchers() {
        // listen all text changed listener
        InputChangeListener listener = new InputChangeListener() {
            @Override
            public void onInputChanged(boolean hasChanged) {
                isKeyboardShown = isKeyboardShown || hasChanged;
            }
        };

        userNameEdit.addTextChangedListener(new ValidationWatcher(userNameHint, wrongUserNameText, listener));
        phoneNumberEdit.addTextChangedListener(new ValidationWatcher(phoneNumberHint, wrongPhoneNumberText, listener));
        zipCodeEdit.addTextChangedListener(new ValidationWatcher(zipCodeHint, wrongZipCodeText, listener));
        addressEdit.addTextChangedListener(new ValidationWatcher(addressHint, wrongAddressText, listener));
        addressDetailEdit.addTextChangedListener(new ValidationWatcher(addressDetailHint, wrongAddressDetailText, listener));
    }

    /**
     * Only the refresh callback acts: it turns off swipe-back. Show and hide are ignored.
     */
    public final void setupKeyboardListener() {
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // ignore
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }

            @Override
            public void onKeyboardRefresh() {
                SwipeBackManager.getInstance().setSwipeEnabled(false);
            }
        });
    }

    public final void bindClickListeners() {
        saveAsDefaultAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Tapping the whole row flips the checkbox; the checked value is only read when
                // submitAddress runs.
                if (saveAsDefaultCheckBox.isChecked()) {
                    saveAsDefaultCheckBox.setChecked(false);
                } else {
                    saveAsDefaultCheckBox.setChecked(true);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        submitButton.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitAddress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A second tap while an import is already running and location has started is
                // ignored, apart from click tracking.
                if (importing && locationStarted) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EventTracker.trackEvent(AddressEditActivity.this, "DjiStore_addaddress_cn_import");
                importing = true;
                stopLocationListener();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Also opens the picker on a plain click, which covers tapping the address field when it
        // already has focus and no focus change fires.
        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showAddressPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The right icon starts a contact pick, whose result arrives in onActivityResult. The left
     * icon routes through onBackPressed, so the unsaved-changes dialog also applies.
     */
    public final void setupTopBar() {
        topStatusBar.setForWhiteBackground();
        topStatusBar.setRightIcon(R.drawable.contact_icon);
        topStatusBar.setLeftIcon(R.drawable.header_back);
        topStatusBar.setRightListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearKeyboardHelper();
                EventTracker.trackEvent(AddressEditActivity.this, "DjiStore_addaddress_cn_import");
                pickContact();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        topStatusBar.setLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Must run before any other setup step, since every later step uses these view fields.
     */
    public final void bindViews() {
        topStatusBar = (TopStatusLayout) findViewById(R.id.topStatusBar);
        userNameEdit = (EditText) findViewById(R.id.edt_user_name);
        phoneNumberEdit = (EditText) findViewById(R.id.edt_phone_number);
        addressEdit = (EditText) findViewById(R.id.txt_address);
        locationButton = (ImageView) findViewById(R.id.imv_location);
        addressDetailEdit = (EditText) findViewById(R.id.edt_address_detail);
        zipCodeEdit = (EditText) findViewById(R.id.edt_zip_code);
        userNameHint = (TextView) findViewById(R.id.user_name_hint);
        phoneNumberHint = (TextView) findViewById(R.id.tv_phone_number_hint);
        addressHint = (TextView) findViewById(R.id.tv_address_hint);
        addressDetailHint = (TextView) findViewById(R.id.tv_address_detail_hint);
        zipCodeHint = (TextView) findViewById(R.id.tv_zipcode_hint);
        wrongUserNameText = (TextView) findViewById(R.id.wrong_user_name);
        wrongPhoneNumberText = (TextView) findViewById(R.id.wrong_phone_number);
        wrongAddressText = (TextView) findViewById(R.id.wrong_address);
        wrongAddressDetailText = (TextView) findViewById(R.id.wrong_address_detail);
        wrongZipCodeText = (TextView) findViewById(R.id.wrong_zip_code);
        saveDefaultLayout = (LinearLayout) findViewById(R.id.save_default_layout);
        saveAsDefaultAddressLayout = (LinearLayout) findViewById(R.id.save_as_default_address_layout);
        saveAsDefaultCheckBox = (CheckBox) findViewById(R.id.save_as_default_address_check_box);
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        scrollView = (CustomScrollView) findViewById(R.id.scroll_view_zh);
        rootLayout = (RelativeLayout) findViewById(R.id.root_zh);
        blankView = findViewById(R.id.blank_view_zh);
        keyBoardUtilsView = findViewById(R.id.key_board_utils_view_zh);
    }


    /**
     * The dialog is built once with the address and location current at that first call; later
     * calls only show it again.
     */
    public void showAddressPicker() {
        if (addressPicker == null) {
            addressPicker = new AddressSelectDialog(this, address, location);
            addressPicker.setListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelected(StateModel country, StateModel province, StateModel city) {
                    // The selections are stored even when some are null, so buildAddress falls
                    // back to the loaded address only for levels that were never selected.
                    selectedCountry = country;
                    selectedProvince = province;
                    selectedCity = city;
                    // A level equal to the one above is not repeated. For example, a province
                    // equal to the country "X" and city "Y" give "X Y" rather than "X X Y".
                    if (country != null && province != null && city != null) {
                        String addressString = country.getText();
                        if (!selectedProvince.equals(selectedCountry)) {
                            addressString += " " + selectedProvince.getText();
                        }
                        if (!selectedCity.equals(selectedProvince)) {
                            addressString += " " + selectedCity.getText();
                        }
                        addressEdit.setText(addressString);
                    }
                }

                @Override
                public void onItemSelected(int type, StateModel selected) {
                }
            });
        }

        addressPicker.show();

    }

}

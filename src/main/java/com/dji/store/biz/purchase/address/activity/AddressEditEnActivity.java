/*
 * Activity that shows an English-style form for adding or editing a shipping address, and adapts
 * which rows, pickers and checks appear to the device's country code. When the country is US,
 * onCreate builds the page at once. For any other country, initData first loads address config and
 * basic data together, stores them in AddressRules, and then refreshAddressLocale normalizes the
 * passed address and builds the page. validStateMap records which fields currently pass, and
 * focusFields gives the order in which fields are checked and focused. On submit, the first field
 * that is not valid gets focus; when every field passes, the field texts are copied into inherited
 * fields and the base submit runs.
 */
package com.dji.store.biz.purchase.address.activity;

import com.dji.store.biz.purchase.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.dji.store.basic.ladder.model.AddressResponse;
import com.dji.store.basic.ladder.model.ContactPersonModel;
import com.dji.store.basic.ladder.model.CountryModelForSpecialRules;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.basic.ladder.view.TopStatusLayout;
import com.dji.store.biz.purchase.address.AddrBasicDataResponse;
import com.dji.store.biz.purchase.event.AddressComponentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import com.dji.store.biz.purchase.address.AddressSelectEnDialog;
import unnamed.OnAddressSelectListener;

import unnamed.AddressRules;
import unnamed.CollectionUtils;
import unnamed.ConfigManager;
import unnamed.CustomDialog;
import unnamed.EventTracker;
import unnamed.InputChangeListener;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.SearchNavigator;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ValidationWatcher;

@Route(path = "/purchase/AddressEditEnActivity")
public class AddressEditEnActivity extends AddressBaseActivity implements View.OnFocusChangeListener {

    /**
     * Holds the subscription to the combined network load started in initData for countries other
     * than US; onDestroy disposes it.
     */
    public Disposable addressSubscription;
    public TopStatusLayout topStatusBar;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText phoneEdit;
    public TextView nationText;
    public EditText streetEdit;
    public EditText address2Edit;
    public EditText cityEdit;
    public EditText stateEdit;
    public EditText zipEdit;
    public TextView firstNameHint;
    public TextView lastNameHint;
    public TextView phoneHint;
    public TextView address1Hint;
    public TextView address2Hint;
    public TextView zipHint;
    public TextView cityHint;
    public TextView stateHint;
    public TextView wrongFirstName;
    public TextView wrongLastName;
    public TextView wrongPhone;
    public TextView wrongAddress1;
    public TextView wrongAddress2;
    public TextView wrongZip;
    public TextView wrongCity;
    public TextView wrongState;
    public LinearLayout zipLayout;
    public LinearLayout cityLayout;
    public LinearLayout stateLayout;
    public ImageView stateArrowIcon, cityArrowIcon;
    public LinearLayout saveDefaultLayout;
    public LinearLayout saveAsDefaultLayout;
    public CheckBox saveAsDefaultCheckBox;
    public SubmitButton submitButton;
    public CustomScrollView scrollView;
    public RelativeLayout rootLayout;
    public View blankView;
    public View keyboardUtilsView;
    /**
     * Editable fields in the order submitAddress checks them and the keyboard helper steps through
     * them. buildRequiredFields builds it per country and leaves out the rows hidden for HK, MO
     * and TW.
     */
    public List<EditText> focusFields;
    /**
     * Maps each field to "check_valid" or "check_invalid"; validateField receives it with each
     * field. A field with no entry reads as null, which submitAddress treats as not valid.
     */
    public Map<TextView, String> validStateMap;
    /**
     * Set to true before the street search screen opens and to false before the contact picker
     * opens; onResume uses it to choose the exit transition.
     */
    public boolean returnFromMap = false;
    public AddressSelectEnDialog stateDialog;
    /**
     * Device country in upper case, read once in onCreate; several methods read LocationHelper
     * again instead of using this field.
     */
    public String countryCode;

    /**
     * True only when both network responses arrived and applyResponses stored them; it gates
     * address normalization and the row reorder in setupCountryFields.
     */
    public boolean allDataReady = false;
    /**
     * setupCountryFields presets stateName, cityName and zipCode for HK, MO and TW. submitAddress
     * overwrites them from the fields, and buildAddress reads them.
     */
    public String stateName;
    public String cityName;
    public String zipCode;

    @Autowired
    AddressModel addressData;
    @Autowired
    int addressType;
    @Autowired
    int addressFrom;
    @Autowired
    String couponCode;

    /**
     * Container whose first child setupCountryFields moves to the end when the city list depends
     * on the state.
     */
    public LinearLayout exchangeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // inject must run before anything reads addressData, addressType, addressFrom or
        // couponCode; bindViews must run before any view is touched.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_address_edit_en);
        bindViews();
        // Registered here so onEvent receives address components; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Upper-casing lets the plain equals checks against "US", "HK", "MO" and "TW" match
        // whatever case LocationHelper returns.
        countryCode = LocationHelper.getInstance().getCountryCode().toUpperCase();
        // countryCode must be set before initData, because initData starts the network load only
        // when the country is not US.
        initData();
        if ("US".equals(countryCode)) {
            // For every other country, setupPage runs later through onAddressReady or
            // onAddressError and then refreshAddressLocale.
            setupPage();
        }
    }

    private void bindClickListeners() {
        // Tapping anywhere on the row toggles the checkbox. isDefault reads the checkbox only in
        // submitAddress, so toggling has no other effect until then.
        saveAsDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveAsDefaultCheckBox.isChecked()) {
                    saveAsDefaultCheckBox.setChecked(false);
                } else {
                    saveAsDefaultCheckBox.setChecked(true);
                }
            }
        });

        submitButton.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
    }

    private void initTopBar() {
        topStatusBar.setForWhiteBackground();
        topStatusBar.setRightIcon(R.drawable.contact_icon);
        topStatusBar.setLeftIcon(R.drawable.header_back);
        // The right icon starts contact import. It clears the keyboard helper first and resets
        // returnFromMap so onResume does not play the exit transition used after the search
        // screen.
        topStatusBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearKeyboardHelper();
                EventTracker.trackEvent(AddressEditEnActivity.this, "DjiStore_addaddress_cn_import");
                returnFromMap = false;
                pickContact();
            }
        });
        topStatusBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindViews() {
        topStatusBar = (TopStatusLayout) findViewById(R.id.topStatusBar);
        firstNameEdit = (EditText) findViewById(R.id.edt_first_name);
        lastNameEdit = (EditText) findViewById(R.id.edt_last_name);
        phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
        nationText = (TextView) findViewById(R.id.txt_nation);
        streetEdit = (EditText) findViewById(R.id.edt_street_address);
        address2Edit = (EditText) findViewById(R.id.edt_address_optional);
        cityEdit = (EditText) findViewById(R.id.edt_city);
        stateEdit = (EditText) findViewById(R.id.edt_state);
        zipEdit = (EditText) findViewById(R.id.edt_zip_code);
        firstNameHint = (TextView) findViewById(R.id.tv_first_name_hint);
        lastNameHint = (TextView) findViewById(R.id.tv_last_name_hint);
        phoneHint = (TextView) findViewById(R.id.tv_phone_number_hint);
        address1Hint = (TextView) findViewById(R.id.tv_address1_hint);
        address2Hint = (TextView) findViewById(R.id.tv_address2_hint);
        zipHint = (TextView) findViewById(R.id.tv_zipcode_hint);
        cityHint = (TextView) findViewById(R.id.tv_city_hint);
        stateHint = (TextView) findViewById(R.id.tv_state_province_hint);
        wrongFirstName = (TextView) findViewById(R.id.wrong_first_name);
        wrongLastName = (TextView) findViewById(R.id.wrong_last_name);
        wrongPhone = (TextView) findViewById(R.id.wrong_phone_number);
        wrongAddress1 = (TextView) findViewById(R.id.wrong_address1);
        wrongAddress2 = (TextView) findViewById(R.id.wrong_address2);
        wrongZip = (TextView) findViewById(R.id.wrong_zip_code);
        wrongCity = (TextView) findViewById(R.id.wrong_city);
        wrongState = (TextView) findViewById(R.id.wrong_province);
        zipLayout = (LinearLayout) findViewById(R.id.layout_zipcode);
        cityLayout = (LinearLayout) findViewById(R.id.layout_city);
        stateLayout = (LinearLayout) findViewById(R.id.layout_state);
        stateArrowIcon = (ImageView) findViewById(R.id.img_province_chose);
        cityArrowIcon = (ImageView) findViewById(R.id.img_city_chose);
        saveDefaultLayout = (LinearLayout) findViewById(R.id.save_default_layout);
        saveAsDefaultLayout = (LinearLayout) findViewById(R.id.save_as_default_address_layout);
        saveAsDefaultCheckBox = (CheckBox) findViewById(R.id.save_as_default_address_check_box);
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        blankView = findViewById(R.id.blank_view);
        keyboardUtilsView = findViewById(R.id.key_board_utils_view);
        exchangeLayout = (LinearLayout) findViewById(R.id.exchange_layout);
    }

    private void applyValidationRules() {
        // The arguments after the field are its index 1 to 8 and its min and max lengths: phone 5
        // to 20, both street lines up to 35, zip up to 10, names, city and state up to 40.
        validateField(countryCode, firstNameEdit, 1, firstNameHint, wrongFirstName, validStateMap, 0, 40);
        validateField(countryCode, lastNameEdit, 2, lastNameHint, wrongLastName, validStateMap, 0, 40);
        validateField(countryCode, phoneEdit, 3, phoneHint, wrongPhone, validStateMap, 5, 20);
        validateField(countryCode, streetEdit, 4, address1Hint, wrongAddress1, validStateMap, 0, 35);
        validateField(countryCode, address2Edit, 5, address2Hint, wrongAddress2, validStateMap, 0, 35);
        validateField(countryCode, zipEdit, 6, zipHint, wrongZip, validStateMap, 0, 10);
        validateField(countryCode, cityEdit, 7, cityHint, wrongCity, validStateMap, 0, 40);
        validateField(countryCode, stateEdit, 8, stateHint, wrongState, validStateMap, 0, 40);

        // Country overrides run after validation so they replace whatever validateField recorded
        // for rows that are hidden for that country.
        String country = LocationHelper.getInstance().getCountryCode().toUpperCase();
        switch (country) {
            case "HK":
            case "MO":
                validStateMap.put(zipEdit, "check_valid");
                validStateMap.put(cityEdit, "check_valid");
                validStateMap.put(stateEdit, "check_valid");
                break;
            case "TW":
                validStateMap.put(stateEdit, "check_valid");
                break;
        }
    }

    private void buildRequiredFields() {
        // The list order is the submit check order and the keyboard navigation order. Example, US
        // with no state-dependent cities: first name, last name, phone, street, line two, zip,
        // city, state.
        focusFields = new ArrayList<>();
        focusFields.add(firstNameEdit);
        focusFields.add(lastNameEdit);
        focusFields.add(phoneEdit);
        focusFields.add(streetEdit);
        focusFields.add(address2Edit);
        // HK and MO keep only the first five fields, and TW keeps seven with no state, because
        // setupCountryFields hides those rows and marks them valid.
        if (!"HK".equals(countryCode) && !"MO".equals(countryCode)) {
            if ("TW".equals(countryCode)) {
                focusFields.add(zipEdit);
                focusFields.add(cityEdit);
            } else {
                focusFields.add(zipEdit);
                // When the city list depends on the state, state comes before city, to match the
                // rows reordered in setupCountryFields.
                if (AddressRules.isCityDependentOnState()) {
                    focusFields.add(stateEdit);
                    focusFields.add(cityEdit);
                } else {
                    focusFields.add(cityEdit);
                    focusFields.add(stateEdit);
                }
            }
        }
    }

    private void setFocusListeners() {
        // All eight fields share onFocusChange, which tells them apart by view id.
        firstNameEdit.setOnFocusChangeListener(this);
        lastNameEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        streetEdit.setOnFocusChangeListener(this);
        address2Edit.setOnFocusChangeListener(this);
        cityEdit.setOnFocusChangeListener(this);
        stateEdit.setOnFocusChangeListener(this);
        zipEdit.setOnFocusChangeListener(this);
    }

    private void initValidationStates() {
        validStateMap = new HashMap<>();
        // actionType 2 with an address is the case where initView fills the form, so those seven
        // fields start valid. zipEdit gets no entry here, so it counts as not valid until
        // validateField or a country override sets it.
        if (this.actionType == 2) {
            validStateMap.put(firstNameEdit, "check_valid");
            validStateMap.put(lastNameEdit, "check_valid");
            validStateMap.put(phoneEdit, "check_valid");
            validStateMap.put(streetEdit, "check_valid");
            validStateMap.put(address2Edit, "check_valid");
            validStateMap.put(cityEdit, "check_valid");
            validStateMap.put(stateEdit, "check_valid");
        } else {
            validStateMap.put(firstNameEdit, "check_invalid");
            validStateMap.put(lastNameEdit, "check_invalid");
            validStateMap.put(phoneEdit, "check_invalid");
            validStateMap.put(streetEdit, "check_invalid");
            validStateMap.put(address2Edit, "check_invalid");
            validStateMap.put(cityEdit, "check_invalid");
            validStateMap.put(stateEdit, "check_invalid");
        }
    }

    private void bindTextWatchers() {
        // One listener is shared by all eight watchers, so input in any field marks the form as
        // edited.
        InputChangeListener listener = new InputChangeListener() {
            @Override
            public void onInputChanged(boolean hasInput) {
                // The OR makes the flag sticky: once true, a later false report leaves it true, so
                // onBackPressed keeps asking before leaving.
                isEdited = hasInput || isEdited;
            }
        };
        firstNameEdit.addTextChangedListener(new ValidationWatcher(firstNameHint, wrongFirstName, listener));
        lastNameEdit.addTextChangedListener(new ValidationWatcher(lastNameHint, wrongLastName, listener));
        phoneEdit.addTextChangedListener(new ValidationWatcher(phoneHint, wrongPhone, listener));
        zipEdit.addTextChangedListener(new ValidationWatcher(zipHint, wrongZip, listener));
        streetEdit.addTextChangedListener(new ValidationWatcher(address1Hint, wrongAddress1, listener));
        address2Edit.addTextChangedListener(new ValidationWatcher(address2Hint, wrongAddress2, listener));
        cityEdit.addTextChangedListener(new ValidationWatcher(cityHint, wrongCity, listener));
        stateEdit.addTextChangedListener(new ValidationWatcher(stateHint, wrongState, listener));
    }

    private void registerKeyboardListener() {
        // Only keyboard dismissal acts: it clears the session's login-checking flag. Shown and
        // hidden are no-ops.
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
            }

            @Override
            public void onKeyboardDismissed() {
                SessionManager.getInstance().setLoginChecking(false);
            }
        });
    }

    public final void setupCountryFields() {
        final String code = LocationHelper.getInstance().getCountryCode().toUpperCase();
        switch (code) {
            case "HK":
            case "MO":
                // The rows are hidden, but the texts below still have to be written, because
                // submitAddress reads the fields. Example for HK: zip "000000", city and state
                // "Hong Kong".
                zipLayout.setVisibility(View.GONE);
                validStateMap.put(zipEdit, "check_valid");
                zipCode = "000000";
                cityLayout.setVisibility(View.GONE);
                validStateMap.put(cityEdit, "check_valid");
                stateLayout.setVisibility(View.GONE);
                validStateMap.put(stateEdit, "check_valid");
                if ("HK".equals(code)) {
                    cityName = "Hong Kong";
                    stateName = "Hong Kong";
                } else {
                    cityName = "Macau";
                    stateName = "Macau";
                }
                // submitAddress reads them from the hidden fields.
                zipEdit.setText(zipCode);
                cityEdit.setText(cityName);
                stateEdit.setText(stateName);
                break;
            case "TW":
                // TW hides only the state row and fills it with "Taiwan", while zip and city stay
                // editable.
                stateLayout.setVisibility(View.GONE);
                validStateMap.put(stateEdit, "check_valid");
                zipLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.VISIBLE);
                stateName = "Taiwan";
                stateEdit.setText(stateName);
                break;
            default:
                zipLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The state field becomes picker-only: TYPE_NULL stops soft-keyboard typing. US uses the
        // fixed state list; other countries use the AddressRules list.
        if ("US".equals(code) || AddressRules.hasStatePicker()) {
            stateArrowIcon.setVisibility(View.VISIBLE);
            stateEdit.setInputType(InputType.TYPE_NULL);
            stateEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateArrowIcon.setVisibility(View.VISIBLE);
                    if ("US".equals(code)) {
                        showStatePicker(CountryModelForSpecialRules.getUsStateList(AddressEditEnActivity.this));
                    } else {
                        showPicker("state", stateArrowIcon, stateEdit);
                    }
                }
            });
        } else {
            stateArrowIcon.setVisibility(View.INVISIBLE);
        }

        if (AddressRules.hasCityPicker()) {
            // With autoShow true, setupPicker only sets the arrow and input type from the city
            // list; the dialog opens later, on a click or focus.
            setupPicker("city", cityArrowIcon, cityEdit, true);
            cityEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker("city", cityArrowIcon, cityEdit);
                }
            });
        } else {
            cityArrowIcon.setVisibility(View.INVISIBLE);
        }

        // Reorder the rows when the city list depends on the chosen state
        if (allDataReady && AddressRules.isCityDependentOnState()) {
            // The first child is removed and appended, so it becomes the last row.
            View firstView = exchangeLayout.getChildAt(0);
            exchangeLayout.removeViewAt(0);
            exchangeLayout.addView(firstView);

            // The moved row stays hidden when the passed address has no state. The state picker's
            // callback makes cityLayout visible once a state is chosen.
            if (addressData == null || TextUtils.isEmpty(addressData.getState())) {
                firstView.setVisibility(View.GONE);
            }
        }
    }

    public final void fillFormFromAddress() {
        firstNameEdit.setText(address.getFirst_name());
        // Each field's cursor goes to the end of the filled text, and its floating hint is shown,
        // because the field is not empty.
        firstNameEdit.setSelection(firstNameEdit.getText().length());
        firstNameHint.setVisibility(View.VISIBLE);

        lastNameEdit.setText(address.getLast_name());
        lastNameEdit.setSelection(lastNameEdit.getText().length());
        lastNameHint.setVisibility(View.VISIBLE);

        streetEdit.setText(address.getAddress());
        streetEdit.setSelection(streetEdit.getText().length());
        address1Hint.setVisibility(View.VISIBLE);

        // Line two is optional: when it is empty, its hint stays invisible so the placeholder
        // shows.
        if (address.getAddress2() != null && !StringUtils.isEmpty(address.getAddress2())) {
            address2Edit.setText(address.getAddress2());
            address2Edit.setSelection(address2Edit.getText().length());
            address2Hint.setVisibility(View.VISIBLE);
        } else {
            address2Hint.setVisibility(View.INVISIBLE);
        }

        cityEdit.setText(address.getCity());
        cityEdit.setSelection(cityEdit.getText().length());
        cityHint.setVisibility(View.VISIBLE);

        phoneEdit.setText(address.getPhone());
        phoneEdit.setSelection(phoneEdit.getText().length());
        phoneHint.setVisibility(View.VISIBLE);

        zipEdit.setText(address.getZip_code());
        zipEdit.setSelection(zipEdit.getText().length());
        zipHint.setVisibility(View.VISIBLE);

        String stateCode = address.getState();
        // For US, a stored state id is shown as its display name. Example: stored "tx" matches a
        // list id "TX" ignoring case and shows that entry's text.
        String displayName = resolveStateName(stateCode);
        stateEdit.setText(displayName);
        stateEdit.setSelection(stateEdit.getText().length());
        stateHint.setVisibility(View.VISIBLE);

        isDefault = address.isIs_default();
        // An address that is already the default has nothing to offer in the save-as-default row,
        // so the row is hidden.
        if (isDefault) {
            saveDefaultLayout.setVisibility(View.GONE);
        } else {
            saveDefaultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AddressModel buildAddress() {
        // With no country in the inherited state, no model is built and null is returned.
        if (StringUtils.isEmpty(country)) {
            return null;
        }

        AddressModel model = new AddressModel();
        // phone, zipCode, cityName and street hold the values captured in submitAddress, while the
        // names and line two are read live from the fields.
        model.setPhone(phone);
        model.setZip_code(zipCode);
        model.setCountry(country);
        model.setFirst_name(firstNameEdit.getText().toString());
        model.setLast_name(lastNameEdit.getText().toString());
        model.setCity(cityName);
        model.setAddress(street);
        model.setAddress2(address2Edit.getText().toString());
        model.setIs_default(isDefault);

        // A state chosen in the picker sends its id. Without a pick, the field's text in stateName
        // is sent, which may be a display name.
        if (selectedState != null && !StringUtils.isEmpty(country)) {
            model.setState(selectedState.getId());
        } else {
            model.setState(stateName);
        }

        return model;
    }

    public final void onAddressReady(Boolean result) throws Throwable {
        // result is the Boolean from applyResponses, so it is false when either response was null.
        allDataReady = result;
        StringBuilder inner = new StringBuilder();
        inner.append("checkAllReady:");
        inner.append(allDataReady);
        // refreshAddressLocale ends by calling setupPage, so for countries other than US the page
        // is built here, after loading.
        refreshAddressLocale();
        hideWaitingDialog();
    }

    public final void onAddressError(Throwable error) throws Throwable {
        // Also reached when the 10-second timeout fires. The page is still built, with
        // allDataReady false, so normalization and the row reorder are skipped.
        allDataReady = false;
        Logger.warn("addrSwitchAndConfig", "error:" + error.toString());
        refreshAddressLocale();
        hideWaitingDialog();
    }

    public final void showCityPicker(List<StateModel> items) {
        String currentText = cityEdit.getText().toString();
        // Mode 2 marks a city list and mode 1 a state list. Both pickers reuse the stateDialog
        // field, so it holds whichever dialog opened last.
        stateDialog = new AddressSelectEnDialog(this, currentText, items, 2);
        stateDialog.setListener(new OnAddressSelectListener() {
            @Override
            public void onItemSelected(int position, StateModel item) {
                // A null selection is ignored and leaves the field and selectedCity unchanged.
                if (item == null) {
                    return;
                }
                cityEdit.setText(item.getText());
                selectedCity = item;
            }

            @Override
            public void onAddressSelected(StateModel current, StateModel initial, StateModel province) {
            }
        });
        stateDialog.show();
    }

    public final void showStatePicker(List<StateModel> items) {
        String currentText = stateEdit.getText().toString();
        stateDialog = new AddressSelectEnDialog(this, currentText, items, 1);
        stateDialog.setListener(new OnAddressSelectListener() {
            @Override
            public void onItemSelected(int position, StateModel item) {
                if (item == null) {
                    return;
                }
                stateEdit.setText(item.getText());
                selectedState = item;
                // A new state makes any earlier city pick stale. The city is cleared and the city
                // picker is re-armed, with autoShow, from the list for the new state.
                if (AddressRules.isCityDependentOnState()) {
                    cityLayout.setVisibility(View.VISIBLE);
                    cityEdit.setText(null);
                    selectedCity = null;
                    setupPicker("city", cityArrowIcon, cityEdit, true);
                }
            }

            @Override
            public void onAddressSelected(StateModel current, StateModel initial, StateModel province) {
            }
        });
        stateDialog.show();
    }

    public final String resolveStateName(String stateCode) {
        // Only US has a lookup list. Any other country returns stateCode unchanged, as does a US
        // code with no matching id.
        String country = LocationHelper.getInstance().getCountryCode().toUpperCase();
        List<StateModel> stateList = null;
        if ("US".equals(country)) {
            stateList = CountryModelForSpecialRules.getUsStateList(this);
        }
        if (stateList == null) {
            return stateCode;
        }
        String result = stateCode;
        for (StateModel model : stateList) {
            if (model.getId().toLowerCase().equals(stateCode.toLowerCase())) {
                result = model.getText();
                break;
            }
        }
        return result;
    }

    @Override
    public void submitAddress() {
        // Every field is validated again first, so fields the user never focused or left are
        // checked too.
        applyValidationRules();
        // The checkbox is read here, so only its state at submit time counts.
        isDefault = saveAsDefaultCheckBox.isChecked();

        // The check is skipped when the map or the list is empty. Fields not in focusFields, such
        // as HK's hidden zip, city and state, are never checked.
        if (validStateMap != null && validStateMap.size() > 0 && focusFields.size() > 0) {
            for (int i = 0; i < focusFields.size(); i++) {
                EditText field = focusFields.get(i);
                // The first field in list order whose entry is not "check_valid", including a
                // missing entry, gets focus and the keyboard, and submit stops there.
                if (!"check_valid".equals(validStateMap.get(field))) {
                    field.requestFocus();
                    KeyboardUtils.showKeyboard(this, field);
                    return;
                }
            }
        }

        // Copying happens only after every check passes; buildAddress reads phone, street,
        // cityName, zipCode and stateName.
        firstName = firstNameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        street = streetEdit.getText().toString();
        cityName = cityEdit.getText().toString();
        address2 = address2Edit.getText().toString();
        zipCode = zipEdit.getText().toString();
        stateName = stateEdit.getText().toString();
        super.submitAddress();
    }

    @Override
    public void onNationsLoaded() {
        // region is shown first. It is replaced by the country's display text only when the
        // countries list has an entry whose id equals country.
        nationText.setText(region);
        if (CollectionUtils.isEmpty(countries) || StringUtils.isBlank(country)) {
            return;
        }
        for (StateModel model : countries) {
            if (country.equals(model.getId())) {
                nationText.setText(model.getText());
                break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (!"US".equals(countryCode)) {
            showWaitingDialog();
            // zip pairs one result from each request, so applyResponses runs only when both have
            // finished. The timeout covers the combined wait, and results arrive on the main
            // thread because the handlers touch views.
            addressSubscription = Observable.zip(
                            observeAddressResponse().onErrorReturn(throwable -> emptyAddressOnError(throwable)),
                            observeAddressBasicData().onErrorReturn(throwable -> emptyConfigOnError(throwable)),
                            (addressResponse, basicData) -> applyResponses(addressResponse, basicData))
                    .timeout(10L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onAddressReady(result),
                            error -> onAddressError(error));
        }
        // actionType 1 also loads the nation list.
        if (actionType == 1) {
            requestNationList();
        }
    }

    @Override
    public void initView() {
        super.initView();
        onNationsLoaded();
        // The form is filled only for actionType 2 with a non-null address.
        if (actionType == 2 && address != null) {
            fillFormFromAddress();
        }
        // For US, the labels under both street lines show fixed guidance text. For other countries
        // they stay hidden and are colored as errors, ready for validateField.
        if ("US".equals(countryCode)) {
            wrongAddress1.setVisibility(View.VISIBLE);
            wrongAddress1.setText("We do not ship to P.O. boxes or APO/FPO address.");
            wrongAddress2.setVisibility(View.VISIBLE);
            wrongAddress2.setText("E.g. Apt, Suite, etc");
        } else {
            wrongAddress1.setVisibility(View.INVISIBLE);
            wrongAddress2.setVisibility(View.INVISIBLE);
            wrongAddress1.setTextColor(getColor(R.color.basic_ladder_color_wrong));
            wrongAddress2.setTextColor(getColor(R.color.basic_ladder_color_wrong));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keyboard helper is refreshed for every result, including cancelled ones.
        refreshKeyboardHelper();
        // Activity.RESULT_OK is -1, so the autocomplete result with resultCode 2 never enters this
        // block and is handled below.
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                Uri contactData = data.getData();
                if (contactData == null) {
                    return;
                }
                // The picked contact's URI is queried, and the cursor is moved to its first row
                // before parsing.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                ContactPersonModel contact = KeyboardUtils.parseContact(this, cursor);
                if (contact == null) {
                    return;
                }
                // Only non-null parts of the contact overwrite fields; focus then moves to last
                // name.
                if (contact.getPhoneNumber() != null) {
                    phoneEdit.setText(contact.getPhoneNumber());
                }
                if (contact.getFirstName() != null) {
                    firstNameEdit.setText(contact.getFirstName());
                }
                if (contact.getLastName() != null) {
                    lastNameEdit.setText(contact.getLastName());
                }
                lastNameEdit.requestFocus();
            } else if (2 == requestCode) {
                EventTracker.trackEvent(this, "DjiStore_addaddress_us_map_confirm");
                // A map result fills city, street, zip and state together, and only when it
                // carries a location.
                location = (LocationModel) data.getSerializableExtra("locationData");
                if (location != null) {
                    cityEdit.setText(location.getCity());
                    streetEdit.setText(location.getPoiName());
                    zipEdit.setText(location.getPostalCode());
                    stateEdit.setText(location.getState());
                }
            }
        }
        if (resultCode == 2 && 2 == requestCode) {
            EventTracker.trackEvent(this, "DjiStore_addaddress_auto_complete");
            // An autocomplete name replaces the street and is validated at once, because the
            // street field never lost focus to trigger validation itself.
            if (data.getStringExtra("address_name") != null) {
                streetEdit.setText(data.getStringExtra("address_name"));
                validateField(countryCode, streetEdit, 4, address1Hint, wrongAddress1, validStateMap, 0, 35);
            }
            keyboardHelper.setFocusIndex(5);
            address2Edit.requestFocus();
            scrollToFocusedInput(this, scrollView, keyboardHeight, focusFields);
        }
    }

    @Override
    public void onBackPressed() {
        // With no input since the page was built, the activity finishes at once.
        if (!isEdited) {
            defaultFinish();
            return;
        }
        // When editing an existing address, the dialog offers to discard or save; save runs the
        // full submit with its checks. When adding, it offers to leave or stay. Any other
        // actionType with edits leaves the activity open.
        if (actionType == 2 && address != null) {
            dialog = new CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setLayout(R.layout.biz_purchase_edit_address_dialog)
                    .setWidthDp(R.dimen.basic_ladder_dp_311)
                    .setPositiveButton(R.id.tv_discard_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            defaultFinish();
                        }
                    })
                    .setPositiveButton(R.id.tv_save, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitAddress();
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
                        public void onClick(View v) {
                            dialog.dismiss();
                            defaultFinish();
                        }
                    })
                    .setPositiveButton(R.id.tv_stay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end and pause events here pair with the start and resume events in onResume.
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
        clearKeyboardHelper();
        // After returning from the street search screen, a slide-to-bottom exit transition is
        // used.
        if (returnFromMap) {
            overridePendingTransition(R.anim.biz_purchase_no_out, R.anim.biz_purchase_bottom_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Disposing stops a pending network load, so its callbacks do not touch views after
        // destroy.
        if (addressSubscription != null && !addressSubscription.isDisposed()) {
            addressSubscription.dispose();
        }
    }

    /**
     * Fills zip, city and state from a posted address component on the main thread. An empty
     * component clears its field and hides its hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressComponentEvent event) {
        if (!StringUtils.isEmpty(event.getPostalCode())) {
            zipEdit.setText(event.getPostalCode());
            zipHint.setVisibility(View.VISIBLE);
        } else {
            zipEdit.setText("");
            zipHint.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(event.getCity())) {
            cityEdit.setText(event.getCity());
            cityHint.setVisibility(View.VISIBLE);
        } else {
            cityEdit.setText("");
            cityHint.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(event.getState())) {
            stateEdit.setText(event.getState());
            stateHint.setVisibility(View.VISIBLE);
        } else {
            stateEdit.setText("");
            stateHint.setVisibility(View.INVISIBLE);
        }
        // For TW the state row is hidden, so the city field takes the event's state value instead.
        if ("TW".equals(countryCode)) {
            if (!StringUtils.isEmpty(event.getState())) {
                cityEdit.setText(event.getState());
                cityHint.setVisibility(View.VISIBLE);
            } else {
                cityEdit.setText("");
                cityHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Before the per-field handling, focus is re-requested on the field at findFocusedIndex,
        // and the scroll view scrolls to keep it above the keyboard.
        focusFields.get(findFocusedIndex(focusFields)).requestFocus();
        scrollToFocusedInput(AddressEditEnActivity.this, scrollView, keyboardHeight, focusFields);

        // Gaining focus shows the floating hint, clears the placeholder and gives the keyboard
        // helper an index from 0 to 7. Losing focus validates with the same limits as
        // applyValidationRules.
        if (v.getId() == R.id.edt_first_name) {
            if (hasFocus) {
                firstNameHint.setVisibility(View.VISIBLE);
                firstNameEdit.setHint(null);
                keyboardHelper.setFocusIndex(0);
            } else {
                validateField(countryCode, firstNameEdit, 1, firstNameHint, wrongFirstName, validStateMap, 0, 40);
            }
        }

        if (v.getId() == R.id.edt_last_name) {
            if (hasFocus) {
                lastNameHint.setVisibility(View.VISIBLE);
                lastNameEdit.setHint(null);
                keyboardHelper.setFocusIndex(1);
            } else {
                validateField(countryCode, lastNameEdit, 2, lastNameHint, wrongLastName, validStateMap, 0, 40);
            }
        }

        if (v.getId() == R.id.edt_phone_number) {
            if (hasFocus) {
                phoneHint.setVisibility(View.VISIBLE);
                phoneEdit.setHint(null);
                keyboardHelper.setFocusIndex(2);
            } else {
                validateField(countryCode, phoneEdit, 3, phoneHint, wrongPhone, validStateMap, 5, 20);
            }
        }

        if (v.getId() == R.id.edt_street_address) {
            if (hasFocus) {
                address1Hint.setVisibility(View.VISIBLE);
                streetEdit.setHint(null);
                keyboardHelper.setFocusIndex(3);
                // With a non-empty config token, focusing the street opens the search screen under
                // request code 2. Its result arrives in onActivityResult, and returnFromMap
                // selects the exit transition in onResume.
                if (!TextUtils.isEmpty(ConfigManager.getInstance().getToken())) {
                    returnFromMap = true;
                    SearchNavigator.open(this, streetEdit.getText().toString(), 2);
                }
            } else {
                validateField(countryCode, streetEdit, 4, address1Hint, wrongAddress1, validStateMap, 0, 35);
            }
        }

        if (v.getId() == R.id.edt_address_optional) {
            if (hasFocus) {
                address2Hint.setVisibility(View.VISIBLE);
                address2Edit.setHint(null);
                keyboardHelper.setFocusIndex(4);
            } else if (StringUtils.isEmpty(address2Edit.getText().toString())) {
                address2Edit.setHint(R.string.basic_ladder_address_line2);
                address2Hint.setVisibility(View.INVISIBLE);
                wrongAddress2.setVisibility(View.INVISIBLE);
                validStateMap.put(address2Edit, "check_valid");
            } else {
                validateField(countryCode, address2Edit, 5, address2Hint, wrongAddress2, validStateMap, 0, 35);
            }
        }

        if (v.getId() == R.id.edt_zip_code) {
            if (hasFocus) {
                zipHint.setVisibility(View.VISIBLE);
                zipEdit.setHint(null);
                keyboardHelper.setFocusIndex(5);
            } else {
                validateField(countryCode, zipEdit, 6, zipHint, wrongZip, validStateMap, 0, 10);
            }
        }

        if (v.getId() == R.id.edt_city) {
            if (hasFocus) {
                // When a city list exists, focus opens the picker; otherwise the field takes typed
                // text.
                if (AddressRules.hasCityPicker()) {
                    showPicker("city", cityArrowIcon, cityEdit);
                }
                cityHint.setVisibility(View.VISIBLE);
                cityEdit.setHint(null);
                keyboardHelper.setFocusIndex(6);
            } else {
                validateField(countryCode, cityEdit, 7, cityHint, wrongCity, validStateMap, 0, 40);
            }
        }

        if (v.getId() == R.id.edt_state) {
            // The state branch reads the country again and passes that value, not countryCode, to
            // validateField.
            final String country = LocationHelper.getInstance().getCountryCode().toUpperCase();
            if (hasFocus) {
                if ("US".equals(country) || AddressRules.hasStatePicker()) {
                    stateArrowIcon.setVisibility(View.VISIBLE);
                    stateEdit.setInputType(InputType.TYPE_NULL);
                    if ("US".equals(country)) {
                        showStatePicker(CountryModelForSpecialRules.getUsStateList(AddressEditEnActivity.this));
                    } else {
                        showPicker("state", stateArrowIcon, stateEdit);
                    }
                } else {
                    stateArrowIcon.setVisibility(View.INVISIBLE);
                }
                stateHint.setVisibility(View.VISIBLE);
                stateEdit.setHint(null);
                keyboardHelper.setFocusIndex(7);
            } else {
                validateField(country, stateEdit, 8, stateHint, wrongState, validStateMap, 0, 40);
            }
        }
    }

    public void refreshAddressLocale() {
        // Normalizing needs both the loaded rules and a passed address. Otherwise only setupPage
        // runs.
        if (allDataReady && addressData != null) {
            String normalizedState = AddressRules.normalizeState(addressData.getState());
            // The normalized state is written back only when a state picker applies. City
            // normalization either uses the state or normalizes the city name alone.
            if (AddressRules.hasStatePicker()) {
                addressData.setState(normalizedState);
            }
            if (AddressRules.isCityDependentOnState()) {
                String normalizedCity = AddressRules.normalizeCity(addressData.getState(), addressData.getCity());
                addressData.setCity(normalizedCity);
            } else if (AddressRules.needsCityNameNormalization()) {
                // normalizedState is reused here to hold the normalized city.
                normalizedState = AddressRules.normalizeCityName(addressData.getCity());
                addressData.setCity(normalizedState);
            }
        }
        // Runs whether or not normalization happened, and requests a layout pass so rows shown or
        // hidden by setupPage are measured again.
        setupPage();
        getWindow().getDecorView().requestLayout();
    }

    public final void showPicker(String pickerType, ImageView arrowIcon, EditText editText) {
        // autoShow false: the dialog opens when the list has items, and otherwise the field gets
        // focus for typing.
        setupPicker(pickerType, arrowIcon, editText, false);
    }

    // Shows a picker when a list exists for the field; otherwise the field stays a free text input
    public final void setupPicker(String pickerType, ImageView arrowIcon, EditText editText, boolean autoShow) {
        // Any pickerType other than "state" or "city" does nothing.
        if (!"state".equals(pickerType)) {
            if ("city".equals(pickerType)) {
                List<StateModel> cities = null;
                String selectedStateText = null;
                // When cities depend on the state, the list is filtered by the state text;
                // otherwise getCityList receives null.
                if (AddressRules.isCityDependentOnState()) {
                    selectedStateText = stateEdit.getText().toString();
                }
                cities = AddressRules.getCityList(selectedStateText);
                // Example: an empty list makes the arrow invisible and the input plain text, and
                // focus is requested so the user can type.
                boolean hasItems = cities.size() > 0;
                arrowIcon.setVisibility(hasItems ? View.VISIBLE : View.INVISIBLE);
                editText.setInputType(hasItems ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
                // In autoShow mode only the arrow and input type change; no dialog opens and focus
                // does not move.
                if (autoShow) {
                    return;
                }
                if (!hasItems) {
                    editText.requestFocus();
                } else {
                    showCityPicker(cities);
                }
            }
            return;
        }
        List<StateModel> states = AddressRules.getStateList();
        boolean hasItems = states.size() > 0;
        arrowIcon.setVisibility(hasItems ? View.VISIBLE : View.INVISIBLE);
        editText.setInputType(hasItems ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
        if (autoShow) {
            return;
        }
        if (!hasItems) {
            editText.requestFocus();
        } else {
            showStatePicker(states);
        }
    }

    public final void setupPage() {
        // setupPage runs once, either from onCreate for US or from refreshAddressLocale for other
        // countries, and it adds listeners each time it runs.
        initTopBar();
        setAddress(addressData);
        // An absent extra leaves 0, which is treated as 1 for both the action type and the source
        // type.
        setActionType(addressType == 0 ? 1 : addressType);
        setSourceType(addressFrom == 0 ? 1 : addressFrom);
        setCouponCode(couponCode);
        // initValidationStates reads actionType and initView reads address, so both must follow
        // the setters above. setupCountryFields writes into validStateMap, so it must follow
        // initValidationStates.
        initValidationStates();
        initView();
        setupCountryFields();
        // focusFields must exist before the focus listeners can fire and before initKeyboardHelper
        // receives the list.
        buildRequiredFields();
        setFocusListeners();
        bindTextWatchers();
        bindClickListeners();
        registerKeyboardListener();
        initKeyboardHelper(this, rootLayout, blankView, scrollView, keyboardUtilsView, focusFields);
        ConfigManager.getInstance().registerCallback(new ConfigManager.Callback());
    }

    public static Boolean applyResponses(AddressResponse configResp, AddrBasicDataResponse basicResp) throws Throwable {
        // Either response being null makes the result false, and AddressRules is left unchanged.
        if (configResp == null || basicResp == null) {
            return false;
        }
        // AddressRules is static, so the stored config and data are what later picker, list and
        // normalization calls read.
        AddressRules.setConfig(configResp.getConfig());
        AddressRules.setData(basicResp.getData());
        return true;
    }

    /**
     * Error fallback passed to onErrorReturn in initData; it ignores the throwable and returns
     * null.
     */
    public static AddressResponse emptyAddressOnError(Throwable throwable) throws Throwable {
        return null;
    }

    /**
     * Error fallback for the basic-data request in initData; it ignores the throwable and returns
     * null.
     */
    public static AddrBasicDataResponse emptyConfigOnError(Throwable throwable) throws Throwable {
        return null;
    }
}

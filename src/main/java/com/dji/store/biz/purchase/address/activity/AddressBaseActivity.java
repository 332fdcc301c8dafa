/*
 * Base screen for adding or editing a shipping address. It resolves the country and validates form
 * fields, showing each field's indicator and hint. It keeps the focused input visible above the
 * soft keyboard and sends the built address to be created or updated. Subclasses supply
 * buildAddress and override the empty loaded-hooks. submitAddress picks create or update from
 * actionType, and the result handlers set the activity result or navigate on, according to
 * sourceType, before finishing. State is shared through public fields such as the edited address,
 * the picker lists, the keyboard helper and its last height, and network callbacks return early
 * once the activity is finishing.
 */
package com.dji.store.biz.purchase.address.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.location.BaseLocationActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.AddressResponse;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.address.AddrBasicDataResponse;
import com.dji.store.biz.purchase.order.network.DofsRequest;
import com.dji.store.hook.StartActivityInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.android.volley.VolleyError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressApi;
import unnamed.AddressDataSource;
import unnamed.AnalyticsInitializer;
import unnamed.ApiEndpoints;
import unnamed.CategoryNavigator;
import unnamed.CountryDataLoader;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.FieldValidator;
import unnamed.JsonRequester;
import unnamed.KeyboardHelper;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.PermissionListener;
import unnamed.RequestCallback;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.SystemBarType;
import unnamed.UrlFactory;

@Route(path = "/purchase/AddressBaseActivity")
public abstract class AddressBaseActivity extends BaseLocationActivity {
    public boolean isScrolling = false;
    public boolean isKeyboardShown = false;
    /**
     * Created by initKeyboardHelper and null until then; clearKeyboardHelper and
     * refreshKeyboardHelper check for null before using it.
     */
    public KeyboardHelper keyboardHelper;
    /**
     * Last height reported by onKeyboardShown, 0 until the keyboard first appears; it is passed
     * straight on to scrollToFocusedInput.
     */
    public int keyboardHeight = 0;

    /**
     * Resolved in initData; an empty value makes initData close the screen.
     */
    public String country;
    public String region;

    /**
     * Holds ACTION_TYPE_ADD or ACTION_TYPE_UPDATE; submitAddress uses it to choose between the
     * create and the update request.
     */
    public int actionType;
    /**
     * The address being edited. requestUpdateAddress takes its id for the update call, and both
     * result handlers replace it with the address the server returns.
     */
    public AddressModel address;

    /**
     * One of the SOURCE_TYPE constants; handleCreateResult uses it to decide what follows a
     * successful create.
     */
    public int sourceType;
    /**
     * Passed on to product navigation after a create when sourceType is SOURCE_TYPE_RESET.
     */
    public String productId;

    public android.app.Dialog dialog;

    public boolean isSubmitting = false;
    public boolean isLoading = false;

    /**
     * After a create, SAVE and EDIT return the new address to the caller as the activity result,
     * while RESET opens the product screen instead.
     */
    protected static final int SOURCE_TYPE_SAVE = 1;
    protected static final int SOURCE_TYPE_EDIT = 2;
    protected static final int SOURCE_TYPE_RESET = 3;

    protected static final int ACTION_TYPE_ADD = 1;
    protected static final int ACTION_TYPE_UPDATE = 2;

    /**
     * Request code used when pickContact launches the contact picker.
     */
    protected static final int REQUEST_CODE_PICK_CONTACT = 1;

    /**
     * Extra key under which the created or updated address is put into the result intent.
     */
    protected static final String KEY_INTENT_ADDRESS = "addressData";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects router-supplied values into this instance after the base class setup and before
        // the status bar and any later initialization.
        ARouter.getInstance().inject(this);
        setStatusBar();
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.showTranslucentStatusBar(this);
        KeyboardUtils.setStatusBarStyle(this, SystemBarType.SYSTEM_BARS.getTypes());
    }

    @Override
    public void initData() {
        // An address passed in decides the country; without one, the location helper's current
        // country and region are used.
        if (address != null) {
            country = address.getCountry();
            region = address.getCountry();
        } else {
            country = LocationHelper.getInstance().getCountry();
            region = LocationHelper.getInstance().getRegion();
        }

        // An empty or missing country closes the screen before any country data is loaded.
        if (StringUtils.isEmpty(country)) {
            defaultFinish();
            return;
        }

        CountryDataLoader.load();
    }

    /**
     * Scrolls so the focused field sits below an 88dp top band and above the keyboard. The usable
     * height is the screen height minus the keyboard, the status bar and a 40dp margin.
     */
    public void scrollToFocusedInput(final Context context, final ScrollView scrollView,
                                     int keyboardHeight, List<EditText> inputList) {
        int position = findFocusedIndex(inputList);
        // findFocusedIndex falls back to 0, so this check only returns early for an empty list.
        if (position < 0 || position >= inputList.size()) return;

        final int usableHeight = KeyboardUtils.getScreenHeight(this) - keyboardHeight -
                KeyboardHelper.getStatusBarHeight(context) - DensityUtils.dpToPx(context, 40.0F);
        final int y = KeyboardHelper.getViewY(inputList.get(position));

        // Example at 3 px per dp: a 2000 px screen, an 800 px keyboard and a 60 px status bar give
        // a usable height of 2000-800-60-120 = 1020. A field at y 1200 is then scrolled by
        // 1200-1020+120 = 300 px.
        if (y > usableHeight) {
            // The scroll is posted to the view's message queue so it runs after the current pass;
            // y and usableHeight are computed beforehand and captured.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(0, y - usableHeight + DensityUtils.dpToPx(context, 40.0F));
                }
            });
        }

        // A field less than 88dp from the top is brought down. At 3 px per dp, a field at y 200
        // gives 200-360 = -160, so the view scrolls 160 px toward its top and the field moves down
        // the screen.
        if (y < DensityUtils.dpToPx(context, 88.0F)) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(0, y - DensityUtils.dpToPx(context, 120.0F));
                }
            });
        }
    }

    /**
     * The string "check_valid" marks success; any other result is treated as error text and shown
     * in hintView in the error color. On success the indicator stays visible in gray and the hint
     * is hidden but keeps its layout space. The field's hint is cleared in both cases.
     */
    public void updateValidationState(String result, TextView editText, TextView imageView, TextView hintView) {
        editText.setHint(null);
        if (!result.equals("check_valid")) {
            imageView.setTextColor(getColor(R.color.basic_ladder_color_wrong));
            imageView.setVisibility(View.VISIBLE);
            showErrorMessage(hintView, result);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setTextColor(getColor(R.color.basic_ladder_color_gray));
            hintView.setVisibility(View.INVISIBLE);
            hintView.setTextColor(getColor(R.color.basic_ladder_color_gray));
        }
    }

    /**
     * Validates one field, records the outcome in result keyed by that field, and updates its
     * indicator and hint. Type 5 outside "ZH" and type 6 inside "ZH" accept numeric text at once,
     * without calling FieldValidator and without touching the views. MAX_INPUT and
     * MAX_ADDRESS_INPUT are only passed through to FieldValidator.
     */
    public void validateField(String country, TextView editText, int type, TextView imgView, TextView
            hintView, Map<TextView, String> result, int MAX_INPUT, int MAX_ADDRESS_INPUT) {
        if (!"ZH".equals(country) && 5 == type && StringUtils.isNumeric(editText.getText().toString())) {
            result.put(editText, "check_valid");
        } else if ("ZH".equals(country) && 6 == type && StringUtils.isNumeric(editText.getText().toString())) {
            result.put(editText, "check_valid");
        } else {
            String validateResult = FieldValidator.validate(this, editText, type,
                    country, MAX_INPUT, MAX_ADDRESS_INPUT);
            result.put(editText, validateResult);

            // For "US", types 4 and 5 keep the hint visible even when the field is valid, showing
            // shipping guidance instead of hiding it. Other countries and types go through
            // updateValidationState.
            boolean isAddress = (type == 4 || type == 5);
            if ("US".equals(country) && isAddress) {
                if ("check_valid".equals(validateResult)) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setTextColor(getColor(R.color.basic_ladder_color_gray));
                    hintView.setVisibility(View.VISIBLE);
                    // The types are exclusive, so at most one guidance text is set.
                    if (type == 4) {
                        hintView.setText("We do not ship to P.O. boxes or APO/FPO address.");
                    } if (type == 5) {
                        hintView.setText("E.g. Apt, Suite, etc");
                    }

                    hintView.setTextColor(getColor(R.color.basic_ladder_color_gray));
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setTextColor(getColor(R.color.basic_ladder_color_wrong));
                    hintView.setVisibility(View.VISIBLE);
                    // On failure the validator's message replaces the guidance text.
                    hintView.setText(validateResult);
                    hintView.setTextColor(getColor(R.color.basic_ladder_color_wrong));
                }
            } else {
                updateValidationState(validateResult, editText, imgView, hintView);
            }
        }
    }

    /**
     * Returns null here; subclasses build the address from their form. A null result makes
     * requestCreateAddress and requestUpdateAddress return before any dialog or request.
     */
    public AddressModel buildAddress() {
        return null;
    }

    /**
     * Returns the index of the first field that holds focus, or 0 when none does or the list is
     * empty, so callers treat the first field as the default.
     */
    public int findFocusedIndex(List<EditText> inputList) {
        for (int i = 0; i < inputList.size(); i++) {
            if (inputList.get(i).hasFocus()) return i;
        }
        return 0;
    }

    public void clearKeyboardHelper() {
        if (null != keyboardHelper) {
            keyboardHelper.release();
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Wires keyboard navigation for the given fields. The helper starts at index 0, and its next
     * and previous callbacks move focus to the index it reports. A keyboard listener shows
     * bottomView while the keyboard is up and keeps the focused field in view. Both the callback
     * and the listener are skipped for an empty list.
     */
    public void initKeyboardHelper(final Context context, RelativeLayout rootView, View floatView,
                                   final ScrollView scrollView, final View bottomView,
                                   final List<EditText> inputList) {
        keyboardHelper = new KeyboardHelper(rootView, floatView, this);
        keyboardHelper.setItemCount(inputList.size());
        keyboardHelper.setCurrentIndex(0);

        int bar = 0;
        try {
            // The value of this global setting is passed as the navigation bar height; if the
            // setting does not exist, the height stays 0.
            bar = Settings.Global.getInt(getContentResolver(), "navigationbar_hide_bar_enabled");
        } catch (Settings.SettingNotFoundException ignored) {
        }
        keyboardHelper.setNavigationBarHeight(bar);

        if (inputList.size() > 0) keyboardHelper.setCallback(new KeyboardHelper.Callback() {
            @Override
            public void onNext() {
                // The helper owns the current index; this callback only moves focus, and an index
                // outside the list is ignored.
                int next = keyboardHelper.getCurrentIndex();
                if (next >= 0 && next < inputList.size())
                    inputList.get(next).requestFocus();
            }

            @Override
            public void onPrevious() {
                int next = keyboardHelper.getCurrentIndex();
                if (next >= 0 && next < inputList.size())
                    inputList.get(next).requestFocus();
            }
        });

        if (inputList.size() > 0) KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardRefresh() {
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                bottomView.setVisibility(View.VISIBLE);
                AddressBaseActivity.this.keyboardHeight = keyboardHeight;

                // With no field focused, findFocusedIndex gives 0, so the first field gets focus
                // before the scroll is computed.
                inputList.get(findFocusedIndex(inputList)).requestFocus();
                scrollToFocusedInput(context, scrollView, AddressBaseActivity.this.keyboardHeight, inputList);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // bottomView is visible only while the keyboard is shown.
                bottomView.setVisibility(View.GONE);
                if (findFocusedIndex(inputList) + 1 < inputList.size()) {
                    inputList.get(findFocusedIndex(inputList) + 1).clearFocus();
                }
            }
        });

        keyboardHelper.show();
    }

    /**
     * A null reply shows a failure toast and leaves the screen open. Otherwise the returned
     * address replaces the field. SAVE and EDIT return it under KEY_INTENT_ADDRESS with RESULT_OK.
     * RESET opens the product screen with productId and the launching intent's "variantExt" extra,
     * then adds the address to the application. Any other source type just finishes.
     */
    public final void handleCreateResult(AddressModel.AddressReturn response) {
        try {
            if (null != response) {
                address = response.getAddress();

                showNotifyToast(R.string.address_create_success);
                if (sourceType == SOURCE_TYPE_EDIT || sourceType == SOURCE_TYPE_SAVE) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_INTENT_ADDRESS, address);
                    setResult(RESULT_OK, intent);
                } else if (sourceType == SOURCE_TYPE_RESET) {
                    CategoryNavigator.navigateToProduct(this, address,
                            productId, getIntent().getStringExtra("variantExt"));
                    mApplication.addAddress(address);
                }

                defaultFinish();
            } else {
                showNotifyToast(R.string.address_create_failed);
            }
        } catch (JsonParseException ignored) {
        }
    }

    /**
     * Empty hooks that subclasses override to fill their pickers.
     */
    public void onNationsLoaded() {
    }

    public void onProvincesLoaded(List<StateModel> states) {
    }

    public void onCitiesLoaded(List<StateModel> states) {
    }

    /**
     * Receives the raw province array from requestProvinces; a null reply never reaches it.
     */
    public void onProvinceArrayLoaded(JSONArray response) {
    }

    /** The region picker's levels: a country's provinces are loaded, the cities and districts come nested in them. */
    public void loadStateList(String nation) {
        requestProvinces(nation);
    }

    public void onCityListLoaded(List<StateModel> cities) {
    }

    /**
     * Both setters forward to hooks: city lists go to onCityListLoaded, and district lists go to
     * onCitiesLoaded.
     */
    public void setCityList(List<StateModel> cities) {
        onCityListLoaded(cities);
    }

    public void setDistrictList(List<StateModel> districts) {
        onCitiesLoaded(districts);
    }

    /**
     * Unlike a create, a successful update always returns the server's address as the activity
     * result with RESULT_OK, whatever sourceType is. A null reply shows a failure toast and keeps
     * the screen open.
     */
    public final void handleUpdateResult(AddressModel.AddressReturn response) {
        try {
            if (null != response) {
                showNotifyToast(R.string.address_update_success);
                address = response.getAddress();

                Intent intent = new Intent();
                intent.putExtra(KEY_INTENT_ADDRESS, address);
                setResult(RESULT_OK, intent);

                defaultFinish();
            } else {
                showNotifyToast(R.string.address_update_failed);
            }
        } catch (JsonParseException ignored) {
        }
    }

    /**
     * Builds the address with buildAddress, turns it into JSON with Gson, and then into a
     * JSONObject for the create call. The waiting dialog is shown first and hidden in either
     * callback unless the activity is finishing. A success goes through notifyCreateResult to
     * handleCreateResult. An error shows the server's message, or the generic create failure when
     * that message is null or empty.
     */
    public void requestCreateAddress() {
        Logger.debug("requestAddressCreate");

        // This local shadows the address field, which is only replaced once the server replies.
        AddressModel address = buildAddress();
        if (null == address) return;

        Gson gson = new Gson();
        String strAddress = gson.toJson(address);

        Logger.debug("requestAddressCreate strAddress = " + strAddress);

        JSONObject jsonAddress = null;
        try {
            jsonAddress = new JSONObject(strAddress);
        } catch (JSONException ignored) {
        }

        showWaitingDialog();
        AddressApi.create(jsonAddress, new RequestCallback.Listener<AddressModel.AddressReturn>() {
            @Override
            public void onSuccess(AddressModel.AddressReturn response) {
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                AddressBaseActivity.notifyCreateResult(AddressBaseActivity.this, response);
            }

            @Override
            public void onError(int statusCode, String message) {
                Logger.debug("requestAddressCreate onErrorResponse " + message);
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                if (null != message && message.length() > 0) {
                    showNotifyToast(message);
                } else {
                    showNotifyToast(R.string.address_create_failed);
                }
            }
        });
    }

    /**
     * Fetches the country list as JSON and passes its text to handleNationListResponse. Replies
     * that arrive after the activity started finishing are dropped, and a network error shows a
     * generic toast.
     */
    public void requestNationList() {
        JsonRequester.request(AnalyticsInitializer.getInstance().getNationUrl(),
                new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.debug("requestAddressNation onResponse " + response.toString());
                        if (isFinishing()) {
                            return;
                        }
                        handleNationListResponse(response.toString());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug("requestAddressNation onErrorResponse " + error.toString());
                        if (isFinishing()) {
                            return;
                        }
                        showNotifyToast(R.string.address_get_info_failed);
                    }
                });
    }

    /**
     * Parses the reply into a NationList. On success the countries field is filled before
     * onNationsLoaded runs, so the hook can read it. A reply carrying an error object shows that
     * error's message, and anything else shows the generic failure.
     */
    public void handleNationListResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.NationList result = gson.fromJson(response, StateModel.NationList.class);
            if (result != null && result.isSuccess()) {
                countries = result.getCountries();
                onNationsLoaded();
            } else if (result != null && result.getError() != null) {
                showNotifyToast(result.getError().getMessage());
            } else {
                showNotifyToast(R.string.address_get_info_failed);
            }
        } catch (JsonParseException ignored) {
        }
    }

    /**
     * Does nothing for an empty nation or when LocationHelper reports location as unavailable. A
     * non-null array reply goes to onProvinceArrayLoaded, and an error shows a toast unless the
     * activity is finishing.
     */
    public void requestProvinces(String nation) {
        Logger.debug("requestAddressProvince nation = " + nation);
        if (StringUtils.isEmpty(nation)) {
            return;
        }

        if (LocationHelper.getInstance().isLocationAvailable()) {
            JsonRequester.requestJsonArray(UrlFactory.build(ApiEndpoints.provinceListPath()),
                    new JsonRequester.ResponseListener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            if (null != response) {
                                onProvinceArrayLoaded(response);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.debug("requestAddressProvince onErrorResponse " + error.toString());
                            if (isFinishing()) {
                                return;
                            }
                            showNotifyToast(R.string.address_get_info_failed);
                        }
                    });
        }
    }

    /**
     * Follows the same flow as requestCreateAddress, but the waiting dialog carries the
     * please-wait text and is shown before serialization. The request body is the newly built
     * address, while the id comes from the address field being edited; submitAddress checks that
     * field is set. Errors are also sent to EventTracker with the status code and message, even
     * when the activity is finishing.
     */
    public void requestUpdateAddress() {
        Logger.debug("requestAddressUpdate");

        AddressModel address = buildAddress();
        if (null == address) return;
        showWaitingDialog(R.string.please_wait);

        Gson gson = new Gson();
        String strProducts = gson.toJson(address);
        Logger.debug("requestAddressUpdate strProducts = " + strProducts);

        JSONObject jsonAddress = null;
        try {
            jsonAddress = new JSONObject(strProducts);
        } catch (JSONException ignored) {
        }

        AddressApi.update(this.address.getId(), jsonAddress, new RequestCallback.Listener<AddressModel.AddressReturn>() {
            @Override
            public void onSuccess(AddressModel.AddressReturn response) {
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                AddressBaseActivity.notifyUpdateResult(AddressBaseActivity.this, response);
            }

            @Override
            public void onError(int statusCode, String message) {
                Logger.debug("requestAddressUpdate onErrorResponse " + message);
                EventTracker.warn(AddressBaseActivity.class.getName(),
                        "modifyUserAddress onFail code = " + statusCode + " message = " + message);
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                if (null != message && message.length() > 0) {
                    showNotifyToast(message);
                } else {
                    showNotifyToast(R.string.address_update_failed);
                }
            }
        });
    }

    /**
     * Builds a Retrofit service on each call and requests basic address data for LocationHelper's
     * current country and language. Results are delivered on the Android main thread so
     * subscribers can update views.
     */
    public Observable<AddrBasicDataResponse> observeAddressBasicData() {
        DofsRequest.LogisticsShippingService service =
                DofsRequest.buildRetrofit().create(DofsRequest.LogisticsShippingService.class);

        return service.getAddressesBasicDataObservable(LocationHelper.getInstance().getCountry(),
                LocationHelper.getInstance().getLanguage()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the address list from AddressDataSource and also delivers it on the main thread.
     */
    public Observable<AddressResponse> observeAddressResponse() {
        return AddressDataSource.getAddresses().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Static entry points that route a create or update reply to the given activity's final
     * handler.
     */
    public static void notifyCreateResult(AddressBaseActivity activity, AddressModel.AddressReturn response) {
        activity.handleCreateResult(response);
    }

    public static void notifyUpdateResult(AddressBaseActivity activity, AddressModel.AddressReturn response) {
        activity.handleUpdateResult(response);
    }

    public void showErrorMessage(TextView hintView, String error) {
        hintView.setTextColor(getColor(R.color.basic_ladder_color_wrong));
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(error);
    }

    public void refreshKeyboardHelper() {
        if (null != keyboardHelper) {
            keyboardHelper.refresh();
        }
    }

    /**
     * Asks for READ_CONTACTS through checkPermission with a rationale string and a settings-guide
     * string. Once granted, it opens the system contact picker for a result under
     * REQUEST_CODE_PICK_CONTACT; a denial does nothing.
     */
    public void pickContact() {
        checkPermission(new PermissionListener() {
            @Override
            public void onGranted(String[] permissions) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                StartActivityInterceptor.startActivityForResult(AddressBaseActivity.this, intent,
                        REQUEST_CODE_PICK_CONTACT);
            }

            @Override
            public void onDenied(String[] permissions) {
            }
        }, R.string.permission_contract, R.string.permission_contract_setting_guide,
                new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * An update needs an existing address for its id. With ACTION_TYPE_UPDATE and no address, or
     * with any other action type, nothing is sent.
     */
    public void submitAddress() {
        if (actionType == ACTION_TYPE_UPDATE && null != address) {
            requestUpdateAddress();
        } else if (actionType == ACTION_TYPE_ADD) {
            requestCreateAddress();
        }
    }

    public String postalCode, phoneCode, stateCode, regionCode;
    /** The international form's state: the form was changed, save as default, the typed fields it sends. */
    public boolean isEdited;
    public boolean isDefault;
    public String firstName, phone, street, address2;
    public StateModel selectedState;
    public String couponCode;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
    /**
     * Filled by handleNationListResponse from a successful nation reply.
     */
    public List<StateModel> countries;
    public List<StateModel> provinces;
    public List<StateModel> cities;
    public List<StateModel> districts;
    public StateModel selectedProvince;
    public StateModel selectedCity;
    public StateModel selectedCountry;
}

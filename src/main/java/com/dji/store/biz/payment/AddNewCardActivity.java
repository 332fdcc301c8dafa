/*
 * Collects a new credit card and, when the billing address differs from the shipping one, a
 * billing address, then submits a payment for the order passed in through the intent. onCreate
 * wires the views, preselects a country from the device location, shows the order with a
 * one-second countdown, and installs keyboard and card-number listeners. Focus changes check the
 * field the user left and record the result in two ordered maps keyed by the field's index in
 * hintViews and fieldViews. On submit every field is checked again, card data is encrypted for
 * each gateway the order lists, and the server's form description is posted on EventBus before the
 * activity finishes.
 */
package com.dji.store.biz.payment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.Html;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dji.store.basic.common.views.ContentWithSpaceEditText;
import com.dji.store.basic.common.views.CustomRecyclerView;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.common.views.FlowLayoutManager;
import com.dji.store.basic.creditcardvalidator.model.CVVResult;
import com.dji.store.basic.creditcardvalidator.model.VerificationResult;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.PayStaticResourceModel;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.biz.payment.event.PaymentEvent;
import com.dji.store.biz.payment.models.PayViewModel;
import com.dji.store.biz.payment.network.PaymentRequest;
import com.dji.store.biz.payment.views.PaymentSubmitButton;
import com.dji.store.biz.payment.views.StateListDialog;
import com.dji.store.biz.payment.views.TabLayout;
import com.dji.store.biz.payment.views.WheelListDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.worldpay.cse.WPCardData;
import com.worldpay.cse.WorldpayCSE;
import com.worldpay.cse.exception.WPCSEException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdyenEncryptedData;
import unnamed.AdyenEncrypter;
import unnamed.AddressNavigator;
import unnamed.BankManager;
import unnamed.CardTypeAdapter;
import unnamed.CardTypeMapping;
import unnamed.CardValidator;
import unnamed.ChannelHolder;
import unnamed.CountdownUtils;
import unnamed.CountryModel;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.ErrorResponse;
import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.PaymentTracker;
import unnamed.ResourceReader;
import unnamed.SpaceItemDecoration;
import unnamed.StateListData;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.WorldpayKeyProvider;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import okhttp3.ResponseBody;

@Route(path = "/payment/AddNewCardActivity")
public class AddNewCardActivity extends PaymentBaseActivity implements View.OnFocusChangeListener, View.OnClickListener
{
    public View addNewCardSeparator;
    public RelativeLayout rootLayout;
    public View blankView;
    public LinearLayout hideAddressLayout;
    public LinearLayout zipCodeLayout;
    public LinearLayout cityLayout;
    public LinearLayout stateLayout;
    public TextView orderNumberText;
    public TextView orderPriceText;
    public TextView orderTimeText;
    public TextView cardNumberHint;
    public TextView expirationDateHint;
    public TextView cvvHint;
    public TextView nameOnCardHint;
    public ContentWithSpaceEditText cardNumberEdit;
    public EditText expirationDateEdit;
    public EditText cvvEdit;
    public EditText nameOnCardEdit;
    public TextView firstNameHint;
    public TextView lastNameHint;
    public TextView address1Hint;
    public TextView address2Hint;
    public TextView zipCodeHint;
    public TextView countryRegionHint;
    public TextView cityHint;
    public TextView phoneNumberHint;
    public TextView stateProvinceHint;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText address1Edit;
    public EditText address2Edit;
    public EditText zipCodeEdit;
    public EditText countryRegionEdit;
    public EditText cityEdit;
    public EditText phoneNumberEdit;
    public EditText stateProvinceEdit;
    public TextView wrongCardNumberText;
    public TextView wrongExpiryText;
    public TextView wrongCvvText;
    public TextView wrongNameOnCardText;
    public TextView wrongFirstNameText;
    public TextView wrongLastNameText;
    public TextView wrongAddress1Text;
    public TextView wrongAddress2Text;
    public TextView wrongZipCodeText;
    public TextView wrongCountryText;
    public TextView wrongCityText;
    public TextView wrongPhoneNumberText;
    public TextView wrongProvinceText;
    public TabLayout tabLayout;
    public CustomRecyclerView supportCardList;
    public CustomScrollView scrollView;
    public ImageView cardImage;
    public ImageView provinceChoseImage;
    public PaymentSubmitButton submitButton;
    public CheckBox saveForFutureCheckBox;
    public CheckBox sameBillingAddressCheckBox;
    public List<TextView> hintViews;
    public List<EditText> fieldViews;
    /**
     * Accessory bar with the up/down arrows and done button; showKeyboard inflates it on the first
     * keyboard report and reuses it afterwards, so it stays null until then and setupDoneButton
     * does nothing while it is null.
     */
    public View keyboardView;
    /**
     * Taken once in setupListeners and then changed in place: showKeyboard sets its height to the
     * keyboard offset, and onKeyboardHidden resets it to keyboardRowHeight dp.
     */
    public LinearLayout.LayoutParams blankViewLayoutParams;
    public CustomDialog orderClosedDialog;
    public CustomDialog securityCodeDialog;
    public CustomDialog billingAddressDialog;
    /**
     * Shared by startOrderCountdown and cancelOrderCountdown; null whenever no countdown is
     * running.
     */
    public Timer countdownTimer;
    /**
     * Order deadline string from orderInfo; each countdown tick parses it again, and
     * cancelOrderCountdown clears it.
     */
    public String orderTime;
    /**
     * Written only by the picker's onDateChanged as month/year with a one-based month, for example
     * "3/2027"; it stays null when the user confirms without moving the picker.
     */
    public String expiryText;
    public int pickedMonth;
    public int pickedYear;
    /**
     * Two-digit month and the year split out by encryptWithWorldpay; sendPaymentRequest joins them
     * into the card_expiry_date form field. encryptWithAdyen keeps its own split in local
     * variables.
     */
    public String expiryMonth;
    public String expiryYear;
    /**
     * Brand code from CardValidator, set by the card number watcher and by validateCardNumber; it
     * picks the CVV length, the logo and the CardTypeMapping entry, and is sent as
     * payment_credit_card_type.
     */
    public String cardType;
    /**
     * City and state value sent for Hong Kong, Macau and Taiwan when those rows are hidden; set
     * only by updateCountryFields and kept when another country is chosen.
     */
    public String regionName;
    public Bundle savedInstanceState;
    /**
     * These four fields are filled by ARouter.getInstance().inject(this) in onCreate from the
     * intent extras of the same names.
     */
    @Autowired
    PayViewModel orderInfo;
    @Autowired
    String paymentId;
    @Autowired
    String paymentSessionId;
    @Autowired
    String uuid;
    /**
     * Screen Y of the field last passed to highlightField; showKeyboard compares it with the
     * screen height to decide whether the content must scroll above the keyboard.
     */
    public int focusedFieldY;
    /**
     * Height of the default display, read once in initPaymentForm and used as the screen bottom by
     * computeVisibleOffset and computeViewOffset.
     */
    public int displayHeight;
    /**
     * Last offset passed to showKeyboard; scrollEditTextIntoView scrolls so that a field clears
     * this height.
     */
    public int keyboardHeight;
    /**
     * currentFieldIndex is where the accessory arrows step from; lastFieldIndex is the field
     * checked when focus next moves, with -1 meaning none yet, which validateOrFocusField ignores.
     */
    public int currentFieldIndex;
    /**
     * Selected billing country; it starts as an empty model, so getCode can be null until
     * initPaymentForm, the address list or the country wheel replaces it.
     */
    public CountryModel countryModel;
    public StateModel selectedState;
    public boolean saveForFuture;
    /**
     * true hides the billing block, leaves addressFieldValidity out of hasInvalidField and skips
     * the billing parameters in the request.
     */
    public boolean useSameAddress;
    /**
     * In dp: the spacer height restored when the keyboard hides.
     */
    public int keyboardRowHeight;
    /**
     * A reported keyboard height above this value replaces keyboardOffset; smaller nonzero heights
     * are added to it.
     */
    public int scrollThreshold;
    public int keyboardOffset;
    /**
     * keyboardShown follows the soft keyboard; keyboardOpen is set when a reported height equals
     * the navigation bar height, which turns off the navigation bar subtraction in onKeyboardShown
     * until the keyboard hides.
     */
    public boolean keyboardShown;
    public boolean keyboardOpen;
    /**
     * 1 when the system setting read in onCreate reports the navigation bar as hideable; 0
     * otherwise, including when the setting does not exist.
     */
    public int navigationBarHideEnabled;
    /**
     * Wheel positions that the country and state dialogs reopen on.
     */
    public int lastCountryPosition;
    public int lastStatePosition;
    /**
     * Year and month the expiry picker opens on; the month is zero-based as Calendar.MONTH returns
     * it.
     */
    public int selectedYear;
    public int selectedMonth;
    /**
     * Counts focus moves; the card number field scrolls 40 dp on focus only while this is still 0.
     */
    public int focusChangeCount;
    /**
     * Per-field result by index: card fields 0 to 3 here, address fields 4 to 12 in
     * addressFieldValidity. An absent key means the field was never checked or, for 9, that the
     * optional line is empty.
     */
    public Map<Integer, Boolean> cardFieldValidity;
    public Map<Integer, Boolean> addressFieldValidity;
    public int lastFieldIndex;
    /**
     * Countries in the order of the raw country resource; an index here is a position on the
     * country wheel.
     */
    public ArrayList<CountryModel> countryList;
    /**
     * Filled by loadStateList; initPaymentForm takes entry 0 of one of them as the default state.
     */
    public List<StateModel> canadaStates;
    public List<StateModel> usStates;

    /**
     * Defaults: billing address same as shipping, card not saved, expiry picker opening on the
     * current year and month, no field left yet.
     */
    public AddNewCardActivity() {
        currentFieldIndex = 0;
        countryModel = new CountryModel();
        selectedState = new StateModel();
        saveForFuture = false;
        useSameAddress = true;
        keyboardRowHeight = 56;
        scrollThreshold = 200;
        keyboardOffset = 0;
        keyboardShown = false;
        keyboardOpen = false;
        navigationBarHideEnabled = 0;
        lastCountryPosition = 0;
        lastStatePosition = 0;
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
        focusChangeCount = 0;
        // Both maps are TreeMaps in ascending key order, so hasInvalidField meets fields in form
        // order and reports the topmost failing field first.
        cardFieldValidity = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        addressFieldValidity = new TreeMap<Integer, Boolean>(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj, Integer obj1) {
                return obj.compareTo(obj1);
            }
        });
        lastFieldIndex = -1;
        countryList = new ArrayList<>();
        canadaStates = new ArrayList<>();
        usStates = new ArrayList<>();
    }

    /**
     * Uses find, so an unanchored pattern matches anywhere: "[^\\x00-\\xff]" rejects a value with
     * even one character above U+00FF, while "^1\\d{10}$" has to match the whole string. The
     * pattern is compiled again on every call.
     */
    public static boolean matchesRegex(String input, String regex) {
        return Pattern.compile(regex).matcher(input).find();
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        // Injection has to run before bindOrderInfo below, which reads orderInfo; an absent extra
        // leaves it null.
        ARouter.getInstance().inject(this);
        super.setTransparentStatusBar();

        // Whether the navigation bar can be hidden; stays 0 if the setting does not exist
        try
        {
            navigationBarHideEnabled = Settings.Global.getInt(getContentResolver(), "navigationbar_hide_bar_enabled");
        }
        catch (Settings.SettingNotFoundException e)
        {
        }

        savedInstanceState = savedInstanceBundle;
        // Stops any countdown still running and clears orderTime before the order is bound again.
        cancelOrderCountdown();
        setContentView(R.layout.biz_payment_layout_add_newcard_activity);
        // bindViews has to run before initPaymentForm and setupListeners, which use the views it
        // finds and the two field lists it builds.
        bindViews();
        initPaymentForm();
        bindOrderInfo(orderInfo);
        // setupListeners reads blankView's layout params, so it needs bindViews to have run.
        setupListeners();
        ChannelHolder.track("credit_card_create_load");
    }

    /**
     * Registers two listeners: one for the soft keyboard, which shows or hides the accessory bar
     * and resizes the spacer, and one for the card number, which sets cardType and the brand logo
     * as digits are typed.
     */
    public final void setupListeners()
    {
        keyboardOpen = false;
        blankViewLayoutParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();

        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardListener()
                {
                    @Override
                    public void onKeyboardShown(int i)
                    {
                        keyboardShown = true;

                        // A height equal to the navigation bar height is recorded in keyboardOpen;
                        // reports of that height neither replace nor add to keyboardOffset below.
                        if (i == getNavigationBarHeight(AddNewCardActivity.this))
                        {
                            keyboardOpen = true;
                        }

                        // Example: a report of 800 replaces the offset with 800; a later report of
                        // 50 raises it to 850, unless 50 is the navigation bar height.
                        if (i > scrollThreshold)
                        {
                            keyboardOffset = i;
                        }
                        else if (i != 0 && i != getNavigationBarHeight(AddNewCardActivity.this))
                        {
                            keyboardOffset = keyboardOffset + i;
                        }

                        // With a nonzero navigation bar, the hide setting on and no bar-height
                        // report yet, the bar is taken off the report: i = 800 and a bar of 120
                        // give an offset of 680.
                        if (getNavigationBarHeight(AddNewCardActivity.this) > 0 && !keyboardOpen && navigationBarHideEnabled == 1)
                        {
                            keyboardOffset = i - getNavigationBarHeight(AddNewCardActivity.this);
                        }

                        // A zero offset leaves the accessory bar hidden and the spacer unchanged.
                        if (keyboardOffset != 0)
                        {
                            showKeyboard(keyboardOffset);
                        }
                    }

                    @Override
                    public void onKeyboardHidden(int i)
                    {
                        // Resets all keyboard state so the next onKeyboardShown starts from an
                        // offset of 0.
                        keyboardShown = false;
                        keyboardOpen = false;
                        keyboardOffset = 0;

                        if (keyboardView != null)
                        {
                            keyboardView.setVisibility(View.INVISIBLE);
                        }

                        // The spacer goes back to keyboardRowHeight, 56 dp, converted to pixels.
                        blankViewLayoutParams.height = DensityUtils.dpToPx(AddNewCardActivity.this, keyboardRowHeight);
                        blankView.setLayoutParams(blankViewLayoutParams);
                    }
                }
        );


        cardNumberEdit.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                        if (charSequence == null)
                        {
                            charSequence = "";
                        }

                        // Spaces shown in the card field are stripped before checking, so "4111
                        // 1111" becomes "41111111".
                        String cardNumber = charSequence.toString().trim().replace(" ", "");

                        if (!StringUtils.isEmpty(cardNumber))
                        {
                            // Only the number is checked here; expiry and CVV are passed as null.
                            final VerificationResult verified = CardValidator.validate(cardNumber, null, null);

                            // Potentially valid accepts a prefix that could still become a valid
                            // number, so the logo appears while typing; an unknown brand leaves
                            // cardType and the logo as they were.
                            if (verified.isPotentiallyValid() && verified.getCard() != null)
                            {
                                cardType = verified.getCard().getType();

                                // The logo is loaded for every resource whose code equals the
                                // brand; the loop does not stop at the first match.
                                for (PayStaticResourceModel model : BankManager.getInstance().getPayStaticResources())
                                {
                                    if (cardType.equals(model.getCode()))
                                    {
                                        Glide.with(AddNewCardActivity.this).load(model.getLogo()).into(cardImage);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Emptying the field shows the required message and clears the logo;
                            // typing again does not hide the message, only validateCardNumber
                            // does.
                            wrongCardNumberText.setVisibility(View.VISIBLE);
                            cardImage.setImageDrawable(null);
                        }
                    }
                }
        );
    }

    /**
     * Looks up every view, registers this activity as focus and click listener, presets each error
     * label to the required text, and builds the two parallel field lists.
     */
    public final void bindViews()
    {
        addNewCardSeparator = findViewById(R.id.add_new_card_separator);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        blankView = findViewById(R.id.blank_view);
        hideAddressLayout = (LinearLayout) findViewById(R.id.layout_hide_address);
        zipCodeLayout = (LinearLayout) findViewById(R.id.layout_zipcode);
        cityLayout = (LinearLayout) findViewById(R.id.layout_city);
        stateLayout = (LinearLayout) findViewById(R.id.layout_state);
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        orderPriceText = (TextView) findViewById(R.id.tv_order_price);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        cardNumberHint = (TextView) findViewById(R.id.tv_card_number_hint);
        expirationDateHint = (TextView) findViewById(R.id.tv_expiration_date_hint);
        cvvHint = (TextView) findViewById(R.id.tv_cvv_hint);
        nameOnCardHint = (TextView) findViewById(R.id.name_oncard_hint);
        cardNumberEdit = (ContentWithSpaceEditText) findViewById(R.id.et_card_number);
        cardNumberEdit.setOnFocusChangeListener(this);
        expirationDateEdit = (EditText) findViewById(R.id.et_expiration_date);
        expirationDateEdit.setOnFocusChangeListener(this);
        cvvEdit = (EditText) findViewById(R.id.et_cvv);
        cvvEdit.setOnFocusChangeListener(this);
        nameOnCardEdit = (EditText) findViewById(R.id.et_name_oncard);
        nameOnCardEdit.setOnFocusChangeListener(this);
        firstNameHint = (TextView) findViewById(R.id.tv_first_name_hint);
        lastNameHint = (TextView) findViewById(R.id.tv_last_name_hint);
        address1Hint = (TextView) findViewById(R.id.tv_address1_hint);
        address2Hint = (TextView) findViewById(R.id.tv_address2_hint);
        zipCodeHint = (TextView) findViewById(R.id.tv_zipcode_hint);
        countryRegionHint = (TextView) findViewById(R.id.tv_country_region_hint);
        cityHint = (TextView) findViewById(R.id.tv_city_hint);
        phoneNumberHint = (TextView) findViewById(R.id.tv_phone_number_hint);
        stateProvinceHint = (TextView) findViewById(R.id.tv_state_province_hint);
        firstNameEdit = (EditText) findViewById(R.id.et_first_name);
        firstNameEdit.setOnFocusChangeListener(this);
        lastNameEdit = (EditText) findViewById(R.id.et_last_name);
        lastNameEdit.setOnFocusChangeListener(this);
        address1Edit = (EditText) findViewById(R.id.et_address1);
        address1Edit.setOnFocusChangeListener(this);
        address2Edit = (EditText) findViewById(R.id.et_address2);
        address2Edit.setOnFocusChangeListener(this);
        zipCodeEdit = (EditText) findViewById(R.id.et_zipcode);
        zipCodeEdit.setOnFocusChangeListener(this);
        countryRegionEdit = (EditText) findViewById(R.id.et_country_region);
        countryRegionEdit.setOnFocusChangeListener(this);
        cityEdit = (EditText) findViewById(R.id.et_city);
        cityEdit.setOnFocusChangeListener(this);
        phoneNumberEdit = (EditText) findViewById(R.id.et_phone_number);
        phoneNumberEdit.setOnFocusChangeListener(this);
        stateProvinceEdit = (EditText) findViewById(R.id.et_state_province);
        stateProvinceEdit.setOnFocusChangeListener(this);
        stateProvinceEdit.setOnClickListener(this);
        wrongCardNumberText = (TextView) findViewById(R.id.wrong_card_number);
        // Each error label starts with the required text; validators replace it with a specific
        // message only where one applies, so empty fields show this text.
        wrongCardNumberText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongExpiryText = (TextView) findViewById(R.id.wrong_expired_date);
        wrongExpiryText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongCvvText = (TextView) findViewById(R.id.wrong_cvv);
        wrongCvvText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongNameOnCardText = (TextView) findViewById(R.id.wrong_name_oncard);
        wrongNameOnCardText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongFirstNameText = (TextView) findViewById(R.id.wrong_first_name);
        wrongFirstNameText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongLastNameText = (TextView) findViewById(R.id.wrong_last_number);
        wrongLastNameText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongAddress1Text = (TextView) findViewById(R.id.wrong_address1);
        wrongAddress1Text.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongAddress2Text = (TextView) findViewById(R.id.wrong_address2);
        wrongAddress2Text.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongZipCodeText = (TextView) findViewById(R.id.wrong_zip_coder);
        wrongZipCodeText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongCountryText = (TextView) findViewById(R.id.wrong_country);
        wrongCountryText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongCityText = (TextView) findViewById(R.id.wrong_city);
        wrongCityText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongPhoneNumberText = (TextView) findViewById(R.id.wrong_phone_number);
        wrongPhoneNumberText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
        wrongProvinceText = (TextView) findViewById(R.id.wrong_province);
        wrongProvinceText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab bar reports when it turns white or transparent; the status bar flags and the
        // separator line follow it, with the separator shown only while the bar is white.
        tabLayout.setStatusBarCallback(new TabLayout.StatusBarCallback()
                {
                    @Override
                    public void onTabWhite()
                    {
                        AddNewCardActivity.this.getWindow().getDecorView().setSystemUiVisibility(9216);
                        addNewCardSeparator.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTabTransparent()
                    {
                        AddNewCardActivity.this.getWindow().getDecorView().setSystemUiVisibility(1280);
                        addNewCardSeparator.setVisibility(View.INVISIBLE);
                    }
                }
        );
        supportCardList = (CustomRecyclerView) findViewById(R.id.support_card);

        tabLayout.setLeftListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        AddNewCardActivity.this.onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );

        scrollView = (CustomScrollView) findViewById(R.id.custom_scroll_view);
        // The scroll position drives the tab bar's transition and the separator through
        // applyScrollProgress.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
                {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                    {
                        tabLayout.applyScrollProgress(scrollY, addNewCardSeparator);
                    }
                }
        );

        cardImage = (ImageView) findViewById(R.id.im_card);
        provinceChoseImage = (ImageView)findViewById(R.id.img_province_chose);
        ((ImageView)findViewById(R.id.tip_cvv)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.tipsFuturePurchase)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.tipBillingAddress)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.layout_address)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.save_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.same_address_layout)).setOnClickListener(this);
        submitButton = (PaymentSubmitButton) findViewById(R.id.btn_submit_pay);
        submitButton.setOnClickListener(this);
        // The button starts enabled; validation happens when it is tapped, not by disabling it.
        enableSubmitButton();

        saveForFutureCheckBox = (CheckBox) findViewById(R.id.save_for_future);
        // The checkbox states match the field defaults: saveForFuture false and useSameAddress
        // true.
        saveForFutureCheckBox.setChecked(false);
        saveForFutureCheckBox.setOnClickListener(this);
        sameBillingAddressCheckBox = (CheckBox) findViewById(R.id.same_billing_address);
        sameBillingAddressCheckBox.setChecked(true);
        sameBillingAddressCheckBox.setOnClickListener(this);
        expirationDateEdit.setOnClickListener(this);
        countryRegionEdit.setOnClickListener(this);
        // The order has to match fieldViews and the label list in highlightField, since all three
        // are read with the same index.
        hintViews = new ArrayList<>(Arrays.asList(
                cardNumberHint,
                expirationDateHint,
                cvvHint,
                nameOnCardHint,
                firstNameHint,
                lastNameHint,
                phoneNumberHint,
                countryRegionHint,
                address1Hint,
                address2Hint,
                zipCodeHint,
                cityHint,
                stateProvinceHint
        ));

        fieldViews = new ArrayList<>(Arrays.<EditText>asList(
                cardNumberEdit,
                expirationDateEdit,
                cvvEdit,
                nameOnCardEdit,
                firstNameEdit,
                lastNameEdit,
                phoneNumberEdit,
                countryRegionEdit,
                address1Edit,
                address2Edit,
                zipCodeEdit,
                cityEdit,
                stateProvinceEdit
        ));
    }

    /**
     * Fills the form's data: display height, supported card logos, the country list, a default
     * country from the device location and, for the US or Canada, the first state of that
     * country's list.
     */
    public final void initPaymentForm()
    {
        displayHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        setupCardTypeList(BankManager.getInstance().getPayStaticResources());
        loadCountryList();
        // Uppercased so it compares equal to the country codes from the resource.
        String countryCode = LocationHelper.getInstance().getCountryCode().toUpperCase();
        Iterator<CountryModel> iterator = countryList.iterator();

        // Finds the first country whose code equals the location code; with no match countryModel
        // stays the empty model from the constructor and its name is shown as given.
        while (true)
        {
            if (iterator.hasNext())
            {
                CountryModel o = iterator.next();
                if (!o.getCode().equals(countryCode))
                {
                    continue;
                }

                countryModel = o;
                break;
            }

            break;
        }

        countryRegionEdit.setText(countryModel.getName());
        updateCountryFields(countryModel);
        // States are loaded before the branch below, which reads the lists.
        loadStateList();

        // For CA or US the first state is preselected and its label raised, so that list has to be
        // non-empty; any other country hides the chooser arrow.
        if ("CA".equals(countryCode))
        {
            selectedState = canadaStates.get(0);
            stateProvinceEdit.setText(selectedState.getText());
            showStateProvinceHint();
            provinceChoseImage.setVisibility(View.VISIBLE);
        }
        else if ("US".equals(countryCode))
        {
            selectedState = usStates.get(0);
            stateProvinceEdit.setText(selectedState.getText());
            showStateProvinceHint();
            provinceChoseImage.setVisibility(View.VISIBLE);
        }
        else
        {
            provinceChoseImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows order number, price and deadline, and keeps the deadline in orderTime for the
     * countdown.
     */
    public final void bindOrderInfo(PayViewModel orderInfo)
    {
        orderNumberText.setText(orderInfo.getOrderNumber());
        orderPriceText.setText(orderInfo.getOrderPrice());
        orderTimeText.setText(orderInfo.getOrderTime());
        orderTime = orderInfo.getOrderTime();

        // A null or empty deadline hides the time row and starts no timer.
        if (orderTime != null && !orderTime.isEmpty())
        {
            startOrderCountdown();
        }
        else
        {
            orderTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
    }

    /**
     * Handles every click this activity is registered for by view id; the confirm-tap event is
     * tracked for each of them, not only for the submit button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view)
    {
        ChannelHolder.track("credit_card_create_confirm_button_tapped");
        if (view.getId() == R.id.tip_cvv)
        {
            showSecurityCodeDialog();
        }
        else if (view.getId() == R.id.layout_address)
        {
            // The chosen address comes back in onActivityResult under request code 33.
            AddressNavigator.openAddressList(AddNewCardActivity.this, BankManager.getInstance().getAddresses(), 33);
        }
        else if (view.getId() == R.id.tipsFuturePurchase)
        {
            AddressNavigator.openSaveTips(AddNewCardActivity.this);
        }
        else if (view.getId() == R.id.tipBillingAddress)
        {
            showBillingAddressDialog();
        }
        else if (view.getId() == R.id.btn_submit_pay)
        {
            submitPayment();
        }
        else if (view.getId() == R.id.same_address_layout)
        {
            // With the keyboard up, a 200 dp scroll is posted so it runs after this click and the
            // layout change it causes.
            if (keyboardShown)
            {
                scrollByDelayed(200);
            }

            // The row is not the checkbox itself, so toggleSameAddress flips the checkbox too.
            toggleSameAddress();
        }
        else if (view.getId() == R.id.save_for_future)
        {
            // The checkbox has already toggled when its click arrives, so this reads the new
            // state.
            saveForFuture = saveForFutureCheckBox.isChecked();
        }
        else if (view.getId() == R.id.same_billing_address)
        {
            if (keyboardShown)
            {
                scrollByDelayed(200);
            }

            // The checkbox has already toggled, so toggleBillingAddress reads its new state rather
            // than flipping it.
            toggleBillingAddress();
        }
        else if (view.getId() == R.id.et_expiration_date)
        {
            focusExpiryField();
        } else if (view.getId() == R.id.et_country_region)
        {
            focusCountryField();
        } else if (view.getId() == R.id.et_state_province) {
            focusStateField();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Ticks every second on a Timer thread, starting at once; each tick posts to the UI thread,
     * which formats the remaining time or closes the order when it has run out.
     */
    public final void startOrderCountdown()
    {
        Date date = CountdownUtils.parseDate(orderTime);
        // A deadline already reached skips the timer, hides the row and shows the closed dialog at
        // once.
        if (date.getTime() - new Date().getTime() <= 0L)
        {
            orderTimeText.setVisibility(View.GONE);
            showOrderClosedDialog();
            return;
        }

        // The timer is created once and reused; cancelOrderCountdown sets it back to null.
        if (countdownTimer == null)
        {
            countdownTimer = new Timer();
        }

        TimerTask countdownTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask runs off the main thread, so the view update is posted to the view's
                // thread.
                orderTimeText.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String countdown = CountdownUtils.formatCountdown(CountdownUtils.parseDate(orderTime), getApplicationContext());

                        // An empty countdown string means the deadline has passed: the row is
                        // hidden, the closed dialog shown and the timer stopped.
                        if (!"".equals(countdown) && !TextUtils.isEmpty(countdown))
                        {
                            orderTimeText.setText(String.format(getApplicationContext().getString(R.string.biz_payment_order_date_time), countdown));
                        }
                        else
                        {
                            orderTimeText.setVisibility(View.GONE);
                            showOrderClosedDialog();
                            cancelOrderCountdown();
                        }
                    }
                });
            }
        };

        // First run with no delay, then every 1000 ms.
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    /**
     * White text at full opacity and clickable.
     */
    public final void enableSubmitButton()
    {
        submitButton.setTextColor(Color.argb(255, 255, 255, 255));
        submitButton.setClickable(true);
    }

    /**
     * A null list leaves the logo row without an adapter; otherwise the logos flow across rows
     * with 8 dp between items.
     */
    public final void setupCardTypeList(List<PayStaticResourceModel> supportedCards)
    {
        if (supportedCards != null)
        {
            supportCardList.setLayoutManager(new FlowLayoutManager());
            supportCardList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 8.0f)));
            CardTypeAdapter cardTypeAdapter = new CardTypeAdapter(this);
            cardTypeAdapter.setData(supportedCards);
            supportCardList.setAdapter(cardTypeAdapter);
        }
    }

    /**
     * Parses the raw state list into StateListData and appends its Canadian and US lists; entries
     * are appended, not replaced, so each call adds another copy.
     */
    public final void loadStateList()
    {
        String stateListJson = ResourceReader.readText(this, R.raw.state_list);

        if (stateListJson != null)
        {
            JsonElement jsonElement = new JsonParser().parse(stateListJson);
            StateListData stateListData = new Gson().fromJson(jsonElement, StateListData.class);
            List<StateModel> caStates = stateListData.getCanadaStates();
            List<StateModel> usStates = stateListData.getUsStates();
            canadaStates.addAll(caStates);
            this.usStates.addAll(usStates);
        }
    }

    /**
     * Reads the raw country resource as a JSON array and appends one CountryModel per element in
     * array order; that order gives the positions on the country wheel.
     */
    public final void loadCountryList()
    {
        String countryJson = ResourceReader.readText(this, R.raw.country);
        if (countryJson != null)
        {
            JsonArray jsonArray = new JsonParser().parse(countryJson).getAsJsonArray();

            if (jsonArray != null)
            {
                Iterator<JsonElement> iterator = jsonArray.iterator();

                while (iterator.hasNext())
                {
                    CountryModel countryModel = new Gson().fromJson(iterator.next(), CountryModel.class);
                    this.countryList.add(countryModel);
                }
            }
        }
    }

    /**
     * Dismisses the waiting dialog, then, unless the activity is finishing, toasts the given
     * message, or the network error text for a null or empty message, and tracks a cancelled
     * credit-card payment.
     */
    public final void showPaymentError(String errorMessage) {
        dismissWaitingDialog();
        if (isFinishing())
        {
            // Returning here also skips the cancellation event.
            return;
        }
        if (errorMessage != null && errorMessage.length() > 0)
        {
            ToastUtils.makeText(AddNewCardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        else
        {
            ToastUtils.makeText(AddNewCardActivity.this, AddNewCardActivity.this.getString(R.string.biz_payment_network_error), Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "CREDIT_CARD");
        trackEvent("DjiStore_order_pay_canceled", map);
    }

    /**
     * The exception is logged even while the activity is finishing; only the toast is skipped.
     */
    public final void showNetworkError(Exception exception)
    {
        dismissWaitingDialog();
        EventTracker.logException(exception);
        if (!isFinishing())
        {
            ToastUtils.makeText(AddNewCardActivity.this, AddNewCardActivity.this.getString(R.string.biz_payment_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is kept in a field so its OK listener can dismiss it; it can also be cancelled.
     */
    public final void showBillingAddressDialog()
    {
        billingAddressDialog =
            new CustomDialog.Builder(AddNewCardActivity.this)
            .setCancelable(true)
            .setLayout(R.layout.biz_payment_billing_address)
            .setWidthDp(R.dimen.biz_payment_dp_311)
            .setPositiveButton(R.id.tv_ok, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    billingAddressDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })
            .create();

        billingAddressDialog.show();
    }

    /**
     * Inflates the CVV location layout, renders its HTML string into the text view, and shows it
     * in a cancelable dialog kept in a field for the OK button to dismiss.
     */
    public final void showSecurityCodeDialog()
    {
        final View rootView = getLayoutInflater().inflate(R.layout.biz_payment_security_code_location_dialog, null);
        ((TextView) rootView.findViewById(R.id.textView2)).setText(Html.fromHtml(getString(R.string.biz_payment_security_content)));

        securityCodeDialog =
            new CustomDialog.Builder(AddNewCardActivity.this).setCancelable(true).setView(rootView).setWidthDp(R.dimen.biz_payment_dp_311)
            .setPositiveButton(R.id.tv_ok, new View.OnClickListener()
                    {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view)
                        {
                            securityCodeDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            ).create();
        securityCodeDialog.show();
    }

    /**
     * Reports the outcome of Worldpay card encryption, with the exception message on failure and
     * null on success.
     */
    public final void trackWorldPayRequest(boolean result, String errorInfo)
    {
        PaymentTracker.trackRequest("payment_request_world_pay", result, errorInfo);
    }

    /**
     * Reports the outcome of Adyen card encryption, with the exception message on failure and null
     * on success.
     */
    public final void trackAdyenRequest(boolean result, String errorInfo)
    {
        PaymentTracker.trackRequest("payment_request_adyen", result, errorInfo);
    }

    /**
     * Posts the scroll to the scroll view's queue so it runs after the current event and the
     * layout it triggers; scrollByDp converts the dp to pixels.
     */
    public final void scrollByDelayed(final int dp)
    {
        scrollView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        scrollByDp(dp);
                    }
                }
        );
    }

    public final void scrollByDp(int dp) {
        scrollView.scrollBy(0, DensityUtils.dpToPx(this, dp));
    }

    // Validates the field that had focus before and counts the focus change
    public final void validatePreviousField()
    {
        // Value 1 means check; with lastFieldIndex still -1 nothing is checked.
        validateOrFocusField(lastFieldIndex, 1);
        focusChangeCount++;
    }

    /**
     * Makes country the current field after checking the one left, raises its label and opens the
     * country wheel; the input type is set to 0 and the value comes from the wheel.
     */
    public final void focusCountryField()
    {
        validatePreviousField();
        currentFieldIndex = 7;
        lastFieldIndex = 7;
        highlightField(7);
        countryRegionEdit.setInputType(0);
        showCountryDialog();
    }

    /**
     * computeVisibleOffset is the distance from the field's top to the display bottom. Below
     * keyboardHeight, the view scrolls by the shortfall plus 40 dp: display 2000, field at 1500
     * and keyboard 700 give 200 px plus 40 dp. Otherwise it scrolls by keyboardHeight minus the
     * distance from the field down to the submit button.
     */
    public final void scrollEditTextIntoView(final EditText et)
    {
        if (computeVisibleOffset(et) < keyboardHeight)
        {
            int value = keyboardHeight - computeVisibleOffset(et);
            scrollView.scrollBy(0, value + DensityUtils.dpToPx(AddNewCardActivity.this, 40.0F));
        }
        else
        {
            int value = 0 - computeViewDistance(et, submitButton);
            scrollView.scrollBy(0, value + keyboardHeight);
        }
    }

    /**
     * The result is negative for a field whose top lies below the display.
     */
    public final int computeVisibleOffset(View view)
    {
        view.measure(0, 0);
        return displayHeight - getViewScreenY(view);
    }

    /**
     * Vertical screen distance from v1 down to v2, positive when v2 is lower.
     */
    public final int computeViewDistance(View v1, View v2)
    {
        int[] o = new int[2];
        v1.getLocationOnScreen(o);
        int[] o2 = new int[2];
        v2.getLocationOnScreen(o2);

        if (o2[1] > 0 && o[1] > 0)
        {
            return o2[1] - o[1];
        }
        else
        {
            return o2[1] - o[1];
        }
    }

    /**
     * Raises the floating label of the field at focusPosition with the field's name, clears that
     * field's placeholder, and records its screen Y in focusedFieldY for showKeyboard. Indices
     * outside 0 to 12 change nothing.
     */
    public final void highlightField(int focusPosition)
    {
        // Label texts in the same order as hintViews.
        List<String> a = new ArrayList<>();
        a.add(this.getString(R.string.biz_payment_card_number));
        a.add(this.getString(R.string.biz_payment_expiration_date));
        a.add(this.getString(R.string.biz_payment_cvv));
        a.add(this.getString(R.string.biz_payment_name_on_card));
        a.add(this.getString(R.string.biz_payment_first_name));
        a.add(this.getString(R.string.biz_payment_last_name));
        a.add(this.getString(R.string.biz_payment_phone_number));
        a.add(this.getString(R.string.biz_payment_country_region));
        a.add(this.getString(R.string.biz_payment_address_line1));
        a.add(this.getString(R.string.biz_payment_address_line2));
        a.add(this.getString(R.string.biz_payment_zip_code));
        a.add(this.getString(R.string.biz_payment_city));
        a.add(this.getString(R.string.biz_payment_state_province));

        for(int i = 0; i < this.hintViews.size(); ++i) {
            if(focusPosition == i) {
                int[] p = new int[2];
                this.fieldViews.get(i).getLocationOnScreen(p);
                this.focusedFieldY = p[1];
                (this.hintViews.get(i)).setText(a.get(i));
                this.hintViews.get(i).setVisibility(View.VISIBLE);
                this.fieldViews.get(i).setHint(null);
            }
        }
    }

    /**
     * The US and Canada pick from a state wheel filled from their list; any other country types
     * the state, so the field is focused and scrolled into view instead.
     */
    public final void focusStateField()
    {
        validatePreviousField();
        currentFieldIndex = 12;
        lastFieldIndex = 12;
        highlightField(12);

        if ("US".equals(countryModel.getCode()))
        {
            stateProvinceEdit.setInputType(0);
            showStateDialog(usStates);
        }
        else if ("CA".equals(countryModel.getCode()))
        {
            stateProvinceEdit.setInputType(0);
            showStateDialog(canadaStates);
        }
        else
        {
            scrollToField(stateProvinceEdit);
        }
    }

    /**
     * Expiry comes only from the month/year picker, opened after the field left has been checked.
     */
    public final void focusExpiryField()
    {
        validatePreviousField();
        currentFieldIndex = 1;
        lastFieldIndex = 1;
        highlightField(1);
        expirationDateEdit.setInputType(0);
        showExpiryDatePicker();
    }

    /**
     * Focuses the field through focusInputDelayed, then posts scrollEditTextIntoView so the
     * positions are measured after pending layout.
     */
    public final void scrollToField(final EditText et)
    {
        focusInputDelayed(et);
        scrollView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        scrollEditTextIntoView(et);
                    }
                }
        );
    }

    /**
     * Acts only once the accessory bar exists. The last field the arrows reach is 12 while the
     * billing block is shown, otherwise 3, so navigation ends at name on card.
     */
    public final void setupDoneButton() {
        if(this.keyboardView != null) {
            TextView doneButton = (TextView)this.findViewById(R.id.tv_done);
            if(this.hideAddressLayout.getVisibility() == View.VISIBLE) {
                this.updateNavigationArrows(12);
            } else {
                this.updateNavigationArrows(3);
            }

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Done hides the soft keyboard; the keyboard listener then hides the bar and
                    // resets the spacer.
                    AddNewCardActivity.this.hideSoftKeyboard(AddNewCardActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Colors the two arrows for currentFieldIndex and wires them: image_up and layout_up step to
     * the previous field, image_down and layout_down to the next, bounded by 0 and focusPosition.
     * A gray arrow marks an end that cannot be passed.
     */
    public final void updateNavigationArrows(final int focusPosition)
    {
        final ImageView nextArrow = (ImageView) findViewById(R.id.image_up);
        final ImageView prevArrow = (ImageView) findViewById(R.id.image_down);
        LinearLayout nextLayout = (LinearLayout) findViewById(R.id.layout_up);
        LinearLayout prevLayout = (LinearLayout) findViewById(R.id.layout_down);

        // These views belong to the inflated accessory bar; if any lookup fails, nothing is
        // colored or wired.
        if (nextArrow != null && prevArrow != null && nextLayout != null && prevLayout != null)
        {
            if (currentFieldIndex <= 0)
            {
                nextArrow.setImageResource(R.drawable.biz_payment_up_gray);
                prevArrow.setImageResource(R.drawable.biz_payment_down_blue);
            }
            else if (currentFieldIndex >= focusPosition)
            {
                prevArrow.setImageResource(R.drawable.biz_payment_down_gray);
                nextArrow.setImageResource(R.drawable.biz_payment_up_blue);
            }
            else
            {
                nextArrow.setImageResource(R.drawable.biz_payment_up_blue);
                prevArrow.setImageResource(R.drawable.biz_payment_down_blue);
            }

            nextLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v)
                        {
                            // Already at the first field: only the click is tracked.
                            if (currentFieldIndex <= 0)
                            {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            else if (currentFieldIndex < focusPosition)
                            {
                                prevArrow.setImageResource(R.drawable.biz_payment_down_blue);
                            }

                            // Leaving first name, index 4, scrolls up a fixed 240 dp instead of
                            // measuring the gap to name on card, and the label is not touched.
                            if (currentFieldIndex == 4)
                            {
                                scrollView.scrollBy(0, -DensityUtils.dpToPx(AddNewCardActivity.this, 240.0F));
                            }
                            else if (fieldViews.get(currentFieldIndex).getVisibility() == View.VISIBLE)
                            {
                                highlightField(currentFieldIndex);
                                scrollView.scrollBy(0, computeViewOffset(
                                            fieldViews.get(currentFieldIndex),
                                            fieldViews.get(currentFieldIndex - 1)));
                            }

                            // The index drops after the scroll; the field at the new index then
                            // takes focus, which runs onFocusChange for it.
                            --currentFieldIndex;
                            fieldViews.get(currentFieldIndex).requestFocus();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );

            prevLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v)
                        {
                            // At focusPosition a step down is ignored.
                            if (currentFieldIndex >= focusPosition)
                            {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            ++currentFieldIndex;

                            // Reaching the last field grays the down arrow.
                            if (currentFieldIndex == focusPosition)
                            {
                                prevArrow.setImageResource(R.drawable.biz_payment_down_gray);
                            }

                            // A field that is not VISIBLE takes no focus and no scroll, but
                            // currentFieldIndex has still moved, so the next tap goes past it.
                            if (fieldViews.get(currentFieldIndex).getVisibility() == View.VISIBLE)
                            {
                                fieldViews.get(currentFieldIndex).requestFocus();
                                highlightField(currentFieldIndex);
                                scrollView.scrollBy(0, computeViewOffset(
                                            fieldViews.get(currentFieldIndex - 1),
                                            fieldViews.get(currentFieldIndex)));
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
        }
    }

    /**
     * Screen Y of v2 minus that of v1 when both are below the screen top: 400 and 560 give 160. If
     * either is at or above 0, the result is displayHeight minus both values instead.
     */
    public final int computeViewOffset(View v1, View v2)
    {
        int[] o = new int[2];
        v1.getLocationOnScreen(o);
        int[] o2 = new int[2];
        v2.getLocationOnScreen(o2);

        if (o2[1] > 0 && o[1] > 0)
        {
            return o2[1] - o[1];
        }
        else
        {
            return displayHeight - o2[1] - o[1];
        }
    }

    // validate == 1 checks the field, any other value scrolls to it
    public final void validateOrFocusField(int fieldIndex, int validate)
    {
        // Cases follow the shared index order; any other index, including -1, falls to the default
        // and does nothing. showFieldError passes 2 to focus without checking.
        switch (fieldIndex)
        {
            case 0:

                if (validate == 1)
                {
                    validateCardNumber();
                }
                else
                {
                    scrollToField(cardNumberEdit);
                }

                break;

            case 1:

                if (validate == 1)
                {
                    validateExpiryDate();
                }
                else
                {
                    scrollToField(expirationDateEdit);
                }

                break;

            case 2:

                if (validate == 1)
                {
                    validateCvv();
                }
                else
                {
                    scrollToField(cvvEdit);
                }

                break;

            case 3:

                if (validate == 1)
                {
                    validateNameOnCard();
                }
                else
                {
                    scrollToField(nameOnCardEdit);
                }

                break;

            case 4:

                if (validate == 1)
                {
                    validateFirstName();
                }
                else
                {
                    scrollToField(firstNameEdit);
                }

                break;

            case 5:

                if (validate == 1)
                {
                    validateLastName();
                }
                else
                {
                    scrollToField(lastNameEdit);
                }

                break;

            case 6:

                if (validate == 1)
                {
                    validatePhoneNumber();
                }
                else
                {
                    scrollToField(phoneNumberEdit);
                }

                break;

            case 7:

                if (validate == 1)
                {
                    validateCountry();
                }
                else
                {
                    scrollToField(countryRegionEdit);
                }

                break;

            case 8:

                if (validate == 1)
                {
                    validateAddressLine1();
                }
                else
                {
                    scrollToField(address1Edit);
                }

                break;

            case 9:

                if (validate == 1)
                {
                    validateAddressLine2();
                }
                else
                {
                    scrollToField(address2Edit);
                }

                break;

            case 10:

                if (validate == 1)
                {
                    validateZipCode();
                }
                else
                {
                    scrollToField(zipCodeEdit);
                }

                break;

            case 11:

                if (validate == 1)
                {
                    validateCity();
                }
                else
                {
                    scrollToField(cityEdit);
                }

                break;

            case 12:

                if (validate == 1)
                {
                    validateState();
                }
                else
                {
                    scrollToField(stateProvinceEdit);
                }

                break;

            default:
                break;
        }
    }

    /**
     * true when the selected country's code is in CountryModel.SPECIAL_COUNTRIES, which makes
     * validateAsciiIfNeeded reject characters above U+00FF; a null code gives false.
     */
    public final boolean isCountryInSpecialList()
    {
        String countryCode = countryModel.getCode();
        if (countryCode == null)
        {
            return false;
        }
        else
        {
            String[] countryArray = CountryModel.SPECIAL_COUNTRIES;
            String[] arrayCountry = countryArray;

            for (String s : arrayCountry)
            {
                if (countryCode.equals(s))
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Handles the address chosen from the list opened with request code 33: fills the billing
     * fields, switches country, state and row visibility to match, and raises the labels of the
     * filled fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK && requestCode == 33)
        {
            // An absent extra gives null and nothing is filled.
            AddressModel addressInfo = (AddressModel)intent.getSerializableExtra("addressList");
            if (addressInfo != null)
            {
                firstNameEdit.setText(addressInfo.getFirst_name());
                lastNameEdit.setText(addressInfo.getLast_name());
                phoneNumberEdit.setText(addressInfo.getPhone());

                for (CountryModel country : countryList)
                {
                    // Codes are compared in uppercase; updateCountryFields runs for the match and
                    // clears the state text for any country other than US and CA.
                    if (country.getCode().equals(addressInfo.getCountry().toUpperCase()))
                    {
                        countryModel = country;
                        countryRegionEdit.setText(country.getName());
                        updateCountryFields(country);
                    }
                }

                address1Edit.setText(addressInfo.getAddress());

                if (addressInfo.getAddress2()!=null){
                    address2Edit.setText(addressInfo.getAddress2());
                    highlightField(9);
                }

                zipCodeEdit.setText(addressInfo.getZip_code());
                cityEdit.setText(addressInfo.getCity());

                // For the US or Canada the state is matched by id in uppercase; with no match,
                // neither selectedState nor the text changes. Any other country shows the previous
                // selectedState's text.
                if (countryModel.getCode().equals("US"))
                {
                    for (StateModel stateItem : usStates)
                    {
                        if (stateItem.getId().equals(addressInfo.getState().toUpperCase()))
                        {
                            selectedState = stateItem;
                            stateProvinceEdit.setText(stateItem.getText());
                        }
                    }
                }
                else if (countryModel.getCode().equals("CA"))
                {
                    for (StateModel stateItem : canadaStates)
                    {
                        if (stateItem.getId().equals(addressInfo.getState().toUpperCase()))
                        {
                            selectedState = stateItem;
                            stateProvinceEdit.setText(stateItem.getText());
                        }
                    }
                }
                else
                {
                    stateProvinceEdit.setText(selectedState.getText());
                }

                // Labels for the other filled fields; index 9 was handled above.
                highlightField(4);
                highlightField(5);
                highlightField(6);
                highlightField(7);
                highlightField(8);
                highlightField(10);
                highlightField(11);
                highlightField(12);
            }
        }
    }

    /**
     * Called from the checkbox after it has toggled itself. Checked hides the billing block,
     * closes the keyboard and moves focus to name on card; unchecked shows the block and focuses
     * first name.
     */
    public final void toggleBillingAddress()
    {
        if (sameBillingAddressCheckBox.isChecked())
        {
            hideSoftKeyboard(this);
            nameOnCardEdit.requestFocus();
            useSameAddress = true;
            hideAddressLayout.setVisibility(View.GONE);
        }
        else
        {
            useSameAddress = false;
            hideAddressLayout.setVisibility(View.VISIBLE);
            focusInputDelayed(firstNameEdit);
        }
    }

    /**
     * Called from the row around the checkbox, which does not toggle it, so the state is read
     * before flipping: checked becomes unchecked with the block shown, and unchecked becomes
     * checked with the block hidden.
     */
    public final void toggleSameAddress()
    {
        if (sameBillingAddressCheckBox.isChecked())
        {
            useSameAddress = false;
            sameBillingAddressCheckBox.setChecked(false);
            hideAddressLayout.setVisibility(View.VISIBLE);
            focusInputDelayed(firstNameEdit);
        }
        else
        {
            hideSoftKeyboard(this);
            nameOnCardEdit.requestFocus();
            useSameAddress = true;
            sameBillingAddressCheckBox.setChecked(true);
            hideAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes key 0 of cardFieldValidity from a full check of the number, then shows or hides the
     * error, label color and logo from that key.
     */
    public final void validateCardNumber()
    {
        cardNumberEdit.setHint(null);
        String cardNumberText = cardNumberEdit.getText().toString().trim();
        cardNumberText = cardNumberText.replace(" ", "");

        if (!StringUtils.isEmpty(cardNumberText))
        {
            final VerificationResult result = CardValidator.validate(cardNumberText, null, null);

            // A valid number is then matched against the supported brands: each non-matching
            // resource writes false with the unsupported message, and the first match writes true
            // and stops, so the result is true exactly when some resource code equals cardType. An
            // empty resource list writes nothing and isFieldValid then reports false.
            if (result.isValid())
            {
                cardType = result.getCard().getType();
                List<PayStaticResourceModel> payModels = BankManager.getInstance().getPayStaticResources();

                for (PayStaticResourceModel payModel : payModels)
                {
                    if (cardType.equals(payModel.getCode()))
                    {
                        cardFieldValidity.put(0, Boolean.TRUE);
                        Glide.with(AddNewCardActivity.this).load(payModel.getLogo()).into(cardImage);
                        break;
                    }
                    else
                    {
                        cardFieldValidity.put(0, Boolean.FALSE);
                        wrongCardNumberText.setText(getString(R.string.biz_payment_not_support));
                    }
                }
            }
            else
            {
                cardFieldValidity.put(0, Boolean.FALSE);
                wrongCardNumberText.setText(getString(R.string.biz_payment_invalid_number));
            }

            // isFieldValid treats an absent key as invalid.
            if (isFieldValid(cardFieldValidity, 0))
            {
                wrongCardNumberText.setVisibility(View.INVISIBLE);
                setTextGray(cardNumberHint);
            }
            else
            {
                wrongCardNumberText.setVisibility(View.VISIBLE);
                setTextWrong(cardNumberHint);
                cardImage.setImageDrawable(null);
            }
        }
        else
        {
            // An empty field keeps the preset required text.
            cardFieldValidity.put(0, Boolean.FALSE);
            wrongCardNumberText.setVisibility(View.VISIBLE);
            cardImage.setImageDrawable(null);
            setTextWrong(cardNumberHint);
        }
    }

    /**
     * Splits the field at the slash into month and year and accepts only a month after the current
     * one: in June 2027, 7/2027 and 1/2028 pass while 6/2027 fails.
     */
    public final void validateExpiryDate()
    {
        expirationDateEdit.setHint(null);
        String expiryDate = expirationDateEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(expiryDate))
        {
            int index = expiryDate.indexOf("/");
            String expiryMonth = expiryDate.substring(0, index);
            String expiryYear = expiryDate.substring(index + 1);
            int m = Integer.parseInt(expiryMonth);
            int y = Integer.parseInt(expiryYear);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to compare with the one-based month in
            // the field.
            int month = calendar.get(Calendar.MONTH) + 1;

            if (y > year || y == year && m > month)
            {
                cardFieldValidity.put(1, Boolean.TRUE);
                wrongExpiryText.setVisibility(View.INVISIBLE);
                setTextGray(expirationDateHint);
            }
            else
            {
                cardFieldValidity.put(1, Boolean.FALSE);
                wrongExpiryText.setVisibility(View.VISIBLE);
                wrongExpiryText.setText(getString(R.string.biz_payment_invalid_date_expired));
                setTextWrong(expirationDateHint);
            }
        }
        else
        {
            cardFieldValidity.put(1, Boolean.FALSE);
            wrongExpiryText.setVisibility(View.VISIBLE);
            setTextWrong(expirationDateHint);
        }
    }

    /**
     * The allowed CVV length depends on cardType: 3 or 4 digits while no brand is known, 4 for
     * americanexpress and 3 for any other brand.
     */
    public final void validateCvv()
    {
        cvvEdit.setHint(null);
        String cvv = cvvEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(cvv))
        {
            CVVResult cvvResult = CardValidator.validateCvc(cvv, new Integer[]{3, 4});
            CVVResult validCvvResult = cvvResult;

            // Once cardType is set, the first result is replaced by the brand-specific one.
            if (cardType != null)
            {
                if (cardType.equals("americanexpress"))
                {
                    validCvvResult = CardValidator.validateCvc(cvv, new Integer[]{4});
                }
                else
                {
                    validCvvResult = CardValidator.validateCvc(cvv, new Integer[]{3});
                }
            }

            if (validCvvResult.isValid())
            {
                wrongCvvText.setVisibility(View.INVISIBLE);
                cardFieldValidity.put(2, Boolean.TRUE);
                setTextGray(cvvHint);
            }
            else
            {
                cardFieldValidity.put(2, Boolean.FALSE);
                wrongCvvText.setVisibility(View.VISIBLE);
                wrongCvvText.setText(R.string.biz_payment_cvv_wrong);
                setTextWrong(cvvHint);
            }
        }
        else
        {
            cardFieldValidity.put(2, Boolean.FALSE);
            wrongCvvText.setVisibility(View.VISIBLE);
            setTextWrong(cvvHint);
        }
    }

    /**
     * validateText returns "ok" or the message to show, so the same string is both the test and
     * the error text; the limit is 40 characters.
     */
    public final void validateNameOnCard()
    {
        nameOnCardEdit.setHint(null);
        String name = validateText(nameOnCardEdit.getText().toString().trim(), 40);
        String errorMessage = name;
        if ("ok".equals(name))
        {
            cardFieldValidity.put(3, Boolean.TRUE);
            wrongNameOnCardText.setVisibility(View.INVISIBLE);
            setTextGray(nameOnCardHint);
        }
        else
        {
            cardFieldValidity.put(3, Boolean.FALSE);
            wrongNameOnCardText.setText(errorMessage);
            wrongNameOnCardText.setVisibility(View.VISIBLE);
            setTextWrong(nameOnCardHint);
        }
    }

    /**
     * Same rule as name on card, stored in addressFieldValidity under 4.
     */
    public final void validateFirstName()
    {
        firstNameEdit.setHint(null);
        String firstName = validateText(firstNameEdit.getText().toString().trim(), 40);
        String errorMessage = firstName;
        if ("ok".equals(firstName))
        {
            addressFieldValidity.put(4, Boolean.TRUE);
            wrongFirstNameText.setVisibility(View.INVISIBLE);
            setTextGray(firstNameHint);
        }
        else
        {
            addressFieldValidity.put(4, Boolean.FALSE);
            wrongFirstNameText.setText(errorMessage);
            wrongFirstNameText.setVisibility(View.VISIBLE);
            setTextWrong(firstNameHint);
        }
    }

    /**
     * Same rule as first name, stored under 5.
     */
    public final void validateLastName()
    {
        lastNameEdit.setHint(null);
        String lastName = validateText(lastNameEdit.getText().toString().trim(), 40);
        String errorMessage = lastName;
        if ("ok".equals(lastName))
        {
            addressFieldValidity.put(5, Boolean.TRUE);
            wrongLastNameText.setVisibility(View.INVISIBLE);
            setTextGray(lastNameHint);
        }
        else
        {
            addressFieldValidity.put(5, Boolean.FALSE);
            wrongLastNameText.setText(errorMessage);
            wrongLastNameText.setVisibility(View.VISIBLE);
            setTextWrong(lastNameHint);
        }
    }

    /**
     * Checks in order: 5 to 20 characters, no character above U+00FF, then, for China only, a 1
     * followed by exactly ten digits. Other countries accept any value passing the first two
     * checks.
     */
    public final void validatePhoneNumber()
    {
        phoneNumberEdit.setHint(null);
        String phoneNumber = phoneNumberEdit.getText().toString().trim();

        if (!StringUtils.isEmpty(phoneNumber))
        {
            String errorMessage;
            if (phoneNumber.length() < 5)
            {
                addressFieldValidity.put(6, Boolean.FALSE);
                errorMessage = getResources().getString(R.string.biz_payment_more);
                // The localized template takes the limit, so a four-character number gets the
                // message formatted with 5.
                wrongPhoneNumberText.setText(String.format(errorMessage, Integer.valueOf(5)));
            }
            else if (phoneNumber.length() > 20)
            {
                addressFieldValidity.put(6, Boolean.FALSE);
                errorMessage = getResources().getString(R.string.biz_payment_less);
                wrongPhoneNumberText.setText(String.format(errorMessage, Integer.valueOf(20)));
            }
            else if (matchesRegex(phoneNumber, "[^\\x00-\\xff]"))
            {
                addressFieldValidity.put(6, Boolean.FALSE);
                errorMessage = getString(R.string.biz_payment_invalid_format);
                wrongPhoneNumberText.setText(errorMessage);
            }
            else
            {
                if (countryModel != null && "CN".equals(countryModel.getCode()))
                {
                    // Anchored pattern: 11 characters, all digits, starting with 1.
                    if (matchesRegex(phoneNumber, "^1\\d{10}$"))
                    {
                        addressFieldValidity.put(6, Boolean.TRUE);
                        wrongPhoneNumberText.setText("");
                    }
                    else
                    {
                        addressFieldValidity.put(6, Boolean.FALSE);
                        wrongPhoneNumberText.setText(getString(R.string.biz_payment_invalid_format));
                    }
                }
                else
                {
                    addressFieldValidity.put(6, Boolean.TRUE);
                    wrongPhoneNumberText.setText("");
                }
            }

            if (isFieldValid(addressFieldValidity, 6))
            {
                wrongPhoneNumberText.setVisibility(View.INVISIBLE);
                setTextGray(phoneNumberHint);
            }
            else
            {
                wrongPhoneNumberText.setVisibility(View.VISIBLE);
                setTextWrong(phoneNumberHint);
            }
        }
        else
        {
            addressFieldValidity.put(6, Boolean.FALSE);
            wrongPhoneNumberText.setVisibility(View.VISIBLE);
            wrongPhoneNumberText.setText(getApplicationContext().getResources().getString(R.string.biz_payment_required));
            setTextWrong(phoneNumberHint);
        }
    }

    /**
     * Only checks that a country name is present in the field.
     */
    public final void validateCountry() {
        String country = countryRegionEdit.getText().toString().trim();
        if (!StringUtils.isEmpty(country))
        {
            addressFieldValidity.put(7, Boolean.TRUE);
            wrongCountryText.setVisibility(View.INVISIBLE);
            setTextGray(countryRegionHint);
        }
        else
        {
            addressFieldValidity.put(7, Boolean.FALSE);
            wrongCountryText.setVisibility(View.VISIBLE);
            setTextWrong(countryRegionHint);
        }
    }

    /**
     * A hidden zip row, as for Hong Kong and Macau, counts as valid. Otherwise the value has to
     * pass validateText with 10 characters, after which per-country rules replace the result:
     * Taiwan 5 through validateText, US 5 through validateLength, Canada 7 letters, digits or
     * spaces, Japan 8 through validateText.
     */
    public final void validateZipCode()
    {
        if (zipCodeLayout.getVisibility() != View.VISIBLE)
        {
            addressFieldValidity.put(10, Boolean.TRUE);
        }
        else
        {
            zipCodeEdit.setHint(null);
            String zipCodeText = zipCodeEdit.getText().toString().trim();
            String errorMessage = validateText(zipCodeText, 10);
            String validationResult = errorMessage;
            if ("ok".equals(errorMessage))
            {
                addressFieldValidity.put(10, Boolean.TRUE);

                if (countryModel.getCode() != null)
                {
                    if ("HK".equals(countryModel.getCode()))
                    {
                        addressFieldValidity.put(10, Boolean.TRUE);
                    }

                    if ("TW".equals(countryModel.getCode()))
                    {
                        zipCodeText = zipCodeEdit.getText().toString().trim();
                        errorMessage = validateText(zipCodeText, 5);
                        validationResult = errorMessage;
                        if ("ok".equals(errorMessage))
                        {
                            addressFieldValidity.put(10, Boolean.TRUE);
                        }
                        else
                        {
                            addressFieldValidity.put(10, Boolean.FALSE);
                            wrongZipCodeText.setText(validationResult);
                        }
                    }

                    // US example: "123456" passes the 10-character check, then fails here with the
                    // less-than message formatted with 5.
                    if ("US".equals(countryModel.getCode()))
                    {
                        zipCodeText = zipCodeEdit.getText().toString().trim();
                        errorMessage = validateLength(zipCodeText, 5);
                        validationResult = errorMessage;
                        if ("ok".equals(errorMessage))
                        {
                            addressFieldValidity.put(10, Boolean.TRUE);
                        }
                        else
                        {
                            addressFieldValidity.put(10, Boolean.FALSE);
                            wrongZipCodeText.setText(validationResult);
                        }
                    }

                    if ("CA".equals(countryModel.getCode()))
                    {
                        zipCodeText = zipCodeEdit.getText().toString().trim();
                        // The class allows letters, digits and spaces, so "A1A 1A1" passes with
                        // its 7 characters.
                        errorMessage = validateWithPattern(zipCodeText, 7, "^[a-zA-Z0-9 ]+$");
                        validationResult = errorMessage;
                        if ("ok".equals(errorMessage))
                        {
                            addressFieldValidity.put(10, Boolean.TRUE);
                        }
                        else
                        {
                            addressFieldValidity.put(10, Boolean.FALSE);
                            wrongZipCodeText.setText(validationResult);
                        }
                    }

                    if ("JP".equals(countryModel.getCode()))
                    {
                        zipCodeText = zipCodeEdit.getText().toString().trim();
                        errorMessage = validateText(zipCodeText, 8);
                        validationResult = errorMessage;
                        if ("ok".equals(errorMessage))
                        {
                            addressFieldValidity.put(10, Boolean.TRUE);
                        }
                        else
                        {
                            addressFieldValidity.put(10, Boolean.FALSE);
                            wrongZipCodeText.setText(validationResult);
                        }
                    }
                }
            }
            else
            {
                // A failed general check skips the country rules.
                addressFieldValidity.put(10, Boolean.FALSE);
                wrongZipCodeText.setText(validationResult);
            }

            if (isFieldValid(addressFieldValidity, 10))
            {
                wrongZipCodeText.setVisibility(View.INVISIBLE);
                setTextGray(zipCodeHint);
            }
            else
            {
                wrongZipCodeText.setVisibility(View.VISIBLE);
                setTextWrong(zipCodeHint);
            }
        }
    }

    /**
     * Required, at most 35 characters, limited to U+00FF for special countries; unlike names,
     * punctuation is allowed because validateLength has no symbol check.
     */
    public final void validateAddressLine1()
    {
        address1Edit.setHint(null);
        String address1Text = address1Edit.getText().toString().trim();
        String errorMessage = validateLength(address1Text, 35);
        String validationResult = errorMessage;
        if ("ok".equals(errorMessage))
        {
            addressFieldValidity.put(8, Boolean.TRUE);
            wrongAddress1Text.setVisibility(View.INVISIBLE);
            setTextGray(address1Hint);
        }
        else
        {
            addressFieldValidity.put(8, Boolean.FALSE);
            wrongAddress1Text.setText(validationResult);
            wrongAddress1Text.setVisibility(View.VISIBLE);
            setTextWrong(address1Hint);
        }
    }

    /**
     * Optional: an empty line restores its placeholder, hides label and error, and removes key 9
     * so it neither passes nor fails hasInvalidField.
     */
    public final void validateAddressLine2()
    {
        address2Edit.setHint(null);
        String address2Text = address2Edit.getText().toString().trim();
        String errorMessage;

        if (address2Text.length() > 0)
        {
            errorMessage = validateLength(address2Text, 35);
            String validationResult = errorMessage;

            if ("ok".equals(errorMessage))
            {
                addressFieldValidity.put(9, Boolean.TRUE);
                wrongAddress2Text.setVisibility(View.INVISIBLE);
                setTextGray(address2Hint);
            }
            else
            {
                addressFieldValidity.put(9, Boolean.FALSE);
                wrongAddress2Text.setText(validationResult);
                wrongAddress2Text.setVisibility(View.VISIBLE);
                setTextWrong(address2Hint);
            }
        }
        else
        {
            address2Edit.setHint(getString(R.string.biz_payment_address_line2));
            addressFieldValidity.remove(9);
            wrongAddress2Text.setVisibility(View.INVISIBLE);
            address2Hint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A hidden city row counts as valid and leaves the error views alone; a visible one must be 1
     * to 40 characters.
     */
    public final void validateCity()
    {
        if (cityLayout.getVisibility() != View.VISIBLE)
        {
            addressFieldValidity.put(11, Boolean.TRUE);
            return;
        }

        cityEdit.setHint(null);
        String cityText = cityEdit.getText().toString().trim();
        String errorMessage = validateLength(cityText, 40);

        if ("ok".equals(errorMessage))
        {
            addressFieldValidity.put(11, Boolean.TRUE);
            wrongCityText.setVisibility(View.INVISIBLE);
            setTextGray(cityHint);
        }
        else
        {
            addressFieldValidity.put(11, Boolean.FALSE);
            wrongCityText.setText(errorMessage);
            wrongCityText.setVisibility(View.VISIBLE);
            setTextWrong(cityHint);
        }
    }

    /**
     * A hidden state row counts as valid. A visible one must be 1 to 40 characters.
     */
    public final void validateState()
    {
        stateProvinceEdit.setHint(null);
        if (stateLayout.getVisibility() != View.VISIBLE)
        {
            addressFieldValidity.put(12, true);
        }
        else
        {
            String cityText = stateProvinceEdit.getText().toString().trim();

            if (!StringUtils.isEmpty(cityText))
            {
                if (cityText.length() > 40)
                {
                    addressFieldValidity.put(12, Boolean.FALSE);
                    String errorMessage = getResources().getString(R.string.biz_payment_less);
                    // Only the over-length case sets its own text; an empty state shows whatever
                    // the error label last held.
                    wrongProvinceText.setText(String.format(errorMessage, Integer.valueOf(40)));
                }
                else
                {
                    addressFieldValidity.put(12, Boolean.TRUE);
                }
            }
            else
            {
                addressFieldValidity.put(12, Boolean.FALSE);
            }

            // Hong Kong and Taiwan are then forced valid whatever the text.
            if (countryModel.getCode() != null)
            {
                if ("HK".equals(countryModel.getCode()))
                {
                    addressFieldValidity.put(12, true);
                }

                if ("TW".equals(countryModel.getCode()))
                {
                    addressFieldValidity.put(12, true);
                }
            }

            if (isFieldValid(addressFieldValidity, 12))
            {
                wrongProvinceText.setVisibility(View.INVISIBLE);
                setTextGray(stateProvinceHint);
            }
            else
            {
                wrongProvinceText.setVisibility(View.VISIBLE);
                setTextWrong(stateProvinceHint);
            }
        }
    }

    /**
     * Stops future ticks and clears orderTime; it can be called when no timer exists, as onCreate
     * and onDestroy do.
     */
    public void cancelOrderCountdown()
    {
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        countdownTimer = null;
        orderTime = null;
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public final void hideSoftKeyboard(Activity activity)
    {
        View currentFocus = activity.getCurrentFocus();

        if (currentFocus != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
    }

    /**
     * Not cancelable, so only OK closes it, and the activity stays open afterwards; nothing is
     * shown while the activity is finishing.
     */
    public final void showOrderClosedDialog() {
        if (!isFinishing())
        {
            orderClosedDialog = new CustomDialog.Builder(AddNewCardActivity.this)
            .setCancelable(false)
            .setLayout(R.layout.biz_payment_order_closed_dialog)
            .setWidthDp(R.dimen.biz_payment_dp_311)
            .setPositiveButton(R.id.tv_ok, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(AddNewCardActivity.this);
                    orderClosedDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).create();

            orderClosedDialog.show();
        }
    }

    public final void trackEvent(String eventCode, HashMap<String, String> params)
    {
        EventTracker.trackWithParams(this, eventCode, params);
    }

    /**
     * Error color, and the label is made visible because it may still be hidden for an untouched
     * field.
     */
    public final void setTextWrong(TextView textView)
    {
        textView.setTextColor(getColor(R.color.biz_payment_colorWrong));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Only recolors; visibility is left as it was.
     */
    public final void setTextGray(TextView textView)
    {
        textView.setTextColor(getColor(R.color.biz_payment_colorGray));
    }

    /**
     * Every finish, including the one after a successful request, plays the right-slide
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
    }

    /**
     * Shows or hides the zip, city and state rows per country and sets regionName: Hong Kong and
     * Macau hide all three, Taiwan hides only state, other countries show all. Outside the US and
     * Canada the state text is cleared, the placeholder restored and the chooser arrow hidden.
     */
    public final void updateCountryFields(CountryModel countryRegion) {
        if (!"HK".equals(countryRegion.getCode()) && !"MO".equals(countryRegion.getCode())) {
            if ("TW".equals(countryRegion.getCode())) {
                stateLayout.setVisibility(View.GONE);
                zipCodeLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.VISIBLE);
                regionName = "Taiwan";
            } else {
                zipCodeLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            zipCodeLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            if ("HK".equals(countryRegion.getCode())) {
                regionName = "Hong Kong";
            } else {
                regionName = "Macau";
            }
        }

        if (!"US".equals(countryRegion.getCode()) && !"CA".equals(countryRegion.getCode())) {
            provinceChoseImage.setVisibility(View.GONE);
            stateProvinceEdit.setText(null);
            stateProvinceEdit.setHint(getString(R.string.biz_payment_state_province));
            stateProvinceHint.setVisibility(View.GONE);
        } else {
            provinceChoseImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Positions the accessory bar above the keyboard with a bottom margin of marginBottom, grows
     * the spacer by the same height, stores it in keyboardHeight and wires the bar's buttons.
     */
    public final void showKeyboard(final int marginBottom) {
        final int screenHeight = KeyboardUtils.getScreenHeight(this);
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
        rlp.addRule(12);
        rlp.bottomMargin = marginBottom;
        // Inflated on first use and added to the root layout; later calls only move and show it.
        if(keyboardView == null) {
            keyboardView = View.inflate(this, R.layout.biz_payment_layout_keyboard, null);
            rootLayout.addView(keyboardView, rlp);
        } else {
            keyboardView.setLayoutParams(rlp);
            keyboardView.setVisibility(View.VISIBLE);
        }

        // The spacer grows by the keyboard height so the content above can scroll clear of it.
        blankViewLayoutParams.height = marginBottom;
        keyboardHeight = marginBottom;
        blankView.requestLayout();
        setupDoneButton();
        keyboardView.measure(0, 0);
        // A scroll is posted when the space below the focused field is less than twice the bar
        // height plus the margin.
        if(screenHeight - focusedFieldY < 2 * keyboardView.getHeight() + marginBottom) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    AddNewCardActivity.this.scrollForKeyboard(marginBottom, screenHeight);
                }
            });
        }

    }

    /**
     * Scrolls by exactly the shortfall: screen 2000, field at 1500, bar 100 and margin 700 give
     * 700 - 500 + 200 = 400.
     */
    public final void scrollForKeyboard(int marginBottom, int screenHeight) {
        scrollView.scrollBy(0, marginBottom - (screenHeight - focusedFieldY) + 2 * keyboardView.getHeight());
    }

    /**
     * Raises the state label in gray for a preselected state and clears the placeholder.
     */
    public final void showStateProvinceHint() {
        stateProvinceEdit.setHint((String)null);
        stateProvinceHint.setVisibility(View.VISIBLE);
        stateProvinceHint.setTextColor(getColor(R.color.biz_payment_colorGray));
    }

    /**
     * Opens the country wheel on lastCountryPosition; OK stores the chosen country, updates the
     * rows and remembers the position for the next opening.
     */
    public final void showCountryDialog() {
        final WheelListDialog dialog = new WheelListDialog(this, countryList, lastCountryPosition);
        int[] textSizeList = new int[]{15, 13, 11};
        float[] textAlphaList = new float[]{1.0F, 0.6F, 0.4F};
        dialog.setTextAlpha(textAlphaList);
        dialog.setShowNum(2);
        dialog.setTextSize(textSizeList);
        dialog.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.btOk) {
                    countryModel = (CountryModel) dialog.getPositionData();
                    updateCountryFields(countryModel);
                    String countryName = countryModel.getName();
                    // BidiFormatter wraps the name as left-to-right so it keeps its order inside
                    // right-to-left text.
                    String text = countryName != null
                            ? BidiFormatter.getInstance().unicodeWrap(countryName, TextDirectionHeuristics.LTR)
                            : countryName;
                    countryRegionEdit.setText(text);
                    lastCountryPosition = dialog.getLastPosition();
                    dialog.dismiss();
                } else if(id == R.id.btCancel) {
                    dialog.dismiss();
                }

                address1Edit.requestFocus();
                scrollByDelayed(80);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Same wheel setup for the given state list; OK stores the selection and its position, and
     * neither button moves focus.
     */
    public final void showStateDialog(List<StateModel> list) {
        final StateListDialog dialog = new StateListDialog(this, list, lastStatePosition);
        int[] textSizeList = new int[]{15, 13, 11};
        float[] textAlphaList = new float[]{1.0F, 0.6F, 0.4F};
        dialog.setTextAlpha(textAlphaList);
        dialog.setShowNum(2);
        dialog.setTextSize(textSizeList);
        dialog.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.btOk) {
                    selectedState = dialog.getPositionData();
                    stateProvinceEdit.setText(selectedState.getText());
                    lastStatePosition = dialog.getLastPosition();
                    dialog.dismiss();
                } else if(id == R.id.btCancel) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Month/year picker in a Holo light dialog, opening on selectedYear and selectedMonth and
     * limited from now to 20 years ahead. Confirm writes month/year into the field and shows the
     * expired message when the choice is not after the current month; both buttons move focus to
     * CVV.
     */
    public final void showExpiryDatePicker() {
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(1);
        final int currentMonth = calendar.get(2);
        int currentDayOfMonth = calendar.get(5);
        final DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), (DatePickerDialog.OnDateSetListener)null, selectedYear, selectedMonth, currentDayOfMonth) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Keep only the month and year pickers
                LinearLayout group = (LinearLayout)this.findViewById(this.getContext().getResources().getIdentifier("android:id/pickers", (String)null, (String)null));
                // Platform ids are looked up by name; if the pickers container is not found the
                // full picker stays, and the day column is hidden separately below.
                if(group != null) {
                    NumberPicker monthPicker = (NumberPicker)this.findViewById(this.getContext().getResources().getIdentifier("android:id/month", (String)null, (String)null));
                    NumberPicker yearPicker = (NumberPicker)this.findViewById(this.getContext().getResources().getIdentifier("android:id/year", (String)null, (String)null));
                    group.removeAllViews();
                    if(monthPicker != null) {
                        group.addView(monthPicker);
                    }

                    if(yearPicker != null) {
                        group.addView(yearPicker);
                    }
                }

                View day = this.findViewById(this.getContext().getResources().getIdentifier("android:id/day", (String)null, (String)null));
                if(day != null) {
                    day.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                super.onDateChanged(view, year, monthOfYear, dayOfMonth);
                // monthOfYear is zero-based, so March 2027 becomes "3/2027".
                expiryText = monthOfYear + 1 + "/" + year;
                pickedMonth = monthOfYear;
                pickedYear = year;
            }
        };
        DatePicker picker = dialog.getDatePicker();
        Calendar maxCalendar = Calendar.getInstance();
        // The minimum sits 5 seconds before now; the maximum is day 1 of the current month, 20
        // years ahead.
        picker.setMinDate(System.currentTimeMillis() - 5000L);
        maxCalendar.set(currentYear + 20, currentMonth, 1);
        picker.setMaxDate(maxCalendar.getTimeInMillis());
        dialog.setTitle("");
        dialog.setButton(-1, this.getApplicationContext().getResources().getString(R.string.biz_payment_confirm), (new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is compared with -1, the value this listener was registered under.
                if(which == -1) {
                    if(!TextUtils.isEmpty(expiryText)) {
                        expirationDateEdit.setText(expiryText);
                    } else {
                        // A picker left untouched writes the current month and year.
                        expirationDateEdit.setText(currentMonth + 1 + "/" + currentYear);
                    }

                    int checkMonth = TextUtils.isEmpty(expiryText) ? currentMonth + 1 : pickedMonth + 1;
                    int checkYear = TextUtils.isEmpty(expiryText) ? currentYear : pickedYear;
                    // isExpiredDate returns true for a month later than the current one, so the
                    // error shows when it returns false.
                    if(!isExpiredDate(checkMonth, checkYear)) {
                        wrongExpiryText.setVisibility(View.VISIBLE);
                    } else {
                        wrongExpiryText.setVisibility(View.INVISIBLE);
                    }

                    // The next showExpiryDatePicker opens on these values.
                    selectedMonth = pickedMonth;
                    selectedYear = pickedYear;
                }

                cvvEdit.requestFocus();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        }));
        dialog.setButton(-2, this.getApplicationContext().getString(R.string.biz_payment_cancel), (new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                cvvEdit.requestFocus();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        }));
        dialog.show();
    }

    /**
     * Compares the year first, then the one-based month: in June 2027, (7, 2027) gives true, (6,
     * 2027) false and (1, 2028) true.
     */
    public final boolean isExpiredDate(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(1);
        int curMonth = calendar.get(2);
        if(curYear < year) {
            return true;
        } else if(curYear > year) {
            return false;
        } else {
            return curMonth + 1 < month;
        }
    }

    /**
     * Splits the expiry into a two-digit month and the year: "3/2027" has 6 characters and gives
     * "03" and "2027", "12/2027" gives "12" and "2027". On success the five encrypted values go
     * into params; on WPCSEException only the failure is tracked and params gains nothing.
     */
    public final void encryptWithAdyen(Map<String, String> params) {
        String expiryMonth;
        String expiryYear;
        String expiryDate = expirationDateEdit.getText().toString().trim();
        if(expiryDate.length() == 6) {
            expiryMonth = expiryDate.substring(0, 1);
            expiryYear = expiryDate.substring(2);
            expiryMonth = "0" + expiryMonth;
        } else {
            expiryMonth = expiryDate.substring(0, 2);
            expiryYear = expiryDate.substring(3);
        }

        String cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
        String cvc = cvvEdit.getText().toString().trim();
        String holderName = nameOnCardEdit.getText().toString().trim();

        try {
            AdyenEncryptedData encryptData = AdyenEncrypter.encrypt(cardNumber, expiryMonth, expiryYear, holderName, cvc);
            params.put("payment_adyen_encrypted_number", encryptData.getEncryptedNumber());
            params.put("payment_adyen_encrypted_expiry_month", encryptData.getEncryptedExpiryMonth());
            params.put("payment_adyen_encrypted_expiry_year", encryptData.getEncryptedExpiryYear());
            params.put("payment_adyen_holder_name", encryptData.getHolderName());
            params.put("payment_adyen_encrypted_cvc", encryptData.getEncryptedCvc());
            trackAdyenRequest(true, null);

        } catch (WPCSEException e) {
            trackAdyenRequest(false, e.getMessage());
        }

    }

    /**
     * Same month/year split, stored in the expiryMonth and expiryYear fields for
     * sendPaymentRequest; the card data is encrypted with the provider's public key into the
     * single payment_worldpay_cse_data value.
     */
    public final void encryptWithWorldpay(Map<String, String> params) {
        String expiryDate = expirationDateEdit.getText().toString().trim();
        if(expiryDate.length() == 6) {
            expiryMonth = "0" + expiryDate.substring(0, 1);
            expiryYear = expiryDate.substring(2);
        } else {
            expiryMonth = expiryDate.substring(0, 2);
            expiryYear = expiryDate.substring(3);
        }

        WorldpayCSE cse = new WorldpayCSE();
        cse.setPublicKey(WorldpayKeyProvider.getPublicKey());
        WPCardData cardData = new WPCardData();
        cardData.setCardNumber(cardNumberEdit.getText().toString().trim().replace(" ", ""));
        cardData.setCvc(cvvEdit.getText().toString().trim());
        cardData.setExpiryMonth(expiryMonth);
        cardData.setExpiryYear(expiryYear);
        cardData.setCardHolderName(nameOnCardEdit.getText().toString().trim());

        try {
            params.put("payment_worldpay_cse_data", cse.encrypt(cardData));
            trackWorldPayRequest(true, null);
        } catch (WPCSEException e) {
            trackWorldPayRequest(false, e.getMessage());
        }

    }

    /**
     * Checks every field again and tracks the tap; only when no field is invalid does it build the
     * request: encrypted card data per gateway, payment id, BIN and last four digits, save flag,
     * brand, common params and, for a separate billing address, its fields.
     */
    public final void submitPayment() {
        validateAllFields();
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("type", "CREDIT_CARD");
        // The event value is the result of hasInvalidField in double quotes; that call also
        // scrolls to the first failing field, and the check below calls it again.
        eventInfo.put("isValidInfos", "\"" + hasInvalidField() + "\"");
        trackEvent("DjiStore_payment_confirm_button", eventInfo);
        if(!this.hasInvalidField()) {
            Map<String, String> params = new HashMap<>();
            // Each gateway named in the order adds its encrypted fields; with none listed, no card
            // data is encrypted.
            String[] gateWay = orderInfo.getGateways();
            if(null != gateWay && gateWay.length > 0) {
                for(int i = 0; i < gateWay.length; ++i) {
                    if(gateWay[i].equals("worldpay")) {
                        encryptWithWorldpay(params);
                    }

                    if(gateWay[i].equals("adyen")) {
                        encryptWithAdyen(params);
                    }
                }
            }

            params.put("payment_id", paymentId);
            String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
            // Example: "4111 1111 1111 1111" gives BIN "411111" and last four "1111".
            params.put("payment_credit_card_bin", cardNumber.substring(0, 6));
            params.put("payment_credit_card_last4", cardNumber.substring(cardNumber.length() - 4));
            params.put("payment_save_ppp", String.valueOf(saveForFuture));
            params.put("payment_credit_card_type", cardType);
            params.putAll(BankManager.getInstance().getCommonParams());
            // buildBillingAddressParams never returns null; it runs once for the check and again
            // for the values.
            if(!useSameAddress && buildBillingAddressParams() != null) {
                params.putAll(buildBillingAddressParams());
            }

            sendPaymentRequest(params, savedInstanceState, getApplication());
        }

    }

    public final Map<String, String> buildBillingAddressParams() {
        Map<String, String> billingAddressParams = new HashMap<>();
        billingAddressParams.put("b_a_first_name", firstNameEdit.getText().toString());
        billingAddressParams.put("b_a_last_name", lastNameEdit.getText().toString());
        billingAddressParams.put("b_a_phone", phoneNumberEdit.getText().toString());
        if(cityLayout.getVisibility() == View.VISIBLE) {
            billingAddressParams.put("b_a_city", cityEdit.getText().toString());
        } else {
            billingAddressParams.put("b_a_city", regionName);
        }

        if(stateLayout.getVisibility() == View.VISIBLE) {
            if(selectedState.getId() != null && ("US".equals(countryModel.getCode()) || "CA".equals(countryModel.getCode()))) {
                billingAddressParams.put("b_a_state", selectedState.getId());
            } else {
                billingAddressParams.put("b_a_state", stateProvinceEdit.getText().toString());
            }
        } else {
            billingAddressParams.put("b_a_state", regionName);
        }

        billingAddressParams.put("b_a_country", countryModel.getCode());
        if(zipCodeLayout.getVisibility() == View.VISIBLE) {
            billingAddressParams.put("b_a_zip_code", zipCodeEdit.getText().toString());
        } else {
            billingAddressParams.put("b_a_zip_code", "000000");
        }

        billingAddressParams.put("b_a_address", address1Edit.getText().toString());
        billingAddressParams.put("b_a_address1", address2Edit.getText().toString());
        return billingAddressParams;
    }

    public final void validateAllFields() {
        this.validateCardNumber();
        this.validateExpiryDate();
        this.validateCvv();
        this.validateNameOnCard();
        if(!this.useSameAddress) {
            this.validateFirstName();
            this.validateLastName();
            this.validatePhoneNumber();
            this.validateCountry();
            this.validateAddressLine1();
            if(this.address2Edit.getText() != null && this.address2Edit.getText().length() > 0) {
                this.validateAddressLine2();
            } else {
                this.addressFieldValidity.remove(9);
            }

            if(!"MO".equals(this.countryModel.getCode()) && !"HK".equals(this.countryModel.getCode())) {
                if("TW".equals(this.countryModel.getCode())) {
                    this.validateCity();
                    this.validateZipCode();
                    this.validateState();
                } else {
                    this.validateCity();
                    this.validateZipCode();
                    this.validateState();
                }
            } else {
                this.validateCity();
                this.validateZipCode();
                this.validateState();
            }
        }

    }

    /**
     * Adds the session id and posts the transaction with the user token and uuid. A 200 with a
     * body yields a PaymentEvent built from payment_data plus the card fields, posted on EventBus
     * before the activity finishes; any other response shows the server's message or the network
     * error text.
     */
    public final void sendPaymentRequest(Map<String, String> paymentParams, Bundle savedInstanceState, Context context) {
        showWaitingDialog();
        paymentParams.put("payment_dji_session_id", paymentSessionId);
        PaymentRequest.getInstance().postCyberSourceTransaction(BankManager.getInstance().getUserToken(), paymentParams, uuid, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures log the message and show it, or the network error text when
                // it is null or empty.
                if(t.getMessage() != null) {
                    EventTracker.logInfo(AddNewCardActivity.class.getName(), "payWithNewCard onFailure = " + t.getMessage());
                }
                AddNewCardActivity.this.showPaymentError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a 200 with a body is read as the form to submit.
                    // Otherwise the error body is parsed as ErrorResponse and its message is shown.
                    if(response.code() == 200 && response.body() != null) {
                        String body = response.body().string();

                        try {
                            JSONObject paymentData = new JSONObject(body);
                            JSONObject paymentInfoData = paymentData.getJSONObject("payment_data");
                            String formFieldStr = paymentInfoData.getString("form_fields");
                            // form_fields is itself a JSON string, parsed with fastjson into the
                            // map that is submitted.
                            Map<String, String> formMap = (Map)JSON.parse(formFieldStr);
                            // card_type is added only when CardTypeMapping has an entry for
                            // cardType.
                            String cardTypeStr = CardTypeMapping.TYPES.get(cardType);
                            if(cardTypeStr != null) {
                                formMap.put("card_type", cardTypeStr);
                            }

                            // Built from the fields set by encryptWithWorldpay, for example
                            // "03-2027".
                            formMap.put("card_expiry_date", AddNewCardActivity.this.expiryMonth + "-" + AddNewCardActivity.this.expiryYear);
                            formMap.put("card_cvn", cvvEdit.getText().toString());
                            formMap.put("card_number", cardNumberEdit.getText().toString().trim().replace(" ", ""));
                            PaymentEvent paymentEvent = new PaymentEvent();
                            paymentEvent.setUrl(paymentInfoData.getString("form_action"));
                            paymentEvent.setGateWay(paymentData.getString("payment_gateway"));
                            paymentEvent.setMethod(paymentInfoData.getString("form_method"));
                            paymentEvent.setParams(formMap);
                            paymentEvent.setPayFrom(BankManager.getInstance().getPayFrom());
                            paymentEvent.setPayType("credit_card");
                            // The waiting dialog is dismissed before the event is posted and the
                            // screen closes.
                            AddNewCardActivity.this.dismissWaitingDialog();
                            EventBus.getDefault().post(paymentEvent);
                            ChannelHolder.track("credit_card_create_create_successfully");
                            if(!AddNewCardActivity.this.isFinishing()) {
                                AddNewCardActivity.this.finish();
                            }
                        } catch (JSONException jsonException) {
                            // Absent keys or malformed JSON show the network error.
                            AddNewCardActivity.this.showNetworkError(jsonException);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // A null or unparsable error body leaves errorMessage null, so
                        // showPaymentError falls back to the network error text.
                        String errorBodyString = errorBody != null ? errorBody.string() : null;
                        ErrorResponse errorDate = null;
                        try {
                            errorDate = new Gson().fromJson(errorBodyString, ErrorResponse.class);
                        } catch (JsonParseException parseException) {
                            EventTracker.logException(parseException);
                        }
                        String errorMessage = errorDate != null ? errorDate.getErrorMessage() : null;
                        EventTracker.logInfo(AddNewCardActivity.class.getName(), "payWithNewCard errorDate = " + errorMessage);
                        AddNewCardActivity.this.showPaymentError(errorMessage);
                    }
                } catch (IOException e) {
                    // Reading either body can throw IOException, which shows the network error.
                    AddNewCardActivity.this.showNetworkError(e);
                }

            }

        });
    }

    /**
     * Walks the card keys, then, for a separate address, the address keys in ascending order;
     * stops at the first false value and scrolls to that field. Absent keys are not failures here,
     * unlike in isFieldValid.
     */
    public final boolean hasInvalidField() {
        for (Map.Entry<Integer, Boolean> miss : cardFieldValidity.entrySet()) {
            (new StringBuilder()).append("key:   ").append(miss.getKey()).append("   value").append(miss.getValue());
            if(Boolean.FALSE.equals(miss.getValue())) {
                this.showFieldError(miss.getKey().intValue());
                return true;
            }
        }

        if(!this.useSameAddress) {
            for (Map.Entry<Integer, Boolean> miss : addressFieldValidity.entrySet()) {
                if(Boolean.FALSE.equals(miss.getValue())) {
                    this.showFieldError(miss.getKey().intValue());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Value 2 scrolls to and focuses the field without checking it.
     */
    public final void showFieldError(int fieldPosition) {
        this.validateOrFocusField(fieldPosition, 2);
    }

    /**
     * An absent key counts as invalid.
     */
    public final boolean isFieldValid(Map<Integer, Boolean> validationMap, int fieldPosition) {
        if(validationMap.containsKey(fieldPosition)) {
            return Boolean.TRUE.equals(validationMap.get(fieldPosition));
        } else {
            return false;
        }
    }

    /**
     * Returns "ok" or a localized message: empty gives required, over maxLength gives the
     * less-than template with the limit, any listed punctuation gives invalid format, then the
     * U+00FF rule for special countries applies. Hyphens and underscores are not in the class, so
     * "A-B" passes.
     */
    public final String validateText(String fieldValue, int maxLength) {
        if (StringUtils.isEmpty(fieldValue))
        {
            return getApplicationContext().getResources().getString(R.string.biz_payment_required);
        }
        else
        {
            String regex;
            if (fieldValue.length() > maxLength)
            {
                regex = getResources().getString(R.string.biz_payment_less);
                return String.format(regex, Integer.valueOf(maxLength));
            }
            else
            {
                // ASCII symbols and their full-width forms; since matchesRegex uses find, one such
                // character anywhere fails the value.
                regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";

                if (matchesRegex(fieldValue, regex))
                {
                    return getResources().getString(R.string.biz_payment_invalid_format);
                }
                else
                {
                    return validateAsciiIfNeeded(fieldValue, isCountryInSpecialList());
                }
            }
        }
    }

    /**
     * Same as validateText without the punctuation check.
     */
    public final String validateLength(String fieldValue, int maxLength)
    {
        if (StringUtils.isEmpty(fieldValue))
        {
            return getApplicationContext().getResources().getString(R.string.biz_payment_required);
        }
        else if (fieldValue.length() > maxLength)
        {
            String errorMessage = getResources().getString(R.string.biz_payment_less);
            return String.format(errorMessage, Integer.valueOf(maxLength));
        }
        else
        {
            return validateAsciiIfNeeded(fieldValue, isCountryInSpecialList());
        }
    }

    /**
     * Same as validateLength plus a pattern that must be found in the value; an anchored pattern,
     * like the Canadian zip one, requires a whole-string match.
     */
    public final String validateWithPattern(String fieldValue, int maxLength, String pattern)
    {
        if (StringUtils.isEmpty(fieldValue))
        {
            return getApplicationContext().getResources().getString(R.string.biz_payment_required);
        }
        else if (fieldValue.length() > maxLength)
        {
            String errorMessage = getResources().getString(R.string.biz_payment_less);
            return String.format(errorMessage, Integer.valueOf(maxLength));
        }
        else if (!matchesRegex(fieldValue, pattern))
        {
            return getResources().getString(R.string.biz_payment_invalid_format);
        }
        else
        {
            return validateAsciiIfNeeded(fieldValue, isCountryInSpecialList());
        }
    }

    /**
     * The literal "ok" is the success value every validator compares against.
     */
    public final String validateAsciiIfNeeded(String fieldValue, boolean isSpecialCountry)
    {
        if (isSpecialCountry && matchesRegex(fieldValue, "[^\\x00-\\xff]"))
        {
            return getResources().getString(R.string.biz_payment_ascii);
        }

        return "ok";
    }

    /**
     * Top edge of the view in screen coordinates.
     */
    public final int getViewScreenY(View view) {
        int[] viewYZ = new int[2];
        view.getLocationOnScreen(viewYZ);
        return viewYZ[1];
    }

    /**
     * Stops the countdown so the timer thread no longer posts to this screen.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelOrderCountdown();
    }

    /**
     * Acts only when a field gains focus. Most fields check the field left, become current and
     * raise their label; expiry, country and state open pickers instead, resetting keyboardOffset
     * and, for country and state, hiding the keyboard.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (view.getId() == R.id.et_card_number)
        {
            if (hasFocus)
            {
                currentFieldIndex = 0;
                lastFieldIndex = currentFieldIndex;
                highlightField(0);
                // The first focus of the card number scrolls 40 dp after layout; this field does
                // not check the previous one.
                if (focusChangeCount == 0)
                {
                    scrollByDelayed(40);
                }
                focusChangeCount = focusChangeCount+1;
            }
        }
        else if (view.getId() == R.id.et_expiration_date)
        {
            if (hasFocus)
            {
                // keyboardOffset is reset so the next keyboard report after the picker starts from
                // 0.
                keyboardOffset = 0;
                focusExpiryField();
                focusChangeCount = focusChangeCount+1;
            }
        }
        else if (view.getId() == R.id.et_cvv)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 2;
                lastFieldIndex = currentFieldIndex;
                highlightField(2);
            }
        }
        else if (view.getId() == R.id.et_name_oncard)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 3;
                lastFieldIndex = currentFieldIndex;
                highlightField(3);
            }
        }
        else if (view.getId() == R.id.et_first_name)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 4;
                lastFieldIndex = currentFieldIndex;
                highlightField(4);
            }
        }
        else if (view.getId() == R.id.et_last_name)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 5;
                lastFieldIndex = currentFieldIndex;
                highlightField(5);
            }
        }
        else if (view.getId() == R.id.et_phone_number)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 6;
                lastFieldIndex = currentFieldIndex;
                highlightField(6);
            }
        }
        else if (view.getId() == R.id.et_country_region)
        {
            if (hasFocus)
            {
                keyboardOffset = 0;
                hideSoftKeyboard(this);
                focusCountryField();
            }
        }
        else if (view.getId() == R.id.et_address1)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 8;
                lastFieldIndex = currentFieldIndex;
                highlightField(8);
            }
        }
        else if (view.getId() == R.id.et_address2)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 9;
                lastFieldIndex = currentFieldIndex;
                highlightField(9);
            }
        }
        else if (view.getId() == R.id.et_zipcode)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 10;
                lastFieldIndex = currentFieldIndex;
                highlightField(10);
            }
        }
        else if (view.getId() == R.id.et_city)
        {
            if (hasFocus)
            {
                validatePreviousField();
                currentFieldIndex = 11;
                lastFieldIndex = currentFieldIndex;
                highlightField(11);
            }
        }
        else if (view.getId() == R.id.et_state_province)
        {
            if (hasFocus)
            {
                keyboardOffset = 0;
                hideSoftKeyboard(this);
                validatePreviousField();
                focusStateField();
            }
        }
    }
}

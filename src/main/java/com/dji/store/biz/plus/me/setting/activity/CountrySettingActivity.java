/*
 * Shows a list of countries grouped by continent, and switches the app to the country the user
 * picks. loadData flattens the continent data from LocationHelper into adapter rows. A tap on a
 * row, or on the suggestion bar, calls switchCountry. switchCountry runs in the background: it
 * resets the country, locale, SDK, caches and configs, sends the new locale and country code to
 * the profile, and then restarts into the home screen. Picking the country that is already current
 * only restarts.
 */
package com.dji.store.biz.plus.me.setting.activity;

import com.android.volley.VolleyError;
import com.dji.store.biz.plus.R;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.ApplicationConfigService;
import com.dji.store.basic.communication.service.ProductInfoManagerService;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.basic.ladder.event.HomeFinishEvent;
import com.dji.store.basic.ladder.event.RNFinishEvent;
import com.dji.store.basic.ladder.model.CountryItemModel;
import com.dji.store.basic.ladder.model.CountryListModelV5;
import com.dji.store.basic.ladder.model.CountryModel;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.basic.ladder.model.DjiUserUpdateModel;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AccountCenterApi;
import unnamed.AppConfig;
import unnamed.AsyncExecutor;
import unnamed.CacheManager;
import unnamed.CategoryNavigator;
import unnamed.CountryAdapter;
import unnamed.EventTracker;
import unnamed.FunctionConfigHelper;
import unnamed.JsonRequester;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.ModuleHelper;
import unnamed.ProductManager;
import unnamed.SdkManager;
import unnamed.ServiceInitializer;
import unnamed.UserManager;
import unnamed.LocationHelper;

@Route(path = "/plus/CountrySettingActivity")
public class CountrySettingActivity extends LoadDataActivity {
    public ListView countryList;
    public LinearLayout suggestLayout;
    public TextView suggestTopBarText;
    public TextView suggestCountryTitle;
    public TextView suggestCountryCurrency;
    public CheckBox suggestCheckBox;
    public CountryAdapter countryAdapter;
    /**
     * The suggested country. Row taps compare against it to set the suggestion checkbox, and the
     * suggestion bar switches to it only when it is non-null.
     */
    public CountryModelV5 selectedCountry;

    /**
     * Filled through ARouter injection in onCreate. switchCountry calls release on it after a
     * country change.
     */
    @Autowired
    ProductInfoManagerService mProductInfoManagerService;

    @Autowired
    ApplicationConfigService applicationConfigService;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_lang_setting);
        // Registers the click listener on the suggestion bar.
        setupSuggestClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this.getName());
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(this.getName());
        EventTracker.onResume(this);
    }

    @Override
    public void initViews() {
        countryList = (ListView) findViewById(R.id.lvCountryList);
        suggestTopBarText = (TextView) findViewById(R.id.tvSuggestTopBar);
        suggestLayout = (LinearLayout) findViewById(R.id.llSuggestCountryLayout);
        suggestCountryTitle = (TextView) findViewById(R.id.tvSuggestCountryTitle);
        suggestCountryCurrency = (TextView) findViewById(R.id.tvSuggestCountryCurrency);
        suggestCheckBox = (CheckBox) findViewById(R.id.cbSuggestCountrySelect);
    }

    @Override
    public void loadData() {
        // The list is built from LocationHelper.continents rather than from a request. The content
        // view is shown right away, and the suggestion bar and its top text are hidden.
        CountryListModelV5 countryListModel = new CountryListModelV5();
        countryListModel.setData(LocationHelper.continents);

        countryAdapter = new CountryAdapter(this, buildCountryItems(countryListModel));
        countryAdapter.setOnCountrySelectListener(countrySelectListener);

        countryList.setAdapter(countryAdapter);
        showContentView();
        suggestTopBarText.setVisibility(View.GONE);
        suggestLayout.setVisibility(View.GONE);
    }

    @Override
    public View createHeaderView() {
        return this.createChildHeader(getString(R.string.nation_setting));
    }

    /**
     * Starts the switch for the tapped country, then checks the suggestion box only if that
     * country is the same as selectedCountry.
     */
    public CountryAdapter.OnCountrySelectListener countrySelectListener = new CountryAdapter.OnCountrySelectListener() {
        @Override
        public void onCountrySelected(CountryModelV5 curCountryModel) {
            switchCountry(curCountryModel);
            suggestCheckBox.setChecked(LocationHelper.isSameCountry(selectedCountry, curCountryModel));
        }
    };

    /**
     * Empties the function and module config and clears the AppConfig cache, then posts restartApp
     * to the UI thread. switchCountry calls it from a background thread.
     */
    public final void finishCountrySetting() {
        Logger.debug("requestFunctionsConfig countrySettingDone");
        AppConfig.getInstance().setFunctionConfig("");
        AppConfig.getInstance().setModuleConfig("");
        AppConfig.getInstance().clearCache();
        AsyncExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        });
    }

    public final void setupSuggestClick() {
        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a suggested country is set.
                if (selectedCountry != null) {
                    suggestCheckBox.setChecked(true);

                    List<CountryItemModel> itemModels = countryAdapter.getItems();
                    // Finds the first row whose data is a country matching the suggestion and
                    // marks that position as checked. Continent header rows fail the instanceof
                    // check and are skipped.
                    for (int i = 0; i < itemModels.size(); i++) {
                        if (itemModels.get(i).getData() instanceof CountryModelV5) {
                            CountryModelV5 curCountryModel = (CountryModelV5) itemModels.get(i).getData();
                            if (LocationHelper.isSameCountry(curCountryModel, selectedCountry)) {
                                countryAdapter.setCheckedPosition(i);
                                break;
                            }
                        }
                    }

                    switchCountry(selectedCountry);
                }
            }
        });
    }

    /**
     * Shows a waiting dialog and clears the cached user data on the calling thread. The rest of
     * the switch then runs on a background thread.
     */
    public final void switchCountry(final CountryModelV5 countryModel) {
        showWaitingDialog();

        AppConfig.getInstance().clearUserCache();
        final WeakReference activityWeakReference = new WeakReference(this);
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // If the picked country is already the current one, nothing is reset and the app
                // just restarts.
                boolean isScanStore = LocationHelper.getInstance().isCurrentCountry(countryModel);
                if (isScanStore) {
                    AsyncExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            restartApp();
                        }
                    });

                } else {
                    LocationHelper.getInstance().setCurrentCountry(countryModel);
                    ProductManager.getInstance().reset();
                    // Read before finishCountrySetting empties the function config, so the value
                    // from before the switch decides whether the config is requested again.
                    boolean functionConfigEnabled = AppConfig.getInstance().isFunctionConfigEnabled();
                    // The update is built from the newly set current country, so the locale and
                    // alpha-2 code sent belong to the picked country.
                    updateProfileCountry(LocationHelper.getInstance().getCurrentCountry().parseToCountryMode());
                    LocaleHelper.setLocale(CountrySettingActivity.this, LocationHelper.getInstance().getLanguage());
                    LocaleHelper.applyLocale();
                    SdkManager.getInstance().reset();
                    CacheManager.getInstance().clear();
                    mProductInfoManagerService.release();
                    applicationConfigService.updateConfig();

                    trackInstallTime();

                    if (UserManager.getInstance().isLogin()) {
                        ModuleHelper.refreshUserInfo();
                    }
                    // The restart is posted once the country's settings are all in place; the
                    // config is asked for after finishCountrySetting clears the old one.
                    finishCountrySetting();
                    if (functionConfigEnabled) {
                        FunctionConfigHelper.requestConfig();
                    }
                }
                // Runs in both branches, so the account center always takes ApiClient's current
                // base URL after any pick.
                AccountCenterApi.getInstance().setBaseUrl(ApiClient.getInstance().getBaseUrl());
            }
        });


    }

    /**
     * Flattens the continents into one list: a type 0 header row for each continent, followed by
     * type 1 rows for its countries. For example, Asia [jp, cn] and Europe [de] give Asia, jp,
     * Europe, de. Each country row is stamped with its continent code and checked if it is the
     * current country.
     */
    public final List<CountryItemModel> buildCountryItems(CountryListModelV5 countryListModel) {
        List<CountryItemModel> itemModels = new ArrayList<>();

        for (CountryListModelV5.Continent continent : countryListModel.getData()) {
            CountryItemModel continentItemModel = new CountryItemModel();
            continentItemModel.setData(continent.getContinent());
            continentItemModel.setType(0);
            itemModels.add(continentItemModel);

            for (CountryModelV5 countryModel : continent.getCountries()) {
                CountryItemModel countryItemModel = new CountryItemModel();

                // The "cn" entry is not listed
                if ("cn".equals(countryModel.getCountry_code()))
                    continue;

                countryModel.setContinent_code(continent.getContinent_code());
                countryItemModel.setData(countryModel);
                countryItemModel.setType(1);
                if (LocationHelper.getInstance().isCurrentCountry(countryModel))
                    countryItemModel.setChecked(true);
                else
                    countryItemModel.setChecked(false);
                itemModels.add(countryItemModel);
            }
        }
        return itemModels;
    }

    /**
     * Does nothing when the model or its language list is null. Otherwise it PUTs the locale and
     * alpha-2 country code to the profile URL. The result is only logged, so a failure does not
     * stop the country switch.
     */
    public final void updateProfileCountry(final CountryModel countryModel) {
        if (countryModel == null || countryModel.getLanguages() == null) {
            return;
        }

        DjiUserUpdateModel djiUserUpdateModel = new DjiUserUpdateModel();
        djiUserUpdateModel.setLocale(countryModel.getLanguageCode());
        djiUserUpdateModel.setCountry_code(countryModel.getAlpha2());

        Gson gson = new Gson();
        String strProfile = gson.toJson(djiUserUpdateModel);
        Logger.debug("requestUpdateProfile strProfile = " + strProfile);
        JSONObject obj = null;

        try {
            obj = new JSONObject(strProfile);
        } catch (JSONException e) {
        }

        JsonRequester.putJsonRequest(ServiceInitializer.getInstance().getProfileUrl(), obj,
                new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.debug("onResponse " + response.toString());
                    }

                    @Override
                    public void onErrorResponse(VolleyError t) {
                        Logger.debug("onErrorResponse " + t.toString());
                    }
                });
    }

    public final void trackInstallTime() {
        com.alibaba.fastjson.JSONObject object = null;

        object = new com.alibaba.fastjson.JSONObject();
        object.put("firstInstallTimeStamp", AppConfig.getInstance().getFirstInstallTime());
    }

    /**
     * Clears the application's home activity and posts RNFinishEvent("Settings") and
     * HomeFinishEvent so listening screens can close. It then finishes this screen and opens home.
     */
    public final void restartApp() {
        mApplication.setHomeActivity(null);
        EventBus.getDefault().post(new RNFinishEvent("Settings"));
        EventBus.getDefault().post(new HomeFinishEvent());
        defaultFinish();

        CategoryNavigator.toHome(this);
    }
}

/*
 * Shows nearby stores for the app's site in one fragment container, either as a list or on a map.
 * onCreate binds the views. initData then works out the active city from the site setting, the
 * cached location and the stored city, adds the list fragment and requests the store list.
 * initView wires the list/map tabs and the city switch. Location fixes and EventBus events for
 * city selection, reload and relocation all go back through the city fields and end in
 * requestStoreList. Its filtered response is pushed to whichever fragments exist, and sameCity,
 * currentLatLng and cityLatLng are the state these paths read and rewrite.
 */
package com.dji.store.biz.plus.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.basic.ladder.base.activity.location.BaseLocationActivity;
import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;
import com.dji.store.biz.plus.event.CityOrStateSelectEvent;
import com.dji.store.biz.plus.event.NearbyDataLoadEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.android.volley.VolleyError;
import org.json.JSONObject;

import unnamed.AlternateMapFragment;
import unnamed.Analytics;
import unnamed.EventTracker;
import unnamed.AppSettings;
import unnamed.CitySwitchCallback;
import unnamed.DefaultMapFragment;
import unnamed.LocationResult;
import unnamed.Logger;
import unnamed.NearbyMapCallback;
import unnamed.AppConfig;
import unnamed.JsonRequester;
import unnamed.UrlConfig;
import unnamed.StoreListUpdater;
import unnamed.StringUtils;

/**
 * 附近门店页面
 */
@Route(path = "/plus/NearbyActivity")
public class NearbyActivity extends BaseLocationActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; these views are null until then, so nothing that
     * touches them, initCityInfo included, may run earlier.
     */
    @BindView(R2.id.layout_fragment)
    public FrameLayout layoutFragment;
    @BindView(R2.id.imv_back)
    public ImageView imvBack;
    @BindView(R2.id.radio_btn_list)
    public RadioButton radioBtnList;
    @BindView(R2.id.radio_btn_map)
    public RadioButton radioBtnMap;
    @BindView(R2.id.radio_group_tab)
    public RadioGroup radioGroupTab;
    @BindView(R2.id.txt_city_switch)
    public TextView txtCitySwitch;

    /**
     * Layout id that both fragments are added to; set in initData before any tab listener exists.
     */
    public int fragmentContainerId;
    /**
     * Created once in initData and never removed, only hidden or shown.
     */
    public NearbyListFragment listFragment;
    /**
     * Stays null until the map tab is first selected, so every use checks for null.
     */
    public BaseMapFragment mapFragment;
    public FragmentManager fragmentManager;

    /**
     * Filtered result of the latest successful store request; the same list is also handed to the
     * map fragment.
     */
    public List<StoreModel> storeModels;

    public LocationModel locationModel;
    public CityModel cityModel;
    /**
     * Coordinates of the chosen city; equals currentLatLng whenever the page falls back to the
     * located city.
     */
    public LatLng cityLatLng;
    /**
     * Device position from the application cache or the latest fix; may be null until a fix
     * arrives.
     */
    public LatLng currentLatLng;
    /**
     * True when the chosen city is judged to be where the device is; decides whether
     * getTargetLatLng and requestStoreList use located data or the chosen city.
     */
    public boolean sameCity;
    public String currentCityName;
    /**
     * True only for the China and USA sites; when false the city text is hidden and
     * CityOrStateSelectEvent is ignored.
     */
    public boolean showCitySwitch;
    /**
     * Read from the application in initData; picks which map fragment class switchFragment builds.
     */
    public boolean spotMapEnabled;
    public String cityCode;

    /**
     * 切换Fragment
     * @param isMap true为地图,false为列表
     */
    public static void switchFragment(NearbyActivity nearbyActivity,
                                       boolean isMap) {
        // Shows one fragment in the shared container and hides the other, all in one transaction.
        // The map fragment is built the first time the map is requested: spotMapEnabled picks
        // AlternateMapFragment or DefaultMapFragment, both get a spotMap argument of false and a
        // NearbyMapCallback, and the fragment is added. Later calls only toggle visibility, and
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        Logger.log("switchFragment");
        FragmentTransaction fragmentTransaction =
            nearbyActivity.fragmentManager.beginTransaction();
        if (isMap) {
            if (nearbyActivity.mapFragment == null) {

                if (nearbyActivity.spotMapEnabled) {
                    AlternateMapFragment baseMapFragment = new AlternateMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("spotMap", false);
                    baseMapFragment.setArguments(bundle);
                    nearbyActivity.mapFragment = baseMapFragment;
                } else {
                    DefaultMapFragment baseMapFragment = new DefaultMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("spotMap", false);
                    baseMapFragment.setArguments(bundle);
                    nearbyActivity.mapFragment = baseMapFragment;
                }
                // The callback is assigned before the transaction commits, so it is set before the
                // fragment is attached.
                nearbyActivity.mapFragment.mapCallback = new NearbyMapCallback(nearbyActivity);

                Logger.log("switchFragment hideSearchLayout");
                
                fragmentTransaction.add(nearbyActivity.fragmentContainerId, nearbyActivity.mapFragment);
            }
            // listFragment is non-null here because initData creates it before initView installs
            // the tab listener.
            fragmentTransaction.hide(nearbyActivity.listFragment);
            fragmentTransaction.show(nearbyActivity.mapFragment).commitAllowingStateLoss();
        } else {
            // Choosing the list before the map was ever opened leaves nothing to hide.
            if (nearbyActivity.mapFragment != null){
                fragmentTransaction.hide(nearbyActivity.mapFragment);
            }
            fragmentTransaction.show(nearbyActivity.listFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 同一城市时返回定位坐标，否则返回所选城市的坐标
     */
    public final LatLng getTargetLatLng() {
        // Example: with sameCity false and Shanghai chosen, the Shanghai coordinates are returned
        // even when the device is elsewhere; the result is null if the needed coordinate was never
        // set.
        Logger.log("getLatLng mIsSameCity = " + sameCity);

        LatLng latLng = currentLatLng;
        if (!sameCity) {
            latLng = cityLatLng;
        }
        return latLng;
    }

    public final void initCityInfo(){
        // Recomputes the city state from the site, the application's cached location and stored
        // city, then updates the switch text. It runs again after every location fix, so each pass
        // rewrites currentCityName, cityCode, cityLatLng and sameCity, and it tolerates a null
        // location.
        showCitySwitch = false;
        String country = AppSettings.getInstance().getCountry();
        if (StringUtils.isEmpty(country)) {
            country = "cn";
        }
        if (AppSettings.getInstance().isChinaSite()
                || AppSettings.getInstance().isUsaSite()) {
            showCitySwitch = true;
        }

        Logger.log("initCityInfo nation = " + country
            + " mIsShowCitySwitch = " + showCitySwitch);

        // Reads the application cache, so a fix stored by locationSuccess is picked up on the next
        // call.
        locationModel = mApplication.location;
        currentLatLng = mApplication.latLng;

        if (AppSettings.getInstance().isChinaSite()) {
            cityModel = mApplication.chinaCity;
        }
        else if (AppSettings.getInstance().isUsaSite()) {
            cityModel = mApplication.usaCity;
        }
        else {
            // Sites other than China and USA fall back to the stored China city.
            cityModel = mApplication.chinaCity;
        }

        if (showCitySwitch) {
            txtCitySwitch.setVisibility(View.VISIBLE);
            sameCity = false;
            //判断定位是否与当前站点匹配
            boolean isMatchLocation = false;
            // The located position matches when its country code agrees with the active site; a
            // null location never matches.
            if (locationModel != null){
                if (AppSettings.getInstance().isChinaSite() && locationModel.isChinaCode()
                        || AppSettings.getInstance().isUsaSite() && locationModel.isUSACode()
                        || AppSettings.getInstance().isHongKongSite() && locationModel.isHongKongCode()) {
                    isMatchLocation = true;
                }
            }

            boolean isMatchCity = false;
            if (cityModel != null){
                if (AppSettings.getInstance().isUsaSite() && cityModel.isUsa()
                        || AppSettings.getInstance().isChinaSite() && cityModel.isChina()
                        || AppSettings.getInstance().isHongKongSite() && cityModel.isHK()) {
                    isMatchCity = true;
                }
            }

            Logger.log("initCityInfo isMatchLocation = " + isMatchLocation
                    + " isMatchCity = " + isMatchCity);
            // A fixed default city is used only when neither the location nor the stored city
            // belongs to the site. For example, a China site with a US stored city and no location
            // gets Shanghai.
            if (!isMatchLocation && !isMatchCity) {
                // 定位与地图城市都不匹配，使用默认的城市
                if (AppSettings.getInstance().isChinaSite()) {
                    cityModel = new CityModel("上海市", "shanghai", "021", 31.2297, 121.4722);
                } else if (AppSettings.getInstance().isUsaSite()) {
                    cityModel = new CityModel("California", "CA", 36.778261, -119.4179324);
                } else if (AppSettings.getInstance().isHongKongSite()) {
                    cityModel = new CityModel("香港", "xianggang", "1852", 22.278, 114.177);
                }
                else {
                    cityModel = null;
                }
            }

            // Without a city model, everything falls back to the located city and sameCity is
            // forced true.
            if (cityModel == null) {
                currentCityName = mApplication.getCurrentCity();
                cityCode = locationModel!=null? locationModel.getCityCode() : null;
                cityLatLng = currentLatLng;
                sameCity = true;
            } else {
                currentCityName = cityModel.getName();
                cityCode = cityModel.getCode();
                cityLatLng = new LatLng(cityModel.getLat(), cityModel.getLon());

                //判断是否是同一城市
                if (locationModel != null) {
                    // The cities count as the same when either the name or the code equals the
                    // located one, so a matching code alone is enough even if the names differ.
                    if (!StringUtils.isEmpty(currentCityName)
                            && currentCityName.equals(locationModel.getName())) {
                        sameCity = true;
                    } else if (!StringUtils.isEmpty(cityCode)
                            && cityCode.equals(locationModel.getCityCode())) {
                        sameCity = true;
                    }
                }
            }
            Logger.log("initData mCurrentCity = " + currentCityName);
            Logger.log("initCityInfo mIsSameCity = " + sameCity);
        } else {
            // With the switch hidden, the page always treats the located city as the current one.
            txtCitySwitch.setVisibility(View.GONE);
            currentCityName = mApplication.getCurrentCity();
            cityCode = locationModel!=null ? locationModel.getCityCode() : null;
            cityLatLng = currentLatLng;
            sameCity = true;
        }

        txtCitySwitch.setText(currentCityName);
    }

    /**
     * 请求列表数据
     */
    public final void requestStoreList() {
        // Builds the query from the country code plus one city part and sends an asynchronous
        // request. For cn the city part is a city name, for us and ca it is a city code, and other
        // countries send the country alone. Example: country "us", sameCity false and chosen code
        // "CA" give stores?city=us/CA.
        String city = AppSettings.getInstance().getCountry();
        if (StringUtils.isEmpty(city)) {
            city = "cn";//默认大陆
        }
        Logger.log("requestStoreList city = " + city
            + " mIsSameCity = " + sameCity);
        
        // Located data is used only when sameCity is true and a location exists; otherwise the
        // chosen city model is used.
        if (sameCity && locationModel != null) {
            if ("cn".equals(city.toLowerCase())) {
                city += "/" + locationModel.getCity();
            } else if ("us".equals(city.toLowerCase())
                    || "ca".equals(city.toLowerCase())) {
                city += "/" + locationModel.getCityCode();
            }
        } else if (cityModel != null){
            if ("cn".equals(city.toLowerCase())) {
                city += "/" + cityModel.getName();
            } else if ("us".equals(city.toLowerCase())
                    || "ca".equals(city.toLowerCase())) {
                city += "/" + cityModel.getCode();
            }
        } else {
            // This branch re-reads the raw country, without the "cn" default applied above.
            city = AppSettings.getInstance().getCountry();
        }

        String url = new UrlConfig().getBaseUrl()
            + "api/v1/" + "stores?city=" + city;
        JsonRequester
            .requestJson(url, new JsonRequester.ResponseListener<JSONObject>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure only stops the pull-to-refresh indicator, and the previous store
                    // list stays in place.
                    Logger.log("requestStoreList onErrorResponse " + error.getMessage());
                    if (listFragment != null) {
                        Logger.log("hideRefresh");
                        listFragment.refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    Logger.log("requestStoreList onResponse " + response);
                    // A response that arrives after the activity has begun finishing is dropped.
                    if (!isFinishing()) {
                        if (listFragment != null) {
                            Logger.log("hideRefresh");
                            listFragment.refreshLayout.setRefreshing(false);
                        }
                        processStoreList(response.toString());
                    }
                }
            });
    }

    /**
     * 处理店铺列表
     */
    private void processStoreList(String result) {
        // Parses the response with Gson. On success it keeps only stores that have at least one
        // latitude field and a non-zero user id. Example: a store with an empty lat, a google_lat
        // and user id 7 is kept, while a store with user id 0 is dropped whatever its coordinates.
        // Malformed JSON or an unsuccessful flag leaves storeModels and both fragments unchanged.
        Gson gson = new Gson();
        try {
            StoreModel.StoreList storeList = gson.fromJson(result, StoreModel.StoreList.class);
            if (storeList != null && storeList.isSuccess()) {
                List<StoreModel> storeModels = storeList.getData();
                Logger.log("processStoreList storeModels.size() = " + storeModels.size());

                List<StoreModel> list = new ArrayList<>();
                for (StoreModel storeModel: storeModels) {
                    // The empty branch skips stores that have neither coordinate.
                    if (StringUtils.isEmpty(storeModel.getLat())
                        && StringUtils.isEmpty(storeModel.getGoogle_lat())) {
                    } else if (storeModel.getUser_id() != 0) {
                        list.add(storeModel);
                    }
                }
                Logger.log("processStoreList list.size() = " + list.size());
                // The local storeModels holds the raw data; this field gets the filtered list.
                this.storeModels = list;
                if (listFragment != null) {
                    Logger.log("setStoreList");
                    Activity activity = listFragment.getHostActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // The list update is posted to the UI thread of the list fragment's host
                        // activity and skipped once that activity is gone.
                        activity.runOnUiThread(new StoreListUpdater(listFragment, list));
                    }
                }
                if (mapFragment != null){
                    // The map fragment gets the same list object directly, without a thread hop.
                    mapFragment.setStoreList(this.storeModels);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // The order matters: initCityInfo must run before requestStoreList, which reads sameCity,
        // locationModel and cityModel, and the list fragment must exist before initView lets the
        // tabs call switchFragment.
        super.initData();
        Logger.log("initData");

        initCityInfo();
        //显示列表Fragment
        fragmentManager = getSupportFragmentManager();

        fragmentContainerId = R.id.layout_fragment;

        FragmentTransaction fragmentTransaction =
            fragmentManager.beginTransaction();
        listFragment = new NearbyListFragment();
        fragmentTransaction.add(fragmentContainerId, listFragment);
        fragmentTransaction.show(listFragment).commitAllowingStateLoss();

        // 记录是否显示了列表
        Analytics.trackEvent("nearby_social_switch_list");

        // Set before initView installs the tab listener, which is the only path that creates the
        // map fragment.
        spotMapEnabled = mApplication.isSpotMapEnabled();


        requestStoreList();

        // A missing cached position or location triggers one location attempt. Its result arrives
        // in locationSuccess, which repeats the city setup and the request.
        if (currentLatLng == null || locationModel == null){
            // 如果GPS定位地址为空，则进行一次定位。
            startLocation();
        }

    }


    @Override
    public void initHeader() {
        imvBack.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    public void initView() {
        Logger.log("initView");
        // Each tab change calls switchFragment and logs one analytics event per tab; any other id
        // only reaches the tracking call.
        radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Logger.log("initView onCheckedChanged");
                if (id == R.id.radio_btn_list){ //列表
                    Logger.log("onCheckedChanged radio_btn_list");
                    switchFragment(NearbyActivity.this, false);
                    Analytics.trackEvent("nearby_store_switch_list");

                } else if (id == R.id.radio_btn_map){
                    Logger.log("onCheckedChanged radio_btn_map");
                    switchFragment(NearbyActivity.this, true);
                    Analytics.trackEvent("nearby_store_switch_map");

                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);

            }
        });
        txtCitySwitch.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A tap on the city text goes through checkLocation with a CitySwitchCallback
                // instead of changing the city here.
                checkLocation(new CitySwitchCallback(NearbyActivity.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }


    @Override
    public void locationSuccess(LocationResult locationResult) {
        // Ignored once the activity is finishing. Otherwise it stops location updates, caches the
        // fix in the application, pushes it to any existing fragments, then recomputes the city
        // state and reloads the stores.
        if (!isFinishing()) {
            Logger.log("locationSuccess");
            closeLocation();

            currentLatLng = new LatLng(locationResult.latitude, locationResult.longitude);
            mApplication.latLng = currentLatLng;

            if (mapFragment != null){
                // getTargetLatLng is evaluated here with the sameCity value from before
                // initCityInfo runs below.
                mapFragment.onLocationUpdated(getTargetLatLng(), locationResult);
            }
            if (listFragment != null){
                listFragment.location = currentLatLng;
                listFragment.updateLocation();
            }
            // initCityInfo takes the location model from the application cache, not from
            // locationResult.
            initCityInfo();
            requestStoreList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The onTrace pairs bracket each lifecycle method with start (true) and end (false)
        // markers.
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_nearby);
        // Binding must come before initData, because initCityInfo writes to txtCitySwitch.
        ButterKnife.bind(this);
        try {
            // A registration failure is only logged, so the page then runs without event updates.
            EventBus.getDefault().register(this);
        }catch (EventBusException e){
            e.printStackTrace();
        }
        setCancelRequest(false);
        Logger.log("onCreate");
        initData();
        initHeader();
        initView();
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onCreate", false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        // The list is emptied and then dropped; unregister balances the register call in onCreate.
        if (storeModels != null){
            storeModels.clear();
        }
        storeModels = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(NearbyDataLoadEvent event) {
        if (event == null) {
            return;
        }
        Logger.log("NearbyDataLoadEvent type = " + event.getType());
        // Events that are neither location nor refresh are ignored.
        if (event.isLocation()){
            startLocation();
        } else if (event.isRefresh()){
            requestStoreList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CityOrStateSelectEvent event) {
        Logger.log("CityOrStateSelectEvent");
        // Applies a city chosen elsewhere. A location model in the event wins: its position also
        // replaces currentLatLng, a CityModel is built from it and sameCity becomes true.
        // Otherwise the event's CityModel is adopted, and sameCity is decided by name or code as
        // in initCityInfo.
        if (!showCitySwitch || event == null) {
            return;
        }
        sameCity = false;
        CityModel cityModel = event.getCityModel();
        LocationModel locationModel = event.getLocationModel();
        if (locationModel != null) {
            currentCityName = locationModel.getName();
            cityCode = locationModel.getCityCode();
            currentLatLng = new LatLng(locationModel.getLat(), locationModel.getLng());
            cityLatLng = currentLatLng;

            // Without a state, the city name and code go into the five-argument constructor; with
            // a state, the state name is used through the four-argument one.
            if (StringUtils.isEmpty(locationModel.getState())) {
                this.cityModel = new CityModel(locationModel.getCity(), "",
                    locationModel.getCityCode(),
                    locationModel.getLat(), locationModel.getLng());
            } else {
                this.cityModel = new CityModel(locationModel.getState(),
                    locationModel.getCityCode(),
                    locationModel.getLat(), locationModel.getLng());
            }
            sameCity = true;
        } else if (cityModel != null) {
            this.cityModel = cityModel;
            currentCityName = cityModel.getName();
            cityCode = this.cityModel.getCode();
            cityLatLng = new LatLng(this.cityModel.getLat(), this.cityModel.getLon());

            Logger.log("CityOrStateSelectEvent mCurrentCity = " + currentCityName);
            if (this.locationModel != null) {
                Logger.log("CityOrStateSelectEvent mLocationModel.getName() = "
                    + this.locationModel.getName());

                if (!StringUtils.isEmpty(currentCityName)
                        && currentCityName.equals(this.locationModel.getName())) {
                    sameCity = true;
                } else if (!StringUtils.isEmpty(cityCode)
                        && cityCode.equals(this.locationModel.getCityCode())) {
                    sameCity = true;
                }
            }
        }

        // The chosen city is saved as JSON in the US or China slot, chosen by isUsa, and then
        // handed to the application.
        if (this.cityModel != null) {
            Gson gson = new Gson();

            String cityJson = gson.toJson(this.cityModel);

            if (this.cityModel.isUsa()) {
                AppConfig.getInstance().setUsaCity(cityJson);
            } else {
                AppConfig.getInstance().setChinaCity(cityJson);
            }

            mApplication.setCityModel(this.cityModel);
        }

        txtCitySwitch.setText(currentCityName);

        Logger.log("CityOrStateSelectEvent mIsSameCity = " + sameCity);

        if (mapFragment != null){
            // The camera follows the new target, so a chosen city elsewhere moves the map away
            // from the device.
            mapFragment.moveCameraToLocation(getTargetLatLng());
        }

        requestStoreList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with trackPageStart in onResume, so each visible period is tracked as one page
        // view.
        EventTracker.trackPageEnd(getName());
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onResume", true);
        super.onResume();
        EventTracker.trackPageStart(getName());
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onStart", false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // The existing comment marks this request code as a return from settings; location
        // restarts whatever resultCode is.
        if (requestCode == 16061) {//设置返回
            Logger.log("onActivityResult SETTINGS_REQ_CODE");
            startLocation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.biz.plus.nearby.NearbyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}

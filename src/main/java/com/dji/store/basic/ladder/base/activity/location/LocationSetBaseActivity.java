/*
 * Abstract map activity for either choosing a location or viewing one and starting navigation to
 * it, chosen by the "mapType" intent extra. onCreate runs initData, initHeader and initView in
 * that order: initData reads the extras and fixes currentLatLng (device position) and targetLatLng
 * (destination), and the later two steps branch on the mapType it stored. searchAddress
 * reverse-geocodes a coordinate through AMap into the shared location model and sets
 * addressResolved. The OK button needs that flag before it validates the country and returns the
 * model to the caller. Orientation sensor readings are throttled, corrected for screen rotation
 * and passed to the subclass hooks updateAzimuth, onLocationReady and updateMarker.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.model.CustomLatLng;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.view.Header;
import com.google.android.gms.maps.GoogleMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import unnamed.ConfigManager;
import unnamed.EventTracker;
import unnamed.LocationHelper;
import unnamed.LocationResult;
import unnamed.Logger;
import unnamed.NaviLauncher;
import unnamed.StringUtils;

/**
 * 设置位置页面
 */
public abstract class LocationSetBaseActivity extends BaseLocationActivity implements SensorEventListener {

    @BindView(R.id.header)
    public Header header;

    @BindView(R.id.map_view_google)
    public com.google.android.gms.maps.MapView mapViewGoogle;

    @BindView(R.id.map_view)
    public MapView mapView;

    @BindView(R.id.txt_search)
    public TextView txtSearch;

    @BindView(R.id.txt_search_result)
    public TextView txtSearchResult;

    @BindView(R.id.layout_location_info)
    public LinearLayout layoutLocationInfo;

    @BindView(R.id.btn_ok)
    public Button btnOk;

    @BindView(R.id.imv_location)
    public ImageView imvLocation;

    public AMap locationHelper;

    public GoogleMap googleMap;

    /**
     * strLatitude and strLongitude come from intent extras; when either is empty there is no
     * preset target, so the target follows the device position in initData and locationSuccess.
     */
    public String strLatitude, strLongitude, nationCode, mapType;

    /**
     * Target coordinate in degrees, always kept in step with targetLatLng.
     */
    public double latitude, longitude;

    /**
     * Filled only by a successful reverse-geocode in searchAddress and later returned to the
     * caller by return2Parent.
     */
    public LocationModel location;

    /**
     * Set true only in onRegeocodeSearched after a usable address arrives, and never reset here;
     * until then the OK button only shows a "searching" toast.
     */
    public boolean addressResolved;

    /**
     * Device position, used as the navigation origin; null until a cached or fresh location fix
     * exists.
     */
    public CustomLatLng currentLatLng;

    public CustomLatLng targetLatLng;

    /**
     * isNewLocation is set true in initData, which makes isAddressValid compare country codes
     * directly. isCameraMoved is read by the OK button but not assigned in this class.
     */
    public boolean isNewLocation, isCameraMoved;

    public LocationHelper settings = LocationHelper.getInstance();

    /**
     * Consumed by the next reverse-geocode result in place of the AOI/POI lookup, then cleared, so
     * it applies to one result only.
     */
    public String pendingPoiName;

    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Last azimuth passed to onAzimuthChanged, starting at 0; used to drop changes under 5
     * degrees.
     */
    public float lastAzimuth;

    @Override
    public void initData() {
        super.initData();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Legacy orientation sensor; values[0] of its events is read as the azimuth in
        // onSensorChanged.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Intent data = getIntent();
        isNewLocation = true;
        nationCode = data.getStringExtra("nationCode");
        mapType = data.getStringExtra("mapType");
        strLatitude = data.getStringExtra("locationLatitude");
        strLongitude = data.getStringExtra("locationLongitude");
        Logger.debug("initData mStrLatitude = " + strLatitude + " mStrLongitude = " + strLongitude);
        // A missing nationCode extra falls back to the stored country code, so isAddressValid
        // normally has a code to compare.
        if (StringUtils.isEmpty(nationCode)) {
            nationCode = settings.getCountryCode();
        }
        Logger.debug("initData mStrNationCode = " + nationCode);
        // App-wide cached fix; when absent a location request starts and its result arrives later
        // in locationSuccess.
        LatLng latLng = mApplication.latLng;
        if (latLng == null) {
            startLocation();
        } else {
            currentLatLng = new CustomLatLng(latLng);
        }

        // Target choice: explicit extras win, else the device position, else a fixed default
        // coordinate that also becomes currentLatLng so navigation still has an origin.
        if (StringUtils.isEmpty(strLatitude) || StringUtils.isEmpty(strLongitude)) {
            if (currentLatLng != null) {
                latitude = currentLatLng.latitude;
                longitude = currentLatLng.longitude;
            } else {
                latitude = 22.53699937848794;
                longitude = 113.95298480426699;
                currentLatLng = new CustomLatLng(latitude, longitude);
            }
        } else {
            // Double.valueOf throws NumberFormatException if an extra is not numeric.
            latitude = Double.valueOf(strLatitude);
            longitude = Double.valueOf(strLongitude);
        }
        targetLatLng = new CustomLatLng(latitude, longitude);
        Logger.debug("initData mLatitude = " + latitude + " mLongitude = " + longitude);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // "map_type_select" is choose mode, showing a loading address and a title only; any other
        // value is view mode with a navigation action.
        if ("map_type_select".equals(mapType)) {
            txtSearchResult.setText(R.string.loading);
            header.setCenterText(R.string.choose_place, null);
        } else {
            header.setCenterText(R.string.view_place, null);
            header.setRightText(R.string.nearby_navi, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Navigation needs both ends; this can fail before the first location fix
                    // arrives.
                    if (currentLatLng == null || targetLatLng == null) {
                        showNotifyToast(R.string.location_failed);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    EventTracker.onEvent("click_map_click_navi");
                    // Google navigation is used when Google services are available, otherwise
                    // AMap, each with its own coordinate conversion.
                    if (mApplication.isGoogleAvailable()) {
                        NaviLauncher.openGoogleNavi(LocationSetBaseActivity.this, currentLatLng.getGmapLatLng(), targetLatLng.getGmapLatLng());
                    } else {
                        NaviLauncher.openAmapNavi(LocationSetBaseActivity.this, currentLatLng.getAmapLatLng(), targetLatLng.getAmapLatLng());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        if ("map_type_select".equals(mapType)) {
            layoutLocationInfo.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            layoutLocationInfo.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!addressResolved) {
                    showNotifyToast(R.string.location_searching);
                } else {

                    boolean isTipsValid = true;
                    // The address check is skipped only when the config skip flag is on and the
                    // camera has moved; with skip on but no move, it still runs.
                    if (!ConfigManager.getInstance().skipAddressCheck() || !isCameraMoved) {
                        isTipsValid = isAddressValid();
                    }

                    if (!isTipsValid) {
                        showNotifyToast(R.string.address_select_error_tips);
                    } else {
                        return2Parent();
                        if (settings.isUsStore()) {
                            EventTracker.onEvent("DjiStore_addaddress_us_import");
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns false until a reverse-geocode has filled location and a nationCode is known, so OK
     * stays blocked in that state.
     */
    private boolean isAddressValid() {
        if (location == null || StringUtils.isEmpty(nationCode)) {
            // 地址信息在根据经纬度搜索请求完成后再赋值
            return false;
        }
        // 如果当前地址在大陆及港澳，则不做国家判断
        boolean isGreaterArea = !isNewLocation && (LocationHelper.isChinaCode(nationCode) || "hk".equals(nationCode)
                || "HK".equals(nationCode) || "mo".equals(nationCode) || "MO".equals(nationCode));
        if (isGreaterArea) {
            return location.isChina() || location.isChinaCode() || location.isHongKongCode() || location.isMacaoCode();
        } else {
            // Only the all-lower or all-upper form of nationCode is compared: "CN" matches a
            // result of "cn" or "CN" but not "Cn".
            String oldCountryCode = nationCode;
            String currentCountryCode = location.getCountryCode();
            return !StringUtils.isEmpty(oldCountryCode)
                    && (oldCountryCode.toLowerCase().equals(currentCountryCode) || oldCountryCode.toUpperCase().equals(currentCountryCode));
        }
    }

    /**
     * 经纬度搜索地址
     */
    public void searchAddress(final double lat, final double lng) {
        // The result text shows "loading" until the asynchronous reply replaces it with an address
        // or a failure message.
        txtSearchResult.setText(R.string.loading);
        Logger.debug("getAddress lat = " + lat);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        GeocodeSearch geocoderSearch;
        try {
            // If construction throws, no listener is set and no query is sent, so the text stays
            // at "loading".
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            Logger.warn("searchAddress " + e.getErrorMessage());
            geocoderSearch = null;
        }
        GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int i) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                Logger.debug("onRegeocodeSearched rCode = " + i);
                // Only code 1000 with a non-null result counts as success; a null address returns
                // without touching the text or addressResolved.
                if (i == 1000 && result != null) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    if (regeocodeAddress == null) {
                        return;
                    }
                    txtSearchResult.setText(regeocodeAddress.getFormatAddress());
                    addressResolved = true;
                    Logger.debug("onRegeocodeSearched getFormatAddress = " + regeocodeAddress.getFormatAddress());
                    Logger.debug("onRegeocodeSearched getProvince = " + regeocodeAddress.getProvince());
                    Logger.debug("onRegeocodeSearched getCity = " + regeocodeAddress.getCity());
                    Logger.debug("onRegeocodeSearched getDistrict = " + regeocodeAddress.getDistrict());
                    Logger.debug("onRegeocodeSearched getTownship = " + regeocodeAddress.getTownship());
                    // The model is created once with country China and code "cn"; later searches
                    // reuse it, overwriting address fields while keeping the country.
                    if (location == null) {
                        location = new LocationModel();
                        location.setCountry("中国");
                        location.setCountryCode("cn");
                    }
                    location.setLat(lat);
                    location.setLng(lng);
                    location.setAddress(regeocodeAddress.getFormatAddress());
                    location.setProvince(regeocodeAddress.getProvince());
                    location.setDistrict(regeocodeAddress.getDistrict());
                    location.setStreet(regeocodeAddress.getTownship());
                    // Where the result has no city, the province is stored as the city.
                    if (StringUtils.isEmpty(regeocodeAddress.getCity())) {
                        location.setCity(regeocodeAddress.getProvince());
                    } else {
                        location.setCity(regeocodeAddress.getCity());
                    }
                    location.setCityCode(regeocodeAddress.getCityCode());
                    if (pendingPoiName != null) {
                        location.setPoiName(pendingPoiName);
                        pendingPoiName = null;
                    } else {
                        // AOI name first; a POI name is used only when no AOI name is found.
                        String strPoi = getAoiName(regeocodeAddress.getAois());
                        if (StringUtils.isEmpty(strPoi)) {
                            strPoi = getPoiName(regeocodeAddress.getPois());
                        }
                        location.setPoiName(strPoi);
                    }
                    Logger.debug("onRegeocodeSearched strPoi = " + location.getPoiName());
                    Logger.debug("onRegeocodeSearched getCountryModel = " + location.getCountry());
                    Logger.debug("onRegeocodeSearched getCountryCode = " + location.getCountryCode());
                } else {
                    txtSearchResult.setText(R.string.location_failed);
                }
            }
        };
        if (geocoderSearch != null) {
            geocoderSearch.setOnGeocodeSearchListener(listener);
        }
        // Query within a 200 radius around the point, using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, GeocodeSearch.AMAP);
        if (geocoderSearch != null) {
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void locationSuccess(LocationResult location) {
        Logger.debug("locationSuccess");
        // Location updates stop after the first fix; a fix with no cached LatLng does nothing
        // further.
        closeLocation();
        LatLng latLng = mApplication.latLng;
        if (latLng != null) {
            currentLatLng = new CustomLatLng(latLng);
            Logger.debug("locationSuccess " + currentLatLng.toString());
            // The target follows the new fix only when no preset coordinates were passed in.
            if (StringUtils.isEmpty(strLatitude) || StringUtils.isEmpty(strLongitude)) {
                latitude = currentLatLng.latitude;
                longitude = currentLatLng.longitude;
                targetLatLng = new CustomLatLng(latitude, longitude);
            }
            onLocationReady();
        }
    }

    /**
     * 定位成功后调用，供子类处理
     */
    public void onLocationReady() {
        updateMarker();
    }

    /**
     * 定位成功后更新标记，供子类处理
     */
    public void updateMarker() {
    }

    /**
     * 传值给father退出
     */
    private void return2Parent() {
        // RESULT_OK carries the model under "locationData"; without a model the caller gets
        // RESULT_CANCELED.
        Intent intent = new Intent();
        if (location != null) {
            intent.putExtra("locationData", location);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        defaultFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("LocationSetActivity onCreate");
        setContentView(R.layout.activity_location_map);
        ButterKnife.bind(this);
        setOutside(true);
        // initData must run first because initHeader and initView branch on the mapType it reads.
        initData();
        initHeader();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeLocation();
        // Clearing the map view fields releases them with the activity.
        mapView = null;
        mapViewGoogle = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so readings arrive only while the activity is in
        // the foreground.
        sensorManager.unregisterListener(this, sensor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A delay of 0 is SENSOR_DELAY_FASTEST; onSensorChanged throttles it to at most one update
        // per 100 ms.
        sensorManager.registerListener(this, sensor, 0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Updated only when an azimuth is forwarded, so events rejected by the 5-degree filter do not
     * restart the 100 ms window.
     */
    public long lastSensorTime = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {

        // 时间间隔判断，减少不必要的计算 100 ms间隔
        if (System.currentTimeMillis() - lastSensorTime < 100) {
            return; // 跳过本次计算
        }

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float azimuth = event.values[0]; // 方位角
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

            // The azimuth is shifted by the screen rotation so it matches the displayed
            // orientation.
            int rotation = wm.getDefaultDisplay().getRotation(); // 获取屏幕旋转角度
            // 根据方向修正方位角
            switch (rotation) {
                case Surface.ROTATION_0:
                    azimuth += 0; // 正常竖屏方向
                    break;
                case Surface.ROTATION_90:
                    azimuth += 90;
                    break;
                case Surface.ROTATION_180: // 倒置竖屏
                    azimuth += 180;
                    break;
                case Surface.ROTATION_270:
                    azimuth += -90;
                    break;
            }
            // Normalises into about -180 to 180: 350 at ROTATION_90 gives 440 % 360 = 80; 300 at
            // ROTATION_0 gives 300 - 360 = -60.
            azimuth %= 360;
            if (azimuth > 180) {
                azimuth -= 360;
            } else if (azimuth < -180) {
                azimuth += 360;
            }
            // 方位角变化幅度小于 5 时忽略
            if (Math.abs(lastAzimuth - azimuth) < 5) {
                return;
            }
            lastAzimuth = azimuth;
            onAzimuthChanged(azimuth);

            // 更新最后一次计算时间
            lastSensorTime = System.currentTimeMillis();
        }
    }

    /**
     * Delegates to updateAzimuth, which is empty here, so subclasses can override either step.
     */
    public void onAzimuthChanged(float azimuth) {
        updateAzimuth(azimuth);
    }

    /**
     * 方位角变化后转动标记，供子类处理
     */
    public void updateAzimuth(float azimuth) {
    }
}

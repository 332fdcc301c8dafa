/*
 * Exposes analytics calls to React Native JavaScript under the name AnalyticsModule. Event reports
 * and user-profile updates convert the incoming ReadableMap to a HashMap, or pass null when none
 * is given, and hand it to AnalyticsManager or UserProfileManager. addToCart instead merges each
 * item of the passed array into the commodity cache held by CacheManager, under a single default
 * key, and writes the whole map back.
 */
package com.dji.store.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dji.store.basic.ladder.model.CommodityCacheModel;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsManager;
import unnamed.CacheManager;
import unnamed.UserProfileManager;

public class AnalyticsModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "AnalyticsModule";

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module by the returned name.
        return MODULE_NAME;
    }

    /**
     * 上报埋点
     */
    @ReactMethod
    public void report(@NonNull String id, @Nullable ReadableMap params) {
        AnalyticsManager.report(id, readableMapToHashMap(params));
    }

    /**
     * 设置用户属性
     */
    @ReactMethod
    public void setProfile(@Nullable ReadableMap props) {
        UserProfileManager.setProfile(readableMapToHashMap(props));
    }

    /**
     * 设置 addToCart 最近一次的购物车内容
     * @param goods 商品list
     * @param source 来源
     */
    @ReactMethod
    public void addToCart(@Nullable ReadableArray goods, @NonNull String source,@Nullable String promotionName) {

        // A null or empty array returns before the cache is read or saved, so nothing is written.
        if (goods == null) {
            return;
        }
        ArrayList<Object> objects = goods.toArrayList();
        if (objects.isEmpty()) {
            return;
        }

        // The cache may come back null; it is then created for the first item and saved at the
        // end.
        Map<String,List<CommodityCacheModel>> cache = CacheManager.getInstance().getCommodityCache();
        //解析数据
        for (Object object : objects) {
            // Each element is cast to a map, so an array holding anything else throws
            // ClassCastException here.
            HashMap<String, Object> item = (HashMap<String, Object>)object;

            CommodityCacheModel commodityCacheModel = new CommodityCacheModel();
            commodityCacheModel.setSource(source);
            // String.valueOf turns a missing key into the text "null" rather than failing.
            commodityCacheModel.setCount(String.valueOf(item.get("quantity")));
            commodityCacheModel.setSlug(String.valueOf(item.get("slug")));


            // With no list under the default key yet, a new one-element list is stored and the
            // duplicate check below is skipped.
            if(cache == null || !cache.containsKey(CommodityCacheModel.DEFAULT_KEY)){

                List<CommodityCacheModel> commodityCacheModelList = new ArrayList<>();
                commodityCacheModelList.add(commodityCacheModel);
                if(cache == null)
                    cache = new HashMap<>();
                cache.put(CommodityCacheModel.DEFAULT_KEY,commodityCacheModelList);
            }else{

                List<CommodityCacheModel> commodityCacheModelList = cache.get(CommodityCacheModel.DEFAULT_KEY);
                if(commodityCacheModelList == null)
                    commodityCacheModelList = new ArrayList<>();

                // indexOf relies on CommodityCacheModel.equals. When an entry matches, it is
                // replaced in place, so a repeated item keeps its position but takes the new
                // source and count; otherwise the item is appended.
                int index = commodityCacheModelList.indexOf(commodityCacheModel);
                if(index != -1){

                    commodityCacheModelList.set(index,commodityCacheModel);
                }else{
                    commodityCacheModelList.add(commodityCacheModel);
                }

                // Put back because the list may have been newly created when the key mapped to
                // null.
                cache.put(CommodityCacheModel.DEFAULT_KEY,commodityCacheModelList);
            }

        }

        CacheManager.getInstance().saveCommodityCache(cache);
    }

    /**
     * Null-safe conversion shared by report and setProfile; a null map gives null, not an empty
     * map.
     */
    public static HashMap<String, Object> readableMapToHashMap(ReadableMap map) {
        return map == null ? null : map.toHashMap();
    }
}

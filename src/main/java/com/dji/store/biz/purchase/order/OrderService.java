/*
 * Keeps a map from order id to the epoch second at which that order was reported failed, and times
 * out entries that stay there for 15 minutes. onStartCommand updates the map under the service
 * lock before the intent is queued: a success removes the id, and a failure stores the current
 * second. onHandleIntent loops, sleeping 60 seconds and then scanning the map under the same lock.
 * It passes expired entries to onOrderTimeout and removes them, and once the map is empty it sets
 * it to null, which ends the loop.
 */
package com.dji.store.biz.purchase.order;

import android.app.IntentService;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.Logger;

public class OrderService extends IntentService{

    public Map<String,Integer>mOrderMap;

    public OrderService() {
        super("OrderService");
    }

    @Override
    public void onCreate() {
        Logger.log("onCreate");
        super.onCreate();
        if(mOrderMap == null){
            mOrderMap = new HashMap<>();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("onStartCommand startId = " + startId + " flags = " + flags);
        if(intent == null){
            return super.onStartCommand(intent,flags,startId);
        }
        String orderId = intent.getStringExtra("orderId");
        // A missing orderSuccess extra counts as success, so such an intent only removes the id.
        boolean isSuccess = intent.getBooleanExtra("orderSuccess",true);
        Logger.log("onStartCommand orderId = " + orderId + " isSuccess = " + isSuccess);
        synchronized (this) {
            // Recreated here because onHandleIntent sets the map to null once it drains.
            if (mOrderMap == null) {
                mOrderMap = new HashMap<>();
            }
            if (isSuccess) {
                mOrderMap.remove(orderId);
            } else {
                int timestamp = (int) (System.currentTimeMillis() / 1000);
                mOrderMap.put(orderId, timestamp);
            }
            Logger.log("onStartCommand mOrderMap size = " + mOrderMap.size());
        }
        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.log("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public void onLowMemory() {
        Logger.log("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger.log("onHandleIntent");
        while(true){
            if(mOrderMap != null){
                try {
                    Thread.sleep(60*1000);
                } catch (InterruptedException e) {

                }
            }else{
                break;
            }

            synchronized (this) {
                Iterator iterator = mOrderMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                    int timeInterval = (int) (System.currentTimeMillis() / 1000) - entry.getValue();
                    Logger.log("onHandleIntent timeInterval " + timeInterval);
                    // Entries aged 900 seconds or more expire; stored at 1000 and scanned at 1900,
                    // the age is exactly 900 and the order times out.
                    if (timeInterval >= 15 * 60) {
                        //超时
                        onOrderTimeout(entry.getKey(), entry.getValue());
                        // Removal goes through the iterator, since removing from the map during
                        // iteration would throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }
                if(mOrderMap.isEmpty()){
                    Logger.log("onHandleIntent  mOrderMap 置空");
                    mOrderMap = null;
                }
                Logger.log("onHandleIntent in end");
            }
        }
        Logger.log("onHandleIntent end");
    }

    public final void onOrderTimeout(String id,int timestamp){
    }
}

/*
 * Reacts to a broadcast by describing the current network connections as one status string and
 * building a JSON log entry tagged __network from it. Each call first passes the broadcast to
 * PushAutoTrackHelper. It then asks ConnectivityManager for every network and joins the type names
 * of those that report info. The entry gets level INFO, the creation time in milliseconds as a
 * string, a random uuid, the tag and that status.
 */
package com.dji.logger.builtin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connectivityManager.getAllNetworks();
        String result = "No Connection";
        // With no networks at all, the status stays "No Connection". Otherwise the type names are
        // joined with no separator, so WIFI followed by MOBILE gives "WIFIMOBILE".
        if (networks.length > 0) {
            StringBuilder networkStatusBuilder = new StringBuilder();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    networkStatusBuilder.append(networkInfo.getTypeName());
                }
            }
            result = networkStatusBuilder.toString();
        }
        // This is reached only when networks exist but none returns NetworkInfo, and then no entry
        // is built. The zero-network case gives "No Connection", which is not empty, so it does go
        // on to be built.
        if (result.isEmpty()){
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("level", "INFO");
            logObject.put("createTimestamp", String.valueOf(System.currentTimeMillis()));
            logObject.put("uuid", UUID.randomUUID().toString());
            logObject.put("logTag", "__network");
            logObject.put("status", result);
        } catch (JSONException e){
            logObject = null;
        }
        if (logObject != null) {
            throw null;
        }
    }
}

/*
 * Captures one log entry with a snapshot of device state and turns it into a JSONObject for
 * sending. The constructor reads free RAM, free internal storage, network type, battery level and
 * orientation from DeviceInfoUtil once, so these values describe the moment the entry is created,
 * not the moment toJson runs. Callers may then set the public userId and sessionId fields and
 * attach a RequestAttr. toJson merges these, the caller's extra map and the request attributes
 * into one flat object.
 */
package com.dji.logger.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoUtil;
import unnamed.NumberFormatUtils;

/**
 * 描述：
 * 公共属性 - 手机信息等放入map发送给服务器
 */
public class LogModel {

    private final String customTag;

    private final String customMsg;

    private final String level;

    private final long timestamp;

    private final String logUUID;

    private final HashMap<String, String> extra;

    public String userId = null;

    public String sessionId = null;

    private final double ram;

    private final double romFreeSpace;

    private final String netType;

    private final long remainBattery;

    private final String orientation;

    /**
     * Optional request details. addToJsonObject writes each non-null field under its own key and
     * skips null ones, so an attribute whose fields are all null adds nothing.
     */
    public static class RequestAttr {

        private final String code;

        private final String path;

        private final String netTag;

        public RequestAttr(String code, String path, String netTag) {
            this.code = code;
            this.path = path;
            this.netTag = netTag;
        }

        public void addToJsonObject(JSONObject object) throws JSONException {
            if (path != null) {
                object.put("path", path);
            }

            if (code != null) {
                object.put("code", code);
            }


            if (netTag != null) {
                object.put("netTag", netTag);
            }
        }
    }

    private RequestAttr requestAttr;

    /**
     * A fresh timestamp and random UUID are generated here, so two models built from identical
     * arguments still differ in both.
     */
    public LogModel(Context context, String level, String logTag, String msg, HashMap<String, String> extra) {
        timestamp = System.currentTimeMillis();
        logUUID = UUID.randomUUID().toString();
        ram = DeviceInfoUtil.getFreeRam(context);
        romFreeSpace = DeviceInfoUtil.getFreeInternalStorage();
        netType = DeviceInfoUtil.getNetworkType(context);
        remainBattery = DeviceInfoUtil.getBatteryLevel(context);
        orientation = DeviceInfoUtil.getOrientation(context);
        this.extra = extra;
        this.level = level;
        this.customTag = logTag;
        this.customMsg = msg;
    }

    public void setRequestAttr(RequestAttr requestAttr) {
        this.requestAttr = requestAttr;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("level", level);
        // The timestamp and battery level are sent as strings, while the RAM and disk values go
        // through NumberFormatUtils.format.
        data.put("createTimestamp", String.valueOf(timestamp));
        data.put("uuid", logUUID);
        data.put("ramFree", NumberFormatUtils.format(ram));
        data.put("internalDiskFree", NumberFormatUtils.format(romFreeSpace));
        data.put("netType", netType);
        data.put("remainBattery", String.valueOf(remainBattery));
        data.put("orientation", orientation);

        // With org.json, putting a null value removes the key, so a null tag or message is left
        // out of the result rather than written as null.
        data.put("logTag", customTag);
        data.put("logMsg", customMsg);

        // userId and sessionId are public and read only here, so they must be assigned before
        // toJson is called to appear in the output; a null value leaves the key out.
        if (userId != null) {
            data.put("userId", userId);
        }
        if (sessionId != null) {
            data.put("sessionId", sessionId);
        }

        // Extra entries are written after the fixed keys, so an extra key such as "level" or
        // "uuid" replaces the built-in value; a null map is skipped.
        if (extra != null) {
            Iterator iterator = extra.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                data.put(entry.getKey(), entry.getValue());
            }
        }

        // Request attributes are written last, so they override any extra entry named path, code
        // or netTag.
        if (requestAttr != null) {
            requestAttr.addToJsonObject(data);
        }
        return data;
    }

}

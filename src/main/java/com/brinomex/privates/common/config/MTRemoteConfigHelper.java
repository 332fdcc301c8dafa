/*
 * Fetches a feature-flag configuration from a list of service hosts, stores it through
 * MTRemoteConfig, and rebuilds it from storage on demand. start builds a JSON request holding the
 * app key, the locally stored version and a timestamp. It gzips that JSON, encrypts it with SM4
 * under a freshly generated key, signs it with the service uid and token, and posts it to each
 * host until one answers with a body that parses. parseConfig turns the gunzipped body into a
 * RemoteFeatureConfig, which has no setters. saveConfig writes each of its fields to
 * MTRemoteConfig, so getLocalConfig can later rebuild the same object from the stored raw string
 * and update time.
 */
package com.brinomex.privates.common.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.brinomex.privates.common.cache.MTRemoteConfig;
import com.brinomex.privates.common.constants.MTCommonConstants;
import com.brinomex.privates.common.global.MTGlobal;
import com.brinomex.privates.common.https.HttpUtils;
import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.common.monitor.tcp.TCPTimeManager;
import com.brinomex.privates.common.utils.AESUtil;
import com.brinomex.privates.common.utils.GZipUtil;
import com.brinomex.privates.common.utils.SM4Util;
import com.brinomex.privates.common.utils.StringUtil;
import com.brinomex.privates.common.utils.SystemUtil;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * https config 请求
 */
public class MTRemoteConfigHelper {

    private static final String TAG = "MTRemoteConfigHelper";
    /**
     * Appended to every base URL in start, so a base of "host" is requested as
     * "host/report/config".
     */
    private static final String PATH = "/report/config";

    /**
     * Remote feature configuration
     */
    public static class RemoteFeatureConfig {
        /**
         * Each of the three flags is true only when its response object has an enable value equal
         * to 1; a missing object or any other value gives false.
         */
        private boolean sentryCrashLogEnable;
        private boolean crashCountEnable;
        private boolean initTimeMonitorEnable;
        /**
         * Taken from the response, stored as a decimal string, and sent back by start on the next
         * request.
         */
        private int version;
        /**
         * The decompressed JSON body exactly as received, kept so getLocalConfig can parse it
         * again later.
         */
        private String responseString;
        /**
         * Epoch millis when the body was fetched; getLocalConfig restores the stored value instead
         * of using the current time.
         */
        private long lastUpdateTime;

        public RemoteFeatureConfig(boolean sentryCrashLogEnable, boolean crashCountEnable, boolean initTimeMonitorEnable, int version, String responseString, long lastUpdateTime) {
            this.sentryCrashLogEnable = sentryCrashLogEnable;
            this.crashCountEnable = crashCountEnable;
            this.initTimeMonitorEnable = initTimeMonitorEnable;
            this.version = version;
            this.responseString = responseString;
            this.lastUpdateTime = lastUpdateTime;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getResponseString() {
            return responseString;
        }

        public int getVersion() {
            return version;
        }

        public boolean isSentryCrashLogEnable() {
            return sentryCrashLogEnable;
        }

        public boolean isCrashCountEnable() {
            return crashCountEnable;
        }

        public boolean isInitTimeMonitorEnable() {
            return initTimeMonitorEnable;
        }

        /**
         * Leaves out responseString, so logging a config does not print the whole body.
         */
        @Override
        public String toString() {
            return "RemoteFeatureConfig{" +
                    "sentryCrashLogEnable=" + sentryCrashLogEnable +
                    ", crashCountEnable=" + crashCountEnable +
                    ", initTimeMonitorEnable=" + initTimeMonitorEnable +
                    ", version=" + version +
                    ", lastUpdateTime=" + lastUpdateTime +
                    '}';
        }
    }

    /**
     * Start fetching remote config from server
     *
     * @param context      Application context
     * @param serviceUrls  List of service URLs
     * @param serviceUid   Service UID
     * @param serviceToken Service token
     */
    public static void start(Context context, List<String> serviceUrls, long serviceUid, String serviceToken) {
        // Every early return in this method only logs; the stored config is left untouched.
        if (context == null) {
            MTCommonLog.w(TAG, "start failed: context is null");
            return;
        }

        if (serviceUrls == null || serviceUrls.isEmpty()) {
            MTCommonLog.w(TAG, "start failed: urls is null or empty");
            return;
        }

        // 检查网络连接
        if (!SystemUtil.isNetworkConnecting(context)) {
            MTCommonLog.d(TAG, "can't get remote config, network is disconnected");
            return;
        }
        if (serviceUid == 0) {
            // uid为0不申请 config
            MTCommonLog.d(TAG, "uid is 0, skip remote config request");
            return;
        }

        // Any exception from building, encrypting, posting or parsing lands in the catch at the
        // end and is only logged, so start never throws to its caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appkey", MTGlobal.getAppKey(context));
            String versionStr = MTRemoteConfig.getVersion(context);
            // A missing or non-numeric stored version falls back to 0; for example "12" is sent as
            // 12, while "v12" logs a warning and sends 0.
            int version = 0;
            if (!TextUtils.isEmpty(versionStr)) {
                try {
                    version = Integer.parseInt(versionStr);
                } catch (NumberFormatException e) {
                    MTCommonLog.w(TAG, "failed to parse local version: " + versionStr);
                }
            }
            jsonObject.put("", version);
            jsonObject.put("platform", "");
            jsonObject.put("itime", System.currentTimeMillis());
            jsonObject.put("", "5.4.3");

            MTCommonLog.d(TAG, "start jsonObject:" + jsonObject);
            // The steps run in a fixed order: UTF-8 encode, gzip, then encrypt. Content-Length and
            // the signature are both computed over the final encrypted bytes, so they must follow
            // the encryption.
            byte[] messageBytes = jsonObject.toString().getBytes(MTCommonConstants.UTF_8);
            byte[] gZipBytes = GZipUtil.zip(messageBytes);
            // A new key is made on each call; it is also carried as the third field of the
            // Authorization header.
            String key = AESUtil.getMd5AesKey(AESUtil.generateSeed());
            byte[] data = {};
            String ivParameter = AESUtil.getIv(new String(data, Charset.forName("UTF-8")), 'b');
            int encryptType = MTGlobal.getEncryptType();

            byte[] finalBytes = SM4Util.encryptBytes(gZipBytes, key, ivParameter);
            int finalLength = finalBytes.length;
            // The signature is the SHA-1 of uid + MD5(token) + SHA-1(body); for uid 42 it hashes
            // "42" followed by the two digest strings.
            String contentSign = StringUtil.getBytesSHA1(finalBytes);
            String keyMd5 = StringUtil.getMD5Utf8(serviceToken);
            String originSign = serviceUid + keyMd5 + contentSign;
            String authorization = serviceUid + ":" + StringUtil.getBytesSHA1(originSign) + ":" + key;
            // URL-safe Base64 without line breaks of "uid:signature:key", prefixed with "Basic ".
            String basicToken = "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            // The same headers and body are reused unchanged for every URL in the loop below.
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", basicToken);
            headers.put("Charset", MTCommonConstants.UTF_8);
            headers.put("Accept", "application/json");
            headers.put("Accept-Encoding", "gzip");
            headers.put("content-type", "application/octet-stream");
            headers.put("Content-Length", String.valueOf(finalLength));
            headers.put("X-App-Key", MTGlobal.getAppKey(context));
            headers.put("Encrypt-Type", encryptType == 2 ? "" : "");

            // Try each URL
            for (String url : serviceUrls) {
                String requestUrl = url + PATH;
                MTCommonLog.d(TAG, "requesting remote config from: " + requestUrl);

                Pair<Integer, byte[]> responsePair = HttpUtils.postPair(context, requestUrl, headers, finalBytes, true);
                int responseCode = responsePair.first;
                byte[] responseBytes = responsePair.second;

                if (responseCode == HttpURLConnection.HTTP_OK && responseBytes != null) {
                    MTCommonLog.d(TAG, "remote config request success from: " + requestUrl);

                    // Decompress response
                    byte[] unGzipContentBytes = GZipUtil.unzip(responseBytes);
                    String responseString = new String(unGzipContentBytes, MTCommonConstants.UTF_8);

                    MTCommonLog.d(TAG, "remote config response: " + responseString);

                    // Parse response
                    if (!TextUtils.isEmpty(responseString)) {
                        // The time of parsing becomes lastUpdateTime.
                        RemoteFeatureConfig config = parseConfig(responseString, System.currentTimeMillis());
                        if (config != null) {
                            // Save config
                            saveConfig(context, config);
                            MTCommonLog.d(TAG, "remote config saved: " + config);
                            return; // Success, no need to try other URLs
                        } else {
                            MTCommonLog.w(TAG, "failed to parse remote config");
                        }
                    } else {
                        MTCommonLog.w(TAG, "response string is empty");
                    }
                } else {
                    MTCommonLog.w(TAG, "remote config request failed, code: " + responseCode + ", url: " + requestUrl);
                }
            }

            // Reached only when no URL produced a saved config.
            MTCommonLog.w(TAG, "all remote config requests failed");

        } catch (Throwable e) {
            MTCommonLog.w(TAG, "start failed: " + e.getMessage());
        }
    }

    /**
     * Parse remote config from response string
     *
     * @param responseString Response JSON string
     * @return RemoteFeatureConfig or null if parsing failed
     */
    private static RemoteFeatureConfig parseConfig(String responseString, long lastUpdateTime) {
        // Returns null for empty or malformed input. A missing section leaves its flag false, and
        // a missing version field gives 0.
        if (TextUtils.isEmpty(responseString)) {
            MTCommonLog.w(TAG, "parseConfig failed: responseJson is empty");
            return null;
        }

        try {
            // The JSONObject constructor throws on malformed text; the catch below turns that into
            // a null result.
            JSONObject responseJson = new JSONObject(responseString);

            // Parse sentry_crash_log
            boolean sentryCrashLogEnable = false;
            JSONObject sentryCrashLogObj = responseJson.optJSONObject("sentry_crash_log");
            if (sentryCrashLogObj != null) {
                sentryCrashLogEnable = sentryCrashLogObj.optInt("enable", 0) == 1;
            }

            // Parse crash_count
            boolean crashCountEnable = false;
            JSONObject crashCountObj = responseJson.optJSONObject("crash_count");
            if (crashCountObj != null) {
                crashCountEnable = crashCountObj.optInt("enable", 0) == 1;
            }

            // Parse init_time_monitor
            boolean initTimeMonitorEnable = false;
            JSONObject initTestObj = responseJson.optJSONObject("init_time_monitor");
            if (initTestObj != null) {
                initTimeMonitorEnable = initTestObj.optInt("enable", 0) == 1;
            }

            // Parse version
            int version = responseJson.optInt("", 0);

            RemoteFeatureConfig config = new RemoteFeatureConfig(sentryCrashLogEnable, crashCountEnable, initTimeMonitorEnable, version, responseString, lastUpdateTime);
            MTCommonLog.d(TAG, "parsed remote config: " + config);
            return config;

        } catch (Throwable e) {
            MTCommonLog.w(TAG, "parseConfig failed: " + e.getMessage());
        }

        return null;
    }

    /**
     * Save remote config locally
     */
    private static void saveConfig(Context context, RemoteFeatureConfig config) {
        if (context == null || config == null) {
            MTCommonLog.w(TAG, "saveConfig failed: context or config is null");
            return;
        }

        // Fields are written one by one, so if a setter throws, the earlier writes stay and the
        // later ones are skipped.
        try {
            MTRemoteConfig.setSentryCrashLogEnable(context, config.isSentryCrashLogEnable());
            MTRemoteConfig.setCrashCountEnable(context, config.isCrashCountEnable());
            MTRemoteConfig.setInitTimeMonitorEnable(context, config.isInitTimeMonitorEnable());
            // Stored as a decimal string so that start can read it back with Integer.parseInt.
            MTRemoteConfig.setVersion(context, Integer.toString(config.getVersion()));
            MTRemoteConfig.setLastUpdateTime(context, config.getLastUpdateTime());
            MTRemoteConfig.setResponseString(context, config.getResponseString());

            MTCommonLog.d(TAG, "saved remote config: " + config);

            // Turning init time monitoring off also clears TCPTimeManager's timing cache; when it
            // is on, the cache is left as it is.
            if (!config.isInitTimeMonitorEnable()) {
                MTCommonLog.d(TAG, "initTimeMonitor disabled, clearing tcp timing cache");
                TCPTimeManager.clearCache(context);
            }
        } catch (Throwable e) {
            MTCommonLog.w(TAG, "saveConfig failed: " + e.getMessage());
        }
    }

    /**
     * Get locally saved remote config
     */
    public static RemoteFeatureConfig getLocalConfig(Context context) {
        if (context == null) {
            return null;
        }

        // The result is rebuilt by parsing the stored raw body rather than from the separately
        // stored flags, and it pairs that body with the stored update time.
        try {
            String responseString = MTRemoteConfig.getResponseString(context);
            // Returns null when nothing has been saved yet.
            if (TextUtils.isEmpty(responseString)) {
                MTCommonLog.d(TAG, "getLocalConfig: no saved config found");
                return null;
            }

            RemoteFeatureConfig config = parseConfig(responseString, MTRemoteConfig.getLastUpdateTime(context));
            MTCommonLog.d(TAG, "getLocalConfig: " + config);
            return config;

        } catch (Throwable e) {
            MTCommonLog.w(TAG, "getLocalConfig failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Check if init time monitoring is enabled
     */
    public static MTRemoteConfig.InitTimeMonitorState isInitTimeMonitorEnabled(Context context) {
        // Returns MTRemoteConfig's InitTimeMonitorState rather than a boolean, unlike the two
        // methods below.
        return MTRemoteConfig.isInitTimeMonitorEnable(context);
    }

    /**
     * Reads the stored flag directly, without parsing the stored body again.
     */
    public static boolean isSentryCrashLogEnabled(Context context) {
        return MTRemoteConfig.isSentryCrashLogEnable(context);
    }

    public static boolean isCrashCountEnabled(Context context) {
        return MTRemoteConfig.isCrashCountEnable(context);
    }

}

package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the in-house DPush SDK's device helper (the SDK is not served): the device's id
 * kept in the SDK's settings, the app version, and the signature of a request's headers; and the
 * app's own device id, which the app's code reads under the same name.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** This device's identity as the store server knows it (the app's, not the SDK's). */
    public static String getDeviceId() {
        return KeyboardUtils.getDeviceId(com.dji.store.basic.ladder.base.application.BaseApplication.getInstance());
    }

    /** The headers with a "sign" header added: HMAC-SHA256 of the sorted headers with the app's secret. */
    public static Map<String, String> sign(Map<String, String> headers) {
        Map<String, String> signed = new TreeMap<>(headers);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        String secret = PushAppConfig.secretKey == null ? "" : PushAppConfig.secretKey;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret.isEmpty() ? "-" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            signed.put("sign", hex.toString());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
        return signed;
    }

    public static synchronized String getDeviceUuid(Context context) {
        Utils.appContext = Utils.appContext != null ? Utils.appContext : context.getApplicationContext();
        String uuid = SpHelper.preferences.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SpHelper.editor.putString("device_uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package unnamed;

import android.content.Context;
import android.os.Build;

import com.dji.dpush.model.DeviceDataModel;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-house DPush SDK's device reporter (the SDK is not served): the device's
 * registration at the push server (Utils.getDeviceUrl) and the account signed in on it.
 */
public final class DeviceReporter {

    public interface Callback {
        void onFailure(int errorCode, String response);

        void onSuccess(String response);
    }

    /** The token last reported for this device. */
    public static String token;

    private DeviceReporter() {
    }

    public static void fillDeviceData(Context context, DeviceDataModel model) {
        model.setDeviceUuid(DeviceUtils.getDeviceUuid(context));
        model.setPlatform("ANDROID");
        model.setPlatformVersion(Build.VERSION.RELEASE);
        model.setAppName(PushAppConfig.getAppName());
        model.setAppVersion(DeviceUtils.getAppVersion(context));
    }

    public static JSONObject toJson(DeviceDataModel model) {
        try {
            return new JSONObject(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().toJson(model));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> getHeaderParams(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("app-name", String.valueOf(PushAppConfig.getAppName()));
        headers.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        headers.put("path", android.net.Uri.parse(url).getPath());
        return headers;
    }

    /** Reports the account now signed in on this device. */
    public static void reportLogin(Context context, final String userToken, final Callback callback) {
        DeviceDataModel model = new DeviceDataModel();
        model.setAction("LOGIN");
        fillDeviceData(context, model);
        model.setToken(userToken);
        String url = Utils.getDeviceUrl();
        RequestSender.post(context, url, toJson(model), DeviceUtils.sign(getHeaderParams(url)), 6, new RequestSender.Callback() {
            @Override
            public void onSuccess(String response) {
                token = userToken;
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String response) {
                callback.onFailure(code, response);
            }
        });
    }
}

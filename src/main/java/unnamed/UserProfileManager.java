package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * The user's profile properties in the analytics (Sensors); nothing is sent before the user has
 * agreed to the SDKs.
 */
public final class UserProfileManager {

    private UserProfileManager() {
    }

    public static void setProfile(Map<String, Object> props) {
        if (props == null || !AppConfig.getInstance().isInitEnabled()) {
            return;
        }
        SensorsDataAPI.sharedInstance().profileSet(new JSONObject(props));
    }
}

/*
 * Sets up push delivery and reports this device's state to the push server. init writes shared
 * static settings, picks a main push type, creates and registers a main service and sometimes a
 * secondary one, starts the router's service, and then reports login. The chosen type is cached in
 * shared preferences after the first successful pick. postCountry, postLogin and postLogout each
 * send a signed request with a callback that logs the result and records success or failure
 * through logBusiness. The lifecycle callbacks keep isAppLive current.
 */
package com.dji.store.biz.plus.notification.dpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.dji.dpush.model.DeviceDataModel;
import com.dji.store.basic.ladder.secure.SecureStore;

import java.lang.reflect.Field;
import java.util.Objects;

import unnamed.AppLifecycle;
import unnamed.AppSettings;
import unnamed.BusinessLog;
import unnamed.ContextUtils;
import unnamed.CountryCallback;
import unnamed.DPushListener;
import unnamed.DeviceReporter;
import unnamed.DeviceUtils;
import unnamed.ListenerAdapter;
import unnamed.Logger;
import unnamed.LogoutCallback;
import unnamed.PushAppConfig;
import unnamed.PushConfig;
import unnamed.PushDispatcher;
import unnamed.PushService;
import unnamed.PushServiceImpl;
import unnamed.RequestSender;
import unnamed.SpHelper;
import unnamed.UserManager;
import unnamed.Utils;

public class DPushManager implements AppLifecycle {
    private Context mContext;
    /**
     * Stays false until onAppCreate runs, and goes back to false after onAppDestroy.
     */
    private boolean isAppLive = false;
    /**
     * Supplies the login state and user token for all three reports.
     */
    private UserManager shareHelper;

    public DPushManager(Context context) {
        mContext = context;
        shareHelper = UserManager.getInstance();
    }

    /**
     * Reads the public static TYPE field of the named class by reflection. It returns null if the
     * class or field is missing or cannot be read, after printing the stack trace.
     */
    private String getFcmType() {
        String fcmType = null;
        try {
            Class clazz = Class.forName("com.dji.fcmpack.FcmClient");
            Field typeField = clazz.getField("TYPE");
            typeField.setAccessible(true);
            fcmType = (String) typeField.get(null);
            Logger.log("DPush Fcm Type " + fcmType);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return fcmType;
    }

    private void logBusiness(boolean success, String name) {
        BusinessLog.log("dpush_log", success, name, null);
    }

    public void init() {
        Logger.log("DPush init");
        Context context = mContext;
        // These global settings are written before any push service is created or any request is
        // sent below.
        PushDispatcher.isStaging = Boolean.valueOf(false);
        Utils.appContext = ContextUtils.toAppContext(context);
        PushAppConfig.secretKey = SecureStore.getPushSecretKey(1);
        PushAppConfig.appName = "example-store-app";
        RequestSender.init(context, 1);

        final DPushListener dPushListener = new DPushListener(this);
        // The listener is bound to this manager and stored on the dispatcher, wrapped in an
        // adapter.
        PushDispatcher.listener = new ListenerAdapter(dPushListener);
        Objects.requireNonNull(SpHelper.INSTANCE);
        SharedPreferences sp = SpHelper.preferences;
        String systemOS = "";
        // An empty cached value means no type has been saved yet, so the type is chosen again from
        // the manufacturer and settings.
        String pushType = sp.getString("dpush_type", "");
        Logger.log("DPush Type Cache " + pushType);
        if (TextUtils.isEmpty(pushType)) {
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                systemOS = "sys_miui";
            } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                systemOS = "sys_emui";
            }
            Logger.log("SystemOS " + systemOS);
            pushType = null;
            // When systemOS is "sys_miui", PushConfig.type is taken without condition. Otherwise
            // it is taken only if isDPushAvailable is true. For example, a device of another make
            // with push unavailable keeps pushType null, gets no main service, and goes through
            // this check again on the next launch.
            if (!systemOS.equals("sys_miui")) {
                if (AppSettings.getInstance().isDPushAvailable()) {
                    pushType = PushConfig.type;
                }
            } else {
                pushType = PushConfig.type;
            }
            Logger.log("DPush Type " + pushType);
            // Only a non-empty type is cached, so a failed pick is not saved.
            if (!TextUtils.isEmpty(pushType)) {
                Objects.requireNonNull(SpHelper.INSTANCE);
                SpHelper.editor.putString("dpush_type", pushType);
                SpHelper.editor.commit();
            }
        }
        if (!TextUtils.isEmpty(pushType)) {
            PushDispatcher.mainType = pushType;
            // createService may return null. In that case mainType is still set, but no main
            // service is initialised or registered.
            PushService service = PushDispatcher.createService(pushType);
            PushDispatcher.mainService = service;
            if (service != null) {
                ((PushServiceImpl) service).init(context);
                PushDispatcher.mainService.register();
            }
        }
        // The secondary type is always PushConfig.type. On a first run that picked PushConfig.type
        // as the main type, the two are equal and no second service is made.
        String defaultType = PushConfig.type;
        if (!TextUtils.isEmpty(defaultType)) {
            PushDispatcher.secondaryType = defaultType;
            String mainType = PushDispatcher.mainType;
            // Only register a second service when it differs from the main one
            if (mainType == null || !mainType.equals(defaultType)) {
                PushService service = PushDispatcher.createService(defaultType);
                PushDispatcher.secondaryService = service;
                if (service != null) {
                    ((PushServiceImpl) service).init(context);
                    PushDispatcher.secondaryService.register();
                }
            }
        }
        // The router's service is started only after both services have had a chance to register.
        if (PushDispatcher.getRouter() != null) {
            PushService service = PushDispatcher.getRouter().service;
            if (service != null) {
                service.start();
            }
        }
        // postLogin returns at once if no user is logged in.
        postLogin();
    }

    public boolean isAppLive() {
        return isAppLive;
    }

    @Override
    public void onAppCreate() {
        isAppLive = true;
    }

    @Override
    public void onAppDestroy() {
        isAppLive = false;
    }

    public void postCountry() {
        Logger.log(new StringBuilder("DPush Report Country. ")
                .append(AppSettings.getInstance().getCountry())
                .append(" ")
                .append(AppSettings.getInstance().getLanguage())
                .toString());
        Context context = mContext;
        String country = AppSettings.getInstance().getCountry();
        String language = AppSettings.getInstance().getLanguage();
        String token;
        if (shareHelper.isLogin()) {
            token = shareHelper.getToken();
        } else {
            token = null;
        }
        DeviceReporter.Callback deviceCountry = new DeviceReporter.Callback() {
            @Override
            public void onFailure(int errorCode, String response) {
                Logger.log("DPush Report Country " + response);
                logBusiness(false, "reportLang");
            }

            @Override
            public void onSuccess(String response) {
                Logger.log("DPush Report Country " + response);
                logBusiness(true, "reportLang");
            }
        };
        String url = Utils.getDeviceUrl();
        Utils.log("dpush", "url lang : " + url);
        if (token == null) {
            token = DeviceReporter.token;
        }
        // The model is built as an UPDATE carrying the device data plus the current country and
        // language.
        DeviceDataModel model = new DeviceDataModel();
        model.setAction("UPDATE");
        DeviceReporter.fillDeviceData(context, model);
        model.setCountry(country);
        model.setLanguage(language);
        model.setToken(token);
        // Sent as a PUT with a signed header and request code 8. The token and the reporting
        // callback are handed to CountryCallback.
        RequestSender.put(context, url, DeviceReporter.toJson(model),
                DeviceUtils.sign(DeviceReporter.getHeaderParams(url)), 8,
                new CountryCallback(context, token, deviceCountry));
    }

    public void postLogin() {
        if (!shareHelper.isLogin()) {
            return;
        }

        Logger.log(new StringBuilder("DPush Report Login. ")
                .append(shareHelper.getUser().getUid())
                .toString());
        DeviceReporter.Callback deviceLogin = new DeviceReporter.Callback() {
            @Override
            public void onFailure(int errorCode, String response) {
                Logger.log("DPush Report Login " + response);
                logBusiness(false, "reportLogin");
            }

            @Override
            public void onSuccess(String response) {
                Logger.log("DPush Report Login " + response);
                logBusiness(true, "reportLogin");
            }
        };
        // Sends the current user token with a callback that only logs the outcome.
        DeviceReporter.reportLogin(mContext, shareHelper.getToken(), deviceLogin);
    }

    public void postLogout() {
        Logger.log("DPush Report Logout.");
        Context context = mContext;
        // The token is read before the static one is cleared, so this request still carries the
        // user's token.
        String token = shareHelper.getToken();
        DeviceReporter.Callback deviceLogout = new DeviceReporter.Callback() {
            @Override
            public void onFailure(int errorCode, String response) {
                Logger.log("DPush Report Logout " + response);
                logBusiness(false, "reportLogout");
            }

            @Override
            public void onSuccess(String response) {
                Logger.log("DPush Report Logout " + response);
                logBusiness(true, "reportLogout");
            }
        };
        String url = Utils.getDeviceUrl();
        Utils.log("dpush", "url logout : " + url);
        // Clearing the saved token means a later postCountry without a login no longer falls back
        // to it.
        DeviceReporter.token = null;
        DeviceDataModel model = new DeviceDataModel();
        model.setAction("LOGOUT");
        model.setDeviceUuid(DeviceUtils.getDeviceUuid(context));
        model.setToken(token);
        model.setPlatform("ANDROID");
        String phoneVersion = Build.VERSION.RELEASE;
        Utils.log("dpush", "getPhoneVersion : " + phoneVersion);
        model.setPlatformVersion(phoneVersion);
        model.setAppName(PushAppConfig.getAppName());
        model.setAppVersion(DeviceUtils.getAppVersion(context));
        // Sent as a POST with request code 7. The logging callback is wrapped in LogoutCallback.
        RequestSender.post(context, url, DeviceReporter.toJson(model),
                DeviceUtils.sign(DeviceReporter.getHeaderParams(url)), 7,
                new LogoutCallback(deviceLogout));
    }
}

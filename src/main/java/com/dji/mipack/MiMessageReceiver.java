/*
 * Turns push SDK callbacks into PushMessage and PushCommandMessage objects and forwards them to
 * PushDispatcher.handler. Arrived and clicked notifications are only logged, while pass-through
 * messages are dispatched. A successful register result stores the ID in regId and posts it to
 * Utils.getDeviceUrl() once for each PushDispatcher key that equals PushConfig.appKey.
 * onCommandResult reads the same regId field, so it reports the last successful registration on
 * this instance, or null.
 */
package com.dji.mipack;

import android.content.Context;

import com.dji.dpush.model.DeviceDataModel;
import com.dji.dpush.model.PushCommandMessage;
import com.dji.dpush.model.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountryCallback;
import unnamed.DeviceReporter;
import unnamed.DeviceUtils;
import unnamed.PushAppConfig;
import unnamed.PushConfig;
import unnamed.PushDispatcher;
import unnamed.RequestSender;
import unnamed.Utils;

public class MiMessageReceiver extends PushMessageReceiver {
	

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Utils.log("MiClient", "onNotificationMessageArrived\n" + toPushMessage(message).toString());
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Utils.log("MiClient", "onNotificationMessageClicked\n" + toPushMessage(message).toString());
	}


	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Utils.log("MiClient",
				"onReceivePassThroughMessage\n" + toPushMessage(message).toString());
		// Builds a second PushMessage for dispatch, separate from the one used in the log line.
		PushDispatcher.handler.onPassThrough(context, toPushMessage(message));
	}

	@SuppressWarnings("unused")
	@Override
	public void onReceiveRegisterResult(final Context context, MiPushCommandMessage message) {

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// These hold the first and second command arguments, or null when the list is null or too
		// short; for register, the first argument is the registration ID.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command) && message.getResultCode() == 0) {
			regId = cmdArg1;
			Utils.log("MiClient", "RegID \uff1a" + regId);
			// The two keys are checked independently, so when both equal PushConfig.appKey, both
			// the device-token post and the pass-through post are sent.
			String xiaomiKey = PushDispatcher.XIAOMI_KEY;
			String penetrateKey = PushDispatcher.PENETRATE_KEY;
			// register the device token with the push server
			if (xiaomiKey != null && xiaomiKey.equals(PushConfig.appKey)) {
				String deviceToken = regId;
				String url = Utils.getDeviceUrl();
				Utils.log("dpush", "url init : " + url);
				Utils.log("dpush", "url platform : XiaoMi Push");
				String token = DeviceReporter.token;
				DeviceDataModel model = new DeviceDataModel();
				// A device token of "unknown" is sent as UPDATE without setting token; any other
				// value is sent as SDK_INIT carrying DeviceReporter.token.
				if ("unknown".equals(deviceToken)) {
					model.setAction("UPDATE");
				} else {
					model.setAction("SDK_INIT");
					model.setToken(DeviceReporter.token);
				}
				// The device-token and platform setters run after fillDeviceData, so these two
				// values are the ones posted whatever fillDeviceData wrote.
				DeviceReporter.fillDeviceData(context, model);
				model.setDeviceToken(deviceToken);
				model.setPushPlatform("XiaoMi Push");
				// The headers from DeviceReporter.getHeaderParams are signed by DeviceUtils.sign,
				// and the CountryCallback gets the token read before the post.
				RequestSender.post(context, url, DeviceReporter.toJson(model),
						DeviceUtils.sign(DeviceReporter.getHeaderParams(url)), 1, new CountryCallback(context, token));
				PushDispatcher.handler.onRegisterId(context, regId);
			}
			// register the token as the pass-through channel
			if (penetrateKey != null && penetrateKey.equals(PushConfig.appKey)) {
				String throughToken = regId;
				String url = Utils.getDeviceUrl();
				Utils.log("dpush", "url defaultPenetrateChannel : " + url);
				JSONObject object = new JSONObject();
				// A JSONException is only printed; the object is still posted with whatever keys
				// were put before the failure.
				try {
					object.put("action", "UPDATE");
					object.put("device_uuid", DeviceUtils.getDeviceUuid(context));
					object.put("app_name", PushAppConfig.getAppName());
					object.put("through_platform", "XiaoMi Push");
					object.put("through_token", throughToken);
					object.put("token", DeviceReporter.token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Utils.log("dpush", "DefaultPenetrateChannel JSON: " + object.toString());
				String token = DeviceReporter.token;
				RequestSender.post(context, url, object,
						DeviceUtils.sign(DeviceReporter.getHeaderParams(url)), 2, new CountryCallback(context, token));
				PushDispatcher.handler.onDefaultPenetrate(context, regId);
			}
		}
	}

	@Override
	public void onCommandResult(Context context, final MiPushCommandMessage message) {

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String alias = null;
		String account = null;
		String topic = null;
		// Each branch fills at most one of alias, topic or account, and only when the result code
		// is 0; a failed command leaves all three null.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				regId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
				 alias = (message.getResultCode() == 0 ? cmdArg1 : null);
		} else if ("unset-alias".equals(command)) {
				 alias = (message.getResultCode() == 0 ? cmdArg1 : null);
		} else if ("subscribe-topic".equals(command)) {
				 topic = (message.getResultCode() == 0 ? cmdArg1 : null);
		} else if ("unsubscibe-topic".equals(command)) {
				topic = (message.getResultCode() == 0 ? cmdArg1 : null);
		} else if ("set-account".equals(command)) {
				account = (message.getResultCode() == 0 ? cmdArg1 : null);
		} else if ("unset-account".equals(command)) {
				account = (message.getResultCode() == 0 ? cmdArg1 : null);
		}
		Utils.log("MiClient", "onCommandResult " + regId + " " + alias + " " + topic + " " + account);
		// The raw SDK message travels as the origin command, so handlers can still read its result
		// code.
		PushDispatcher.handler.dispatchCommand(context, new PushCommandMessage<>(message, topic, alias, account, regId));
	}
	
	
	/**
	 * Maps SDK fields onto PushMessage: description becomes content, content becomes msg, the
	 * extra map becomes keyValue, and extraMsg is always empty.
	 */
	static public  PushMessage toPushMessage(MiPushMessage message){
     return 	new PushMessage(message,message.getNotifyId(),message.getTitle(),message.getDescription(),message.getContent(),"",
		    message.getExtra(),message.getTopic(),message.getAlias(),message.getUserAccount());
	}

	/**
	 * Written only by a successful register result in either callback.
	 */
	public String regId;
}

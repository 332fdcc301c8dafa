package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dji.dpush.model.PushMessage;

import java.util.HashMap;

/**
 * Stand-in for the in-house DPush SDK's channel (the SDK is not served). There is no push server
 * connection here, so it delivers nothing by itself: notify shows a message as the SDK shows one
 * it received (a test hands it in), and a tap on it opens the app's transfer screen (the activity
 * answering ACTION_OPEN), whose intent parseIntent reads back.
 */
public class PushServiceImpl implements PushService {

    public static final String ACTION_OPEN = "com.dji.dpush.action.OPEN";
    private static final String CHANNEL = "dpush";

    private final String type;
    private Context context;
    private boolean registered;

    public PushServiceImpl(String type) {
        this.type = type;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        registered = true;
        Utils.log("dpush", "register " + type);
        if (PushDispatcher.listener != null) {
            PushDispatcher.listener.onRegistered(type, DeviceUtils.getDeviceUuid(context));
        }
    }

    @Override
    public void start() {
        Utils.log("dpush", "start " + type + (registered ? "" : " (not registered)"));
    }

    /** Shows a received message as a notification; a tap opens the transfer screen. */
    public void notify(Context context, int notifyId, String title, String content, String msgUuid, String customData) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent tap = new Intent(ACTION_OPEN).setPackage(context.getPackageName())
                .putExtra("notify_id", notifyId).putExtra("title", title).putExtra("content", content)
                .putExtra("msg_uuid", msgUuid).putExtra("app_name", PushAppConfig.getAppName())
                .putExtra("custom_data", customData);
        PendingIntent pending = PendingIntent.getActivity(context, notifyId, tap, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        manager.notify(notifyId, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(pending).setAutoCancel(true).build());
    }

    @Override
    public PushMessage parseIntent(Intent intent) {
        if (!ACTION_OPEN.equals(intent.getAction())) {
            return null;
        }
        PushMessage<Intent> message = new PushMessage<>(intent, intent.getIntExtra("notify_id", 0),
                intent.getStringExtra("title"), intent.getStringExtra("content"), null, null,
                new HashMap<String, String>(), null, null, null);
        message.msgUuid = intent.getStringExtra("msg_uuid");
        message.appName = intent.getStringExtra("app_name");
        message.customData = intent.getStringExtra("custom_data");
        return message;
    }
}

package unnamed;

import android.content.Intent;

import com.dji.dpush.model.PushMessage;

/**
 * Stand-in for the in-house DPush SDK's push channel (the SDK is not served): registers the
 * device with its channel and reads the message back from a notification tap.
 */
public interface PushService {
    void register();

    void start();

    PushMessage parseIntent(Intent intent);
}

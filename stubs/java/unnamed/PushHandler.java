package unnamed;

import android.content.Context;

import com.dji.dpush.model.PushCommandMessage;
import com.dji.dpush.model.PushMessage;

import java.util.Map;

/**
 * Stand-in for the in-house DPush SDK's handler of the vendor channels' events (the SDK is not
 * served): a pass-through message is shown by the main channel (its extras carry msg_uuid and
 * custom_data), a vendor registration id goes to the app's listener.
 */
public class PushHandler {

    public void onPassThrough(Context context, PushMessage message) {
        if (PushDispatcher.mainService instanceof PushServiceImpl) {
            Map<String, String> extra = message.getKeyValue();
            ((PushServiceImpl) PushDispatcher.mainService).notify(context, message.getNotifyId(), message.getTitle(),
                    message.getContent(), extra == null ? null : extra.get("msg_uuid"), extra == null ? null : extra.get("custom_data"));
        }
    }

    public void onRegisterId(Context context, String regId) {
        if (PushDispatcher.listener != null) {
            PushDispatcher.listener.onRegistered("xiaomi", regId);
        }
    }

    public void onDefaultPenetrate(Context context, String regId) {
        Utils.log("dpush", "pass-through channel registered " + regId);
    }

    public void dispatchCommand(Context context, PushCommandMessage<?> command) {
        Utils.log("dpush", "command " + command.getRegId() + " " + command.getAlias() + " " + command.getTopic());
    }
}

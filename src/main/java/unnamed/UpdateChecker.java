/*
 * Checks the server for newer app versions and offers the newest one for download. It builds a
 * query from the store's base address and this app's version code, sends it with JsonRequester and
 * parses the JSON answer with Gson into an update list. A missing or empty list ends the check,
 * with a "latest version" toast unless silent. Otherwise the listener is told, and unless silent,
 * showUpdate puts the first entry in a dialog whose confirm button opens that entry's download
 * address with an ACTION_VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.UpdateModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Asks the server for versions newer than this one (GET api/v1/app/version?version=N) and offers
 * the newest for download.
 */
public final class UpdateChecker {

    private final Activity activity;
    private final Context context;
    private final boolean silent;
    private final boolean forceOnly;
    private UpdateListener updateListener;

    public UpdateChecker(Activity activity, Context context, boolean silent, boolean forceOnly) {
        this.activity = activity;
        this.context = context;
        this.silent = silent;
        this.forceOnly = forceOnly;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    /** Asks for newer versions; a found one goes to the listener and, unless silent, is shown. */
    public void checkForUpdate(UpdateListener listener) {
        // The listener passed in wins over the one set earlier. When both are null the check still
        // runs and may still show the dialog, but no one is told.
        final UpdateListener target = listener != null ? listener : updateListener;
        String url = new UrlConfig().getBaseUrl() + "api/v1/app/version?version=" + KeyboardUtils.getVersionCode(context);
        JsonRequester.request(url, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UpdateModel.UpdateModelList list = new Gson().fromJson(response.toString(), UpdateModel.UpdateModelList.class);
                // A missing content list and an empty one both mean no update.
                if (list.getContent() == null || list.getContent().isEmpty()) {
                    if (!silent) {
                        ToastUtils.showMessage(context, context.getString(com.dji.store.biz.plus.R.string.latest_version));
                    }
                    return;
                }
                // The listener is told before the dialog is built. In silent mode it is the only
                // thing that happens.
                if (target != null) {
                    target.onUpdateFound(list);
                }
                if (!silent) {
                    showUpdate(list);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged. There is no toast even when not silent, and the
                // listener is not called.
                Logger.warn("version check failed " + error);
            }
        });
    }

    /** Offers the newest version: its name and change log, and a button to its download. */
    public void showUpdate(UpdateModel.UpdateModelList list) {
        // Nothing is shown once the activity is finishing, so a late answer opens no dialog on a
        // closing screen.
        if (activity.isFinishing() || list.getContent() == null || list.getContent().isEmpty()) {
            return;
        }
        // The first entry is taken as the newest. Nothing is sorted here, so this depends on the
        // order the server sends.
        final UpdateModel newest = list.getContent().get(0);
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(newest.getVersion_name())
                .setMessage(newest.getChange_logs())
                .setPositiveButton(com.dji.store.biz.plus.R.string.update_now, (d, w) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getDownload_url()))))
                .setNegativeButton(com.dji.store.biz.plus.R.string.cancel, null)
                .show();
    }
}

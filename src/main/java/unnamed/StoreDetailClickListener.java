package unnamed;

import android.view.View;

import com.dji.store.biz.plus.nearby.NearbyStoreDialog;

/** In the map's store sheet: opens the store's page and closes the sheet. */
public class StoreDetailClickListener implements View.OnClickListener {
    private final NearbyStoreDialog dialog;

    public StoreDetailClickListener(NearbyStoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NearbyStoreClickListener.openStore(dialog.activity, dialog.store);
    }
}

package unnamed;

import android.view.View;

import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.nearby.NearbyStoreDialog;

/** An event of the map's store sheet: the store's page (which lists its events); the sheet closes. */
public class StoreEventClickListener implements View.OnClickListener {
    private final NearbyStoreDialog dialog;
    private final StoreModel.NewestEventsEntity event;

    public StoreEventClickListener(NearbyStoreDialog dialog, StoreModel.NewestEventsEntity event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NearbyStoreClickListener.openStore(dialog.activity, dialog.store);
    }
}

package unnamed;

import com.dji.store.basic.ladder.model.UpdateModel;

/** Told the newer versions of the app the server offers. */
public interface UpdateListener {
    void onUpdateFound(UpdateModel.UpdateModelList updateModelList);
}

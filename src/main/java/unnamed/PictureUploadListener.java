package unnamed;

import com.dji.store.basic.ladder.model.PictureModel;

/** Told each picture uploaded (its index, how many are up so far, the server's picture) or a failure. */
public interface PictureUploadListener {
    void onUploaded(int index, int count, PictureModel pictureModel);

    void onFailed(int index);
}

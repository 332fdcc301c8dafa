/*
 * Starts one upload per picture at once, each sending the picture's compressed file (or the file
 * at its path) to the upload URL for the given type. Answers arrive on OkHttp's threads in any
 * order and are each posted to the main thread, where the listener hears onUploaded or onFailed
 * with the picture's list index. The shared counter counts only successes, so the count passed to
 * onUploaded is how many have succeeded so far, not the index.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dji.store.basic.ladder.model.Picture;
import com.dji.store.basic.ladder.model.PictureModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Uploads pictures (their compressed files) as pictures of a kind; each answer is told on the main thread as it comes. */
public final class PictureUploader {

    private PictureUploader() {
    }

    public static void upload(List<Picture> pictures, String type, final PictureUploadListener listener) {
        final AtomicInteger uploaded = new AtomicInteger();
        for (int i = 0; i < pictures.size(); i++) {
            final int index = i;
            Picture picture = pictures.get(i);
            File file = picture.getFile() != null ? picture.getFile() : new File(picture.getFilePath());
            JsonRequester.putRequestWithFile(ServiceInitializer.getInstance().getPictureUploadUrl(type), "picture", file, null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(index);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    PictureModel.PictureReturn parsed;
                    try {
                        // A body that can't be read or parsed leaves parsed null, which is
                        // reported as a failure like a transport error; so is an answer without
                        // success or data.
                        parsed = new Gson().fromJson(response.body().string(), PictureModel.PictureReturn.class);
                    } catch (JsonParseException | IOException e) {
                        parsed = null;
                    }
                    final PictureModel.PictureReturn answer = parsed;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (answer != null && answer.isSuccess() && answer.getData() != null) {
                                // The counter is bumped on the main thread, so counts arrive as 1,
                                // 2, 3 even when the indexes come out of order.
                                listener.onUploaded(index, uploaded.incrementAndGet(), answer.getData());
                            } else {
                                listener.onFailed(index);
                            }
                        }
                    });
                }
            });
        }
    }

    private static void onMain(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

/*
 * Decodes the picture's file, re-encodes it as JPEG until it fits maxKb kilobytes, and writes the
 * bytes to a new file named by NameGenerator in the app's pictures directory. The returned Picture
 * is a new object holding the last, possibly downscaled, bitmap, and the input picture is left as
 * it was.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dji.store.basic.ladder.model.Picture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes a JPEG of a picture of at most maxKb kilobytes (quality, then size, lowered as needed). */
public final class PictureCompressor {

    private PictureCompressor() {
    }

    /** The compressed copy (bitmap, file, path); null when the picture can't be read or written. */
    public static Picture compress(Picture picture, int maxKb, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getFilePath());
        if (bitmap == null) {
            return null;
        }
        byte[] jpeg;
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            jpeg = out.toByteArray();
            // The loop also stops once the width is under 64 px, so the result can still exceed
            // the limit; with maxKb 100 the limit is 102400 bytes.
            if (jpeg.length <= maxKb * 1024 || bitmap.getWidth() < 64) {
                break;
            }
            // Quality goes 90, 80, 70, 60, 50; after that each pass halves both sides at quality
            // 50, e.g. 4000x3000 to 2000x1500.
            if (quality > 50) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
        }
        File file = new File(StorageDirs.getDir(Environment.DIRECTORY_PICTURES, context), NameGenerator.generate() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            return null;
        }
        Picture result = new Picture();
        result.setBitmap(bitmap);
        result.setFile(file);
        result.setFilePath(file.getAbsolutePath());
        result.setFilename(file.getName());
        return result;
    }
}

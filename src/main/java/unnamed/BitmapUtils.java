package unnamed;

import android.graphics.Bitmap;

/** Bitmap processing for backgrounds. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Turns a bitmap into another. */
    public interface Processor {
        Bitmap process(Bitmap bitmap);
    }

    /**
     * Cuts a two-line card background down to a one-line card: its bottom part (44 of 56 dp), so
     * the bottom edge stays drawn.
     */
    public static final Processor processor = bitmap -> {
        int height = Math.max(1, bitmap.getHeight() * 44 / 56);
        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
    };
}

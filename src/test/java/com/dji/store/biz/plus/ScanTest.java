/*
 * Drives the add-device scan page in Robolectric. openScan reaches the page through its ARouter
 * route with commoditySource "web". A PNG written to the cache directory is then returned as the
 * gallery pick. One test encodes a QR image with ZXing and expects the page to finish with
 * RESULT_OK and the decoded text in the "code" extra. The other feeds a plain white image and
 * expects the page to stay open; native graphics mode gives the bitmaps real pixels to decode.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dji.store.host.ShadowMediaImages;

import java.io.File;
import java.io.FileOutputStream;

/** The scan page from a web page: a QR picture chosen from the gallery gives its code back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaImages.class)
public class ScanTest {

    /**
     * Writes the bitmap as a lossless PNG to code.png in the activity's cache directory and
     * returns a file Uri to it; each call reuses the same file name, so a second call replaces the
     * first picture.
     */
    private static Uri picture(Activity activity, Bitmap bitmap) throws Exception {
        File file = new File(activity.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text into a 200x200 matrix, so one matrix cell maps to one pixel of the
        // bitmap below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // BitMatrix.get is true for dark modules, so set bits become black pixels and all
                // others white, the contrast a decoder reading the picture back relies on.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /** Chooses the picture in the gallery the scan page opens (request 4371). */
    private static void choose(Activity scan, Uri picture) {
        // The image-read permission is granted before the click, so the page's pick path runs with
        // access to media already held.
        Shadows.shadowOf(scan.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        scan.findViewById(com.dji.store.R.id.cl_select).performClick();
        // Takes the intent the click started; checking for ACTION_PICK fails the test here if the
        // click opened anything other than the gallery picker.
        Intent gallery = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers that same intent with RESULT_OK and the picture's Uri, so Robolectric delivers
        // it to the page with the request code the page used.
        Shadows.shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private Activity openScan() {
        // UnityActivity only serves as the context ARouter navigates from; the intent it starts is
        // captured, not run.
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/ScanAddDeviceActivity").withString("commoditySource", "web").navigation(start);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        // Builds whichever activity the route resolved to, passing the routed intent so its extras
        // reach onCreate.
        return (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class name comes from the routed component; if it can't be loaded, the checked
            // exception becomes a test failure.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aQrPictureGivesItsCodeToThePage() throws Exception {
        Activity scan = openScan();
        Uri uri = picture(scan, qr("SN-1A2B3C"));
        choose(scan, uri);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scan).getResultCode());
        assertEquals("SN-1A2B3C", Shadows.shadowOf(scan).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void aPictureWithoutACodeKeepsThePageOpen() throws Exception {
        Activity scan = openScan();
        // An all-white bitmap has no finder patterns, so decoding it finds no code.
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        choose(scan, picture(scan, plain));
        assertFalse(scan.isFinishing());
    }
}

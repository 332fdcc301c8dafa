package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

/**
 * Stand-in for Huawei Scan Kit's scan result (the kit is not served): the code's text and the
 * picture it was read from.
 */
public class HmsScan {

    /** All the code formats the decoder knows. */
    public static final int ALL_SCAN_TYPE = 0;

    public String originalValue;
    public Bitmap originalBitmap;

    public HmsScan(String originalValue, Bitmap originalBitmap) {
        this.originalValue = originalValue;
        this.originalBitmap = originalBitmap;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }
}

/*
 * Here only the error check is read; photo mode changes nothing.
 */
package com.huawei.hms.ml.scan;

/** Stand-in for Huawei Scan Kit's decoding options (photo mode, error check). */
public class HmsScanAnalyzerOptions {

    public final boolean photoMode;
    public final boolean errorCheck;

    HmsScanAnalyzerOptions(boolean photoMode, boolean errorCheck) {
        this.photoMode = photoMode;
        this.errorCheck = errorCheck;
    }

    public static class Creator {
        private boolean photoMode;
        private boolean errorCheck;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public Creator setErrorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode, errorCheck);
        }
    }
}

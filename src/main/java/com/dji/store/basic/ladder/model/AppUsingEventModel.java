/*
 * Carries one flag saying whether device info was obtained; the nested Builder collects the flag
 * and build() copies it into a new instance.
 */
package com.dji.store.basic.ladder.model;

public class AppUsingEventModel {
    private boolean hadGotDeviceInfo;

    public boolean ifHadGotDeviceInfo() {
        return hadGotDeviceInfo;
    }

    public static class Builder {
        private boolean hadGotDeviceInfo;

        public Builder setHadGotDeviceInfo(boolean hadGotDeviceInfo) {
            this.hadGotDeviceInfo = hadGotDeviceInfo;
            return this;
        }

        /**
         * Each call returns a fresh instance, so one Builder can produce several models with the
         * same flag.
         */
        public AppUsingEventModel build() {
            AppUsingEventModel appUsingEvent=new AppUsingEventModel();
            appUsingEvent.hadGotDeviceInfo=hadGotDeviceInfo;
            return appUsingEvent;
        }
    }
}

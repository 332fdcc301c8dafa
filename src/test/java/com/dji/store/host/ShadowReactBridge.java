package com.dji.store.host;

import com.facebook.react.bridge.ReactBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of React Native's bridge: on a device the bridge loads its native (C++)
 * libraries first; the JVM host has none, and the maps it makes are kept by the shadows of
 * ReadableNativeMap and WritableNativeMap instead.
 */
@Implements(ReactBridge.class)
public class ShadowReactBridge {

    @Implementation
    protected static void staticInit() {
    }
}

/*
 * Robolectric shadow for WritableNativeMap: each put stores into the values map inherited from
 * ShadowReadableNativeMap, so a map written in Java reads back through that shadow's import
 * methods.
 */
package com.dji.store.host;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Writes a bridge map's entries into the Java entries of {@link ShadowReadableNativeMap}; numbers
 * are kept as doubles, as the native map keeps them.
 */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {

    @Implementation
    protected static HybridData initHybrid() {
        // Null is returned where the native side would create the hybrid object.
        return null;
    }

    @Implementation
    protected void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
        // Ints are widened to double, so putInt("n", 3) reads back as 3.0 and importTypes reports
        // Number.
        values.put(key, (double) value);
    }

    @Implementation
    protected void putNull(String key) {
        // The key stays with a null value, which importTypes reports as ReadableType.Null.
        values.put(key, null);
    }

    @Implementation
    protected void putString(String key, String value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNativeMap(String key, ReadableNativeMap value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNativeArray(String key, ReadableNativeArray value) {
        values.put(key, value);
    }

    @Implementation
    protected void mergeNativeMap(ReadableNativeMap source) {
        // Copies the source's entries over this map's, so keys already present take the source's
        // values; the source must also be shadowed, or the cast fails.
        values.putAll(((ShadowReadableNativeMap) Shadow.extract(source)).values);
    }
}

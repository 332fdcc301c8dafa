package com.dji.store.host;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bridge map's entries, which a device keeps in native memory, kept here in Java: the map's
 * own (Java) getters read them through the import methods it calls on the native side.
 */
@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {

    final Map<String, Object> values = new LinkedHashMap<>();

    @Implementation
    protected String[] importKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
        return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
        Object[] types = new Object[values.size()];
        int i = 0;
        for (Object value : values.values()) {
            types[i++] = value == null ? ReadableType.Null
                    : value instanceof Boolean ? ReadableType.Boolean
                    : value instanceof Number ? ReadableType.Number
                    : value instanceof String ? ReadableType.String
                    : value instanceof ReadableMap ? ReadableType.Map
                    : value instanceof ReadableArray ? ReadableType.Array : ReadableType.String;
        }
        return types;
    }
}

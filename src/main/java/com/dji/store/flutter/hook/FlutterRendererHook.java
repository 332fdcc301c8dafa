/*
 * Forwards viewport metrics to a FlutterRenderer only when they differ from the last metrics sent
 * to that renderer. A static map keyed by the renderer's hashCode keeps the last metrics
 * forwarded. removeViewportMetricsCache drops one renderer's entry, so its next call is always
 * forwarded.
 */
package com.dji.store.flutter.hook;

import androidx.annotation.Keep;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.HashMap;

import unnamed.ViewportMetricsUtils;

/**
 * setViewportMetrics修改为了同一参数只设置一次，这里增加缓存，重复的时候就不设置
 */
@Keep
public class FlutterRendererHook {
    public static final String TAG = "FlutterRendererHook";
    private static HashMap<Integer, FlutterRenderer.ViewportMetrics> viewMetricsMap = new HashMap<>();

    public static void flutterRendererSetViewportMetrics(FlutterRenderer flutterRenderer, FlutterRenderer.ViewportMetrics metrics) {
        new StringBuilder().append("flutterRendererSetViewportMetrics called,renderer hashCode:").append(flutterRenderer.hashCode());
        boolean isSame = ViewportMetricsUtils.isSame(metrics, viewMetricsMap.get(flutterRenderer.hashCode()));
        if (!isSame) {
            // The entry is written before forwarding. Renderers with equal hash codes share one
            // entry and can suppress each other's identical metrics.
            viewMetricsMap.put(flutterRenderer.hashCode(), ViewportMetricsUtils.copy(metrics));
            flutterRenderer.setViewportMetrics(metrics);
        }
    }

    /**
     * Without this call, an entry stays in the static map after its renderer is gone.
     */
    public static void removeViewportMetricsCache(int rendererHash){
        new StringBuilder().append("removeViewportMetrics,renderer hashCode:").append(rendererHash);
        viewMetricsMap.remove(rendererHash);
    }
}

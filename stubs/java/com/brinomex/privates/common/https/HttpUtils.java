/*
 * Stand-in for the push SDK's common HTTP helper (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 * A plain HttpURLConnection POST.
 */
package com.brinomex.privates.common.https;

import android.content.Context;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Posts body with the headers; answers the status code and, when readBody is set, the answer's
     * bytes as sent (null for an error status). A request that can't be made answers -1.
     */
    public static Pair<Integer, byte[]> postPair(Context context, String url, Map<String, String> headers,
                                                 byte[] body, boolean readBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            byte[] answer = null;
            if (readBody && code < 400) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                    answer = buf.toByteArray();
                }
            }
            return new Pair<>(code, answer);
        } catch (IOException e) {
            return new Pair<>(-1, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * The app's JSON requests to its servers, sent over HTTP by Volley. Answers and errors reach the
 * listener on the main thread.
 */
public final class JsonRequester {

    /**
     * Told the parsed answer, or the error (a status outside 2xx, no connection, a body that is not
     * JSON).
     */
    public interface ResponseListener<T> {
        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";

    private static RequestQueue queue;

    private JsonRequester() {
    }

    /** GET, answered with a JSON object. */
    public static void request(String url, ResponseListener<JSONObject> listener) {
        send(Request.Method.GET, url, null, null, listener);
    }

    /** POST of the object's fields as a form. */
    public static void post(String url, JSONObject params, ResponseListener<JSONObject> listener) {
        send(Request.Method.POST, url, FORM, formBody(params), listener);
    }

    /** POST of the object as a JSON body. */
    public static void postJson(String url, JSONObject body, ResponseListener<JSONObject> listener) {
        send(Request.Method.POST, url, JSON, body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8), listener);
    }

    /**
     * A request of any method with a JSON body (none when null), signed with the user's session.
     * PATCH and DELETE go as POST with X-HTTP-Method-Override, which HttpURLConnection can send.
     */
    public static void send(int method, String url, JSONObject body, ResponseListener<JSONObject> listener) {
        String override = method == Request.Method.PATCH ? "PATCH" : method == Request.Method.DELETE ? "DELETE" : null;
        JsonObjectRequest request = new JsonObjectRequest(override != null ? Request.Method.POST : method, url, JSON,
                body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8), listener);
        request.override = override;
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue().add(request);
    }

    private static okhttp3.OkHttpClient files;

    /**
     * PUT of a file as a multipart form field (a picture upload), with the form's other fields;
     * the answer goes to the callback on OkHttp's thread.
     */
    public static void putRequestWithFile(String url, String field, java.io.File file, java.util.Map<String, String> params, okhttp3.Callback callback) {
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(field, file.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file));
        if (params != null) {
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url).put(form.build());
        String token = UserManager.getInstance().getToken();
        if (token != null) {
            request.header("X-Auth-Token", token);
        }
        synchronized (JsonRequester.class) {
            if (files == null) {
                files = new okhttp3.OkHttpClient();
            }
        }
        files.newCall(request.build()).enqueue(callback);
    }

    /** PUT of the object as a JSON body (a profile update). */
    public static void putJsonRequest(String url, JSONObject body, ResponseListener<JSONObject> listener) {
        send(Request.Method.PUT, url, JSON, body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8), listener);
    }

    private static void send(int method, String url, String contentType, byte[] body, final ResponseListener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, contentType, body, listener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue().add(request);
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            // Answers go to whatever main looper is current when they arrive.
            Executor mainThread = new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            };
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2, new ExecutorDelivery(mainThread));
            queue.start();
        }
        return queue;
    }

    /** The address as Android's HTTP stack sends it: each non-ASCII character percent-encoded as UTF-8, the rest as given. */
    private static String address(String url) {
        StringBuilder sent = new StringBuilder();
        for (int i = 0; i < url.length(); i += Character.charCount(url.codePointAt(i))) {
            int c = url.codePointAt(i);
            if (c < 0x80) {
                sent.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    sent.append('%').append(String.format("%02X", b & 0xFF));
                }
            }
        }
        return sent.toString();
    }

    private static byte[] formBody(JSONObject params) {
        if (params == null) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        try {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static final class JsonObjectRequest extends Request<JSONObject> {
        private final String contentType;
        private final byte[] body;
        private final ResponseListener<JSONObject> listener;
        String override;

        JsonObjectRequest(int method, String url, String contentType, byte[] body, final ResponseListener<JSONObject> listener) {
            super(method, address(url), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.warn("request failed " + error);
                    listener.onErrorResponse(error);
                }
            });
            this.contentType = contentType;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return contentType != null ? contentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body;
        }

        /** A signed-in user's requests carry the session token, by which the server knows the account. */
        @Override
        public java.util.Map<String, String> getHeaders() throws AuthFailureError {
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            AppConfig config = AppConfig.getInstance();
            String token = config != null ? config.getLoginToken() : null;
            if (token != null && !token.isEmpty()) {
                headers.put("X-Login-Token", token);
            }
            String userToken = UserManager.getInstance().getToken();
            if (userToken != null) {
                headers.put("X-Auth-Token", userToken);
            }
            if (override != null) {
                headers.put("X-HTTP-Method-Override", override);
            }
            return headers;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            listener.onResponse(response);
        }
    }

    /** A request with a JSON body (a POST), as Volley's JsonObjectRequest sends one; GET when null. */
    public static void request(String url, JSONObject body, ResponseListener<JSONObject> listener) {
        if (body == null) {
            request(url, listener);
        } else {
            postJson(url, body, listener);
        }
    }

    /** GET of raw bytes (an image). */
    public static void requestBytes(String url, final ResponseListener<byte[]> listener) {
        Request<byte[]> request = new Request<byte[]>(Request.Method.GET, address(url), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                listener.onResponse(response);
            }
        };
        request.setShouldCache(false);
        queue().add(request);
    }

    /** GET of a request address, answered with a JSON object. */
    public static void requestJson(String url, ResponseListener<JSONObject> listener) {
        request(url, listener);
    }

    /** GET, answered with a JSON array. */
    public static void requestJsonArray(String url, final ResponseListener<org.json.JSONArray> listener) {
        requestBytes(url, new ResponseListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                try {
                    listener.onResponse(new org.json.JSONArray(new String(response, StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                    listener.onErrorResponse(new ParseError(e));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    private static final okhttp3.OkHttpClient HTTP = new okhttp3.OkHttpClient();

    /** A GET whose raw answer (a file) goes to the callback, on OkHttp's thread. */
    public static void get(String url, okhttp3.Callback callback) {
        HTTP.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(callback);
    }
}

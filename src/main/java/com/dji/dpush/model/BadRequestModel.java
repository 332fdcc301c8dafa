/*
 * Holds a request's method code, URL, JSON body and type code, and converts it to and from a
 * JSONObject with the same four keys, so toJson output can be read back by wrapJsonOnly.
 */
package com.dji.dpush.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BadRequestModel {
    private int requestMethod;
    private String url;
    private JSONObject body;
    private int type;

    public BadRequestModel(int requestMethod, String url, JSONObject body, int type) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.body = body;
        this.type = type;
    }

    /**
     * Rebuilds a model from a JSONObject; getInt, getString and getJSONObject throw JSONException
     * when a key is missing or has the wrong type, so no model is built from a partial object.
     */
    public static BadRequestModel wrapJsonOnly(JSONObject object) throws JSONException {
        return new BadRequestModel(object.getInt("requestMethod"),
                object.getString("url"), object.getJSONObject("body"), object.getInt("type"));
    }

    public JSONObject getBody() {
        return body;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * A null url or body is not stored, because JSONObject.put with a null value removes that key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("requestMethod", requestMethod);
        object.put("url", url);
        object.put("body", body);
        object.put("type", type);
        return object;
    }
}

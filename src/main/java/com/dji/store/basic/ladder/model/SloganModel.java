/*
 * Builds a slogan item from JSON with Gson, which fills content and icon by matching field names.
 * On read it turns the icon into an absolute https URL. It reports a blank or missing content as
 * an integrity error, and an empty error list means the item is complete.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class SloganModel extends IStoreV2ItemModel {

    public static final String TYPE_SLOGAN = "mobile-home-slogan";
    private String content;
    private String icon;

    public static SloganModel parse(String json) {
        return new Gson().fromJson(json, SloganModel.class);
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }

        if (!icon.startsWith("http")) {
            icon = "https:" + icon;
        }
        return icon;
    }

    @Override
    public List<String> getIntegrityErrors() {
        ArrayList<String> errorList = new ArrayList<>();
        if (StringUtils.isBlank(content)) errorList.add("HomeSlogan.content");

        return errorList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

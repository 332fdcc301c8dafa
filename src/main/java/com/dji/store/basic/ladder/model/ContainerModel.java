/*
 * Builds a container block from a JSON string. It reads the container's own component type and
 * title, then turns each child object into a model chosen by that child's component_type. Parsing
 * of each child is handed to SloganModel, InterspersedBannerModel or ProductItemModel, which
 * receive the child serialized back to a string. getIntegrityErrors gathers the errors of all
 * children into one list.
 */
package com.dji.store.basic.ladder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 容器模型
 */
public class ContainerModel extends IStoreV2ItemModel {
    public static final String TYPE_CONTAINER = "mobile-block-container";
    private String title;
    /**
     * Created here and never reassigned, so it is never null; children keep the order they had in
     * the JSON array.
     */
    private List<IStoreV2ItemModel> modelMap = new ArrayList<>();

    public static ContainerModel parse(String json) {
        ContainerModel model = new ContainerModel();

        try {
            JSONObject jo = new JSONObject(json);
            // optString gives an empty string for a missing key, so a container without
            // component_type or title still gets parsed.
            model.setComponent_type(jo.optString("component_type"));
            model.setTitle(jo.optString("title"));

            // children must be present as an array. getJSONArray throws a JSONException otherwise,
            // which the catch below covers, so the model is returned with the fields set so far.
            JSONArray ja = jo.getJSONArray("children");
            for (int i = 0; i < ja.length();i++) {
                JSONObject j = ja.getJSONObject(i);
                String componentType = j.optString("component_type");
                // A child whose type matches no case is dropped without any error; e.g. a child
                // with no component_type becomes "" here and is skipped, leaving modelMap one
                // entry shorter than children.
                switch (componentType) {
                    case "mobile-home-slogan":
                        model.modelMap.add(SloganModel.parse(j.toString()));
                        break;
                    case "mobile-image-text-block":
                        model.modelMap.add(InterspersedBannerModel.parse(j.toString()));
                        break;
                    case "mobile-product-block":
                        model.modelMap.add(ProductItemModel.parse(j.toString()));
                        break;
                }
            }

        } catch (JSONException e) {

        }
        return model;
    }

    /**
     * Errors are appended child by child in modelMap order; an empty container gives an empty
     * list.
     */
    @Override
    public List<String> getIntegrityErrors() {
        List<String> result = new ArrayList<>();
        if (getModelMap() != null) {
            for (IStoreV2ItemModel item : getModelMap()) {
                result.addAll(item.getIntegrityErrors());
            }
        }
        return result;
    }

    public List<IStoreV2ItemModel> getModelMap() {
        return modelMap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

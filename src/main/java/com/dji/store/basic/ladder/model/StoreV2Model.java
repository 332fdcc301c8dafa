/*
 * Builds a home-layout model from a JSON string. parse walks the top-level children array and
 * picks a handler by each child's component_type. It stores the carousel as banners and adds four
 * other component kinds to modelMap in the order they appear; the experiments array is decoded
 * with Gson. A JSONException stops parsing, but whatever was gathered up to then is returned.
 * getIntegrityErrors reports one error when both banners and modelMap are empty, and also gathers
 * every banner's and every item's own errors.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.IntegrityCheckable;
import unnamed.IntegrityError;

public class StoreV2Model implements IntegrityCheckable {

    public StoreV2Model() {
        // modelMap starts empty so parse can add to it directly. banners and experiments stay null
        // unless parse finds them.
        modelMap = new ArrayList<>();
    }

    private List<BannerModel> banners;
    private List<Experiment> experiments;//ab测试

    public static StoreV2Model parse(String source) {

        String children = "children";//响应的item子节点
        String carousel_list = "carousel_list";//广告栏下标签
        String component_type = "component_type";//组件类型
        String experiments = "experiments";

        StoreV2Model model = new StoreV2Model();

        try {
            JSONObject object = new JSONObject(source);
            JSONArray array = object.optJSONArray(children);

            // A missing children array leaves banners null and modelMap empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject childInfo = array.getJSONObject(i);

                String componentType = childInfo.optString(component_type);
                // An unknown or missing component_type leaves n at -1, so neither switch case runs
                // and the child is skipped.
                int n = -1;

                switch (componentType) {
                    case "mobile-carousel-list": //横幅区域
                        n = 0;
                        break;
                    case "mobile-home-slogan":
                        n = 1;
                        break;
                    case "mobile-image-text-block":
                        n = 2;
                        break;
                    case "mobile-product-block": //商品区域
                        n = 3;
                        break;
                    case "mobile-block-container":
                        n = 4;
                        break;
                }
                switch (n) {
                    case 0:
                        // A later carousel child replaces the banners set by an earlier one.
                        model.setBanners(parseBanners(childInfo.optJSONArray(carousel_list)));
                        break;
                    case 1:
                        model.modelMap.add(SloganModel.parse(childInfo.toString()));
                        break;
                    case 2:
                        model.modelMap.add(InterspersedBannerModel.parse(childInfo.toString()));
                        break;
                    case 3:
                        model.modelMap.add(ProductItemModel.parse(childInfo.toString()));
                        break;
                    case 4:
                        model.modelMap.add(ContainerModel.parse(childInfo.toString()));
                        break;
                }
            }
            // Read only after all children are handled. An empty or missing array leaves
            // experiments null rather than an empty list.
            JSONArray experiments_list = object.optJSONArray(experiments);
            if (experiments_list != null && experiments_list.length() > 0) {
                model.experiments = parseExperiments(experiments_list);
            }
        } catch (JSONException e) {
            // 解析失败时保留已解析的部分
        }
        // After a JSONException, such as a child that isn't an object or malformed source text,
        // the components already added stay in the model. experiments stays null, because it is
        // read last.
        return model;
    }

    private static List<BannerModel> parseBanners(JSONArray jsonArray) {
        List<BannerModel> list = new ArrayList<>();

        // at most three banners are kept
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(BannerModel.parse(jsonArray.optJSONObject(i).toString()));
            // The break comes after adding index 2, so indexes 0, 1 and 2 are kept. A five-entry
            // array yields three banners.
            if (i >= 2) break;
        }
        return list;
    }

    private static List<Experiment> parseExperiments(JSONArray jsonArray) {
        try {
            List<Experiment> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A new Gson is created for each entry. Any exception on any entry discards the
                // entries parsed so far and yields an empty list.
                list.add(new Gson().fromJson(jsonArray.get(i).toString(), Experiment.class));
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Non-banner components, in the order they appeared under children.
     */
    private List<IStoreV2ItemModel> modelMap;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<Experiment> getExperiments() {
        return experiments;
    }

    @Override
    public List<String> getIntegrityErrors() {
        List<String> errors = new ArrayList<>();
        // A layout with neither banners nor other components adds one HomeLayout error.
        if (CollectionUtils.isEmpty(getBanners()) && CollectionUtils.isEmpty(getModelMap()))
            errors.add(IntegrityError.of("HomeLayout").message);

        // banners may never have been set, so it is null-checked before the loop.
        if (getBanners() != null)
            for (BannerModel bannerModel : getBanners())
                errors.addAll(bannerModel.getIntegrityErrors());

        if (getModelMap() != null)
            for (IStoreV2ItemModel itemModel : getModelMap())
                errors.addAll(itemModel.getIntegrityErrors());
        return errors;
    }

    public List<IStoreV2ItemModel> getModelMap() {
        return modelMap;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }
}

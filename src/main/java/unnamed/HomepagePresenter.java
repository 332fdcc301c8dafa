package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dji.overSeaStore.R;
import com.dji.store.activity.HomepageFragment;
import com.dji.store.basic.common.views.HorListView;
import com.dji.store.basic.ladder.model.IStoreV2ItemModel;
import com.dji.store.basic.ladder.model.ProductItemModel;
import com.dji.store.basic.ladder.model.ProductV2Model;
import com.dji.store.basic.ladder.model.SloganModel;
import com.dji.store.basic.ladder.model.StoreV2Model;
import com.dji.store.basic.ladder.view.AsyncImageView;

import org.json.JSONObject;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Loads the home tab's store page ("home") for the user's country from the store server and hands
 * it to the fragment: the model (banners, experiments) to bindStoreModel, the page's JSON to the
 * React Native "Homepage" component. The page's blocks (slogan, product blocks) are also drawn
 * natively under the banner, since the JS side that draws them in the app does not run here.
 */
public class HomepagePresenter {

    public static final String PAGE = "home";

    private static boolean reactUnavailable;

    private final HomepageFragment fragment;

    public HomepagePresenter(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks the server for the page; may run on any thread. The answer is shown on the main thread.
     */
    public void loadHomepage() {
        fragment.setRefreshing(true);
        final String country = country();
        JsonRequester.request(ApiClient.getInstance().getHomepageUrl(country, PAGE), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                show(response.toString(), response.optString("country", country));
                fragment.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.warn("homepage not loaded: " + error);
                fragment.setRefreshing(false);
            }
        });
    }

    /**
     * The country the page is asked for: the one the user chose (AppConfig), else the device
     * locale's, else the US.
     */
    public static String country() {
        String country = AppConfig.getInstance() != null ? AppConfig.getInstance().getCountryCode() : null;
        if (TextUtils.isEmpty(country)) {
            country = LocationHelper.getInstance().getCountryCode();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.US.getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }

    private void show(String json, String country) {
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        StoreV2Model model = StoreV2Model.parse(json);
        fragment.bindStoreModel(model);
        showBlocks(model, country);
        renderReact(json);
    }

    /**
     * Hands the page to the React Native "Homepage" component. Where React Native's runtime is not
     * there (its native libraries and their classes, as on a JVM host) the first try fails with a
     * LinkageError; then the page stays drawn natively and no later answer tries again.
     */
    private void renderReact(String json) {
        if (reactUnavailable) {
            return;
        }
        try {
            fragment.renderReactHomepage(json);
        } catch (LinkageError e) {
            reactUnavailable = true;
            Logger.warn("React Native runtime not available, the home page is drawn natively: " + e);
        }
    }

    /**
     * The page's slogan and product blocks under the banner, in the page's order; replaces what an
     * earlier answer drew.
     */
    private void showBlocks(StoreV2Model model, String country) {
        LinearLayout mainLayout = fragment.mainLayout;
        if (mainLayout == null) {
            return;
        }
        Context context = mainLayout.getContext();
        LinearLayout blocks = mainLayout.findViewById(R.id.home_blocks);
        if (blocks == null) {
            blocks = new LinearLayout(context);
            blocks.setId(R.id.home_blocks);
            blocks.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(blocks, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        blocks.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (IStoreV2ItemModel item : model.getModelMap()) {
            if (item instanceof SloganModel) {
                TextView slogan = new TextView(context);
                slogan.setText(((SloganModel) item).getContent());
                slogan.setGravity(Gravity.CENTER);
                slogan.setTextSize(16);
                int padding = DensityUtils.dpToPx(context, 12);
                slogan.setPadding(padding, padding, padding, 0);
                blocks.addView(slogan);
            } else if (item instanceof ProductItemModel) {
                blocks.addView(productBlock(inflater, blocks, (ProductItemModel) item, country));
            }
        }
    }

    private static View productBlock(LayoutInflater inflater, ViewGroup parent, ProductItemModel block, String country) {
        View view = inflater.inflate(R.layout.home_product_block, parent, false);
        ((TextView) view.findViewById(R.id.tvBlockTitle)).setText(block.getTitle());
        ((TextView) view.findViewById(R.id.tvBlockMore)).setText(block.getMore() != null ? block.getMore().getText() : "");
        HorListView list = view.findViewById(R.id.hlvBlockProducts);
        List<ProductV2Model> products = block.getChildren();
        if (products != null) {
            for (ProductV2Model product : products) {
                View item = inflater.inflate(R.layout.home_product_item, list, false);
                ((TextView) item.findViewById(R.id.tvProductTitle)).setText(product.getTitle());
                ((TextView) item.findViewById(R.id.tvProductPrice)).setText(price(product, country));
                ((AsyncImageView) item.findViewById(R.id.ivProductImage)).loadImage(product.getCoverImage());
                list.addItemView(item);
            }
        }
        return view;
    }

    /** "$759", "$299 (was $399)", with "Out of stock" for a product not in stock. */
    static String price(ProductV2Model product, String country) {
        String text = money(product.getPrice_cents(), country);
        if (product.getOriginal_price_cents() > product.getPrice_cents()) {
            text += " (was " + money(product.getOriginal_price_cents(), country) + ")";
        }
        if (product.getStatus() != null && ProductV2Model.Status.OUT_OF_STOCK.equals(product.getStatus().getCode())) {
            text += " · Out of stock";
        }
        return text;
    }

    private static String money(long cents, String country) {
        String amount = PriceFormatter.format(cents / 100f);
        try {
            return Currency.getInstance(new Locale("", country)).getSymbol(Locale.US) + amount;
        } catch (IllegalArgumentException e) {
            return amount;
        }
    }
}

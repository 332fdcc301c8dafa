/*
 * Drives a checkout screen. onCreate binds the views, then initViews loads the checkout products,
 * address, shipping list, credit, invoice and terms sections, and asks the presenter for alert,
 * credit and price data. The presenter is given this activity as its view and answers through the
 * OrderView callbacks, which update the views. Address, coupon, credit and shipping-method changes
 * call refreshPreview, which sends the whole current selection for a new price preview.
 * Sub-screens report back through onActivityResult, keyed by request code. submitOrder sends the
 * same selection to placeOrder, and a successful order clears the cart and opens a payment screen.
 */
package com.dji.store.biz.purchase.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivityV2;
import com.dji.store.biz.purchase.R;
import com.dji.store.basic.ladder.event.AccountMiniEvent;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CouponEntity;
import com.dji.store.basic.ladder.model.InvoiceCompanyModel;
import com.dji.store.basic.ladder.model.InvoiceEntity;
import com.dji.store.basic.ladder.model.InvoiceModel;
import com.dji.store.basic.ladder.model.InvoicePersonModel;
import com.dji.store.basic.ladder.model.JsInvoice;
import com.dji.store.basic.ladder.model.JsInvoiceKt;
import com.dji.store.basic.ladder.model.OrderCreateAlertModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.basic.ladder.model.ProductIdEntity;
import com.dji.store.basic.ladder.model.ProductSimpleModel;
import com.dji.store.basic.ladder.model.order.OrderCreateResponseModel;
import com.dji.store.basic.ladder.model.order.PreviewResponseModel;
import com.dji.store.basic.ladder.view.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityQueue;
import unnamed.AnimationHelper;
import unnamed.CartRefresher;
import unnamed.CategoryNavigator;
import unnamed.CheckoutManager;
import unnamed.ChannelHolder;
import unnamed.CollectionUtils;
import unnamed.ConfigManager;
import unnamed.DensityUtils;
import unnamed.DialogClickListener;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.ForceDialogs;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.OrderFormatter;
import unnamed.OrderPresenter;
import unnamed.OrderPresenterImpl;
import unnamed.OrderTracker;
import unnamed.OrderView;
import unnamed.PriceFormatter;
import unnamed.PrefsHelper;
import unnamed.SearchNavigator;
import unnamed.SectionItem;
import unnamed.SectionViewBinder;
import unnamed.ShippingMethodBinder;
import unnamed.ShippingMethodItem;
import unnamed.TextViewBinder;
import unnamed.ToastUtils;
import unnamed.TypedItemAdapter;

/**
 * 结算页
 */
@Route(path = "/purchase/OrderCreateV2Activity")
public class OrderCreateV2Activity extends BaseActivityV2 implements OrderView, View.OnClickListener {

    /**
     * View references bound by findViewById in onCreate. They are null until then, so initViews
     * and every callback that touches them must run after that binding.
     */
    public Header header;
    public LinearLayout orderAlertLayout;
    public TextView alertHintText;
    public TextView alertLinkText;
    public LinearLayout shippingAddressLayout;
    public TextView userNameText;
    public TextView userPhoneText;
    public TextView userAddressText;
    public CheckBox smsCheckBox;
    public LinearLayout smsLayout;
    public LinearLayout couponLayout;
    public TextView couponNumText;
    public ImageView couponGoIcon;
    public LinearLayout creditLayout;
    public TextView creditBalanceText;
    public TextView creditNumText;
    public CheckBox creditCheckBox;
    public LinearLayout invoiceLayout;
    public TextView invoiceTipText;
    public TextView invoiceTitleText;
    public TextView subtotalText;
    public TextView shippingCostText;
    public RelativeLayout couponPriceLayout;
    public TextView couponPriceText;
    public RelativeLayout creditPriceLayout;
    public TextView creditPriceText;
    public RelativeLayout taxPriceLayout;
    public TextView taxPriceText;
    public ImageView taxTipIcon;
    public TextView totalText;
    public TextView taxTipsText;
    public LinearLayout productsLayout;
    public FrameLayout supportLayout;
    public TextView termsOfSaleText;
    public TextView totalPriceText;
    public TextView submitButton;
    public LinearLayout shippingMethodLayout;
    public RecyclerView shippingMethodList;
    public TextView shippingTitleText;

    /**
     * Created in initViews. Alert, credit, shipping, preview and order requests all go through it,
     * and the results come back through the OrderView methods of this activity.
     */
    public OrderPresenter presenter;
    /**
     * Tracker on the "checkout" channel. track records user actions such as load, coupon_tapped
     * and place_order.
     */
    public ChannelHolder checkoutTracker = new ChannelHolder("checkout");

    /**
     * Taken from CheckoutManager in loadProducts. It is used for the product list and for order
     * tracking.
     */
    public List<ProductEntity> productEntities;
    /**
     * The request form of the products, built in loadProducts. It is sent with the preview,
     * shipping, credit and order calls.
     */
    public List<ProductSimpleModel> productSimpleModels;

    /**
     * Rows of the shipping-method list, made of SectionItem, String and ShippingMethodItem
     * objects, each drawn by its own binder. The code of the selected ShippingMethodItem is the
     * chosen shipping method.
     */
    public List<Object> orderItems = new ArrayList<>();

    /**
     * Injected from the launch Intent in onCreate. It is read only once, as the starting value of
     * shippingAddress.
     */
    @Autowired
    AddressModel addressData;

    /**
     * The current shipping address. Null shows the select prompt, and it makes submitOrder ask for
     * an address instead of placing the order.
     */
    public AddressModel shippingAddress;

    /**
     * The coupon returned by the coupon screen; null means no coupon. Only its code goes into
     * preview, shipping and order requests.
     */
    public CouponEntity selectedCoupon;
    /**
     * A day range chosen across the products in loadProducts. buildOrderIntent uses it only when
     * it has exactly two elements.
     */
    public List<Integer> shippingDayRange;

    /**
     * The invoice sent with every request; null means no invoice.
     */
    public InvoiceEntity selectedInvoice;

    /**
     * The tab last returned by the native invoice selector; 1 is the no-invoice case in
     * onActivityResult. The value is passed back when the selector is reopened.
     */
    public int selectedTab = 1;
    /**
     * Injected from the launch Intent and passed unchanged to the preview, shipping and order
     * requests.
     */
    @Autowired
    String variantExt;
    /**
     * Id, quantity and binding data for each product, handed to the coupon selector.
     */
    public List<ProductIdEntity> productIdEntities;

    /**
     * Height of the alert bar, measured before the bar is collapsed. showAlert animates back up to
     * this value.
     */
    public int shippingHeight;
    public LinearLayout bindPhoneAlertLayout;
    public TextView bindPhoneConfirmText;
    /**
     * URL from onBindPhonePrompt. It is opened when the confirm text on the bind-phone bar is
     * tapped.
     */
    public String bindPhoneToken = null;
    /**
     * Set by both bind-phone prompts and cleared only by onBindPhoneDismissed. While it is true,
     * each onResume reloads the credit data.
     */
    public boolean bindPhonePending = false;
    /**
     * order EventTracking
     */
    public final HashMap<String, Object> trackingParams = new HashMap<>();
    public final HashMap<String, Object> extraTrackingParams = new HashMap<>();
    /**
     * The last price preview. It stays null until the first onPreviewLoaded, so credit amounts are
     * tracked only after a preview has arrived.
     */
    public PreviewResponseModel.OrderBean previewOrder;
    /**
     * Wraps the whole of linkText in one clickable span. A tap opens url in the web page screen,
     * titled with linkText, and tracks purchase_guide. The link is drawn in the blue font colour
     * with no underline.
     */
    public final SpannableString createTermsSpan(final String linkText, final String url) {
        SpannableString spannableString = new SpannableString(linkText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CategoryNavigator.openWebPage(OrderCreateV2Activity.this,
                        url, linkText);
                checkoutTracker.track("purchase_guide");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = KeyboardUtils.getColor(OrderCreateV2Activity.this, R.color.font_blue_color);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Does nothing for an empty url. Otherwise it reports a bind_button_click and opens the bind
     * screen, whose result comes back to onActivityResult under requestCode; both callers pass 7.
     */
    public final void handleBindButton(String prompt_scene, String url, int requestCode) {
        if (!TextUtils.isEmpty(url)) {
            trackBindPrompt("bind_button_click", prompt_scene, url);
            CategoryNavigator.openBindPhone(this, url, requestCode);
        }
    }

    /**
     * The order matters. The presenter must exist before setupOrderAlertPost, setupShippingList,
     * setupCreditSection, initPriceViews and loadCreditHistory, because each of them calls it.
     * loadProducts must run before any request, because the requests carry productSimpleModels.
     */
    public final void initViews() {
        setupHeader();

        presenter = new OrderPresenterImpl(this);
        // Registers this activity under "order_queue". navigateToPayment later dispatches a finish
        // callback under that key, and onDestroy unregisters it.
        ActivityQueue.register("order_queue", this);

        loadProducts();

        setupOrderAlertPost();

        setupAddress();
        setupShippingList();

        setupCreditSection();
        initInvoiceSection();

        initPriceViews();

        setupOrderProducts();
        initSupportSection();
        setupTermsOfSale();
        setupSubmitButton();
        loadCreditHistory();
        ConfigManager.getInstance().addCallback(new ConfigManager.Callback());
    }

    public final void setupOrderAlertPost() {
        // 记录提示栏高度后先收起，收到提示内容时再展开
        orderAlertLayout.post(new Runnable() {
            @Override
            public void run() {
                // post runs after layout, so getHeight gives the laid-out height and not 0. The
                // bar is then set to height 0 until an alert arrives.
                shippingHeight = orderAlertLayout.getHeight();
                ViewGroup.LayoutParams params = orderAlertLayout.getLayoutParams();
                params.height = 0;
                orderAlertLayout.setLayoutParams(params);
            }
        });
        // showAlert expands the bar to shippingHeight, so it depends on this posted measurement
        // having run first.
        presenter.loadAlert();
    }

    /**
     * Reads the checkout products and builds two request lists from them, productIdEntities and
     * productSimpleModels. It also reports a view_check_out event with the slugs, the EANs and the
     * total quantity. With an empty or null product list, both request lists are left empty and
     * the reported total is 0.
     */
    public final void loadProducts() {
        productEntities = CheckoutManager.getInstance().getProducts();

        productIdEntities = new ArrayList<>();
        List<String> slugList = new ArrayList<>();
        List<String> eanList = new ArrayList<>();
        int total_quantity = 0;

        if (!CollectionUtils.isEmpty(productEntities)) {
            for(ProductEntity entity : productEntities) {
                ProductIdEntity productIdEntity = new ProductIdEntity();
                // The variant id is used both as the id and as the item id of the entry.
                productIdEntity.setId(entity.getVaraint_id());
                productIdEntity.setItem_id(entity.getVaraint_id());
                productIdEntity.setQuantity(entity.getQuantity());
                productIdEntity.setBinding_variant_id(entity.getBinding_variant_id());
                productIdEntity.setBind_type(entity.getBinding_type());
                // A missing slug or EAN becomes an empty string, so both lists stay the same
                // length and in product order.
                slugList.add(TextUtils.isEmpty(entity.getSlug()) ? "" : entity.getSlug());
                eanList.add(TextUtils.isEmpty(entity.getEan()) ? "" : entity.getEan());
                total_quantity += productIdEntity.getQuantity();
                productIdEntities.add(productIdEntity);
            }
        }

        productSimpleModels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(productEntities)) {
            for (ProductEntity entity : productEntities) {
                ProductSimpleModel model = new ProductSimpleModel();
                model.setId(entity.getId());
                int bid = entity.getBinding_variant_id();
                // A binding variant id of 0 means the product has no binding, so it is sent as
                // null rather than "0".
                model.setBind_id(bid == 0 ? null : String.valueOf(bid));
                model.setQty(entity.getQuantity());
                model.setBind_type(entity.getBinding_type());
                model.setEans(entity.getEan());
                productSimpleModels.add(model);
                // Keeps the range with the larger second value, compared only when both ranges
                // have two elements. Example: [1,3] followed by [2,5] gives [2,5], and a following
                // [0,4] leaves [2,5]. A null first range is replaced by the next product's range,
                // because the field is still null at that point.
                if (shippingDayRange == null) {
                    shippingDayRange = entity.getRange();
                } else {
                    if (entity.getRange() != null && shippingDayRange.size() == 2 && entity.getRange().size() == 2) {
                        if (shippingDayRange.get(1) < entity.getRange().get(1)) {
                            shippingDayRange = entity.getRange();
                        }
                    }
                }

            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("slug_list", slugList);
        params.put("ean_list", eanList);
        params.put("total_quantity", total_quantity);
        params.put("position", "购物车去结算");
        // Reported each time the products are loaded, which happens once, from initViews.
        ChannelHolder.report("view_check_out", params);

    }

    public final void loadCreditHistory() {
        // Credit is queried only for the mainland region. The same check runs again after a
        // bind-phone return.
        if (LocationHelper.getInstance().isMainland()) {
            presenter.queryCredit(productSimpleModels);
        }
    }

    public void setupHeader() {
        // The left header text acts as cancel and goes back through onBackPressed.
        header.setLeftText(getString(R.string.ordercreate_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCreateV2Activity.this.onBackPressed();
            }
        });
        header.setCenterText(R.string.ordercreate_summary, null);
    }

    public final void initInvoiceSection() {
        updateInvoiceVisibility();
    }

    public final void initPriceViews() {
        // Tax shows "--" until a preview arrives. refreshPreview then asks for the first price
        // preview with the selection as set so far.
        taxPriceText.setText("--");
        refreshPreview();
    }

    public final void setupOrderProducts() {
        showProductsInLayout(productsLayout, productEntities);
    }

    public final void setupCreditSection() {
        // The balance shows "--" until onCreditBalance replaces it.
        creditBalanceText.setText(String.format("%s --", getString(R.string.ordercreate_creditbalance)));
        creditCheckBox.setChecked(false);

        couponLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);

        // The listener is attached after the initial setChecked(false). Every later toggle,
        // including one made through the credit row click, asks for a new preview with the new
        // credit flag.
        creditCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.log("OrderCreateV2 credit check " + isChecked);
                refreshPreview();
            }
        });

        presenter.loadCreditBalance();
    }

    public final void setupAddress() {
        // Seeds the editable address from the injected one. Later changes come only from
        // onActivityResult.
        shippingAddress = addressData;
        updateAddressView();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupShippingList() {
        // The title is set only when shipping info is configured; otherwise the layout's default
        // text stays.
        if (ConfigManager.getInstance().getShippingInfo() != null) {
            shippingTitleText.setText(ConfigManager.getInstance().getShippingInfo().getShippingMethodTittle());
        }
        shippingMethodList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the shared orderItems list, so updateOrderItems and
        // selectShippingMethod change that list and then notify the adapter.
        TypedItemAdapter adapter = new TypedItemAdapter(orderItems);
        adapter.register(SectionItem.class, new SectionViewBinder());
        adapter.register(String.class, new TextViewBinder());
        // A tap on a shipping-method row calls selectShippingMethod with the code of that method.
        adapter.register(ShippingMethodItem.class, new ShippingMethodBinder(this::selectShippingMethod));
        shippingMethodList.setAdapter(adapter);
        loadShippingMethods();
    }

    public final void setupSubmitButton() {
        submitButton.setOnClickListener(this);
    }
    public final void initSupportSection() {
        setupSupportClick();
    }
    public final void setupTermsOfSale() {
        setupTermsText(getString(R.string.terms_of_sale_prefix), getString(R.string.terms_of_sale));
    }

    /**
     * Marks as selected only the item whose code equals the given code and clears all the others,
     * then redraws the list and asks for a new preview. With code "B" and items A, B, C, only B
     * ends up selected. It always returns an empty string.
     */
    public final String selectShippingMethod(String code) {
        for (int i = 0; i < orderItems.size(); i++) {
            if (orderItems.get(i) instanceof ShippingMethodItem) {
                ((ShippingMethodItem) orderItems.get(i)).setSelected(code.equals(((ShippingMethodItem) orderItems.get(i)).getCode()));
            }
        }
        if (shippingMethodList.getAdapter() != null) {
            shippingMethodList.getAdapter().notifyDataSetChanged();
        }
        refreshPreview();
        return "";
    }

    /**
     * Maps an invoice model to an entity, or returns null for null. The type is always
     * "vat_common_elc". The email is set only when it is non-empty, and the tax number is set only
     * for a company model.
     */
    public final InvoiceEntity convertToInvoiceEntity(InvoiceModel model) {
        if (model == null) {
            return null;
        }
        InvoiceEntity invoiceEntity = new InvoiceEntity();
        invoiceEntity.setInvoice_title(model.getInvoice_title());
        invoiceEntity.setInvoice_type("vat_common_elc");
        invoiceEntity.setPhone(model.getInvoice_phone());
        if (!TextUtils.isEmpty(model.getInvoice_email())) {
            invoiceEntity.setEmail(model.getInvoice_email());
        }
        if (model instanceof InvoiceCompanyModel) {
            invoiceEntity.setEnterprise_tax_number(((InvoiceCompanyModel) model).getCompany_num());
        }
        return invoiceEntity;
    }
    /**
     * Records a page view and opens the address selector on the current address, with request code
     * 2.
     */
    public final void startAddressSelection() {
        EventTracker.trackEvent(OrderCreateV2Activity.this, "DjiStore_selectaddress_pageview");
        SearchNavigator.openAddressSelector(this,
                2, shippingAddress);
    }
    /**
     * Outside the mainland the invoice section is hidden and has no click handler. On the mainland
     * it shows the no-invoice text until onActivityResult replaces it.
     */
    public void updateInvoiceVisibility() {
        if (!LocationHelper.getInstance().isMainland()) {
            invoiceTitleText.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceTitleText.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceTipText.setText("不需要电子发票");
            invoiceLayout.setOnClickListener(this);
        }
    }
    public void showProductsInLayout(LinearLayout layout, List<ProductEntity> productEntities) {
        OrderFormatter.showProducts(this, layout, productEntities, false, trackingParams);
    }
    /**
     * The click listeners are attached on every call. With no address, only the prompt text is
     * shown and the SMS row keeps its previous visibility.
     */
    public void updateAddressView() {
        Logger.log("updateAddress");
        shippingAddressLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        if (shippingAddress == null) {
            shippingAddressLayout.setVisibility(View.VISIBLE);
            userNameText.setText(R.string.address_select);
            userAddressText.setVisibility(View.GONE);
            userPhoneText.setVisibility(View.GONE);
        } else {
            shippingAddressLayout.setVisibility(View.VISIBLE);
            userAddressText.setVisibility(View.VISIBLE);
            userPhoneText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            // For a "cn" address only the first name is shown and the SMS row appears. Other
            // countries show the full name built from the last and first names, and hide the SMS
            // row.
            if (shippingAddress.getCountry().equals("cn")) {
                userNameText.setText(shippingAddress.getFirst_name());
                smsLayout.setVisibility(View.VISIBLE);
            } else {
                userNameText.setText(OrderFormatter.formatFullName(shippingAddress.getLast_name(),
                        shippingAddress.getFirst_name()));
                smsLayout.setVisibility(View.GONE);
            }

            userAddressText.setText(OrderFormatter.formatAddress(shippingAddress));
            userPhoneText.setText(shippingAddress.getPhone());
        }
    }

    public void setupSupportClick() {
        supportLayout.setOnClickListener(this);
    }

    /**
     * A non-taxable order hides the tax row. A taxable one shows it, and adds the tip icon only in
     * a tax region or Canada.
     */
    public final void updateTaxRow(boolean taxable, int taxCents) {
        if (!taxable) {
            taxPriceLayout.setVisibility(View.GONE);
        } else {
            taxPriceLayout.setVisibility(View.VISIBLE);
            if (LocationHelper.getInstance().isTaxRegion() || LocationHelper.getInstance().isCanada()) {
                taxTipIcon.setVisibility(View.VISIBLE);
                taxTipIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg;
                        // The Canada check runs at tap time and picks the dialog text; every other
                        // region with the icon gets the general text.
                        if (LocationHelper.getInstance().isCanada()) {
                            msg = getString(R.string.all_tax_dialog_ca);
                        } else {
                            msg = getString(R.string.all_tax_dialog);
                        }
                        DialogHelper.show(OrderCreateV2Activity.this,
                                new DialogHelper.Options.Builder().setMessage(msg).build());
                    }
                });
            } else {
                taxTipIcon.setVisibility(View.GONE);
            }
            // A tax of 0 cents shows "--" rather than a zero price.
            if (taxCents == 0) {
                taxPriceText.setText("--");
            } else {
                taxPriceText.setText(PriceFormatter.formatPrice(taxCents));
            }
        }
    }
    /**
     * Builds the prefix followed by a terms-of-sale link, whose URL depends on the region. Tax
     * regions also get " and our " and a second link for the product terms.
     */
    public void setupTermsText(String finalTermsStr, String termsLink) {
        if (!LocationHelper.getInstance().isMainland()) {
            // Outside the mainland a space separates the prefix from the link text.
            finalTermsStr = finalTermsStr + " ";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(finalTermsStr);
        String termsUrl;
        if (LocationHelper.getInstance().isMainland()) {
            termsUrl = "https://m.store.example/cn/terms-of-sale";
        } else {
            termsUrl = "https://m.store.example/terms-of-sale";
        }
        spannableStringBuilder.append(createTermsSpan(termsLink, termsUrl));
        if (LocationHelper.getInstance().isTaxRegion()) {
            spannableStringBuilder.append(" and our ");
            spannableStringBuilder.append(createTermsSpan("Product Terms", "https://www.store.example/terms"));
        }
        termsOfSaleText.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the clickable spans to receive taps. The view is made
        // non-focusable so the text view does not take focus.
        termsOfSaleText.setFocusable(false);
        termsOfSaleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPreviewLoaded(PreviewResponseModel.OrderBean order) {
        Logger.log("OrderCreate price " + order.toString());

        previewOrder = order;
        subtotalText.setText(PriceFormatter.formatPrice(order.getSubtotal_cents()));
        shippingCostText.setText(PriceFormatter.formatPrice(order.getShipping_fee_cents()));

        int couponDiscount = order.getCoupon_discount_cents();
        String couponPriceStr;
        // A zero coupon discount hides its row. Otherwise the discount is shown with a "- "
        // prefix.
        if (couponDiscount == 0) {
            couponPriceLayout.setVisibility(View.GONE);
        } else {
            couponPriceLayout.setVisibility(View.VISIBLE);
            couponPriceStr = PriceFormatter.formatPrice(couponDiscount);
            couponPriceText.setText(String.format("- %s", couponPriceStr));
        }

        int creditDiscount = order.getCredit_discount_cents();
        String creditPrice;
        // A zero credit discount hides its row and also clears the amount next to the credit
        // checkbox. Otherwise the same "- " amount goes in both places.
        if (creditDiscount == 0) {
            creditPriceLayout.setVisibility(View.GONE);
            creditNumText.setText("");
        } else {
            creditPriceLayout.setVisibility(View.VISIBLE);
            creditPrice = PriceFormatter.formatPrice(creditDiscount);
            creditPrice = "- " + creditPrice;
            creditPriceText.setText(creditPrice);
            creditNumText.setText(creditPrice);
        }

        updateTaxRow(order.isTaxable(), order.getTax_cents());
        showSalesTaxTips(order.getSales_tax_tips());

        // The total is written both to the summary row and to the bar next to the submit button.
        String totalPrice = PriceFormatter.formatPrice(order.getTotal_cents());
        totalText.setText(totalPrice);
        totalPriceText.setText(totalPrice);
        // Preview tracking records the coupon and the credit discount that were in effect for this
        // preview.
        OrderTracker.trackPreview(trackingParams, order, selectedCoupon, creditDiscount);
    }

    /**
     * 展示销售税提示信息
     */
    public final void showSalesTaxTips(List<String> taxs) {
        // A null or empty list hides the tips. Otherwise the lines are joined with line breaks and
        // parsed as HTML, and its links are made tappable.
        if (taxs == null || taxs.size() == 0) {
            taxTipsText.setVisibility(View.GONE);
        }else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < taxs.size(); i++) {
                builder.append(taxs.get(i));
                if (i != taxs.size() - 1) {
                    builder.append("<br>");
                }
            }
            SpannableString spannableString = new SpannableString(Html.fromHtml(builder.toString()));
            taxTipsText.setVisibility(View.VISIBLE);
            taxTipsText.setMovementMethod(LinkMovementMethod.getInstance());
            taxTipsText.setText(spannableString);
        }
    }

    @Override
    public void onBindPhonePrompt(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        bindPhoneToken = url;
        trackBindPrompt("bind_prompt_show", "加载结账页", bindPhoneToken);
        bindPhoneConfirmText.setOnClickListener(this);
        bindPhoneAlertLayout.setVisibility(View.VISIBLE);
        bindPhonePending = true;
    }

    /**
     * Shown by submitOrder when there is no address. Confirming opens the address selector.
     */
    public final void showAddressDialog() {
        DialogHelper.Options options = new DialogHelper.Options.Builder()
                .setMessage(getString(R.string.dialog_select_address))
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAddressSelection();
                    }
                })
                .build();
        DialogHelper.show(this, options);
    }

    @Override
    public void onForceBindPhone(final String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        trackBindPrompt("bind_prompt_show", "提交订单", token);
        bindPhonePending = true;

        ForceDialogs.INSTANCE.showForceBindDialog(this, new DialogClickListener() {
            @Override
            public void onCancel(AlertDialog dialog) {
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                Logger.log("force bind phone dialog, user click negative");
                dialog.dismiss();
            }

            @Override
            public void onPositive(AlertDialog dialog) {
                Logger.log("force bind phone dialog, user click positive");
                handleBindButton("提交订单", token, 7);
                dialog.dismiss();
            }
        }, getString(R.string.order_require_bind_phone_title), getString(R.string.order_require_bind_phone_content),
                getString(R.string.order_require_bind_phone_confirm),
                getString(R.string.cancel), true);
    }

    /**
     * Skipped while the activity is finishing. The dialog cannot be cancelled, and its only button
     * dismisses it and leaves the screen through onBackPressed.
     */
    public final void showErrorDialog(String message) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OrderCreateV2Activity.this.onBackPressed();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Records the first order time only once and the last order time on every call, then tracks
     * the order with the same flags as submitOrder. A failure or a null bean shows the error
     * dialog, which leaves the screen. A success clears the cart and opens the next screen.
     */
    @Override
    public void onOrderCreated(boolean success, String errorMessage,
                               OrderCreateResponseModel.OrderBean orderBean) {
        Date now = new Date();
        PrefsHelper.putIfAbsent("first_order_time", now);
        PrefsHelper.put("last_order_time", now);

        HashMap<String, Object> trackingVarParam = new HashMap<>();
        trackingVarParam.put("is_accept_reminder", smsCheckBox.isChecked()); //是否同意接收物流信息短信
        trackingVarParam.put("is_vistor", false);          //是否游客结账
        trackingVarParam.put("shipping_method", getSelectedShippingMethod());  //快递方式
        trackingVarParam.put("is_use_discount", selectedCoupon != null);        //是否使用优惠券
        //监测优惠卷使用详情
        if (selectedCoupon != null) {
            trackingVarParam.put("discount_id", selectedCoupon.getCode());        //优惠券代码
            trackingVarParam.put("discount_name", "");      //优惠券的名称
            trackingVarParam.put("discount_amount", selectedCoupon.getDiscount());      //优惠券的优惠价格
        }
        trackingVarParam.put("is_use_DJI_coin", creditCheckBox.isChecked());            //是否使用余额
        if (creditCheckBox.isChecked() && previewOrder != null) {
            //使用余额需要监测余额使用数量
            trackingVarParam.put("DJI_amount", previewOrder.getCredit_discount_cents());           //使用金额

        }
        OrderTracker.trackOrderPlaced(productEntities,
                trackingParams, extraTrackingParams, trackingVarParam, shippingAddress, previewOrder, 
                orderBean, success);
        // Both conditions lead to the error dialog, so a success flag with no order data is
        // treated as a failure.
        if (!success || orderBean == null) {
            showErrorDialog(errorMessage);
        } else {
            ToastUtils.showToast(getString(R.string.pay_shipping_info_desc));
            onOrderPlaced();
            // A paid order opens openPayment with request code 1. Otherwise navigateToPayment
            // opens the result screen and finishes the queued activities.
            if (orderBean.isPaid()) {
                CategoryNavigator.openPayment(this, buildOrderIntent(orderBean, shippingAddress), true,
                        1);
            } else {
                navigateToPayment(orderBean);
            }
        }
    }

    public final void navigateToPayment(OrderCreateResponseModel.OrderBean bean) {
        CategoryNavigator.openPaymentResult(this, buildOrderIntent(bean, shippingAddress),
                1);
        // The callback finishes whatever activity it receives. This activity is registered under
        // "order_queue" in initViews.
        ActivityQueue.dispatch("order_queue",
                new ActivityQueue.Callback<Activity>() {
                    @Override
                    public void run(Activity activity) {
                        activity.finish();
                    }
                });
    }

    @Override
    public void onCreditBalance(String balance) {
        // The balance string is appended directly after the label text.
        String text = getString(R.string.ordercreate_creditbalance) + balance;
        creditBalanceText.setText(text);
    }
    /**
     * With a coupon, its discount is shown and the icon becomes a cancel button handled in
     * onClick. Without one, an arrow is shown and the listener is removed, so the icon stops
     * removing anything.
     */
    public final void updateCouponRow() {
        String discountNum = "";
        if (selectedCoupon != null) {
            discountNum = PriceFormatter.formatDiscount(selectedCoupon.getDiscount_cents(), LocationHelper.getInstance().isPrefixCurrency());
            couponNumText.setText(String.format("- %s", discountNum));
            couponGoIcon.setImageResource(R.drawable.ic_cancel_ordercreate);
            couponGoIcon.setOnClickListener(OrderCreateV2Activity.this);
        } else {
            couponNumText.setText("");
            couponGoIcon.setImageResource(R.drawable.ic_right_arrow_ordercreate);
            couponGoIcon.setOnClickListener(null);
        }
    }
    @Override
    public void showAlert(final OrderCreateAlertModel alert) {
        alertHintText.setText(alert.getHint_text());
        alertLinkText.setText(alert.getLink_text());
        alertLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkoutTracker.track("notice_tapped");
                DialogHelper.showDetail(OrderCreateV2Activity.this,
                        alert.getDetail_text(), alert.getDetail_title_text());
            }
        });
        // Expands the bar from 0 to the height recorded in setupOrderAlertPost.
        AnimationHelper.animateHeight(orderAlertLayout, 0.0f, shippingHeight).start();

        // 提示文字宽度 = 屏幕宽度 - 链接宽度 - 边距
        int screenWidth = DensityUtils.getScreenWidth(this);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        alertLinkText.measure(widthSpec, widthSpec);
        int linkWidth = alertLinkText.getMeasuredWidth();
        float totalPadding = DensityUtils.dp2px(this, 42.0F);
        // The hint may use the screen width minus the width of the link and 42dp of padding.
        // Example: a 1080px screen, a 200px link and 42dp at density 3 (126px) give 754px.
        int maxWidth = (int)(screenWidth - linkWidth - totalPadding);

        alertHintText.setMaxWidth(maxWidth);
    }
    /**
     * After a successful order, this posts an account event, refreshes the cart and clears the
     * checkout products.
     */
    public final void onOrderPlaced() {
        EventBus.getDefault().post(new AccountMiniEvent());
        CartRefresher.refresh();
        CheckoutManager.getInstance().clear();
    }
    @Override
    public void onLoadFinished() {
        hideWaitingDialog();
    }

    /**
     * Sends the current products, variant extra, address, coupon code, shipping code, credit flag
     * and invoice. The shipping code is an empty string when no method is selected.
     */
    public final void refreshPreview() {
        presenter.preview(productSimpleModels,
                variantExt,
                shippingAddress,
                selectedCoupon == null ? null : selectedCoupon.getCode(),
                getSelectedShippingMethod(),
                creditCheckBox.isChecked(),
                selectedInvoice);
    }

    /**
     * Hides the bind bar and ends the pending state, so onResume stops reloading credit.
     */
    @Override
    public void onBindPhoneDismissed() {
        bindPhoneAlertLayout.setVisibility(View.GONE);
        bindPhonePending = false;
    }

    /**
     * Does nothing when shipping is disabled. Otherwise it empties the list first, so that
     * getSelectedShippingMethod returns an empty string until the new methods arrive.
     */
    public final void loadShippingMethods() {
        if (ConfigManager.getInstance().isShippingEnabled()) {
            updateOrderItems(new ArrayList<>());
            presenter.loadShipping(OrderCreateV2Activity.this, productSimpleModels,
                    variantExt,
                    shippingAddress,
                    selectedCoupon == null? null: selectedCoupon.getCode(),
                    creditCheckBox.isChecked(),
                    selectedInvoice);
        }
    }

    @Override
    public void onLoadStarted() {
        showWaitingDialog();
    }

    /**
     * A busy result is ignored; any other error shows the dialog that leaves the screen.
     */
    @Override
    public void onOrderError(boolean busy, String errorMessage) {
        if (busy) {
            return;
        } else {
            showErrorDialog(errorMessage);
        }
    }

    /**
     * Replaces the contents of the shared list in place and redraws it. The section is shown only
     * when shipping is enabled and the list is non-empty.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateOrderItems(List<Object> data) {
        orderItems.clear();
        orderItems.addAll(data);
        if (shippingMethodList.getAdapter() != null) {
            shippingMethodList.getAdapter().notifyDataSetChanged();
        }
        shippingMethodLayout.setVisibility(ConfigManager.getInstance().isShippingEnabled() && !orderItems.isEmpty()? View.VISIBLE: View.GONE);
    }

    /**
     * Ignores anything other than an OK result that carries data. Code 1 handles the address, 3
     * the coupon, 5 the native invoice tab, 6 the invoice web form and 7 the bind-phone return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // 地址改变了要重新计算价格
            AddressModel newAddress = (AddressModel) data.getSerializableExtra(
                    "addressData");
            // The delete flag takes precedence and clears the address. Without the flag or a new
            // address, the old one is kept. In every case the shipping methods and the preview are
            // reloaded.
            if (data.getBooleanExtra("addressDelete", false)) {
                shippingAddress = null;
                updateAddressView();
            } else if (newAddress != null) {
                shippingAddress = newAddress;
                updateAddressView();
            }
            loadShippingMethods();
            refreshPreview();

        } else if (requestCode == 3) {
            Logger.log("onActivityResult REQUEST_USE_COUPON");
            CouponEntity coupon = (CouponEntity) data.getSerializableExtra("orderCoupon");
            // A null coupon leaves the current selection as it was.
            if (coupon != null) {
                EventTracker.trackEvent(OrderCreateV2Activity.this, "click_order_coupon_select");
                selectedCoupon = coupon;
                updateCouponRow();
                refreshPreview();
            }
        } else if (requestCode == 5) {
            // Tab 1 clears the invoice. Tabs 2 and 3 read a person or company model, convert it
            // with convertToInvoiceEntity and show its title. Any other tab value changes only
            // selectedTab.
            selectedTab = data.getIntExtra("selectTab", 1);
            switch (selectedTab) {
                case 1: //不需要电子发票
                    selectedInvoice = null;
                    invoiceTipText.setText("不需要电子发票");
                    break;
                case 2: //个人普票
                    InvoicePersonModel model = (InvoicePersonModel) data.getSerializableExtra("invoice_model");
                    selectedInvoice = convertToInvoiceEntity(model);
                    invoiceTipText.setText(String.format("个人普票-%s", model.getInvoice_title()));
                    break;
                case 3: //单位普票
                    InvoiceCompanyModel companyModel =  (InvoiceCompanyModel) data.getSerializableExtra("invoice_model");
                    selectedInvoice = convertToInvoiceEntity(companyModel);
                    invoiceTipText.setText(String.format("单位普票-%s", companyModel.getInvoice_title()));
                    break;
            }
        } else if (requestCode == 6) {
            InvoiceEntity invoiceEntity = (InvoiceEntity) data.getSerializableExtra("invoice_model");
            // A null entity or an empty type clears the invoice and returns straight away.
            if (invoiceEntity == null || TextUtils.isEmpty(invoiceEntity.getInvoice_type())) {
                selectedInvoice = null;
                invoiceTipText.setText("不需要电子发票");
                return;
            }
            new StringBuilder().append("onActivityResult: ").append(invoiceEntity);
            // The three known types store the entity and label it. Any other type keeps the
            // previous invoice and text.
            String type = invoiceEntity.getInvoice_type();
            if ("vat_personal_elec".equals(type)) {
                selectedInvoice = invoiceEntity;
                invoiceTipText.setText(String.format("个人普票-%s",
                        invoiceEntity.getInvoice_title()));
            } else if ("vat_corporate_elec".equals(type)) {
                selectedInvoice = invoiceEntity;
                invoiceTipText.setText(String.format("单位普票-%s", invoiceEntity.getInvoice_title()));
            } else if ("vat_special_elec".equals(type)) {
                selectedInvoice = invoiceEntity;
                invoiceTipText.setText(String.format("增值税专票-%s", invoiceEntity.getInvoice_title()));
            }
        } else if (requestCode == 7) {
            // Returning from the bind screen hides the bar and reloads credit.
            bindPhoneAlertLayout.setVisibility(View.GONE);
            loadCreditHistory();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles clicks by view id. The coupon-cancel icon reaches here only while a coupon is
     * selected, because updateCouponRow removes its listener otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_sms) {
           smsCheckBox.setChecked(!smsCheckBox.isChecked());
           checkoutTracker.track("phone_notice_deselected");
        } else if (v.getId() == R.id.layout_shipping_address) {
            startAddressSelection();
            EventTracker.trackEvent(OrderCreateV2Activity.this, "DjiStore_checkout_address");
            checkoutTracker.track("address_tapped");
        } else if (v.getId() == R.id.llCouponLayout) {
            EventTracker.trackEvent(OrderCreateV2Activity.this, "DjiStore_checkout_coupon");
            SearchNavigator.openCouponSelector(this,
                    selectedCoupon != null ? selectedCoupon.getCode() : null, productIdEntities);
            checkoutTracker.track("coupon_tapped");
        } else if (v.getId() == R.id.llCreditLayout) {
            EventTracker.trackEvent(OrderCreateV2Activity.this, "setting_notice_off");
            // Toggling the checkbox fires its listener, which calls refreshPreview.
            creditCheckBox.setChecked(!creditCheckBox.isChecked());
            checkoutTracker.track("dji_credit_selected");
        } else if (v.getId() == R.id.ivCouponGo) {
            // 去掉优惠卷
            selectedCoupon = null;
            // Clearing the coupon restores the arrow icon and asks for a new preview.
            updateCouponRow();
            refreshPreview();
            checkoutTracker.track("coupon_tapped");
        } else if (v.getId() == R.id.llInvoiceLayout) {
            // With a configured invoice URL, the invoice web form opens with request code 6.
            // Otherwise the native selector opens with the current tab.
            String invoiceUrl = ConfigManager.getInstance().getInvoiceUrl();
            if (!TextUtils.isEmpty(invoiceUrl)) {
                String name = "";
                if (shippingAddress != null) {
                    name = shippingAddress.getFirst_name();
                }
                JsInvoice jsInvoice;
                if (selectedInvoice != null) {
                    jsInvoice = JsInvoiceKt.nativeInvoiceToJsInvoice(selectedInvoice, name);
                } else {
                    // Without a stored invoice the form is prefilled from the address as a
                    // personal invoice. With no address it gets an empty entity.
                    InvoiceEntity entity = new InvoiceEntity();
                    if (shippingAddress != null) {
                        entity.setInvoice_type("vat_personal_elec");
                        entity.setInvoice_title(shippingAddress.getFirst_name());
                        entity.setPhone(shippingAddress.getPhone());
                    }
                    jsInvoice = JsInvoiceKt.nativeInvoiceToJsInvoice(entity, name);
                }
                CategoryNavigator.openInvoiceForm(this, invoiceUrl, "发票信息",
                        6, jsInvoice);
            } else {
                SearchNavigator.openInvoiceSelector(this,
                        selectedTab, shippingAddress);
            }
            checkoutTracker.track("invoice_tapped");
        } else if (v.getId() == R.id.flSupportLayout) {
            EventTracker.trackEvent(OrderCreateV2Activity.this, "support_from_checkout");
            SearchNavigator.openSupport(OrderCreateV2Activity.this,
                    "support_from_checkout");
            checkoutTracker.track("service_support");
        } else if (v.getId() == R.id.tvSubmit) {
            EventTracker.trackEvent(OrderCreateV2Activity.this, "DjiStore_checkout_submit");
            submitOrder();

        } else if (v.getId() == R.id.tvBindPhoneConform) {
            Logger.log("OrderCreateV2Activity user click bind phone");
            handleBindButton("加载结账页", bindPhoneToken, 7);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initViews, so setupAddress and the requests already see
        // addressData and variantExt.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_order_create_v2);
        header = findViewById(R.id.header);
        orderAlertLayout = findViewById(R.id.llOrderAlert);
        alertHintText = findViewById(R.id.tvAlertHint);
        alertLinkText = findViewById(R.id.tvAlertLink);
        shippingAddressLayout = findViewById(R.id.layout_shipping_address);
        userNameText = findViewById(R.id.txt_user_name);
        userPhoneText = findViewById(R.id.txt_user_phone);
        userAddressText = findViewById(R.id.txt_user_address);
        smsCheckBox = findViewById(R.id.check_sms);
        smsLayout = findViewById(R.id.layout_sms);
        couponLayout = findViewById(R.id.llCouponLayout);
        couponNumText = findViewById(R.id.tvCouponNum);
        couponGoIcon = findViewById(R.id.ivCouponGo);
        creditLayout = findViewById(R.id.llCreditLayout);
        creditBalanceText = findViewById(R.id.tvCreditBalance);
        creditNumText = findViewById(R.id.tvCreditNum);
        creditCheckBox = findViewById(R.id.cbCreditSelect);
        invoiceLayout = findViewById(R.id.llInvoiceLayout);
        invoiceTipText = findViewById(R.id.tvInvoiceTip);
        invoiceTitleText = findViewById(R.id.tvInvoiceTitle);
        subtotalText = findViewById(R.id.txt_subtotal);
        shippingCostText = findViewById(R.id.txt_shipping_cost);
        couponPriceLayout = findViewById(R.id.layout_coupon_price);
        couponPriceText = findViewById(R.id.txt_coupon_price);
        creditPriceLayout = findViewById(R.id.layout_credit_price);
        creditPriceText = findViewById(R.id.txt_credit_price);
        taxPriceLayout = findViewById(R.id.layout_tax_price);
        taxPriceText = findViewById(R.id.txt_tax_price);
        taxTipIcon = findViewById(R.id.ivTaxTip);
        totalText = findViewById(R.id.txt_total);
        taxTipsText = findViewById(R.id.tvTaxTips);
        productsLayout = findViewById(R.id.llOrderProducts);
        supportLayout = findViewById(R.id.flSupportLayout);
        termsOfSaleText = findViewById(R.id.tvTermsOfSale);
        totalPriceText = findViewById(R.id.tvTotalPrice);
        submitButton = findViewById(R.id.tvSubmit);
        shippingMethodLayout = findViewById(R.id.ll_shipping_method);
        shippingMethodList = findViewById(R.id.rv_shipping_method);
        shippingTitleText = findViewById(R.id.tv_shopping_title);
        bindPhoneAlertLayout = findViewById(R.id.llBindPhoneAlert);
        bindPhoneConfirmText = findViewById(R.id.tvBindPhoneConform);

        // All the views are bound before this point, as initViews and the calls it starts use
        // them.
        initViews();
        checkoutTracker.track("load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");

        // Clears the CheckoutManager callback and leaves the order queue, so a later dispatch no
        // longer reaches this activity.
        CheckoutManager.getInstance().setCallback(null);
        ActivityQueue.unregister("order_queue", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this.getClass().getSimpleName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(this.getClass().getSimpleName());
        EventTracker.onActivityResume(this);
        Logger.log("OrderCreateV2Activity onResume");
        // Covers a return from the bind screen. onActivityResult with code 7 also reloads credit,
        // so both reloads can run.
        if (bindPhonePending) {
            Logger.log("OrderCreateV2Activity user back from bind phone");
            loadCreditHistory();
        }
    }

    /**
     * Reports the action with a fixed prompt title and the given scene, and logs the URL.
     */
    public final void trackBindPrompt(String action, String scene, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt_title", "提醒绑定手机");
        params.put("prompt_scene", scene);
        ChannelHolder.report(action, params);
        LogUtils.i("OrderCreateV2Activity", "bind phone" + scene + " url" + url);
    }

    /**
     * With no address, only the address dialog is shown. Otherwise it tracks the address and the
     * place_order flags, sends the order, and then tracks the submit with the same fields that
     * onOrderCreated later records.
     */
    public final void submitOrder() {
        if (shippingAddress == null) {
            showAddressDialog();
        } else {
            OrderTracker.trackAddress(shippingAddress, trackingParams);
            HashMap<String, Object> params = new HashMap<>();
            params.put("use_dji_credit", creditCheckBox.isChecked());
            params.put("use_coupon", selectedCoupon != null);
            params.put("use_invoice", selectedInvoice != null);
            checkoutTracker.trackWithParams("place_order", params);
            // The SMS checkbox state is sent only with the order; preview and shipping requests do
            // not carry it.
            presenter.placeOrder(productSimpleModels,
                    variantExt,
                    shippingAddress,
                    selectedCoupon == null? null: selectedCoupon.getCode(),
                    getSelectedShippingMethod(),
                    creditCheckBox.isChecked(),
                    selectedInvoice,
                    smsCheckBox.isChecked());
            HashMap<String, Object> params02 = new HashMap<>();
            params02.put("is_accept_reminder", smsCheckBox.isChecked()); //是否同意接收物流信息短信
            params02.put("is_vistor", false);          //是否游客结账
            params02.put("shipping_method", getSelectedShippingMethod());  //快递方式
            params02.put("is_use_discount", selectedCoupon != null);        //是否使用优惠券
            //监测优惠卷使用详情
            if (selectedCoupon != null) {
                params02.put("discount_id", selectedCoupon.getCode());        //优惠券代码
                params02.put("discount_name", "");      //优惠券的名称
                params02.put("discount_amount", selectedCoupon.getDiscount());      //优惠券的优惠价格
            }
            params02.put("is_use_DJI_coin", creditCheckBox.isChecked());            //是否使用余额
            // The credit amount is added only when credit is checked and a preview exists. It is
            // taken from the last preview, not from the new order.
            if (creditCheckBox.isChecked() && previewOrder != null) {
                //使用余额需要监测余额使用数量
                params02.put("DJI_amount", previewOrder.getCredit_discount_cents());           //使用金额

            }

            OrderTracker.trackSubmit(productEntities, previewOrder, shippingAddress, params02);

        }
    }

    /**
     * Copies the uuid, total, redirect URL and number of the order, and the given address. The
     * shipping-day text is added only for a two-element range: [0,3] formats "3", and [2,5]
     * formats "2-5".
     */
    public OrderIntentModel buildOrderIntent(OrderCreateResponseModel.OrderBean bean,
                                                AddressModel addressModel) {
        OrderIntentModel orderIntentModel = new OrderIntentModel();
        orderIntentModel.setUuid(bean.getUuid());
        orderIntentModel.setTotal_cents(bean.getTotal_cents());
        orderIntentModel.setTotalPrice(PriceFormatter.formatPrice(bean.getTotal_cents()));
        orderIntentModel.setShipping_address(addressModel);
        orderIntentModel.setPay_redirect_url(bean.getPay_redirect_url());
        orderIntentModel.setOrderNum(bean.getNumber());
        if (shippingDayRange != null && shippingDayRange.size() == 2) {
            if (shippingDayRange.get(0) == 0) {
                orderIntentModel.setShipping_day( getResources().getString(R.string.ship_date_title)  +
                        String.format(getResources().getString(R.string.ship_time_content_format), shippingDayRange.get(1).toString()));
            } else {
                orderIntentModel.setShipping_day(getResources().getString(R.string.ship_date_title) + String.format(getResources().getString(R.string.ship_time_content_format), shippingDayRange.get(0).toString() + "-" + shippingDayRange.get(1).toString()));
            }
        }
        return  orderIntentModel;
    }

    /**
     * Returns the code of the first selected ShippingMethodItem, or an empty string when no item
     * is selected or the list is empty.
     */
    public final String getSelectedShippingMethod() {
        for (int i = 0; i < orderItems.size(); i++) {
            if (orderItems.get(i) instanceof ShippingMethodItem) {
                ShippingMethodItem item = (ShippingMethodItem) orderItems.get(i);
                if (item.isSelected()) {
                    return item.getCode();
                }
            }
        }
        return "";
    }
}

/*
 * Lets the user pick an invoice option for a purchase (none, personal or company) and passes the
 * choice back to the calling screen as an activity result. onCreate binds every view, then runs
 * hideExtraFields, initHeader, initView and initData in that order. initView builds a TabSelector
 * whose TabItems pair each option row and check image with an optional Collapsible editor panel
 * that animates open or shut. The submit button runs returnSelectedInvoice, which validates the
 * selected form, saves it through AppConfig and returns it. On a later visit initData reads those
 * saved models back to prefill the forms, and falls back to the passed address for the personal
 * title and phone.
 */
package com.dji.store.biz.purchase.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.InvoiceCompanyModel;
import com.dji.store.basic.ladder.model.InvoiceModel;
import com.dji.store.basic.ladder.model.InvoicePersonModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnimationHelper;
import unnamed.AppConfig;
import unnamed.CategoryNavigator;
import com.dji.store.biz.purchase.R;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import unnamed.UserManager;

@Route(path = "/purchase/InvoiceEditActivity")
public class InvoiceEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields stay null until findViewById fills them in onCreate, so nothing may touch
     * them before that point.
     */
    public Header header;
    public LinearLayout invoiceNoLayout;
    public ImageView invoiceNoImage;
    public LinearLayout personLayout;
    public ImageView personImage;
    public LinearLayout personEditorLayout;
    public LinearLayout companyLayout;
    public ImageView companyImage;
    public LinearLayout companyEditorLayout;
    public SubmitButton submitButton;
    public EditText personTitleEdit;
    public EditText personPhoneEdit;
    public EditText personEmailEdit;
    public EditText companyTitleEdit;
    public EditText companyNumEdit;
    public EditText companyPhoneEdit;
    public EditText companyEmailEdit;
    public TextView invoiceTipView;
    public TextView knowMoreView;
    /**
     * The *Error labels are never shown or hidden; validateInput only recolours them, red via
     * markError and black via clearError.
     */
    public TextView personTitleError;
    public TextView personPhoneError;
    public TextView personEmailError;
    public TextView companyTitleError;
    public TextView companyNumError;
    public TextView companyPhoneError;
    public TextView companyEmailError;


    /**
     * Set by ARouter.inject from the "selectTab" extra and left at 0 when that extra is absent.
     * The value 1 means no invoice, 2 personal and 3 company, and setupTabs treats 0 as 1.
     */
    @Autowired
    int selectTab;
    /**
     * Optional address from the caller. initData uses its first name and phone only when no
     * personal invoice is saved and a user is logged in.
     */
    @Autowired
    AddressModel addressModel;



    public LinearLayout personPhoneLayout;
    public LinearLayout personEmailLayout;
    public LinearLayout companyPhoneLayout;
    public LinearLayout companyEmailLayout;

    /**
     * Submit handler. Tab 1 has no form, so it passes validation and only the tab id is returned.
     * Tabs 2 and 3 are saved and returned under "invoice_model". If saveInvoice returns null, the
     * screen stays open and no result is set.
     */
    private void returnSelectedInvoice() {
        int id=tabSelector.getSelectedTab();
        if (validateInput(id)) {
            if (id==1){
                Intent intent = new Intent();
                intent.putExtra("selectTab",id);
                setResult(RESULT_OK,intent);
                finish();
                return;
            }
            InvoiceModel invoiceModel=saveInvoice(id);
            if (invoiceModel!=null){
                Intent intent = new Intent();
                intent.putExtra("selectTab",id);
                intent.putExtra("invoice_model",invoiceModel);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * Builds the model for tab 2 or 3 from the edits and stores it in AppConfig so initData can
     * prefill it next time. It returns null for any other tab. Title and tax number are always
     * set, even when empty; phone and email are set only when non-empty.
     */
    public final InvoiceModel saveInvoice(int type){
        switch (type){
            case 2:{
                String personTitle=personTitleEdit.getText().toString();
                String personPhone=personPhoneEdit.getText().toString();
                String personEmail=personEmailEdit.getText().toString();
                InvoicePersonModel invoicePersonModel=new InvoicePersonModel();
                invoicePersonModel.setInvoice_title(personTitle);
                // The phone and email rows are hidden by hideExtraFields, but these edits can
                // still hold text written by initData, and that text is saved here.
                if (!TextUtils.isEmpty(personPhone))invoicePersonModel.setInvoice_phone(personPhone);
                if (!TextUtils.isEmpty(personEmail))invoicePersonModel.setInvoice_email(personEmail);
                AppConfig.getInstance().setPersonInvoice(invoicePersonModel);
                return invoicePersonModel;
            }
            case 3:{
                String companyTitle=companyTitleEdit.getText().toString();
                String companyNum=companyNumEdit.getText().toString();
                String companyPhone=companyPhoneEdit.getText().toString();
                String companyEmail=companyEmailEdit.getText().toString();
                InvoiceCompanyModel invoiceCompanyModel=new InvoiceCompanyModel();
                invoiceCompanyModel.setInvoice_title(companyTitle);
                invoiceCompanyModel.setCompany_num(companyNum);
                if (!TextUtils.isEmpty(companyPhone))invoiceCompanyModel.setInvoice_phone(companyPhone);
                if (!TextUtils.isEmpty(companyEmail))invoiceCompanyModel.setInvoice_email(companyEmail);
                AppConfig.getInstance().setCompanyInvoice(invoiceCompanyModel);
                return invoiceCompanyModel;
            }
            default:break;
        }

        return null;
    }


    /**
     * Runs before initData, so the rows are gone from the start while their edits still exist and
     * are still read.
     */
    public final void hideExtraFields() {
        personPhoneLayout.setVisibility(View.GONE);
        personEmailLayout.setVisibility(View.GONE);
        companyPhoneLayout.setVisibility(View.GONE);
        companyEmailLayout.setVisibility(View.GONE);
    }

    public final void setupTabs() {
        tabSelector = new TabSelector();
        // With no extra passed, selectTab is 0 and the selection becomes 1 (no invoice).
        tabSelector.setSelectedTab(selectTab == 0 ? 1 : selectTab);
        tabSelector.addTab(1, TabItem.create(invoiceNoLayout, invoiceNoImage, null));
        // Each Collapsible starts expanded only if its tab is the incoming selection, which is
        // exactly what refresh will decide, so the first refresh starts no animation. Tab 1 has no
        // editor, hence null.
        tabSelector.addTab(2, TabItem.create(personLayout, personImage, new TabItem.Collapsible(personEditorLayout, selectTab == 2)));
        tabSelector.addTab(3, TabItem.create(companyLayout, companyImage,  new TabItem.Collapsible(companyEditorLayout, selectTab == 3)));
        // This call only sets the check images, because every expand or collapse it makes returns
        // early on the flag already set.
        tabSelector.refresh();
    }

    public final void markError(TextView view) {
       view.setTextColor(getResources().getColor(R.color.red));
    }

    public final void clearError(TextView view) {
        view.setTextColor(getResources().getColor(R.color.text_black_color));
    }

    public TabSelector tabSelector;

    /**
     * Checks the required fields of the given tab and recolours their labels. Company needs both
     * title and tax number, and both are checked so both labels update. Only one toast appears,
     * though: with both fields empty the title message shows and the tax-number toast is skipped
     * because valid is already false. Personal needs only the title. Any other tab, including 1,
     * passes.
     */
    public final boolean validateInput(int index) {
        switch (index) {
            case 3: {
                boolean valid = true;
                if(TextUtils.isEmpty(companyTitleEdit.getText().toString())) {
                    ToastUtils.showToast("请填写发票抬头");
                    markError(companyTitleError);
                    valid = false;
                } else {
                    clearError(companyTitleError);
                }

                if(TextUtils.isEmpty(companyNumEdit.getText().toString())) {
                    if(valid) ToastUtils.showToast("请填写正确的企业税号");
                    markError(companyNumError);
                    valid = false;
                } else {
                    clearError(companyNumError);
                }

                return valid;
            }

            case 2: {
                // Returns at once, so a missing title is the only case that leaves the personal
                // label red.
                if(TextUtils.isEmpty(personTitleEdit.getText().toString())) {
                    ToastUtils.showToast("请填写发票抬头");
                    markError(personTitleError);
                    return false;
                }
                clearError(personTitleError);

                return true;
            }

            default: {
                return true;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A saved personal invoice wins outright and overwrites all three fields, even with null
        // phone or email. The address fallback applies only to a logged-in user and only to its
        // non-empty values.
        InvoiceModel invoiceModel=AppConfig.getInstance().getPersonInvoice();
        InvoiceCompanyModel invoiceCompanyModel=AppConfig.getInstance().getCompanyInvoice();
        if (invoiceModel!=null){
            personTitleEdit.setText(invoiceModel.getInvoice_title());
            personPhoneEdit.setText(invoiceModel.getInvoice_phone());
            personEmailEdit.setText(invoiceModel.getInvoice_email());
        }else{
            if (UserManager.getInstance().getUser()!=null){
                if (addressModel!=null){
                    String name=addressModel.getFirst_name();
                    if (!TextUtils.isEmpty(name))personTitleEdit.setText(name);
                    String phone=addressModel.getPhone();
                    if (!TextUtils.isEmpty(phone))personPhoneEdit.setText(phone);
                }
            }
        }
        // The company form is prefilled only from a saved model, never from the address.
        if (invoiceCompanyModel!=null){
            companyTitleEdit.setText(invoiceCompanyModel.getInvoice_title());
            companyNumEdit.setText(invoiceCompanyModel.getCompany_num());
            companyPhoneEdit.setText(invoiceCompanyModel.getInvoice_phone());
            companyEmailEdit.setText(invoiceCompanyModel.getInvoice_email());
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        // The back icon goes through onBackPressed, so leaving this way sets no result.
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        header.setCenterText("发票信息", null);
    }

    @Override
    public void initView() {
        super.initView();
        // setupTabs reads the views bound in onCreate and the injected selectTab, so it must run
        // after both.
        setupTabs();
        submitButton.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                InvoiceEditActivity.this.returnSelectedInvoice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        invoiceTipView.setOnClickListener(this);
        knowMoreView.setOnClickListener(this);
        // The person title edit is the only edit routed through onClick, where tapping it turns
        // its cursor on.
        personTitleEdit.setOnClickListener(this);
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.setDefault(InvoiceEditActivity.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        // Dispatches by view id for the three views registered in initView. Clicks from any other
        // view fall through to tracking only.
        if (vId == R.id.tvInvoiceTip) {
            // Tapping the tip hides the soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The hide call is skipped when the system service is null.
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            }
        } else if (vId == R.id.tvKnowMore) {
            // Opens the support page about payment methods through CategoryNavigator.
            CategoryNavigator.openUrl(this, "https://www.vendor.example/cn/support/purchase#payment_method");
        }else if (vId == R.id.etPersonTitle){
            personTitleEdit.setCursorVisible(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills selectTab and addressModel before setupTabs and initData read them.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_invoice_edit);

        // @formatter:off
        header =                (Header)            findViewById(R.id.head);
        invoiceNoLayout =       (LinearLayout)      findViewById(R.id.llInvoiceNoLayout);
        invoiceNoImage =        (ImageView)         findViewById(R.id.ivInvoiceNoImg);
        personLayout =          (LinearLayout)      findViewById(R.id.llInvoicePersonLayout);
        personImage =           (ImageView)         findViewById(R.id.ivInvoicePersonImg);
        personEditorLayout =    (LinearLayout)      findViewById(R.id.llInvoicePersonEditor);
        companyLayout =         (LinearLayout)      findViewById(R.id.llInvoiceCompanyLayout);
        companyImage =          (ImageView)         findViewById(R.id.ivInvoiceCompanyImg);
        companyEditorLayout =   (LinearLayout)      findViewById(R.id.llInvoiceCompanyEditor);
        submitButton =          (SubmitButton)      findViewById(R.id.tvSubmit);
        personTitleEdit =       (EditText)          findViewById(R.id.etPersonTitle);
        personPhoneEdit =       (EditText)          findViewById(R.id.etPersonPhone);
        personEmailEdit =       (EditText)          findViewById(R.id.etPersonEmail);
        companyTitleEdit =      (EditText)          findViewById(R.id.etCompanyTitle);
        companyNumEdit = (EditText) findViewById(R.id.etCompanyNum);
        companyPhoneEdit = (EditText) findViewById(R.id.etCompanyPhone);
        companyEmailEdit = (EditText) findViewById(R.id.etCompanyEmail);
        invoiceTipView =        (TextView)          findViewById(R.id.tvInvoiceTip);
        knowMoreView =          (TextView)          findViewById(R.id.tvKnowMore);
        personTitleError =      (TextView)          findViewById(R.id.tvPersonTitleEx);
        personPhoneError =      (TextView)          findViewById(R.id.tvPersonPhoneEx);
        personEmailError =      (TextView)          findViewById(R.id.tvPersonEmailEx);
        companyTitleError =     (TextView)          findViewById(R.id.tvCompanyTitleEx);
        companyNumError =       (TextView)          findViewById(R.id.tvCompanyNumEx);
        companyPhoneError =     (TextView)          findViewById(R.id.tvCompanyPhoneEx);
        companyEmailError =     (TextView)          findViewById(R.id.tvCompanyEmailEx);
        personPhoneLayout =     (LinearLayout)      findViewById(R.id.llPersonPhoneLayout);
        personEmailLayout =     (LinearLayout)      findViewById(R.id.llPersonEmailLayout);
        companyPhoneLayout =    (LinearLayout)      findViewById(R.id.llCompanyPhoneLayout);
        companyEmailLayout =    (LinearLayout)      findViewById(R.id.llCompanyEmailLayout);
        // @formatter:on

        hideExtraFields();
        // initHeader, initView and initData are called here directly, after every view has been
        // bound.
        initHeader();
        initView();
        initData();
    }

    /**
     * A single-choice group. choices maps a tab id to its item, selectedTab holds the current id,
     * and refresh brings each item's image and editor in line with it. setSelectedTab changes the
     * id without refreshing.
     */
    public static final class TabSelector {
        public Map<Integer, TabItem> choices = new HashMap<>();

        public int selectedTab;

        public int getSelectedTab() {
            return selectedTab;
        }

        public void setSelectedTab(int selectedTab) {
            this.selectedTab = selectedTab;
        }

        public void refresh() {
            for (Map.Entry<Integer, TabItem> entry : choices.entrySet()) {
                TabItem item = entry.getValue();

                // The Integer key is unboxed for this comparison, so ids compare by value.
                if (entry.getKey() == selectedTab) {
                    item.image.setImageResource(R.drawable.ic_cart_choose);
                    expand(item.collapsible);
                } else {
                    item.image.setImageResource(R.drawable.ic_cart_unchoose);
                    collapse(item.collapsible);
                }
            }
        }

        /**
         * A tap on the item's row selects its index and refreshes every item. Adding an index that
         * already exists replaces its entry in the map.
         */
        public void addTab(final int index, TabItem item) {
            choices.put(index, item);
            item.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TabSelector.this.selectedTab = index;
                    TabSelector.this.refresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * The flag is set before animating, so tapping the already selected row starts no new
         * animation. The animator runs from 0 to the recorded height; if it is called before
         * captureHeight's posted task has run, that height is still 0.
         */
        public void expand(TabItem.Collapsible collapsible) {
            if (collapsible == null) return;
            if (collapsible.expanded) return;
            collapsible.expanded = true;

            AnimationHelper.heightAnimator(collapsible.layout, 0, collapsible.height).start();
        }

        /**
         * This mirrors expand, animating from the recorded height down to 0 and doing nothing when
         * the panel is already closed or absent.
         */
        public void collapse(TabItem.Collapsible collapsible) {
            if (collapsible == null) return;
            if (!collapsible.expanded) return;
            collapsible.expanded = false;

            AnimationHelper.heightAnimator(collapsible.layout, collapsible.height, 0).start();
        }
    }

    /**
     * Holds one option: the clickable row, its check image and an optional editor panel.
     */
    public static final class TabItem {
        public LinearLayout layout;
        public ImageView image;
        public Collapsible collapsible;

        public TabItem(LinearLayout layout, ImageView image, Collapsible collapsible) {
            this.layout = layout;
            this.image = image;
            this.collapsible = collapsible;
        }

        public static TabItem create(LinearLayout layout, ImageView image, Collapsible collapsible) {
            return new TabItem(layout, image, collapsible);
        }

        /**
         * Tracks whether an editor panel is open and its full height, which is captured once after
         * layout.
         */
        public static final class Collapsible {
            public boolean expanded;
            public LinearLayout layout;
            public float height;

            public Collapsible(LinearLayout layout, boolean expanded) {
                this.layout = layout;
                this.expanded = expanded;

                captureHeight();
            }

            // Records the laid-out height, then collapses the layout if it starts closed
            public final void captureHeight() {
                // A null layout leaves height at 0 and nothing collapsed.
                if (layout == null) return;

                // Posted so it runs after the view is laid out, since getHeight read in the
                // constructor would still be 0. The height is recorded before the panel shrinks,
                // so expand can later restore it.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        height = layout.getHeight();

                        if (!expanded) {
                            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                            // Only the layout height is zeroed; the recorded height keeps the full
                            // value.
                            layoutParams.height = 0;
                            layout.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }
    }
}

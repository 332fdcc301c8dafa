/*
 * Shows a read-only invoice detail screen for the InvoiceEntity passed in the route extras.
 * onCreate injects the extra, looks up the views, then runs initHeader and initView. initView
 * picks the personal or enterprise layout by whether the tax number is empty. setupDetailTip then
 * appends a tip whose last four characters open a support search.
 */
package com.dji.store.biz.purchase.order.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.InvoiceEntity;
import com.dji.store.basic.ladder.view.Header;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.SearchNavigator;
import unnamed.StatusBarHelper;
import com.dji.store.biz.purchase.R;

@Route(path = "/purchase/InvoiceDetailActivity")
public class InvoiceDetailActivity extends BaseActivity {

    @Autowired
    InvoiceEntity entity;

    public Header header;
    public TextView invoiceTypeView;
    public TextView invoiceTitleView;
    public TextView companyNumView;
    public LinearLayout companyLayout;
    public TextView phoneView;
    public TextView emailView;
    public View companyNumLine;
    public TextView detailTipView;
    public View titleLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads entity.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_invoice_detail);
        header = (Header)findViewById(R.id.head);
        invoiceTypeView = (TextView)findViewById(R.id.tvInvoiceType);
        invoiceTitleView = (TextView) findViewById(R.id.tvInvoiceTitle);
        companyNumView = (TextView) findViewById(R.id.tvInvoiceCompanyNum);
        companyLayout = (LinearLayout) findViewById(R.id.llInvoiceCompanyLayout);
        phoneView = (TextView) findViewById(R.id.tvInvoicePhone);
        emailView = (TextView) findViewById(R.id.tvInvoiceEmail);
        companyNumLine = findViewById(R.id.vCompanyNumLine);
        detailTipView = (TextView) findViewById(R.id.tvInvoiceDetailTip);
        titleLine = findViewById(R.id.vTitleLine);

        initHeader();
        initView();
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.apply(this);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        header.setCenterText("发票详情", null);
    }

    @Override
    public void initView() {
        super.initView();
        // With no entity the fields keep their layout defaults, but the detail tip is still set
        // up.
        if(entity != null){
            String companyNum = entity.getEnterprise_tax_number();
            // An empty or null tax number means a personal invoice, so the company block and both
            // divider lines are hidden.
            if(TextUtils.isEmpty(companyNum)){
                companyLayout.setVisibility(View.GONE);
                companyNumLine.setVisibility(View.GONE);
                titleLine.setVisibility(View.GONE);
                invoiceTypeView.setText("个人电子发票");
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                // The tax number divider stays GONE for enterprise invoices too; only the company
                // block and the title line are shown.
                companyNumLine.setVisibility(View.GONE);
                titleLine.setVisibility(View.VISIBLE);
                invoiceTypeView.setText("企业电子发票");
                companyNumView.setText(companyNum);
            }
            invoiceTitleView.setText(entity.getInvoice_title());
            phoneView.setText(entity.getPhone());
            String email = entity.getEmail();
            // An empty email leaves whatever text the layout defines.
            if(!TextUtils.isEmpty(email)){
                emailView.setText(email);
            }
        }
        setupDetailTip();
    }

    public final void setupDetailTip(){
        // The string resource must have at least four characters, or setSpan gets a negative start
        // and throws.
        SpannableString spanString =new SpannableString(getResources().getString(R.string.invoice_detail_tip));
        spanString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SearchNavigator.navigate(InvoiceDetailActivity.this,"support_from_invoice_detail");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        detailTipView.setMovementMethod(LinkMovementMethod.getInstance());
        // append keeps any text the view already holds and adds the tip after it.
        detailTipView.append(spanString);
    }

}

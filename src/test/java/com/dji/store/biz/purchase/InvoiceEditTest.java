/*
 * Robolectric tests of the invoice screens, opened by their ARouter routes with no store server
 * rule. The first test checks that the edit screen refuses a personal invoice with no title. On a
 * valid submit, the screen returns the invoice to its caller and stores it in the AppConfig
 * singleton. The second test checks that the detail screen, given a serialized entity with a tax
 * number, shows the company block with that number and the title.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.InvoiceEntity;
import com.dji.store.basic.ladder.model.InvoiceModel;
import com.dji.store.basic.ladder.view.SubmitButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class InvoiceEditTest {

    /**
     * The click is sent to SubmitButton's inner labelView, not to the button view itself.
     */
    private static void submit(Activity invoice) {
        ((SubmitButton) invoice.findViewById(R.id.tvSubmit)).labelView.performClick();
    }

    @Test
    public void personalInvoiceNeedsATitleAndIsKept() {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/InvoiceEditActivity").withInt("selectTab", 2).navigation(start);
        Activity invoice = ShopTestSupport.follow(start);

        // With the title empty, the screen stays open and no personal invoice is stored.
        submit(invoice);
        assertFalse(invoice.isFinishing());
        assertNull(AppConfig.getInstance().getPersonInvoice());

        ((EditText) invoice.findViewById(R.id.etPersonTitle)).setText("Zhang San");
        submit(invoice);
        assertTrue(invoice.isFinishing());
        // The result carries back the selectTab value the screen was opened with, and the invoice
        // model holding the typed title.
        Intent result = Shadows.shadowOf(invoice).getResultIntent();
        assertEquals(2, result.getIntExtra("selectTab", 0));
        assertEquals("Zhang San", ((InvoiceModel) result.getSerializableExtra("invoice_model")).getInvoice_title());
        assertEquals("Zhang San", AppConfig.getInstance().getPersonInvoice().getInvoice_title());
    }

    @Test
    public void companyInvoiceDetailShowsTheTaxNumber() {
        InvoiceEntity entity = new InvoiceEntity();
        entity.setInvoice_title("Shenzhen Co");
        entity.setEnterprise_tax_number("91440300");
        entity.setPhone("13800000000");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The entity travels as a Serializable extra under the key "entity".
        ARouter.getInstance().build("/purchase/InvoiceDetailActivity").withSerializable("entity", entity).navigation(start);
        Activity detail = ShopTestSupport.follow(start);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llInvoiceCompanyLayout).getVisibility());
        assertEquals("91440300", ((TextView) detail.findViewById(R.id.tvInvoiceCompanyNum)).getText().toString());
        assertEquals("Shenzhen Co", ((TextView) detail.findViewById(R.id.tvInvoiceTitle)).getText().toString());
    }
}

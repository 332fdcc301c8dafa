/*
 * Robolectric test of the Alipay service that ARouter provides for the AlipayService interface. It
 * sends the service three results, the codes the test labels cancelled, failed and paid, each
 * against its own fresh activity, so that each isFinishing check reflects only that one call. Only
 * the paid code may finish its activity.
 */
package com.dji.store.biz.purchase.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.util.H5PayResultModel;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.communication.service.AlipayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Alipay service the web pages get from ARouter: only a paid result (9000) closes the page;
 * a cancelled or failed one leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayServiceImplTest {

    @Test
    public void onlyAPaidResultClosesThePage() {
        // The cast fails if ARouter provides another implementation of the interface.
        AlipayServiceImpl service = (AlipayServiceImpl) ARouter.getInstance().navigation(AlipayService.class);

        Activity cancelled = Robolectric.buildActivity(UnityActivity.class).setup().get();
        service.handlePayResult(cancelled, result("6001"));
        assertFalse(cancelled.isFinishing());
        Activity failed = Robolectric.buildActivity(UnityActivity.class).setup().get();
        service.handlePayResult(failed, result("4000"));
        assertFalse(failed.isFinishing());

        Activity paid = Robolectric.buildActivity(UnityActivity.class).setup().get();
        service.handlePayResult(paid, result("9000"));
        assertTrue(paid.isFinishing());
    }

    private static H5PayResultModel result(String code) {
        // Only the result code is set, since that is all the service's decision reads in these
        // cases.
        H5PayResultModel model = new H5PayResultModel();
        model.setResultCode(code);
        return model;
    }
}

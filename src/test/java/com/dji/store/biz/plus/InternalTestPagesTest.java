/*
 * Shows that the auto-login input page, reached by its route, stores the debug account under the
 * "dji_auto_login" preference only once both account and password are filled. The pair is stored
 * as a JSON object, and the page finishes after a complete save.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.plus.internaltest.AutoLoginInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.PreferenceUtils;

/** The internal test page for the debug auto-login account. */
@RunWith(RobolectricTestRunner.class)
public class InternalTestPagesTest {

    private AutoLoginInputActivity open() {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/AutoLoginInputActivity").navigation(start);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(AutoLoginInputActivity.class, next).setup().get();
    }

    @Test
    public void theAutoLoginAccountIsKeptOnlyWhenComplete() {
        AutoLoginInputActivity page = open();
        ((EditText) page.findViewById(R.id.etAtAccount)).setText("tester@example.com");
        page.findViewById(R.id.btnAtSave).performClick();
        // With only the account filled, saving writes nothing, so reading with a null default
        // returns null.
        assertNull(PreferenceUtils.getString("dji_auto_login", null));

        ((EditText) page.findViewById(R.id.etAtPassword)).setText("Secret123");
        page.findViewById(R.id.btnAtSave).performClick();
        // The second save has both fields, so the page closes itself.
        assertTrue(page.isFinishing());
        // The exact string compare also fixes the field order: account first, then password.
        assertEquals("{\"account\":\"tester@example.com\",\"password\":\"Secret123\"}",
                PreferenceUtils.getString("dji_auto_login", null));
    }
}

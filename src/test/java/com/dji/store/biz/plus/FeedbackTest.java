/*
 * Signs a pilot account in, opens the feedback screen from the Me tab, and checks what the server
 * receives. The photo test writes two small JPEGs to the cache directory, hands them to the screen
 * as the picture picker would, waits for compression, then submits text and reads the stored
 * feedback. The empty-text test shows that text of only spaces keeps the submit button disabled
 * and sends nothing.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.ladder.model.Picture;
import com.dji.store.biz.plus.me.setting.activity.UserFeedbackActivity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Feedback from the Me tab: text and pictures reach the server; no text, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * A fresh server per test, holding the account and the feedback it stores.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void signedIn() throws Exception {
        // Runs before the account is created and signed in.
        MeScreens.reset();
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        MeScreens.signIn(server, "pilot@example.com", "Secret123");
    }

    private UserFeedbackActivity openFromMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.dji.overSeaStore.R.id.txt_tab_my).performClick();
        // The Me tab's content appears only after queued main-thread work runs, so the looper is
        // idled before its feedback row is clicked.
        ShadowLooper.idleMainLooper();
        MeScreens.click(home, R.id.layout_feedback);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // Checks the started screen is the feedback page before building it from the intent.
        assertEquals(UserFeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserFeedbackActivity.class, next).setup().get();
    }

    @Test
    public void feedbackWithTextAndTwoPhotosReachesTheServer() throws Exception {
        UserFeedbackActivity feedback = openFromMeTab();
        // The contact field starts with the signed-in account's email.
        assertEquals("pilot@example.com", ((EditText) feedback.findViewById(R.id.edt_contact_method)).getText().toString());

        ArrayList<Picture> pictures = new ArrayList<>();
        for (String name : new String[]{"photo1.jpg", "photo2.jpg"}) {
            File photo = new File(feedback.getCacheDir(), name);
            // A plain 40×30 blue image is enough for the screen to compress and upload.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Picture picked = new Picture();
            picked.setFilename(photo.getName());
            picked.setFilePath(photo.getAbsolutePath());
            pictures.add(picked);
        }
        // What the picture picker (request 11) hands back.
        feedback.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("pictures", pictures));
        // Waits for the second picture to be compressed and the wait dialog to close before
        // submitting.
        StoreServerRule.await(() -> feedback.pictures.get(1).isCompressed() && !feedback.isWaitDialogShowing());

        ((EditText) feedback.findViewById(R.id.edt_content)).setText("The app forgets my cart");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The screen closes once the feedback is sent, so the server's copy is read after that.
        StoreServerRule.await(feedback::isFinishing);

        JsonObject sent = server.server().me().feedbacks.get(0);
        assertEquals("The app forgets my cart", sent.get("content").getAsString());
        assertEquals("pilot@example.com", sent.get("email").getAsString());
        // Each uploaded picture appears in the feedback by id, two here.
        assertEquals(2, sent.getAsJsonArray("picture_ids").size());
    }

    @Test
    public void anEmptyTextIsRefused() {
        UserFeedbackActivity feedback = openFromMeTab();
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("   ");
        assertFalse(feedback.findViewById(R.id.btnSubmit).isEnabled());
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("Fine");
        assertTrue(feedback.findViewById(R.id.btnSubmit).isEnabled());
        // Nothing reaches the server while the text is empty.
        assertTrue(server.server().me().feedbacks.isEmpty());
    }
}

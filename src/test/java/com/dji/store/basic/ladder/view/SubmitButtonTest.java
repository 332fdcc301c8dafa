/*
 * Builds a SubmitButton from an attribute set and checks that content_text becomes its label. It
 * also checks that only clicks on labelView reach the submit listener and that setText replaces
 * the label.
 */
package com.dji.store.basic.ladder.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.dji.store.basic.ladder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SubmitButtonTest {

    @Test
    public void labelComesFromContentTextAndTakesTheClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.content_text, "Pay now").build();
        SubmitButton button = new SubmitButton(activity, attrs);
        assertEquals("Pay now", button.labelView.getText().toString());

        AtomicInteger clicks = new AtomicInteger();
        button.setOnSubmitClickListener(v -> clicks.incrementAndGet());
        // A click on the outer button does not reach the listener, so the count stays 0.
        button.performClick();
        assertEquals(0, clicks.get());
        button.labelView.performClick();
        assertEquals(1, clicks.get());

        button.setText("Place order");
        assertEquals("Place order", button.labelView.getText().toString());
    }
}

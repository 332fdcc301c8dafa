/*
 * Checks the Counter widget's range and tinting. The count starts at 1 and values outside 1 to 50
 * are ignored. The button at the end that was reached turns #CCCCCC while the other stays #333333,
 * and setEnabled(false) disables both controls.
 */
package com.dji.store.basic.ladder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    @Test
    public void countStaysWithinOneToFiftyAndGreysTheEndReached() {
        Counter counter = new Counter(RuntimeEnvironment.getApplication());
        assertEquals("1", counter.screenText.getText().toString());

        counter.setCount(50);
        assertEquals(50, counter.getCount());
        assertEquals("50", counter.screenText.getText().toString());
        assertEquals(Color.parseColor("#CCCCCC"), counter.plusButton.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), counter.minusButton.getCurrentTextColor());

        // Both 51 and 0 are out of range, so each is ignored and the count stays at 50.
        counter.setCount(51);
        counter.setCount(0);
        assertEquals(50, counter.getCount());
        assertEquals("50", counter.screenText.getText().toString());

        counter.setCount(1);
        assertEquals(Color.parseColor("#CCCCCC"), counter.minusButton.getCurrentTextColor());

        counter.setEnabled(false);
        assertFalse(counter.minusButton.isEnabled());
        // The plus side is checked through plusClick, while the minus side is checked through
        // minusButton.
        assertFalse(counter.plusClick.isEnabled());
    }
}

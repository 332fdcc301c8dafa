/*
 * Runs a CountdownView inside a Robolectric activity against the real clock. It checks that past
 * end times are refused, that the time left is shown as hh:mm:ss, that the tick listener fires
 * only on a new day count, and that the finish listener clears the view's state. The waits use
 * real time because every end time is taken from System.currentTimeMillis.
 */
package com.dji.store.basic.ladder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    /**
     * Sleeps in 50 ms steps and idles the main looper after each one, so work the view queued
     * there runs while real time passes.
     */
    private static void waitForTicks(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTimeLeftThenFinishesAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);

        try {
            // An end time already in the past must throw PastDateException and leave endTime
            // unset.
            view.setEndTime(new Date(System.currentTimeMillis() - 1000));
            fail("a past end time is refused");
        } catch (CountdownView.PastDateException expected) {
            assertNull(view.endTime);
        }

        // The end is three hours plus 500 ms away; after about 300 ms the remainder is still just
        // over three hours, so the text shows "03:00:00" with the spare fraction dropped.
        view.setEndTime(new Date(System.currentTimeMillis() + 3 * 3600_000L + 500));
        view.start();
        waitForTicks(300);
        assertEquals("03:00:00", view.text);
        view.stop();

        AtomicInteger finished = new AtomicInteger();
        // A 900 ms countdown watched for 2500 ms must finish exactly once, blank the text, and
        // drop both timer and endTime.
        view.setFinishListener(finished::incrementAndGet)
                .setEndTime(new Date(System.currentTimeMillis() + 900));
        view.start();
        waitForTicks(2500);
        assertEquals(1, finished.get());
        assertEquals("", view.text);
        assertNull(view.timer);
        assertNull(view.endTime);
    }

    @Test
    public void ticksOnlyWhenTheDayCountChanges() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        AtomicInteger lastDay = new AtomicInteger(-1);
        // The end is two days and one hour ahead, so the first tick reports day 2. The text starts
        // with "2d 01:0", or with "2d 00:59" if a second boundary passes before the tick.
        view.setTickListener(lastDay::set)
                .setEndTime(new Date(System.currentTimeMillis() + 2 * 86400_000L + 3600_000L));
        view.start();
        waitForTicks(300);
        assertEquals(2, lastDay.get());
        assertTrue(view.text.startsWith("2d 01:0") || view.text.startsWith("2d 00:59"));

        lastDay.set(-1);
        view.stop();
        // With the last tick preset to 2, the unchanged day count is not reported again, so
        // lastDay stays -1.
        view.setLastTick(2).setEndTime(new Date(System.currentTimeMillis() + 2 * 86400_000L + 3600_000L));
        view.start();
        waitForTicks(300);
        assertEquals(-1, lastDay.get());
        view.stop();
    }
}

/*
 * Launches Intro as the launcher would and follows it into the measuring screen, checking the
 * stored start time, that nothing starts at once, and that the main screen inflates its finder,
 * preview and drawer views.
 */
package kr.teltevex.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void introOpensTheMeasuringScreenWithItsLayout() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intro intro = Robolectric.buildActivity(Intro.class, launcher).setup().get();
        // Intro writes app_start_time while being set up.
        assertTrue(TestSupport.prefs().getLong("app_start_time", 0) > 0);
        // peek leaves the queue untouched, so startNext can still take the intent later.
        assertEquals(null, shadowOf(intro).peekNextStartedActivity());

        // 2300 ms on Robolectric's clock is enough for Intro to finish and queue the measuring
        // screen.
        TestSupport.idle(2300);
        assertTrue(intro.isFinishing());
        Activity main = TestSupport.startNext(intro);
        assertTrue(main instanceof SmartMeasure);
        assertNotNull(main.findViewById(R.id.finder_measure));
        assertNotNull(main.findViewById(R.id.preview_measure));
        assertNotNull(main.findViewById(R.id.drawer_view));
    }
}

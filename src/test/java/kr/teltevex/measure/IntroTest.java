/*
 * Checks the splash screen's timing against the stored reward time, the network and the smartcount
 * counter. It also covers back handling and the measuring screen's return to the splash when the
 * stored start time is old. Each test sets shared preferences first because the screens read them
 * while being built, then drives activities through Robolectric and reads started activities from
 * the shadow's queue. Delays are read from a fresh activity per setting, and System.exit is caught
 * by a temporary security manager.
 */
package kr.teltevex.measure;

import static kr.teltevex.measure.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private static final long HOUR = 3600_000L;

    @Test
    public void splashAnimatesAndOpensTheMainScreenOnceSoonAfterAReward() {
        // Eight hours ago lies inside the reward window, which the next test expects to give 1100
        // ms; hence no start at 1000 ms and one by 1200 ms.
        prefs().edit().putLong("rewarded_time", System.currentTimeMillis() - 8 * HOUR).apply();
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class).create();
        Intro intro = controller.get();
        assertNotNull(intro.findViewById(R.id.intro_icon).getAnimation());
        assertNotNull(intro.findViewById(R.id.intro_smarttools).getAnimation());
        controller.start().postCreate(null).resume(); // not drawn: drawing runs the animations on the clock
        idle(1000);
        assertNull(next(intro));
        idle(200);
        assertEquals(SmartMeasure.class.getName(), next(intro));
        // Five more seconds with nothing queued shows the measuring screen is started only once.
        idle(5000);
        assertNull(next(intro));
    }

    @Test
    public void delayFollowsTheRewardWindowAndTheInterstitialRequest() {
        long now = System.currentTimeMillis();
        // Just over nine hours ago lies outside the window: with smartcount 3 the expected delay
        // is 2200 ms, and raising it to 4 gives 3600 ms.
        prefs().edit().putLong("rewarded_time", now - 9 * HOUR - 1000).putInt("smartcount", 3).apply();
        assertEquals(2200, delay());
        prefs().edit().putInt("smartcount", 4).apply();
        assertEquals(3600, delay());
        prefs().edit().putLong("rewarded_time", now).apply();
        assertEquals(1100, delay());
        prefs().edit().putLong("rewarded_time", 0).apply();
        Context app = RuntimeEnvironment.getApplication();
        // With no reward time and no active network the delay is expected back at 2200 ms.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(2200, delay());
    }

    @Test
    public void backExitsInTheFirstMomentAndLaterOpensTheMainScreenAtOnce() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // A startTime of now puts the back press in the first moment, where the app exits with
        // status 0 and nothing is started afterwards.
        intro.startTime = System.currentTimeMillis();
        assertEquals(0, exitStatus(() -> intro.getOnBackPressedDispatcher().onBackPressed()));
        idle(3000);
        assertNull(next(intro));

        Intro later = Robolectric.buildActivity(Intro.class).setup().get();
        // 1300 ms after the start, the back press instead finishes at once and opens the measuring
        // screen; the later idle shows the timed start does not fire a second time.
        later.startTime = System.currentTimeMillis() - 1300;
        later.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(later.isFinishing());
        assertEquals(SmartMeasure.class.getName(), next(later));
        idle(3000);
        assertNull(next(later));
    }

    @Test
    public void measuringScreenReturnsToIntroWhenTheLastStartIsOverAnHourOld() {
        assertFalse(measure().isFinishing()); // camera allowed from here on
        // A start time just over an hour old makes the newly built screen finish and open Intro.
        prefs().edit().putLong("app_start_time", System.currentTimeMillis() - HOUR - 1000).apply();
        SmartMeasure stale = Robolectric.buildActivity(SmartMeasure.class).setup().get();
        assertTrue(stale.isFinishing());
        assertEquals(Intro.class.getName(), next(stale));
    }

    private static int delay() {
        // A new Intro is built on each call so it reads the current preferences; the private
        // delayMillis field is read by reflection.
        return ReflectionHelpers.getField(Robolectric.buildActivity(Intro.class).setup().get(), "delayMillis");
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // see each start once; null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs an action that ends in System.exit, stopped at that call; returns the exit status. */
    static int exitStatus(Runnable action) {
        // Stays -1 when the action never reaches System.exit.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the finally block put the old manager back.
            @Override public void checkPermission(Permission perm) { }
            // The code is recorded first, then the throw stops System.exit before the JVM ends.
            @Override public void checkExit(int code) { status[0] = code; throw new SecurityException(); }
        });
        try { action.run(); } catch (SecurityException exited) { } finally { System.setSecurityManager(old); }
        return status[0];
    }
}

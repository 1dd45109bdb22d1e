/*
 * Runs the whole start path as a printed walkthrough rather than a check: nothing is asserted, and
 * each screen's state goes to standard output through print().
 */
package kr.teltevex.measure;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (the host's part, no behaviour of its own): launches Intro as Android's launcher
 * would, lets its delay pass, starts what Intro asked for, allows the camera, creates the camera
 * surface and prints what is on screen. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Intro.class.getName());
        Activity intro = Robolectric.buildActivity(Intro.class, launcher).setup().get();
        print(intro);
        // 2500 ms lets Intro's delay pass before the queued start is taken.
        TestSupport.idle(2500);
        Activity main = TestSupport.startNext(intro);
        print(main);
        // The permission prompt, answered "allow".
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Request code 1 matches the one the screen asks with, as PermissionTest checks.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // 1100 ms covers the restart that follows a grant about a second later.
        TestSupport.idle(1100);
        main = TestSupport.startNext(main);
        // The surface is created on the restarted screen, and the idle lets its preview start
        // before printing.
        TestSupport.createSurface(main.findViewById(R.id.preview_measure), 1920, 1080);
        TestSupport.idle(500);
        print(main);
    }

    static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        // The latest dialog may belong to an earlier screen, so only a showing one is printed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                // Buttons without text are left out.
                if (dialog.getButton(which) != null && dialog.getButton(which).getText().length() > 0)
                    System.out.println("   Button: " + dialog.getButton(which).getText());
            }
        }
        MeasureView view = activity.findViewById(R.id.finder_measure);
        // Only the measuring screen has the finder view; on Intro it is null and no caption line
        // is printed.
        if (view != null)
            System.out.println("   Measuring view caption: \"" + ReflectionHelpers.getField(view, "caption") + "\"");
    }
}

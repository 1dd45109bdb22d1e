/*
 * Back handler for the Intro screen that reads and changes Intro's fields startTime, handler,
 * launchRunnable and adClosed. Depending on how soon back is pressed, it either stops the app or
 * jumps straight to the main screen.
 */
package kr.teltevex.measure;

import android.os.Handler;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled from construction, so it handles every back press while registered.
 */
final class IntroBackPressCallback extends OnBackPressedCallback {
    final Intro intro;

    IntroBackPressCallback(Intro intro) {
        super(true);
        this.intro = intro;
    }

    public final void handleOnBackPressed() {
        // Within 1.2 s of startTime, back cancels the pending launch and exits the process. After
        // that, it opens the main screen at once with a fade.
        if (System.currentTimeMillis() < this.intro.startTime + 1200L) {
            Handler handler = intro.handler;
            // Early on, the handler and the runnable may not exist yet, so each is checked before
            // the pending launch is removed.
            if (handler != null) {
                Runnable runnable = intro.launchRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            System.exit(0);
        } else {
            // adClosed is set before the main screen is opened through Intro's static openMain.
            intro.adClosed = true;
            Intro.openMain(intro);
            this.intro.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Removing launchRunnable after opening the main screen keeps the scheduled launch
            // from opening it a second time.
            this.intro.handler.removeCallbacks(this.intro.launchRunnable);
        }

    }
}

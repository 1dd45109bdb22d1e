/*
 * Runnable posted to a Handler whose kind picks both the work and the type target is cast to. Kind
 * 0 expects a DialogAdFree and re-posts that dialog's dismissRunnable every 500 ms until a
 * rewarded ad is ready or 20 tries pass. Kind 1 expects a VisitDialogListener and finishes its
 * activity. Any other kind expects an Intro and opens the main screen if no ad has loaded yet.
 */
package kr.teltevex.measure;

import androidx.appcompat.app.AppCompatActivity;

final class DelayedAction implements Runnable {
    public final int kind;
    final Object target;

    public DelayedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch(kind) {
            case 0:
                // Polls until a rewarded ad is ready, giving up after 20 attempts
                try {
                    // When an ad is ready, the text turns grey and any pending retry is removed.
                    // The counter is pre-incremented, so retries stop once it reaches 20, about 10
                    // seconds at 500 ms apart.
                    if (SmartMeasure.isRewardedAdReady()) {
                        ((DialogAdFree)target).adsRemoveText.setTextColor(((DialogAdFree)target).getResources().getColor(R.color.md_grey_850));
                        if (((DialogAdFree)target).delayHandler != null) {
                            ((DialogAdFree)target).delayHandler.removeCallbacks(((DialogAdFree)target).dismissRunnable);
                        }
                    } else if (++((DialogAdFree)target).counter < 20) {
                        ((DialogAdFree)target).delayHandler.postDelayed(((DialogAdFree)target).dismissRunnable, 500L);
                    } else {
                        // After the last try, a snackbar on the content view reports that no ad is
                        // available.
                        AppUtils.showSnackbar(((DialogAdFree)target).findViewById(android.R.id.content), ((DialogAdFree)target).getString(R.string.ads_empty));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Kind 1 requires the listener's context to be an AppCompatActivity, or the cast
            // throws.
            case 1:
                ((AppCompatActivity) ((VisitDialogListener)target).context).finish();
                break;
            default:
                Intro intro = (Intro)target;
                // Acts only if no load result has arrived. Setting adClosed makes the load
                // callback skip its own openMain, so the main screen is opened once.
                if (!intro.adLoaded) {
                    intro.adClosed = true;
                    Intro.openMain(intro);
                    intro.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
        }

    }
}

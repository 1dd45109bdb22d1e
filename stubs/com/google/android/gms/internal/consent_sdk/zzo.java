// Stand-in for the consent SDK's consent form (not served by any registry here): showing it records consent, then reports it dismissed.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class zzo implements l.d_2 {
    private final zzl consentInformation;

    zzo(zzl consentInformation) {
        this.consentInformation = consentInformation;
    }

    /**
     * On the main looper the user's answer is recorded (status 3, obtained) and the listener is
     * told the form closed.
     */
    @Override
    public void show(Activity activity, final l.c_2 dismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // No form is displayed; status 3 is recorded without any user choice.
            consentInformation.recordConsent();
            dismissedListener.a();
        });
    }
}

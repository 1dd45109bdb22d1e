// Stand-in for the consent SDK's form loader (not served by any registry here): loading always succeeds, on the main looper.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class zzn {
    private final zzl consentInformation;

    zzn(zzl consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void zzb(final l.l_2 successListener, l.k_2 failureListener) {
        // The failure listener is unused; the consent SDK's form load can fail.
        new Handler(Looper.getMainLooper()).post(() -> successListener.onConsentFormLoadSuccess(new zzo(consentInformation)));
    }
}

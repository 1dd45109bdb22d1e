// Stand-in for the consent SDK's consent information (not served by any registry here): status 2 (required) with a form available until a shown form records 3 (obtained).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The status lives in the application's shared preferences, so every zzc.zza(context) in the
 * process sees the same state and it survives a restart.
 */
public final class zzl {
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;
    private static final String KEY_STATUS = "consent_status";
    private final SharedPreferences prefs;

    zzl(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = appContext.getSharedPreferences("consent_sdk_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Always succeeds, on the main looper.
     */
    public void requestConsentInfoUpdate(Activity activity, l.i_2 parameters, final l.f_2 successListener, l.e_2 failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        // Defaults to 2 here; the consent SDK reports 0 (unknown) before any update.
        return prefs.getInt(KEY_STATUS, REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        // Always true here; the consent SDK answers from the last update.
        return true;
    }

    void recordConsent() {
        prefs.edit().putInt(KEY_STATUS, OBTAINED).apply();
    }
}

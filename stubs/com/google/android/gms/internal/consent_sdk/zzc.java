// Stand-in for the consent SDK's entry point (not served by any registry here): zza(context) gives the consent information and the form loader.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzc {
    private zzc() {
    }

    public static zzm zza(Context context) {
        return new zzm(context);
    }
}

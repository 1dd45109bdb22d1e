// Stand-in for the consent SDK's component holder (not served by any registry here): zzb() is the consent information, zzc() the form loader.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzm {
    private final zzl consentInformation;

    zzm(Context context) {
        this.consentInformation = new zzl(context);
    }

    public zzl zzb() {
        return consentInformation;
    }

    public zzn zzc() {
        return new zzn(consentInformation);
    }
}

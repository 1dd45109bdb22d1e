// Stand-in for the Google Mobile Ads SDK's MobileAds (not served by any registry here): initialization reports completion on the main looper; the app volume is stored.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.AdDelivery;

public class MobileAds {
    private static final InitializationStatus STATUS = new InitializationStatus() {
    };
    private static volatile float appVolume = 1.0f;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            AdDelivery.post(() -> listener.onInitializationComplete(STATUS));
        }
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}

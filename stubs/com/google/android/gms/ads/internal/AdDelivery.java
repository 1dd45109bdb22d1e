// Stand-in helper for the Google Mobile Ads SDK (not served by any registry here): network check and main-looper delivery shared by the ad stand-ins.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import kr.teltevex.measure.AppUtils;

public final class AdDelivery {
    private AdDelivery() {
    }

    /**
     * Posts the task to the main looper, where every ad callback is delivered.
     */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Delivers a full-screen ad load on the main looper: the ad with a network, else the error.
     */
    public static <AdT> void load(Context context, final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        final boolean loaded = hasNetwork(context);
        post(() -> {
            if (loaded) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(networkError());
            }
        });
    }

    /**
     * The error a load reports when the device has no network.
     */
    public static LoadAdError networkError() {
        return new LoadAdError(2, "Network error: no active network", "com.google.android.gms.ads");
    }

    /**
     * A load succeeds only when this is true: the device reports a network, as the app itself
     * reads it.
     */
    public static boolean hasNetwork(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}

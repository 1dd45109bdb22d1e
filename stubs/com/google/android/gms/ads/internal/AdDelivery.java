// Stand-in helper for the Google Mobile Ads SDK (not served by any registry here): network check and main-looper delivery shared by the ad stand-ins.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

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
     * The error a load reports when the device has no network.
     */
    public static LoadAdError networkError() {
        return new LoadAdError(2, "Network error: no active network", "com.google.android.gms.ads");
    }

    /**
     * A load succeeds only when this is true: an active Wi-Fi, cellular or ethernet network.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                return capabilities != null
                        && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected()
                    && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
        } catch (RuntimeException e) {
            return false;
        }
    }
}

// Stand-in for the Google Mobile Ads SDK's AdView (not served by any registry here): a banner view whose load succeeds when the device has a network; a click on a loaded banner reports it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.AdDelivery;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result arrives on the main looper, through the listener set by then.
     */
    public void loadAd(AdRequest request) {
        final boolean loaded = AdDelivery.hasNetwork(getContext());
        handler.post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
                setOnClickListener(v -> handler.post(() -> {
                    if (!destroyed && adListener != null) {
                        adListener.onAdOpened();
                    }
                }));
            } else {
                listener.onAdFailedToLoad(AdDelivery.networkError());
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Empty here, while the SDK's AdView uses pause and resume to stop and restart its processing.
     */
    public void resume() {
    }

    public void pause() {
    }

    /**
     * Pending results are dropped.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}

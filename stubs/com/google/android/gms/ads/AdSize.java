// Stand-in for the Google Mobile Ads SDK's AdSize (not served by any registry here): the smart banner, whose height follows the screen height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    /**
     * 32dp on screens up to 400dp high, 50dp up to 720dp, 90dp above. Example: a 640dp screen at
     * density 2.0 gives 100 px.
     */
    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int heightDp;
        if (screenHeightDp <= 400) {
            heightDp = 32;
        } else if (screenHeightDp <= 720) {
            heightDp = 50;
        } else {
            heightDp = 90;
        }
        return Math.round(heightDp * metrics.density);
    }
}

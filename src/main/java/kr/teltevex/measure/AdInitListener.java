/*
 * Mobile Ads initialization callback that ignores the reported InitializationStatus, so finishing
 * initialization starts no work here.
 */
package kr.teltevex.measure;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    AdInitListener() {
    }

    public final void onInitializationComplete(InitializationStatus status) {
    }
}

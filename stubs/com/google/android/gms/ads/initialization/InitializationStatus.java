// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served by any registry here): the result of MobileAds.initialize; the project reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry here): an empty request built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

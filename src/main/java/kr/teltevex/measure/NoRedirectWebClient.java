package kr.teltevex.measure;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the WebView itself load every URL.
 */

final class NoRedirectWebClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false means no URL is handed to a browser or another app.
        return false;
    }
}

/*
 * On a click, opens the terms address from the my_homepage_terms string with a view intent; if no
 * app can handle it the exception is printed, and the click counts as handled either way.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class TermsClickListener implements Preference.OnPreferenceClickListener {
    final PrefActivity activity;

    TermsClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.my_homepage_terms))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}

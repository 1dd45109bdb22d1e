/*
 * Keeps a PrefActivity's list preference in step with a change: the new value, which must be a
 * decimal index string, selects the entry, that entry's label becomes the summary, and the change
 * is accepted.
 */
package kr.teltevex.measure;

import android.preference.Preference;

final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    ListPreferenceChangeListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.listPreference.setValueIndex(Integer.parseInt(newValue.toString()));
        activity.listPreference.setSummary(activity.listPreference.getEntry());
        return true;
    }

    final PrefActivity activity;
}

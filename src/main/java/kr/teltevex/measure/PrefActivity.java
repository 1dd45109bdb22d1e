/*
 * Builds the settings list from the preferences XML. It then wires the distance-unit list, the
 * terms entry and a footer close button to listeners that are each given this activity.
 */
package kr.teltevex.measure;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.Button;

/**
 * Settings screen: distance unit, explanations, horizon line, shutter sound and the terms page.
 */
public class PrefActivity extends PreferenceActivity
{
	ListPreference listPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// The key must exist in R.xml.preferences; otherwise findPreference returns null and the
		// next line throws a NullPointerException.
		listPreference = (ListPreference) findPreference("distanceunit");
		// When the screen opens, the summary shows the chosen entry; later changes go through
		// ListPreferenceChangeListener.
		listPreference.setSummary(listPreference.getEntry());
		listPreference.setOnPreferenceChangeListener(new ListPreferenceChangeListener(this));
		findPreference("terms").setOnPreferenceClickListener(new TermsClickListener(this));

		Button close = new Button(this);
		close.setText(R.string.close);
		close.setOnClickListener(new ActionClickListener(this, 0));
		// As a footer, the button scrolls with the list and sits after the last preference.
		getListView().addFooterView(close);
	}
}

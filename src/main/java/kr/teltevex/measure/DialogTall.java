/*
 * Edits two heights, h and H, kept as strings in the default preferences, together with the
 * addheight2 flag. onResume loads the saved values and the distance unit into the fields each time
 * the screen shows. OK parses, range-checks and saves them before closing, and a failed check
 * shows a toast and keeps the dialog open. Commas become dots before parsing, so values written
 * with a decimal comma still parse.
 */
package kr.teltevex.measure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.device.NumberFocusListener;

public class DialogTall extends AppCompatActivity implements View.OnClickListener
{
	private SharedPreferences prefs;
	private String height1Text, height2Text;
	/**
	 * 0 is meters, 1 is feet and 2 is yards, read from the distanceunit preference in onResume.
	 */
	private int unitMode;
	Boolean addHeight2;

	private float height1, height2;

	private NumberFocusListener focusListener = new NumberFocusListener();

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_ok:

				String str = ((EditText) findViewById(R.id.height1)).getText().toString();
				// An empty field falls back to the saved text, so pressing OK without typing keeps
				// the old h; unparsable text becomes 1.5.
				if (str.length() == 0) str = height1Text;
				try
				{
					height1 = Float.parseFloat(str.replace(",", "."));
				}
				catch (NumberFormatException e)
				{
					height1 = 1.5f;
					e.printStackTrace();
				}

				// Bounds depend on unitMode and include both ends: 0.5–2.5 for mode 0 and 1–8 for
				// mode 1. Mode 2 matches neither test and passes. For example, 9 in feet fails,
				// and the break skips the save.
				if (((unitMode == 0) && (height1 < 0.5f || height1 > 2.5f))
						|| (unitMode == 1) && ((height1 < 1f) || height1 > 8f))
				{
					if (unitMode == 1)
					{
						Toast.makeText(this, getString(R.string.dialog_range) + "(h) : 1.0 - 8.0 ft", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this, getString(R.string.dialog_range) + "(h) : 0.5 - 2.5 m", Toast.LENGTH_SHORT).show();
					}

					break;
				}

				str = ((EditText) findViewById(R.id.height2)).getText().toString();
				// Unlike h, an empty H means 0 rather than the saved value, and unparsable text
				// also gives 0.
				if (str.length() == 0) str = "0.0";
				try
				{
					height2 = Float.parseFloat(str.replace(",", "."));
				}
				catch (NumberFormatException e)
				{
					height2 = 0;
					e.printStackTrace();
				}

				if (((unitMode == 0) && (height2 < 0.0f || height2 > 999.9f)) ||
						((unitMode == 1) && (height2 < 0.0f || height2 > 3000f)))
				{
					if (unitMode == 1)
					{
						Toast.makeText(this, getString(R.string.dialog_range) + "(H) : 0.0 ~ 3000.0 ft", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this, getString(R.string.dialog_range) + "(H) : 0.0 ~ 999.9 m", Toast.LENGTH_SHORT).show();
					}
					break;
				}

				// Float.toString writes a dot, so the stored strings parse back in onResume. apply
				// saves in the background and finish follows at once; addHeight2 is saved as it
				// currently stands.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("height1", Float.toString(height1));
				editor.putString("height2", Float.toString(height2));
				editor.putBoolean("addheight2", addHeight2);
				editor.apply();

				finish();
				break;

			case R.id.button_cancel:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_tall);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected final void onResume()
	{
		super.onResume();

		// Reread on every resume, so the fields show the saved values whenever the screen returns.
		height1Text = prefs.getString("height1", "1.5");
		((EditText) findViewById(R.id.height1)).setText(AppUtils.numberFormat.format(Float.parseFloat(height1Text.replace(",", "."))));

		height2Text = prefs.getString("height2", "0");
		((EditText) findViewById(R.id.height2)).setText(AppUtils.numberFormat.format(Float.parseFloat(height2Text.replace(",", "."))));

		// The box is only checked here and never cleared; when the flag is false it keeps its
		// layout state.
		addHeight2 = prefs.getBoolean("addheight2", false);
		if (addHeight2)
		{
			((CheckBox) findViewById(R.id.checkbox)).setChecked(true);
		}

		unitMode = Integer.parseInt(prefs.getString("distanceunit", "0"));
		// Modes other than 1 and 2 leave the layout's own unit labels in place.
		if (unitMode == 1)
		{
			((TextView) findViewById(R.id.unit1)).setText(R.string.dialog_unit_ft);
			((TextView) findViewById(R.id.unit2)).setText(R.string.dialog_unit_ft);
		}
		else if (unitMode == 2)
		{
			((TextView) findViewById(R.id.unit1)).setText(" yd  ");
			((TextView) findViewById(R.id.unit2)).setText(" yd  ");
		}

		((EditText) findViewById(R.id.height1)).setOnFocusChangeListener(focusListener);
		((EditText) findViewById(R.id.height2)).setOnFocusChangeListener(focusListener);
		// These are attached on each resume, and each call replaces the listener set the time
		// before.
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		((CheckBox) findViewById(R.id.checkbox)).setOnCheckedChangeListener(new TallCheckListener(this));
	}
}

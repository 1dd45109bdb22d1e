/*
 * Lets the user step a stored pitch calibration in half-degree steps between 85 and 95, shown as a
 * percentage. onCreate loads and snaps the value, and the plus and minus buttons change it and
 * refresh the text. The OK and cancel buttons end up with PitchSaveListener handlers.
 */
package kr.teltevex.measure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DialogManual extends AppCompatActivity implements View.OnClickListener
{
	float pitchValue = 89.5f;
	private TextView valueText;
	SharedPreferences prefs;

	/**
	 * The integer part comes from value but the half-step fraction comes from the pitchValue
	 * field; every caller passes that field. Example: 89.5 gives 90 - 89.5 = 0.5, and 0.5 times 10
	 * plus 100 = 105%. Likewise 85 gives 150% and 95 gives 50%.
	 */
	private String formatPitch(float value)
	{
		int integerValue = (int) value;
		float diffValue = pitchValue - integerValue;
		float fraction = 0.0f;

		if (diffValue >= 0.5f)
		{
			fraction = 0.5f;
		}

		float resultValue = 90f - (integerValue + fraction);
		return Integer.toString((int) (resultValue * 10) + 100) + "%";
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.calibrate_plus:
				// Plus lowers the angle, which raises the shown percentage; the clamp holds it at
				// 85 or above.
				pitchValue -= 0.5f;
				if (pitchValue < 85f)
				{
					pitchValue = 85f;
				}
				break;

			case R.id.calibrate_minus:
				pitchValue += 0.5f;
				if (pitchValue > 95.f)
				{
					pitchValue = 95f;
				}
				break;

			default:
				break;
		}

		valueText.setText(formatPitch(pitchValue));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_manual);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		pitchValue = Float.parseFloat(prefs.getString("pitch90", "89.5"));
		// Snaps the stored value down to a half step: 89.7 becomes 89.5 and 89.3 becomes 89. It is
		// not clamped to 85–95 until a button is pressed.
		pitchValue = (int) pitchValue + ((pitchValue - (int) pitchValue) >= 0.5f ? 0.5f : 0f);

		valueText = findViewById(R.id.calibrate_text);
		valueText.setText(formatPitch(pitchValue));

		findViewById(R.id.calibrate_plus).setOnClickListener(this);
		findViewById(R.id.calibrate_minus).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		// A view keeps only its last click listener, so these two replace the ones set just above,
		// and onClick never sees OK or cancel.
		findViewById(R.id.button_ok).setOnClickListener(new PitchSaveListener(this, 0));
		findViewById(R.id.button_cancel).setOnClickListener(new PitchSaveListener(this, 1));
	}
}

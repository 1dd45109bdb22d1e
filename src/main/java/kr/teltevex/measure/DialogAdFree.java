/*
 * Screen offering two ways to drop ads: watching a rewarded ad or opening the pro version's page.
 * onClick handles the three buttons. The delayed runnable posted from onWindowFocusChanged lives
 * on a lazily built main-thread handler, and onDestroy removes it so it cannot run after the
 * screen is gone.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DialogAdFree extends AppCompatActivity implements View.OnClickListener
{
	Handler delayHandler = null;
	Runnable dismissRunnable = new DelayedAction(this, 0);
	int counter = 0;
	TextView adsRemoveText;

	@Override
	public final void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.ads_remove:
					// This case has no break. When the ad is shown, control falls through to the
					// close case and finishes this screen. Without a ready ad, the snackbar
					// appears and the return keeps the screen open.
					if (SmartMeasure.isRewardedAdReady())
					{
						SmartMeasure.showRewardedAd();
					}
					else
					{
						AppUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.ads_empty));
						return;
					}
				case R.id.button_close:
					finish();
					break;
				case R.id.ads_getpro:
					// If no app can open the link, startActivity throws. finish is then skipped
					// and the exception is caught below, so the screen stays open.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_pro_ver)));
					startActivity(intent);
					finish();
					break;
				default:
					break;
			}
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_adfree);

		adsRemoveText = findViewById(R.id.ads_remove);
		adsRemoveText.setOnClickListener(this);
		findViewById(R.id.ads_getpro).setOnClickListener(this);
		findViewById(R.id.button_close).setOnClickListener(this);
	}

	@Override
	protected final void onDestroy()
	{
		super.onDestroy();

		// remove pending runnable
		if (delayHandler != null && dismissRunnable != null)
		{
			delayHandler.removeCallbacks(dismissRunnable);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change, gained or lost, while no rewarded ad is ready, restarting
		// the one delayed dismissRunnable on the one handler that onDestroy clears.
		if (!SmartMeasure.isRewardedAdReady())
		{
			adsRemoveText.setTextColor(getResources().getColor(R.color.md_grey_500));
			// Created on first need and then kept, so the removeCallbacks calls here and in
			// onDestroy reach the handler that holds the post.
			if (delayHandler == null) delayHandler = new Handler(Looper.getMainLooper());  // UI thread's Looper
			if (dismissRunnable != null)
			{
				delayHandler.removeCallbacks(dismissRunnable);
				delayHandler.postDelayed(dismissRunnable, 500);
			}
		}
	}
}

package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Intro extends AppCompatActivity
{
	private SharedPreferences prefs;
	private final Class mainActivity = SmartMeasure.class;
	protected static boolean isStarted;

	long startTime;

	// for ads & delay
	int fallbackDelay = 6300;

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		// Must run before super.onCreate for the splash screen to take over the launch window.
		SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
		splashScreen.setKeepOnScreenCondition(new com.google.android.material.textfield.SplashKeepCondition(5));

		super.onCreate(savedInstanceState);

		startTime = System.currentTimeMillis();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.intro);

		try
		{
			final View intro_icon = findViewById(R.id.intro_icon);
			final View intro_smarttools = findViewById(R.id.intro_smarttools);

			if (intro_icon != null)
			{
				final Animation anim = AnimationUtils.loadAnimation(this, R.anim.intro_updown);

				if (anim != null)
				{
					anim.setRepeatCount(0);
					intro_icon.startAnimation(anim);
				}
			}

			if (intro_smarttools != null)
			{
				final Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.intro_fadein);

				if (anim2 != null)
				{
					anim2.setRepeatCount(0);
					intro_smarttools.startAnimation(anim2);
				}
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		// isStarted is static and outlives earlier instances, so every creation resets it with the
		// per-instance flags.
		paused = false;
		adClosed = false;
		adLoaded = false;
		isStarted = false;

		// black navigation bar in night mode
		if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
		{
			getWindow().setNavigationBarColor(Color.BLACK);
		}

		// back press handler
		IntroBackPressCallback callback = new IntroBackPressCallback(this);
		this.getOnBackPressedDispatcher().addCallback(this, callback);
	}

	// for splash screen with fallback delay
	private int delayMillis = 2200;
	Handler handler = new Handler(Looper.getMainLooper()); // UI thread's Looper
	Runnable launchRunnable = new DelayedAction(this, 2);

	@Override
	protected final void onStart()
	{
		super.onStart();

		int count = prefs.getInt("smartcount", 0);
		final boolean isShutterSound = prefs.getBoolean("isshuttersound", true);

		try
		{
			// initialize Admob SDK
			MobileAds.initialize(this, new AdInitListener());

			// to work with app volume
			if (isShutterSound)
			{
				MobileAds.setAppVolume(0.17f);
			}
			else
			{
				MobileAds.setAppVolume(0.f);
			}
		}
		catch (Exception | NoClassDefFoundError | ExceptionInInitializerError e)
		{
			e.printStackTrace();
			// Forcing count below 4 stops any interstitial request after the ad SDK fails.
			count = 1;
		}

		// shorter delay and no interstitial when reward received within 9 hours
		if (System.currentTimeMillis() < (prefs.getLong("rewarded_time", 0) + (9 * 3600 * 1000)))
		{
			delayMillis = 1100;
		}
		else
		{
			if (count >= 4 && AppUtils.isNetworkAvailable(this))
			{
				try
				{
					AdCallback callback = new AdCallback(this, 0);

					// load Interstitial ad
					AdRequest adRequest = new AdRequest.Builder().build();
					InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
							new InterstitialLoadCallback(this, callback));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Set even when the load call threw, giving 3600 ms instead of the initial 2200
				// ms.
				delayMillis = 3600;
			}
		}

		if (handler != null && launchRunnable != null)
		{
			// Posted on each onStart (and onResume after a pause) and removed in onPause, so
			// returning to this screen restarts the whole delay.
			handler.postDelayed(launchRunnable, delayMillis);
		}

		// remember app start time
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("app_start_time", System.currentTimeMillis());
		editor.apply();
	}

	// for interstitial ad
	public static final int noFlags = 0;
	InterstitialAd interstitialAd = null;

	// activity and ad state
	boolean paused;
	boolean adClosed;
	boolean adLoaded;

	// static method to launch main activity
	static void openMain(Intro intro)
	{
		try
		{
			final Intent intent = new Intent(intro.getApplicationContext(), intro.mainActivity);
			intro.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}

		// Finishes even if starting the main activity failed, so the intro never stays on screen.
		intro.finish();
	}

	@Override
	protected final void onResume()
	{
		super.onResume();

		if (paused && handler != null && launchRunnable != null)
		{
			// A pause without a stop gets no onStart, so the launch is posted again here. Removing
			// it first leaves one post when onStart has just posted it.
			handler.removeCallbacks(launchRunnable);
			handler.postDelayed(launchRunnable, delayMillis);
		}
	}

	@Override
	protected final void onPause()
	{
		super.onPause();

		if (handler != null && launchRunnable != null)
		{
			// Keeps the main activity from being launched while the intro is in the background.
			handler.removeCallbacks(launchRunnable);
		}

		paused = true;
	}
}

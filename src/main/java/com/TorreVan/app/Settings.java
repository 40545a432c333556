/*
 * Settings screen that writes the wallpaper's preferences: which of six background buttons is
 * chosen, plus the rainy day and pressure sensitive effect toggles. Each change is committed to
 * one shared preferences file at once. The wallpaper engine reads the same file and keys each time
 * it becomes visible. BackgroundIndex converts the stored button id into a texture index for the
 * renderer. Like the launcher screen, it keeps an interstitial ad loaded and may show it on
 * resume, pause and back press.
 */
package com.TorreVan.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends Activity {
	InterstitialAd mInterstitialAd;

	/**
	 * These constants are shared with the wallpaper engine. Renaming a key here changes what both
	 * sides read and write, and values saved under an old key are then ignored.
	 */
	public static final String PREFERENCE_FILE_NAME = "PrefsFile";
	/**
	 * The value under this key is the clicked button's view id, not a texture index, so it is only
	 * meaningful through BackgroundIndex.
	 */
	public static final String SETTINGS_BACKGROUND = "settings_bg";
	public static final String SETTINGS_EFFECTS_RAINY_DAY = "settings_rainy_day";
	public static final String SETTINGS_EFFECTS_PRESSURE_SENSITIVE = "settings_pressure_sensitive";

	private ImageButton ib_bgs[] = new ImageButton[6];
	private CheckBox cbRainyDay, cbPressureSensitive;

	// Maps a background button id to the index of its portrait texture.
	static public int BackgroundIndex(int btn) {
		// Indices are even because the renderer adds one for landscape; for example, button C
		// gives 4 in portrait and 5 in landscape. Any other id falls through to 0, the same as
		// button A.
		int i = 0;
		switch (btn) {
		case R.id.imageButtonA:
			i = 0;
			break;
		case R.id.imageButtonB:
			i = 2;
			break;
		case R.id.imageButtonC:
			i = 4;
			break;
		case R.id.imageButtonD:
			i = 6;
			break;
		case R.id.imageButtonE:
			i = 8;
			break;
		case R.id.imageButtonF:
			i = 10;
			break;
		}
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		
		final SharedPreferences settings = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
		ib_bgs[0] = findViewById(R.id.imageButtonA);
		ib_bgs[1] = findViewById(R.id.imageButtonB);
		ib_bgs[2] = findViewById(R.id.imageButtonC);
		ib_bgs[3] = findViewById(R.id.imageButtonD);
		ib_bgs[4] = findViewById(R.id.imageButtonE);
		ib_bgs[5] = findViewById(R.id.imageButtonF);
		// The default of button A matches the default the engine uses, so a fresh install
		// highlights the background that is actually drawn.
		final int currentId = settings.getInt(SETTINGS_BACKGROUND, R.id.imageButtonA);
		for (int i = 0; i < 6; i++) {
			// Only the button whose id equals the stored id gets the green highlight; all the
			// others are cleared.
			if (ib_bgs[i].getId() == currentId)
				ib_bgs[i].setBackgroundColor(0xff86d91b);
			else
				ib_bgs[i].setBackgroundColor(Color.TRANSPARENT);
			ib_bgs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					ImageButton cib= (ImageButton) v;//last clicked
					// All highlights are cleared first, so exactly one button stays marked after
					// any click.
					for (int j = 0; j < 6; j++) ib_bgs[j].setBackgroundColor(Color.TRANSPARENT);
					cib.setBackgroundColor(0xff86d91b);
					SharedPreferences settings = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(SETTINGS_BACKGROUND, cib.getId());
					// The commit is synchronous, so the new choice is on disk before the wallpaper
					// next becomes visible and rereads it.
					editor.commit();
				}
			});
		}
		cbRainyDay = findViewById(R.id.settings_rainy_day);
		// Each checkbox starts from its saved value, false when unset, and writes its checked
		// state back on every click.
		cbRainyDay.setChecked(settings.getBoolean(SETTINGS_EFFECTS_RAINY_DAY, false));cbRainyDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(SETTINGS_EFFECTS_RAINY_DAY, cbRainyDay.isChecked());
				editor.commit();
			}
		});
		cbPressureSensitive = findViewById(R.id.settings_pressure_sensitive);
		cbPressureSensitive.setChecked(settings.getBoolean(SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false));cbPressureSensitive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(SETTINGS_EFFECTS_PRESSURE_SENSITIVE, cbPressureSensitive.isChecked());
				editor.commit();
			}
		});
		
		mInterstitialAd = new InterstitialAd(Settings.this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId(getString(R.string.iAd_ui0));

		// Start loading the first interstitial.
		requestNewInterstitial();

		// Load the next ad once the current one is closed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}
	
	private void requestNewInterstitial() {
		AdRequest adb = new AdRequest.Builder()
				.build();
		mInterstitialAd.loadAd(adb);
	}
	
	@Override
	protected void onPause() {
		// Unlike onResume and back press, onPause also requires Utility.IsReady2Launch to return
		// true before showing a loaded ad.
		if (Utility.IsReady2Launch() && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		// The ad is shown first, then the default back handling finishes the activity.
		super.onBackPressed();
	}
}

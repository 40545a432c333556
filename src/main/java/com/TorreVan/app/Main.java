/*
 * Launcher screen with two buttons: one opens the system's live wallpaper picker and the other
 * opens the settings screen. On newer platforms the picker is preselected on the wave wallpaper
 * service. The screen also keeps an interstitial ad loaded, loads a new one after each close, and
 * shows a ready ad whenever the activity resumes.
 */
package com.TorreVan.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main extends Activity implements View.OnClickListener{
	InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, because requesting it
		// afterwards throws, so this line has to stay above the layout call.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		findViewById(R.id.set_wallpaper).setOnClickListener(this);
		findViewById(R.id.wallpaper_setting).setOnClickListener(this);

		// Prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(Main.this);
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
		AdRequest adRequestI = new AdRequest.Builder()
				.build();
		// Load ads into Interstitial Ad
		mInterstitialAd.loadAd(adRequestI);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Only an ad that has already loaded is shown. Closing it starts the next load through the
		// listener set in onCreate.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
	    switch (v.getId())
	    {
	    case R.id.set_wallpaper:
	    	// From Jelly Bean on, the change-live-wallpaper action accepts a component extra, so
	    	// the preview opens directly on GL2WS_MAIN. Older versions only get the generic
	    	// chooser below.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				try 
				{
					Intent intent=new Intent();
					ComponentName c = new ComponentName(this, GL2WS_MAIN.class);
					intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
					// The extra must be a ComponentName naming the service, not a class or string,
					// or the preview has nothing to show.
					intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",c);
					startActivity(intent);
				} 
				catch (ActivityNotFoundException e) {}
			}
			else 
			{
				// Older platforms cannot preselect the service, so a toast is shown before the
				// generic chooser opens and the user picks the wallpaper there.
				Toast.makeText(this, R.string.app_title, Toast.LENGTH_LONG).show();
				try 
				{
					Intent intent=new Intent();
					intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		        	startActivity(intent);
				} 
				catch (ActivityNotFoundException e) {}
			}
			break;

	    // If no activity can handle an intent in either case, the exception is caught and the
	    // click does nothing.
	    case R.id.wallpaper_setting:
	    	try {
	    		Intent intent=new Intent(this,Settings.class);
	    		this.startActivity(intent);
	        } 
	    	catch (ActivityNotFoundException e) {}
	    	break;
	    }
	}
}

package com.TorreVan.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base wallpaper service whose engines draw ripple waves over a background texture, using a
 * renderer supplied by the subclass.
 */
public abstract class GL2WS extends GLWS {
	@Override
	public WallpaperService.Engine onCreateEngine()
	{
		return new OpenGLES2Engine();
	}

	/**
	 * Each engine owns its own renderer, preferences snapshot and tick timer.
	 */
	class OpenGLES2Engine extends GLEngine
	{
		private GL2WSSV_RENDERER mRenderer;
		private SharedPreferences mPref;
		private boolean mPrefPressSen;
		private int mPrefBG; 
		private boolean mPrefRainyDay;
		private Timer tBase;
		private TimerTask ttBase;
		
		/**
		 * Counts timer ticks between rain drops; reset to 0 after each drop check.
		 */
		int randi=0;
	
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			// A wallpaper engine gets no touch events unless it asks for them.
			setTouchEventsEnabled(true);

			// The device's reported GL ES version decides whether any renderer or timer is set up
			// at all.
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
	     
			DisplayMetrics dm = getResources().getDisplayMetrics();
			final int width = dm.widthPixels;
			final int height = dm.heightPixels;
			
			// reqGlEsVersion packs major in the high 16 bits, so 0x20000 means ES 2.0.
			final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
			if (supportsEs2) {
				
				// Request an OpenGL ES 2.0 compatible context.
				setEGLContextClientVersion(2);
				// Keeps textures and the shader program across pauses, so they are not reloaded
				// each time the wallpaper hides.
				setPreserveEGLContextOnPause(true);
				
				// Use the renderer supplied by the subclass.
				mRenderer = (GL2WSSV_RENDERER) getNewRenderer();
				setRenderer(mRenderer);
			}
			
			if (supportsEs2)
			{
				// Settings writes to this same file name; the keys must match those in Settings.
				mPref = getSharedPreferences(Settings.PREFERENCE_FILE_NAME, MODE_PRIVATE);
				mPrefRainyDay = mPref.getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false);
				mPrefPressSen = mPref.getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false);
				mPrefBG = Settings.BackgroundIndex(mPref.getInt(Settings.SETTINGS_BACKGROUND, R.id.imageButtonA));
				
				// Advance the waves every 100 ms; on rainy days drop a random wave every few seconds.
				ttBase = new TimerTask(){
					@Override
					public void run() {
						mRenderer.mWmgr.Tick();

						// Post-increment makes the check pass on the 37th tick, so a rain drop
						// lands about every 3.7 s at the 100 ms period.
						if(randi++>35)
						{
							randi=0;
							if(mPrefRainyDay)
							{
								// Coordinates use the full display size in pixels, the same space
								// as touch events.
								int x=(int)(width*Math.random());
								int y=(int)(height*Math.random());
								mRenderer.mWmgr.Add(x,y);
							}
						}
					}
				};
				tBase = new Timer();
				// Runs on the Timer's own thread, not the GL thread, starting at once with a 100
				// ms period.
				tBase.scheduleAtFixedRate(ttBase, 0, 100);
				
			}
				
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			// Preferences are reread on every show, so changes made in Settings apply the next
			// time the wallpaper becomes visible; without ES 2.0 there is no renderer to update.
			if(visible && mRenderer != null)
			{
				mPrefBG = Settings.BackgroundIndex(mPref.getInt(Settings.SETTINGS_BACKGROUND, R.id.imageButtonA));
				mRenderer.BackgroundItem = mPrefBG;
				mPrefRainyDay = mPref.getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false);
				mPrefPressSen = mPref.getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false);				
			}
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onDestroy()
		{
			// Stops the tick timer's thread, which would otherwise outlive the engine.
			if(tBase != null)
				tBase.cancel();
			super.onDestroy();
		}

		@Override 
		public void onTouchEvent(MotionEvent event) {
			// Only a finger going down starts a wave; moves and lifts are ignored.
			if(mPrefPressSen && event.getAction()==MotionEvent.ACTION_DOWN)
			{
				mRenderer.mWmgr.Add(event.getX(),event.getY());
			}
			super.onTouchEvent(event);
		}
	}

	/**
	 * Must return a GL2WSSV_RENDERER, because onCreate casts the result to that type.
	 */
	abstract GLSurfaceView.Renderer getNewRenderer();
}

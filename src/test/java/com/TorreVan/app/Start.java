package com.TorreVan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone would, on Robolectric: the launcher screen, then the wallpaper engine
 * as the live wallpaper picker shows it. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// setup runs create, start and resume, as a launch would.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("Main shows the buttons: \""
				+ ((Button) main.findViewById(R.id.set_wallpaper)).getText() + "\", \""
				+ ((Button) main.findViewById(R.id.wallpaper_setting)).getText() + "\"");

		WallpaperService.Engine engine = NewEngine(0x20000);
		engine.onVisibilityChanged(true);
		// The renderer is private to the engine, so it is read by reflection.
		GL2WSSV_RENDERER renderer = ReflectionHelpers.getField(engine, "mRenderer");
		System.out.println("The wallpaper engine runs with its renderer " + renderer.getClass().getSimpleName()
				+ ", background texture " + renderer.BackgroundItem);
	}

	/**
	 * Creates a wallpaper engine as the live wallpaper picker does, on a phone that reports the
	 * given OpenGL ES version (0x20000 is ES 2.0).
	 */
	static WallpaperService.Engine NewEngine(int glEsVersion) {
		ConfigurationInfo gles = new ConfigurationInfo();
		gles.reqGlEsVersion = glEsVersion;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// Set before the service is built, so whatever reads the version during creation sees this
		// one.
		shadowOf(am).setDeviceConfigurationInfo(gles);

		// create runs the service's onCreate; onCreateEngine only constructs the engine.
		WallpaperService.Engine engine = Robolectric.buildService(GL2WS_MAIN.class).create().get().onCreateEngine();
		// The system calls onCreate when it attaches an engine; here it is called by hand.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}
}

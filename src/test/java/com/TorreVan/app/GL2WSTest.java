/*
 * Drives a GL2WS_MAIN engine through showing, touching and destroying, with preferences written to
 * the settings file beforehand. Each test builds its engine through Start.NewEngine, makes it
 * visible, and reads the engine's private fields by reflection. A changed preference is applied
 * only after the engine is hidden and shown again, so the tests repeat that pair before checking
 * the new behaviour.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GL2WSTest {
	private static SharedPreferences.Editor Edit() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFERENCE_FILE_NAME, 0).edit();
	}

	private static GL2WSSV_RENDERER Renderer(WallpaperService.Engine engine) {
		// Reads the engine's private mRenderer field by reflection.
		return ReflectionHelpers.getField(engine, "mRenderer");
	}

	@Test
	public void visibleEngineHandsTheStoredBackgroundToItsRenderer() {
		Edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.imageButtonD).commit();
		WallpaperService.Engine engine = Start.NewEngine(0x20000);
		engine.onVisibilityChanged(true);
		// The stored value is the view id of button D, and the renderer receives it as background
		// index 6.
		assertEquals(6, Renderer(engine).BackgroundItem);
		// The GL view draws on the wallpaper's surface: it follows that surface's callbacks.
		List<SurfaceHolder.Callback> callbacks = ReflectionHelpers.getField(engine.getSurfaceHolder(), "mCallbacks");
		assertTrue(callbacks.stream().anyMatch(c -> c instanceof GLSurfaceView));

		// An id that is no background button falls back to the first background.
		Edit().putInt(Settings.SETTINGS_BACKGROUND, R.id.set_wallpaper).commit();
		// Hiding and then showing the engine makes it read the changed preference.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(0, Renderer(engine).BackgroundItem);
	}

	@Test
	public void pressureSensitiveTouchDownDropsAWave() {
		Edit().putBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, true).commit();
		WallpaperService.Engine engine = Start.NewEngine(0x20000);
		engine.onVisibilityChanged(true);
		// A window with FLAG_NOT_TOUCHABLE set gets no touches, so that bit must be clear for the
		// touch checks below.
		int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
		assertEquals("touch events enabled", 0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		WaveManager waves = Renderer(engine).mWmgr;

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 70, 80, 0));
		float[] data = waves.Data();
		// Floats 0 to 2 of the first wave are its live flag 1 and the DOWN point 50, 60; the MOVE
		// adds nothing, so the second wave's flag at index 6 stays 0.
		assertEquals(1f, data[0], 0);
		assertEquals(50f, data[1], 0);
		assertEquals(60f, data[2], 0);
		assertEquals("one wave", 0f, data[6], 0);

		Edit().putBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false).commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 90, 100, 0));
		// With pressure sensitivity off, a DOWN at 90, 100 adds no wave.
		assertEquals("still one wave", 0f, waves.Data()[6], 0);
	}

	@Test
	public void rainyDayDropsAWaveUntouched() throws InterruptedException {
		Edit().putBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, true).commit();
		WallpaperService.Engine engine = Start.NewEngine(0x20000);
		engine.onVisibilityChanged(true);
		WaveManager waves = Renderer(engine).mWmgr;

		// A drop falls about every 3.7 s on the engine's own timer.
		long end = System.currentTimeMillis() + 8000;
		// Polls every 50 ms for up to 8 s, about twice the drop interval, so a single missed drop
		// does not fail the test.
		while (waves.isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertFalse(waves.isEmpty());

		// A destroyed engine's timer stops: its waves no longer move.
		engine.onDestroy();
		Thread.sleep(50);
		// Index 5 is the first wave's tick count, which rises by 1 on each Tick; if it is
		// unchanged 300 ms later, no Tick ran.
		float step = waves.Data()[5];
		Thread.sleep(300);
		assertEquals(step, waves.Data()[5], 0);
	}

	@Test
	public void engineWithoutEs2ShowsHidesAndEnds() {
		// 0x10000 reports a GL ES version below 2.0; the test has no assertions and passes only if
		// showing, hiding and destroying throw nothing.
		WallpaperService.Engine engine = Start.NewEngine(0x10000);
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}

/*
 * Clicks the two buttons on Main and checks the intents they start: the first opens the system
 * live wallpaper preview for GL2WS_MAIN, the second opens Settings.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void buttonsOpenTheWallpaperPreviewAndSettings() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		main.findViewById(R.id.set_wallpaper).performClick();
		// getNextStartedActivity takes intents in the order they were started, so each click is
		// checked right after it.
		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
		assertEquals(new ComponentName(main, GL2WS_MAIN.class),
				preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

		main.findViewById(R.id.wallpaper_setting).performClick();
		assertEquals(new ComponentName(main, Settings.class), shadowOf(main).getNextStartedActivity().getComponent());
	}
}

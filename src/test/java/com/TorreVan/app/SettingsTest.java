/*
 * Opens Settings and checks that the background choice and the two effect checkboxes are written
 * to the preferences file and shown again when the screen is opened anew. It also checks on
 * Robolectric's shadow clock that Utility allows an ad launch only once a minute.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static final int[] BUTTONS = { R.id.imageButtonA, R.id.imageButtonB, R.id.imageButtonC,
			R.id.imageButtonD, R.id.imageButtonE, R.id.imageButtonF };

	private static SharedPreferences Prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFERENCE_FILE_NAME, 0);
	}

	private static Settings Open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	private static void assertOnlyMarked(Activity settings, int id) {
		for (int b : BUTTONS)
			assertEquals(b == id ? 0xff86d91b : 0, ((ColorDrawable) settings.findViewById(b).getBackground()).getColor());
	}

	@Test
	public void backgroundButtonIsStoredAndMarked() {
		Settings settings = Open();
		// With nothing stored, button A is the one marked.
		assertOnlyMarked(settings, R.id.imageButtonA);

		settings.findViewById(R.id.imageButtonC).performClick();
		assertEquals(R.id.imageButtonC, Prefs().getInt(Settings.SETTINGS_BACKGROUND, 0));
		assertOnlyMarked(settings, R.id.imageButtonC);

		// A new Settings activity reads the stored id back and marks the same button.
		assertOnlyMarked(Open(), R.id.imageButtonC);
	}

	@Test
	public void effectCheckboxesStoreTheirState() {
		Settings settings = Open();
		settings.findViewById(R.id.settings_rainy_day).performClick();
		assertTrue(Prefs().getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, false));
		assertFalse(Prefs().getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false));

		settings.findViewById(R.id.settings_pressure_sensitive).performClick();
		// A second click on the rainy-day box unchecks it, and the stored value follows it back to
		// false.
		settings.findViewById(R.id.settings_rainy_day).performClick();
		assertFalse(Prefs().getBoolean(Settings.SETTINGS_EFFECTS_RAINY_DAY, true));
		assertTrue(Prefs().getBoolean(Settings.SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false));

		Settings reopened = Open();
		assertFalse(((CheckBox) reopened.findViewById(R.id.settings_rainy_day)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.settings_pressure_sensitive)).isChecked());
	}

	@Test
	public void interstitialsAreAMinuteApart() {
		// Clears any launch that an earlier test noted.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		// The first call stores the time, so the call right after it sees a gap of 0 and is
		// refused.
		assertTrue(Utility.IsReady2Launch());
		assertFalse(Utility.IsReady2Launch());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
		// 59 s is 59000 ms, under the 60000 ms interval, so the call is refused.
		assertFalse(Utility.IsReady2Launch());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// At 60000 ms the gap is no longer under the interval, so the call succeeds.
		assertTrue(Utility.IsReady2Launch());
	}
}

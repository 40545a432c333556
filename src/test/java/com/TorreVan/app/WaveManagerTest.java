/*
 * Checks WaveManager through its packed float array: six floats per wave, a life of 28 ticks, live
 * waves moved to the front, and a pool of 20 that ignores any further Add.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class WaveManagerTest {
	private static void Ticks(WaveManager wm, int n) {
		for (int i = 0; i < n; i++)
			wm.Tick();
	}

	@Test
	public void wavesGrowFlattenLive28TicksAndPackFromZero() {
		WaveManager wm = new WaveManager();
		wm.Add(10, 20);
		float[] first = wm.Data();
		// The first wave's six floats are the live flag 1, x 10, y 20, two shape values and a tick
		// count of 0.
		assertArrayEquals(new float[] { 1, 10, 20, 0.04488f, 0.08844f, 0 }, Arrays.copyOf(first, 6), 0);

		wm.Tick();
		float[] next = wm.Data();
		assertTrue("grows", next[3] > first[3]);
		assertTrue("flattens", next[4] < first[4]);
		assertEquals(1f, next[5], 0);

		// A second wave in slot 1 outlives the first one.
		Ticks(wm, 13);
		wm.Add(30, 40);
		Ticks(wm, 13);
		// After 27 ticks the first wave still sits at index 0; the next tick drops it from the
		// data, and the second wave, then at 14 ticks, moves to the front.
		assertEquals(10f, wm.Data()[1], 0);
		wm.Tick();
		float[] packed = wm.Data();
		assertEquals("the second wave moves to index 0", 30f, packed[1], 0);
		for (int i = 6; i < packed.length; i++)
			assertEquals(0f, packed[i], 0);

		wm.Tick();
		// The slot is freed one tick after the wave leaves the data, at 29 ticks; the second wave
		// reaches 29 ticks after the 14 below.
		assertNull("slot freed", wm.waves[0]);
		Ticks(wm, 14);
		assertTrue(wm.isEmpty());
	}

	@Test
	public void aFullPoolDropsNewWaves() {
		WaveManager wm = new WaveManager();
		for (int i = 0; i < 20; i++)
			wm.Add(i, i);
		// This 21st Add finds all 20 slots taken, so the data still holds the x values 0 to 19 at
		// index i * 6 + 1.
		wm.Add(99, 99);
		float[] data = wm.Data();
		for (int i = 0; i < 20; i++)
			assertEquals(i, data[i * 6 + 1], 0);
		assertFalse(wm.isEmpty());
	}
}

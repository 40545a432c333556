/*
 * Holds up to 20 ripples in fixed slots, which the engine's timer ticks and which are packed each
 * frame for the shader.
 */
package com.TorreVan.app;

public class WaveManager {
	Wave[] waves = new Wave[20];

	/**
	 * Takes the first empty slot; when all 20 are busy, the new wave is silently dropped.
	 */
	public void Add(float x, float y) {
		for (int i = 0; i < waves.length; i++) {
			if (waves[i] == null) {
				waves[i] = new Wave(x, y);
				break;
			}
		}
	}

	public void Tick() {
		for (int i = 0; i < waves.length; i++) {
			if (waves[i] != null) {
				if (waves[i].enabled())
					waves[i].tick();
				else
					waves[i] = null;
			}
		}
	}

	public boolean isEmpty() {
		boolean r = true;
		for (int i = 0; i < waves.length; i++) {
			if (waves[i] != null && waves[i].enabled()) {
				r = false;
				break;
			}
		}
		return r;
	}

	// Packs active waves as 6 floats each: active flag, center x, center y, radius, deep, step.
	public float[] Data() {
		// Active waves are packed to the front, because the shader stops at the first flag that is
		// not 1.0 and the zeroed tail ends its loop.
		float[] waves_data = new float[20 * 6];
		int c = 0;
		for (int i = 0; i < waves.length; i++) {
			if (waves[i] != null && waves[i].enabled()) {
				waves_data[c + 0] = 1.0f;
				waves_data[c + 1] = waves[i].centerX;
				waves_data[c + 2] = waves[i].centerY;
				waves_data[c + 3] = waves[i].radius;
				waves_data[c + 4] = waves[i].deep;
				waves_data[c + 5] = waves[i].step;
				c += 6;
			}
		}

		return waves_data;
	}
}

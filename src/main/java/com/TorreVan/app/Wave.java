package com.TorreVan.app;

/**
 * One ripple; its step also drives the phase in the shader.
 */
public class Wave {
	float centerX;
	float centerY;
	float radius;
	float deep;

	int step;

	public Wave(float x, float y) {
		this.centerX = x;
		this.centerY = y;
		radius = 0.04488f;
		deep = 0.08844f;
		step = 0;
	}

	// Each step the wave grows wider and flatter.
	void tick() {
		step++;
		radius += 0.0668f;
		// After n ticks the radius is 0.04488 + 0.0668n and the depth is 0.08844 × 0.8448^n, about
		// 0.0066 at n = 15.
		deep *= 0.8448f;
	}

	public boolean enabled() {
		// 28 ticks at 100 ms make a lifetime of about 2.8 s.
		return step < 28;
	}
}

/*
 * Checks that the renderer, once its surface is created and sized, binds one background texture
 * for a portrait surface and another for a landscape one, and hands the wave manager's packed data
 * to a float-array uniform. The GLES20 shadow records those two calls, since no real GL draws
 * under Robolectric.
 */
package com.TorreVan.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.opengl.GLES20;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GL2WSSV_RENDERERTest.RecordingGLES20.class)
public class GL2WSSV_RENDERERTest {
	/**
	 * Records the last texture bound and the last float array handed to a uniform.
	 */
	@Implements(GLES20.class)
	public static class RecordingGLES20 extends ShadowGLES20 {
		/**
		 * Static, so that the shadow's static methods and the test share them; each call
		 * overwrites the value before it.
		 */
		static int sBoundTexture;
		static float[] sUniform;

		@Implementation
		protected static void glBindTexture(int target, int texture) {
			sBoundTexture = texture;
		}

		@Implementation
		protected static void glUniform1fv(int location, int count, float[] v, int offset) {
			// Copies just the count floats from offset, so the test sees exactly what the uniform
			// received.
			sUniform = Arrays.copyOfRange(v, offset, offset + count);
		}
	}

	@Test
	public void drawBindsTheBackgroundForTheSurfaceAndHandsOnTheWaves() {
		GL2WSSV_RENDERER renderer = new GL2WSSV_RENDERER(RuntimeEnvironment.getApplication());
		renderer.BackgroundItem = Settings.BackgroundIndex(R.id.imageButtonC);
		renderer.mWmgr.Add(30, 40);
		renderer.onSurfaceCreated(null, null);
		// The texture handles are read by reflection from the renderer's mShockwave object; slot 4
		// must differ from slot 5, or the two orientation checks below could not tell them apart.
		int[] textures = ReflectionHelpers.getField(ReflectionHelpers.getField(renderer, "mShockwave"), "mTextureDataHandle");
		assertNotEquals(textures[4], textures[5]);

		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
		assertEquals("portrait", textures[4], RecordingGLES20.sBoundTexture);
		// All 120 floats go to the uniform with only one wave added, which is 20 pool slots at 6
		// floats each.
		assertEquals(120, RecordingGLES20.sUniform.length);
		assertArrayEquals(renderer.mWmgr.Data(), RecordingGLES20.sUniform, 0);
		// Index 1 holds the first wave's x, the 30 given to Add.
		assertEquals(30f, RecordingGLES20.sUniform[1], 0);

		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		assertEquals("landscape", textures[5], RecordingGLES20.sBoundTexture);
	}
}

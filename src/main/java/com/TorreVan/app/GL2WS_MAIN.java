/*
 * Supplies the wave-shader renderer used by the GLES 2.0 wallpaper engine.
 */
package com.TorreVan.app;

import android.opengl.GLSurfaceView;

public class GL2WS_MAIN extends GL2WS
{
	@Override
	GLSurfaceView.Renderer getNewRenderer() 
	{
		return new GL2WSSV_RENDERER(this);
	}
}

package com.TorreVan.app;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw through a GLSurfaceView onto the wallpaper's own surface.
 */
public abstract class GLWS extends WallpaperService {
	public class GLEngine extends Engine
	{
		/**
		 * A GLSurfaceView that renders on the engine's surface instead of a window of its own.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView
		{
			WallpaperGLSurfaceView(Context context)
			{
				super(context);
			}

			// The view registers itself for this holder's callbacks, so the GL thread follows the
			// wallpaper surface.
			@Override
			public SurfaceHolder getHolder()
			{
				return getSurfaceHolder();
			}

			// Ends the GL thread.
			public void onDestroy()
			{
				// The view is never attached to a window, so its own detach never runs; calling it
				// here is the only thing that ends the thread.
				super.onDetachedFromWindow();
			}
		}

		/**
		 * Null until onCreate runs; the other methods assume it has.
		 */
		private WallpaperGLSurfaceView mGLSurfaceView;
		private boolean mRendererHasBeenSet;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			// The engine is no Context, so the view takes the enclosing service.
			mGLSurfaceView = new WallpaperGLSurfaceView(GLWS.this);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			// Without a renderer the view has no GL thread to resume or pause.
			if (mRendererHasBeenSet)
			{
				if (visible)
					mGLSurfaceView.onResume();
				else
					mGLSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			mGLSurfaceView.onDestroy();
		}

		/**
		 * Starts the GL thread. GLSurfaceView throws if a renderer is set twice, so call this
		 * once, after onCreate.
		 */
		protected void setRenderer(GLSurfaceView.Renderer renderer)
		{
			mGLSurfaceView.setRenderer(renderer);
			mRendererHasBeenSet = true;
		}

		/**
		 * Call before setRenderer; GLSurfaceView throws once its GL thread exists.
		 */
		protected void setEGLContextClientVersion(int version)
		{
			mGLSurfaceView.setEGLContextClientVersion(version);
		}

		protected void setPreserveEGLContextOnPause(boolean preserve)
		{
			mGLSurfaceView.setPreserveEGLContextOnPause(preserve);
		}
	}
}

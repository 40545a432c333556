package com.TorreVan.app;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the wave list shared with the engine's timer and touch handling, and draws it every frame.
 */
public class GL2WSSV_RENDERER implements GLSurfaceView.Renderer
{
    private GL2WSSV mShockwave;
    private Context mContext;
    private final float[] mMVPMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    /**
     * Set from onSurfaceChanged; both stay 0 until the first surface size arrives.
     */
    public int WIDTH=0;
    public int HEIGHT=0;
    public int BackgroundItem=0;
    
    public WaveManager mWmgr=new WaveManager();
    
    public GL2WSSV_RENDERER(final Context context)
	{
		mContext = context;
	}
    
    @Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) 
    {
        // Position the eye in front of the origin.
        final float eyeX = 0.0f;
        final float eyeY = 0.0f;
        final float eyeZ = 1.5f;
        final float lookX = 0.0f;
        final float lookY = 0.0f;
        final float lookZ = -1.0f;
        final float upX = 0.0f;
        final float upY = 1.0f;
        final float upZ = 0.0f;
		
        // Set our view matrix.
        Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
        
        // GL objects are created here because a GL context only exists from this point.
        mShockwave = new GL2WSSV(mContext);
    }
    	

	@Override
	public void onDrawFrame(GL10 unused) 
	{
		// Combine the projection and camera view matrices.
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
	    // Landscape uses the texture right after the selected portrait one.
	    mShockwave.Draw(mMVPMatrix,mWmgr.Data(),WIDTH>HEIGHT?BackgroundItem+1:BackgroundItem,WIDTH,HEIGHT);
	}


	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) 
	{
		this.HEIGHT=height;
		this.WIDTH=width;
		// Adjust the viewport based on geometry changes, such as screen rotation
        GLES20.glViewport(0, 0, WIDTH, HEIGHT);
        
        // The float cast keeps the aspect ratio from being truncated by integer division, for
        // example 1080/1920 = 0.5625.
        float ratio = (float)WIDTH / HEIGHT;

        // Set aspect ratio
        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 3.0f, 7.0f);
	}
}

package com.TorreVan.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws one full-screen quad whose fragment shader offsets texture lookups by up to 20 ripple
 * waves.
 */
public class GL2WSSV
{
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;
    private final int shaderProgram;
    private FloatBuffer mCubeTextureCoordinates;
    private int mTextureUniformHandle;
    private int mTextureCoordinateHandle;
    private int[] mTextureDataHandle = null;
    private int mMVPMatrixHandle;
    private int mPositionHandle;
    
    private final String VERTEX_SHADER =
            "attribute vec2 a_TexCoordinate;" +
            "varying vec2 v_TexCoordinate;" +
            "uniform mat4 uMVPMatrix;" +
            "attribute vec4 vPosition;" +
            "void main() {" +
            "gl_Position = vPosition * uMVPMatrix;" +
            "v_TexCoordinate = a_TexCoordinate;" +
            "}";
    
    /**
     * Waves arrive as 20 blocks of 6 floats: flag, x, y, radius, depth, step.
     */
    private final String FRAGMENT_SHADER =
		    		"precision highp float;"+
                    "uniform vec2 resolution;"+
		    		"uniform sampler2D u_Texture;" +
		            "varying mediump vec2 v_TexCoordinate;" +
		            "uniform float waves[120];" +
		            "void main() {" +
		            "vec2  uvs = gl_FragCoord.xy/resolution.xy;" +
                    "for(int i = 0; i < 120 ; i+=6) {"+
                    "if(waves[i] != 1.0) break;" +
                    "vec2 cPos = gl_FragCoord.xy;" +
		            "cPos.x -= waves[i+1];" +
		            "cPos.y -= (resolution.y - waves[i+2]);" +
		            "uvs += waves[i+4] * sin(waves[i+5] - length(cPos/waves[i+3])/16.0);" +
                    "}" +
		            "vec3 col = texture2D(u_Texture, uvs).xyz;" +
		            "gl_FragColor = vec4(col, 0.0);" +
		            "}";
    
    /**
     * Two triangles covering the quad, sharing vertices 0 and 2.
     */
    private short drawOrder[] = { 0, 1, 2, 0, 2, 3 };
    static final int COORDS_PER_VERTEX = 2;
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

    public GL2WSSV(Context context)
    {
    	// the declaration of the buffers
    	// top-left, bot-left, bot-right, top-right
    	float spriteCoords[] = 
    		{ -1.0f, 1.0f, 
	  			-1.0f, -1.0f,
	  			1.0f, -1.0f       ,   
	            1.0f, 1.0f };  
    	
    	final float[] cubeTextureCoordinateData =
            {
    			0.0f, 1.0f,          // top left (V2)
    			0.0f, 0.0f,          // bottom left (V1)
    			1.0f, 0.0f,			 // bottom right (V4)
    			1.0f, 1.0f           // top right (V3)
            
            };     
    	
    	// declare the buffers for handling the data
        ByteBuffer bb = ByteBuffer.allocateDirect(spriteCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(spriteCoords);
        vertexBuffer.position(0);
      
        mCubeTextureCoordinates = ByteBuffer.allocateDirect(cubeTextureCoordinateData.length * 4)
        		                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mCubeTextureCoordinates.put(cubeTextureCoordinateData).position(0);
        
        // 16 bytes are allocated, enough for the 6 shorts of drawOrder, which need 12.
        ByteBuffer dlb = ByteBuffer.allocateDirect(spriteCoords.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);
        
        // make the shaderprogram
        shaderProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(shaderProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(shaderProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        // Fixes the texture coordinate attribute at location 0; this only takes effect because it
        // comes before linking.
        GLES20.glBindAttribLocation(shaderProgram, 0, "a_TexCoordinate");
        GLES20.glLinkProgram(shaderProgram);
        
        mTextureDataHandle = loadTexture(context);
    }

    /**
     * index selects one of the 12 textures; width and height are the surface size in pixels.
     */
    public void Draw(float[] mvpMatrix,float[] waves,int index,float width,float height)
    {
    	  // set program to be used
    	GLES20.glUseProgram(shaderProgram);
    	
    	  // get the vertex position handle and link the array
    	mPositionHandle = GLES20.glGetAttribLocation(shaderProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                                     vertexStride, vertexBuffer);
        
        // Look up the texture sampler and texture coordinate handles.
        mTextureUniformHandle = GLES20.glGetUniformLocation(shaderProgram, "u_Texture");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(shaderProgram, "a_TexCoordinate");

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandle[index]);
 
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i(mTextureUniformHandle, 0);
        
        // Pass in the texture coordinate information
        mCubeTextureCoordinates.position(0);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 
        		                     0, mCubeTextureCoordinates);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
   	  	
        mMVPMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        int resolutionHandle = GLES20.glGetUniformLocation(shaderProgram, "resolution");
        GLES20.glUniform2f(resolutionHandle,width,height);
        
        // Pass in the shockwave parameters for all the waves
        int wavesHandle = GLES20.glGetUniformLocation(shaderProgram, "waves");
        // waves.length must not exceed the 120 floats declared in the shader.
        GLES20.glUniform1fv(wavesHandle,waves.length, waves, 0);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
    
    private int loadShader(int type, String shaderCode){
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);        
        return shader;
    }
    
    private int[] loadTexture(final Context context)
	{
		// Twelve textures, loaded from assets named "0" to "11"; even indices are portrait, odd
		// ones landscape.
		final int[] textureHandle = new int[12];
		GLES20.glGenTextures(12, textureHandle, 0);
		
		// Only the first handle is checked for a failed allocation.
		if (textureHandle[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}
		
		for(int i = 0; i < textureHandle.length; i++)
		{
			try {
				InputStream is = context.getAssets().open(Integer.toString(i));
				final Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();

				// Bind to the texture in OpenGL
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[i]);
	
				// Set filtering
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
	
				// Load the bitmap into the bound texture.
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	
				// Recycle the bitmap, since its data has been loaded into OpenGL.
				bitmap.recycle();
			}
			catch(final Exception exception) {} 
		}
		
		return textureHandle;
	}
}

/*
 * Decodes a drawable without density scaling, uploads it as a linearly filtered GL texture, and
 * keeps its id and pixel size for TextureRegion's coordinates.
 */
package jp.co.fieldsystem.livewallpaper_lib_drawlogic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a drawable, decoded at its pixel size.
 */
public class Texture {
	public int textureId;
	public int width;
	public int height;

	/**
	 * Needs a current GL context, so it must be built on the GL thread.
	 */
	public Texture(GL10 gl, Resources resources, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the file's own pixel size, so region rectangles given in pixels line up.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Unbinding stops later texture calls from changing this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		// texImage2D has already copied the pixels into GL.
		bitmap.recycle();
	}
}

package jp.co.fieldsystem.livewallpaper_lib_drawlogic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture and draws them with one call.
 */
public class SpriteBatcher {
	private static final int VERTEX_SIZE = 4; // x, y, u, v
	private final GL10 gl;
	private final float[] verticesBuffer;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int bufferIndex;
	private int numSprites;

	public SpriteBatcher(GL10 gl, int maxSprites) {
		this.gl = gl;
		verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
			indices.put(new short[] {(short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j});
		}
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		bufferIndex = 0;
		numSprites = 0;
	}

	public void endBatch() {
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** x, y: the top-left corner. */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, 0, 0, false, region);
	}

	/** center: x, y is the centre, else the top-left corner. */
	public void drawSprite(float x, float y, float width, float height, boolean center, TextureRegion region) {
		drawSprite(x, y, width, height, 0, 0, 0, center, region);
	}

	/**
	 * Turned by degrees about (px, py), measured from the sprite's top-left corner.
	 * center: x, y is the centre, else the top-left corner.
	 */
	public void drawSprite(float x, float y, float width, float height, float degrees, float px, float py,
			boolean center, TextureRegion region) {
		float left = center ? x - width / 2 : x;
		float top = center ? y - height / 2 : y;
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		float ox = left + px;
		float oy = top + py;
		vertex(ox, oy, -px, height - py, cos, sin, region.u1, region.v2);
		vertex(ox, oy, width - px, height - py, cos, sin, region.u2, region.v2);
		vertex(ox, oy, width - px, -py, cos, sin, region.u2, region.v1);
		vertex(ox, oy, -px, -py, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	/** A corner at (dx, dy) from the turning point (ox, oy), turned by cos and sin. */
	private void vertex(float ox, float oy, float dx, float dy, float cos, float sin, float u, float v) {
		verticesBuffer[bufferIndex++] = ox + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = oy + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}

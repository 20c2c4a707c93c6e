package wallpaperhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.co.fieldsystem.livewallpaper_lib_drawlogic.Texture;

/**
 * STAND-IN renderer: a GL10 that draws nothing. It hands out texture names, remembers the bound
 * texture and, at each draw call, records each sprite (two triangles) of the vertex buffer: its
 * bounds in scene units and its texture coordinates.
 */
public class RecordingGL implements InvocationHandler {
	/** One sprite drawn: bounds in scene units and in texture coordinates. */
	public static class Sprite {
		public int texture;
		public float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = -Float.MAX_VALUE, y2 = -Float.MAX_VALUE;
		public float u1 = Float.MAX_VALUE, v1 = Float.MAX_VALUE, u2 = -Float.MAX_VALUE, v2 = -Float.MAX_VALUE;

		public float width() {
			return x2 - x1;
		}

		public float height() {
			return y2 - y1;
		}

		/** The atlas rectangle shown, in pixels of the texture: x, y, width, height. */
		public int[] atlas(Texture t) {
			return new int[] {Math.round(u1 * t.width), Math.round(v1 * t.height),
					Math.round((u2 - u1) * t.width), Math.round((v2 - v1) * t.height)};
		}

		@Override
		public String toString() {
			return String.format("scene (%.1f, %.1f %.1f x %.1f)", x1, y1, width(), height());
		}
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	/** Sprites drawn since the last clear, in drawing order. */
	public final List<Sprite> sprites = new ArrayList<>();
	private int nextTexture = 1;
	private int boundTexture;
	private FloatBuffer vertexPointer, texCoordPointer;
	private int vertexStride, texCoordStride;

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) a[1];
			for (int i = 0; i < (int) a[0]; i++) names[(int) a[2] + i] = nextTexture++;
			break;
		case "glBindTexture":
			boundTexture = (int) a[1];
			break;
		case "glVertexPointer":
			vertexPointer = ((FloatBuffer) a[3]).duplicate();
			vertexStride = strideInFloats((int) a[0], (int) a[2]);
			break;
		case "glTexCoordPointer":
			texCoordPointer = ((FloatBuffer) a[3]).duplicate();
			texCoordStride = strideInFloats((int) a[0], (int) a[2]);
			break;
		case "glDrawElements":
			ShortBuffer indices = (ShortBuffer) a[3];
			for (int i = 0; i < (int) a[1]; i += 6) {
				Sprite s = new Sprite();
				s.texture = boundTexture;
				for (int k = 0; k < 6; k++) {
					int v = indices.get(indices.position() + i + k);
					float x = vertexPointer.get(vertexPointer.position() + v * vertexStride);
					float y = vertexPointer.get(vertexPointer.position() + v * vertexStride + 1);
					float u = texCoordPointer.get(texCoordPointer.position() + v * texCoordStride);
					float w = texCoordPointer.get(texCoordPointer.position() + v * texCoordStride + 1);
					s.x1 = Math.min(s.x1, x); s.x2 = Math.max(s.x2, x);
					s.y1 = Math.min(s.y1, y); s.y2 = Math.max(s.y2, y);
					s.u1 = Math.min(s.u1, u); s.u2 = Math.max(s.u2, u);
					s.v1 = Math.min(s.v1, w); s.v2 = Math.max(s.v2, w);
				}
				sprites.add(s);
			}
			break;
		default:
			break;
		}
		Class<?> r = method.getReturnType();
		return r == int.class ? (Object) 0 : r == boolean.class ? (Object) false : null;
	}

	private static int strideInFloats(int size, int strideBytes) {
		return strideBytes == 0 ? size : strideBytes / 4;
	}
}

package jp.co.fieldsystem.livewallpaper_lib_drawlogic;

/**
 * Texture coordinates of a pixel rectangle of a texture.
 */
public class TextureRegion {
	public final float u1, v1, u2, v2;
	public final Texture texture;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = (x + width) / texture.width;
		v2 = (y + height) / texture.height;
	}
}

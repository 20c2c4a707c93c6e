package uistore.fieldsystem.sweetsshop_free;

/**
 * Position, size, image and state of one thing in the scene, in scene units.
 */
public class Obj {
	public float nowX;
	public float nowY;
	public int nowImage;
	public boolean visible = true;
	public boolean imageStartFlag;
	public float nowDegrees;
	public float baseWidth;
	public float baseHeight;
	public float nowScaleX = 1;
	public float nowScaleY = 1;

	public Obj(float width, float height) {
		baseWidth = width;
		baseHeight = height;
	}

	public float getWidth() {
		return baseWidth * nowScaleX;
	}

	public float getHeight() {
		return baseHeight * nowScaleY;
	}

	/** True inside the rectangle nowX, nowY, getWidth(), getHeight(), edges included. */
	public boolean isTouch(float x, float y) {
		return x >= nowX && x <= nowX + getWidth() && y >= nowY && y <= nowY + getHeight();
	}
}

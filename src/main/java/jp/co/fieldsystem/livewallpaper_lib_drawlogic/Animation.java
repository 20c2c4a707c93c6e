package jp.co.fieldsystem.livewallpaper_lib_drawlogic;

/**
 * A sequence of regions shown frameDuration seconds each.
 */
public class Animation {
	/** Index of the frame that getKeyFrame returned last. */
	public int nowImage;
	private final float frameDuration;
	private final TextureRegion[] frames;

	public Animation(float frameDuration, TextureRegion... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	/**
	 * @param stateTime seconds since the animation started
	 * @param mode 0: loops, 1: stops on the last frame
	 */
	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frame = (int) (stateTime / frameDuration);
		nowImage = mode == 0 ? frame % frames.length : Math.min(frame, frames.length - 1);
		return frames[nowImage];
	}
}

/*
 * Tracks one sound's loading and playback state, keyed by an id and a resource id.
 */
package Objects;

public class SoundPoolItem {

	public int id;
	public int resId;
	public boolean isPlaying = false;
	public boolean loaded = false;
	public int streamId;
	public boolean playWhenLoaded = false;
	
	public SoundPoolItem(int res, int id) {
		this.resId = res;
		this.id = id;
	}
}

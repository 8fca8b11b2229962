/*
 * Plain data holder for one playable sound: a title, icon and sound resource id, a background
 * color parsed from a color string, an optional type and song path, and a playing flag that starts
 * false.
 */
package Objects;

import android.graphics.Color;

public class SoundItem {

	public SoundItem(String title, int icon, int sound, String color) {
		super();
		this.title = title;
		this.icon = icon;
		this.sound = sound;
		this.backgroundColor = Color.parseColor(color);
	}

	public SoundItem(String title, int icon, int sound, String color, String type) {
		super();
		this.title = title;
		this.icon = icon;
		this.sound = sound;
		this.backgroundColor = Color.parseColor(color);
		this.type = type;
	}

	public SoundItem() {
	}

	public String songPath;
	public int sound;
	public int icon;
	public String title;
	public int backgroundColor;
	public boolean playing = false;
	public String type;
}

/*
 * Holds the screen size in pixels as static fields. Both stay 0 until Init is called with an
 * activity, and each later call overwrites them with the default display's current metrics.
 */
package Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, set by Init.
 */
public class Uscreen {

	public static int width;
	public static int height;

	public static void Init(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}
}

/*
 * Reads and writes files under the app's private "themes" directory, which each method gets
 * through getDir on the application context. One loader reads from the APK assets instead. Bitmaps
 * are stored as PNG files directly in the themes directory, while streamed data goes into a named
 * subdirectory beneath it. Saving and loading with the same path and filename refer to the same
 * file. Most failures are logged and returned as null, an empty string or partial text rather than
 * thrown.
 */
package Utils;

import Objects.SoundItem;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtility {

	/**
	 * Decodes the named file in the themes directory into a Bitmap. Any exception is caught, so it
	 * returns null when the file is missing or unreadable, and also when decodeStream cannot
	 * decode it.
	 */
	public static Bitmap loadImageFromStorage2(String path, Context context) {

		try {
			ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
			File directory = cw.getDir("themes", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			File f = new File(directory, path);
			Bitmap bitmap;
			try (FileInputStream in = new FileInputStream(f)) {
				bitmap = BitmapFactory.decodeStream(in);
			}

			if (bitmap == null) {
				return null;
			}
			Log.e("bmpg loaded width", bitmap.getWidth() + "");
			return bitmap;

		} catch (Exception e) {
			Log.e("tag2", "image not loaded " + path);
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns null when the asset cannot be opened.
	 */
	public static Drawable loadDrawableFromAssets(String path, Context context) {
		InputStream ims;
		try {
			ims = context.getAssets().open(path);
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			return d;
		} catch (IOException ex) {
			return null;
		}
	}

	/**
	 * Writes the bitmap as a PNG at quality 100 and returns the directory's absolute path, not the
	 * file's. Errors are only logged, so the same path comes back whether or not the save
	 * succeeded.
	 */
	public static String saveToInternalStorage(Bitmap bitmapImage, String filename, Context context) {
		ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
		File directory = cw.getDir("themes", Context.MODE_PRIVATE);
		if (!directory.exists()) {
			directory.mkdir();
		}
		File mypath = new File(directory, filename);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to
			// the OutputStream
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			Log.e("tag2", "file saved " + mypath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("tag2", "file not saved " + mypath + " " + e.getMessage());
				e.printStackTrace();
			}
		}
		return directory.getAbsolutePath();
	}

	/**
	 * Copies the stream into a file inside a subdirectory of the themes directory
	 * and closes the stream. Returns null when reading or writing fails.
	 */
	public static String saveInputStreamToInternalStorage(InputStream inputStream, String path, String filename, Context context) {
		ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
		File directory = cw.getDir("themes", Context.MODE_PRIVATE);
		if (!directory.exists()) {
			directory.mkdir();
		}

		// The path argument names a single subdirectory level, created with mkdir if it is absent.
		// getSoundPath reads songs from "sounds_data", so sounds meant for it must be saved under
		// that path.
		File soundDir = new File(directory, path);

		if (!soundDir.exists()) {
			soundDir.mkdir();
		}

		File fileDestination = new File(soundDir, filename);

		FileOutputStream outStream = null;
		try {

			BufferedInputStream input = new BufferedInputStream(inputStream);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int read;
			// The whole stream is buffered in memory one byte at a time before the destination is
			// opened. A read failure therefore leaves any existing destination file untouched.
			while ((read = input.read()) != -1) {
				os.write(read);
			}
			outStream = new FileOutputStream(fileDestination);
			outStream.write(os.toByteArray());
			outStream.flush();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("error saving file", e.getMessage());
				}
			}
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("error saving file", e.getMessage());
			}
		}
		// As in saveToInternalStorage, the result is the themes directory path, not the saved
		// file's path.
		return directory.getAbsolutePath();
	}

	/**
	 * Opens path/name under the themes directory without creating anything. It returns null if the
	 * file is absent, and the caller must close the returned stream.
	 */
	public static InputStream loadInputStreamFromStorage2(String path, String name, Context context) {

		InputStream inputStream = null;
		try {
			ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
			File directory = cw.getDir("themes", Context.MODE_PRIVATE);
			File soundDir = new File(directory, path);

			File f = new File(soundDir, name);

			inputStream = new FileInputStream(f);
			return inputStream;

		} catch (FileNotFoundException e) {
			Log.e("exception ", "while loading stream, maybe it's not exist " + ", : " + e.getMessage());
		}
		return inputStream;

	}

	/**
	 * Returns an empty string when the file does not exist. Otherwise convertStreamToString reads
	 * the text and closes the stream.
	 */
	public static String loadSongsDataFile(String path, String name, Context context) {

		InputStream inputStream = null;
		try {
			ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
			File directory = cw.getDir("themes", Context.MODE_PRIVATE);
			File soundDir = new File(directory, path);

			File f = new File(soundDir, name);

			inputStream = new FileInputStream(f);
			return convertStreamToString(inputStream);

		} catch (FileNotFoundException e) {
			Log.e("exception ", "while loading stream, maybe it's not exist " + ", : " + e.getMessage());
		}
		return "";

	}

	/**
	 * Reads lines in the default charset and appends '\n' after each, so "a\r\nb" becomes
	 * "a\nb\n". If an IOException occurs mid-read, the text gathered so far is returned.
	 */
	private static String convertStreamToString(java.io.InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Only builds the path themes/sounds_data/songPath and never checks that the file exists.
	 */
	public static String getSoundPath(SoundItem sound, Context context) {
		ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
		File directory = cw.getDir("themes", Context.MODE_PRIVATE);
		File songsDir = new File(directory, "sounds_data");
		File f = new File(songsDir, sound.songPath);
		return f.getPath();
	}
}

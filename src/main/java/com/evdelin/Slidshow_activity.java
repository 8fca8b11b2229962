/*
 * Runs a full-screen slideshow of the user's chosen wallpapers while controlling the shared sound
 * player. Paths are read from preference slots, then each four seconds the image fades out, loads
 * through Glide and fades back in, cycling through the list. The same Handler and Runnable drive
 * every step; they are cancelled on pause and reposted on resume. Returning from the wallpaper
 * manager reloads the list and restarts from the first image.
 */
package com.evdelin;

import Adapters.MediaPlayerManager;

import Utils.PrefLoader;

import android.animation.Animator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Slidshow_activity extends AppCompatActivity {

	/**
	 * Posts r every four seconds; each nextWallpaper call queues the following step.
	 */
	Handler h = new Handler();


	Runnable r = new Runnable() {
		@Override
		public void run() {
			nextWallpaper();
		}
	};

	ImageView icon;

	ImageView pause;
	ImageView next;
	ImageView back;

	MediaPlayerManager player;

	/**
	 * Index of the next image to show, wrapped back to 0 at the end of the list.
	 */
	int currentWallpaper = 0;

	public List<String> wallpapers;

	/**
	 * Gate checked by nextWallpaper; cleared before opening the wallpaper manager so queued steps
	 * stop.
	 */
	boolean slideShowPlaying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidshow_activity);

		icon = findViewById(R.id.icon);

		pause = findViewById(R.id.pause);
		next = findViewById(R.id.next);
		back = findViewById(R.id.prev);

		player = MediaPlayerManager.getSoundsList_player(this);

		// Resets the button to the play icon when the player reports that it has finished.
		player.playerFinished = new Listner("", new

				EventHandler() {
					@Override
					public void callback(Event event) {
						if (pause != null)
							pause.setImageResource(R.drawable.ic_play);
					}
				});

		initWallpapers();

		findViewById(R.id.images).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slideShowPlaying = false;
				// The result is not checked; onActivityResult reloads the wallpapers whatever the
				// outcome.
				Slidshow_activity.this.startActivityForResult(new Intent(Slidshow_activity.this, wallpaper_manager_activity.class), 1);
			}
		});
		findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		next.setOnClickListener(new

										View.OnClickListener() {
											@Override
											public void onClick(View view) {
												player.next();
											}
										});

		back.setOnClickListener(new

										View.OnClickListener() {
											@Override
											public void onClick(View view) {
												player.back();
											}
										});

		findViewById(R.id.pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles playback on the underlying media player and shows the icon for the
				// action a next tap would take.
				if (player.player.isPlaying()) {
					player.player.pause();
					pause.setImageResource(R.drawable.ic_play);
				} else {
					pause.setImageResource(R.drawable.ic_pause);
					player.player.start();
				}
			}
		});
	}


	@Override
	protected void onPause() {
		// Drops the pending slide. onResume posts it again.
		h.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removes r first so a step already queued by nextWallpaper is not doubled.
		h.removeCallbacks(r);
		h.postDelayed(r, 4000);
	}

	@Override
	protected void onDestroy() {
		h.removeCallbacksAndMessages(null);
		h = null;
		r = null;
		player.stop();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initWallpapers();
	}

	private void initWallpapers() {
		wallpapers = new ArrayList<>();
		// Scans slots wallpaper0 to wallpaper19 in order and keeps only non-empty values, so gaps
		// between slots are skipped.
		for (int i = 0; i < 20; i++) {
			String s = PrefLoader.LoadPrefString("wallpaper" + i, this);
			if (s.length() > 0) {
				wallpapers.add(s);
				Log.e("tag2", s + " found");
			}
		}
		Log.e("tag2", wallpapers.size() + " wallpapers found");
		startSlideShow();

	}

	private void startSlideShow() {
		currentWallpaper = 0;
		slideShowPlaying = true;
		h.removeCallbacksAndMessages(null);
		nextWallpaper();
	}

	void nextWallpaper() {
		if (slideShowPlaying == false)
			return;
		// An empty list stops the cycle here, since nothing is posted again.
		if (wallpapers.size() == 0) {
			Toast.makeText(this, "No wallpaper is selected, please add some photos", Toast.LENGTH_LONG).show();
			return;
		}
		final String path = wallpapers.get(currentWallpaper);
		icon.animate().alpha(0).setDuration(400).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The new image is loaded only after the fade-out ends, so the old one is never
				// swapped while it is visible.
				loadImageToImageView(icon, path, Slidshow_activity.this, false);
				icon.clearAnimation();
				icon.animate().alpha(1).setDuration(400).setListener(null);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		// Advances and wraps: with three images the index goes 0, 1, 2, 0.
		currentWallpaper++;
		if (currentWallpaper > wallpapers.size() - 1)
			currentWallpaper = 0;
		h.postDelayed(r, 4000);
	}

	public static void loadImageToImageView(ImageView iv, String path, Context ctx, boolean loadThumb) {
		if (path.indexOf("asset") != -1) {
			Glide.with(ctx).load(Uri.parse(path)).into(iv);
			return;
		}
		Log.e("tag2", "image path is " + path);
		ContextWrapper cw = new ContextWrapper(ctx.getApplicationContext());
		// app-private "themes" directory holding the user's images
		File directory = cw.getDir("themes", Context.MODE_PRIVATE);
		if (!directory.exists())
			directory.mkdir();
		File mypath = new File(directory, path);
		File mypathThumb = new File(directory, path + "_icon");

		// Thumbnails share the image's name with "_icon" appended.
		if (loadThumb)
			mypath = mypathThumb;
		Glide.with(ctx).load(mypath).into(iv);


	}
}

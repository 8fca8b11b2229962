/*
 * Runs the app's main screen: on create it requests ad consent status and loads a consent form
 * that shows itself once loaded, then sets up screen metrics, sounds, app data and a four-tab
 * pager. On the first run it seeds six bundled wallpaper paths into preferences for the slideshow
 * screen. Static helpers build a sleep-timer dialog and a star-rating dialog. The rating dialog
 * routes each star tap through refillStars to the shared ratingPostedHandler, which posts the
 * rating after a delay. Back press shows the rating dialog until a rating has been recorded, and
 * finishes the activity when that dialog closes.
 */
package com.evdelin;

import Adapters.MediaPlayerManager;
import Adapters.SectionsPagerAdapter;
import Adapters.SoundPoolManager;

import Data.AppData;

import Utils.PrefLoader;
import Utils.Uscreen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import events.Event;
import events.EventHandler;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
	
	private ConsentForm form;
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Static, so it serves one rating dialog at a time. showRating sets it, refillStars forwards
	 * each star tap to it, and it is cleared on cancel, close or after a rating is posted.
	 */
	static EventHandler ratingPostedHandler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		String id = "pub-";
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {id};
		// Sends the one-element publisher id list and gets the consent status back asynchronously;
		// both outcomes are ignored here, so startup goes on either way.
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// User's consent status successfully updated.
			}
			
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// User's consent status failed to update.
			}
		});
		
		// Stays null if the URL fails to parse, and the builder then gets null.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("https://privacy-policy.example/home");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The listener reads the form field, so the field must be assigned before load() runs;
		// show() is called from onConsentFormLoaded, not right after load().
		form = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						form.show();
					}
					
					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
					}
					
					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Consent form was closed.
					}
					
					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error.
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.withAdFreeOption()
				.build();
		form.load();
		
		
		Uscreen.Init(this);
		
		
		SoundPoolManager.init(this);
		
		if (getSupportActionBar() != null)
//IF ACTIONBAR/TOOLBAR EXISTS, REMOVE ITS SHADOW
			getSupportActionBar().setElevation(0);
		
		
		AppData.init();
		setupNavigationAndTab();
		
		// Runs when the stored firstTime value reads 0; saving "1" first keeps the seeding to one
		// run.
		if (PrefLoader.LoadPref("firstTime", this) == 0) {
			PrefLoader.SavePref("firstTime", "1", this);
			
			// Fills slots wallpaper0 to wallpaper5 with bundled asset paths, which
			// Slidshow_activity reads back by the same keys and loads through Glide as asset URIs.
			PrefLoader.SavePrefString("wallpaper0", "file:///android_asset/slidshow_images/image1.jpg", this);
			PrefLoader.SavePrefString("wallpaper1", "file:///android_asset/slidshow_images/image2.jpg", this);
			PrefLoader.SavePrefString("wallpaper2", "file:///android_asset/slidshow_images/image3.jpg", this);
			PrefLoader.SavePrefString("wallpaper3", "file:///android_asset/slidshow_images/image4.jpg", this);
			PrefLoader.SavePrefString("wallpaper4", "file:///android_asset/slidshow_images/image5.jpg", this);
			PrefLoader.SavePrefString("wallpaper5", "file:///android_asset/slidshow_images/image6.jpg", this);
			
			
		}
	
	}
	
	@Override
	public void onBackPressed() {
		// showRating returns false without showing anything once a rating was recorded, so back
		// then acts as usual; otherwise the dialog is shown and the activity finishes when it is
		// closed, cancelled or a rating is posted.
		if (showRating(MainActivity.this, false, new EventHandler() {
			@Override
			public void callback(Event event) {
				finish();
			}
		}) == false) {
			super.onBackPressed();
		}
		
		
	}
	
	/**
	 * AppData and MediaPlayerManager are released here, after the activity has used them.
	 */
	@Override
	protected void onDestroy() {
		AppData.destroy();
		MediaPlayerManager.kill();
		super.onDestroy();
	}
	
	/**
	 * Each choice passes a minute count as the event value (5, 10, 20, 30 or 60) and then
	 * dismisses the dialog; off and close both pass 0, so the caller cannot tell them apart.
	 */
	public static void showTimerDialog(Context ctx, EventHandler itemChoosed) {
		final Dialog d = new Dialog(ctx);
		d.setContentView(R.layout.set_timer_layout);
		d.show();
		d.findViewById(R.id._5mins).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 5));
				d.dismiss();
			}
		});
		d.findViewById(R.id._10mins).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 10));
				d.dismiss();
			}
		});
		d.findViewById(R.id._20min).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 20));
				d.dismiss();
			}
		});
		d.findViewById(R.id._30mins).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 30));
				d.dismiss();
			}
		});
		d.findViewById(R.id._1hour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 60));
				d.dismiss();
			}
		});
		d.findViewById(R.id.off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 0));
				d.dismiss();
			}
		});
		d.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemChoosed.callback(new Event("", 0));
				d.dismiss();
			}
		});
		
	}
	
	//Configure the screens navigation and tab
	void setupNavigationAndTab() {
		
		//Setup the Sections Pager:
		mViewPager = findViewById(R.id.viewpager);
		SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		
		// All three callbacks are empty, so this listener has no effect on paging.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			
			}
		});
		
		final LayoutInflater inflater = LayoutInflater.from(this);
		viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
			@Override
			public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
				View tab = inflater.inflate(R.layout.custom_tab, container, false);
				ImageView iconIv = tab.findViewById(R.id.custom_tab_icon);
				// Only positions 0 to 3 have icons; any other position throws, so the adapter must
				// supply at most four pages.
				switch (position) {
					case 0:
						iconIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
						break;
					case 1:
						iconIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_music));
						break;
					case 2:
						iconIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_child));
						break;
					case 3:
						iconIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pets));
						break;
					default:
						throw new IllegalStateException("Invalid position: " + position);
				}
				return tab;
			}
		});
		
		viewPagerTab.setViewPager(mViewPager);
	}
	
	/**
	 * Returns false with no dialog when rateClicked is already set, unless ignoreClick is true;
	 * otherwise shows the dialog and returns true. The closed handler runs once, on cancel, on
	 * close or after posting, and may be null.
	 */
	public static boolean showRating(final Context ctx, boolean ignoreClick, final EventHandler closed) {
		if (PrefLoader.LoadPref("rateClicked", ctx) != 0 && !ignoreClick) {
			Log.e("tag8", "showRating already clicked");
			return false;
		}
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_us_layout);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// Clears the shared handler so a stale dialog's star taps are not forwarded.
				ratingPostedHandler = null;
				if (closed != null)
					closed.callback(null);
			}
		});
		
		
		dialog.show();
		dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ratingPostedHandler = null;
				dialog.dismiss();
				if (closed != null)
					closed.callback(null);
			}
		});
		final ImageView r1 = dialog.findViewById(R.id.r1);
		final ImageView r2 = dialog.findViewById(R.id.r2);
		final ImageView r3 = dialog.findViewById(R.id.r3);
		final ImageView r4 = dialog.findViewById(R.id.r4);
		final ImageView r5 = dialog.findViewById(R.id.r5);
		final LinearLayout sh = dialog.findViewById(R.id.starsHolder);
		final Button post = dialog.findViewById(R.id.post);
		
		// The post button stays hidden until a star is tapped; refillStars then shows it.
		post.setVisibility(View.GONE);
		// Stars pop in one after another, 100 ms apart, starting at 200 ms.
		animateRateIcon(r1, 200);
		animateRateIcon(r2, 300);
		animateRateIcon(r3, 400);
		animateRateIcon(r4, 500);
		animateRateIcon(r5, 600);
		// Each star passes its own position as the rating, from 1 for r1 to 5 for r5.
		r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refillStars(r1, r2, r3, r4, r5, 1, sh, post);
			}
		});
		r2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refillStars(r1, r2, r3, r4, r5, 2, sh, post);
				
			}
		});
		
		r3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refillStars(r1, r2, r3, r4, r5, 3, sh, post);
			}
		});
		
		
		r4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refillStars(r1, r2, r3, r4, r5, 4, sh, post);
			}
		});
		r5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refillStars(r1, r2, r3, r4, r5, 5, sh, post);
			}
		});
		
		
		// Runs on each star tap through refillStars. After a one-second delay, which covers the
		// star refill animation (latest offset 400 ms), it records rateClicked. It opens the store
		// for 4 or 5 stars, then thanks the user and closes the dialog. A later tap replaces the
		// pending post, and a dialog closed meanwhile posts nothing.
		final Handler ratingDelay = new Handler();
		ratingPostedHandler = new EventHandler() {
			@Override
			public void callback(Event event) {
				ratingDelay.removeCallbacksAndMessages(null);
				ratingDelay.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!dialog.isShowing()) return;
						PrefLoader.SavePref("rateClicked", "1", ctx);
						if (((Integer) event.obj) >= 4) {
							openAppFromStore(ctx, ctx.getPackageName());
						}
						ratingPostedHandler = null;
						Toast.makeText(ctx, "Thank you", Toast.LENGTH_LONG).show();
						dialog.dismiss();
						if (closed != null)
							closed.callback(null);
						
					}
				}, 1000);
				
			}
		};
		
		return true;
		
	}
	
	/**
	 * Tries the store app through the market scheme first; if no activity handles it, opens the
	 * same listing over https. NEW_TASK is set because ctx may not be an activity.
	 */
	public static void openAppFromStore(Context ctx, String appID) {
		try {
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appID));
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(viewIntent);
		} catch (ActivityNotFoundException notFound) {
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id=" + appID));
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(viewIntent);
		}
	}
	
	/**
	 * Resets all five stars to empty, then fills the first amount of them with a 100 ms stagger.
	 * For amount 3, r1 to r3 are full and animate at 0, 100 and 200 ms, while r4 and r5 stay
	 * empty. The star row then fades and slides left by half the screen width while the post
	 * button slides in from the right.
	 */
	static void refillStars(ImageView r1, ImageView r2, ImageView r3, ImageView r4, ImageView r5, int amount, LinearLayout sh, Button post) {
		r1.setImageResource(R.drawable.ic_star_full);
		r2.setImageResource(R.drawable.ic_star_empty);
		r3.setImageResource(R.drawable.ic_star_empty);
		r4.setImageResource(R.drawable.ic_star_empty);
		r5.setImageResource(R.drawable.ic_star_empty);
		animateRateIcon(r1, 0);
		if (amount >= 2) {
			r2.setImageResource(R.drawable.ic_star_full);
			animateRateIcon(r2, 100);
		}
		if (amount >= 3) {
			r3.setImageResource(R.drawable.ic_star_full);
			animateRateIcon(r3, 200);
		}
		// Amounts of 1 to 5 are expected: r1 is always filled, and values above 5 fill all five
		// the same as 5.
		if (amount >= 4) {
			r4.setImageResource(R.drawable.ic_star_full);
			animateRateIcon(r4, 300);
		}
		if (amount == 5) {
			r5.setImageResource(R.drawable.ic_star_full);
			animateRateIcon(r5, 400);
		}
		sh.animate().alpha(0).translationX(-Uscreen.width / 2).setDuration(150).start();
		post.setAlpha(0);
		post.setVisibility(View.VISIBLE);
		// For ratings below 4 the button keeps its space but stays hidden; its animation still
		// runs.
		if (amount < 4)
			post.setVisibility(View.INVISIBLE);
		post.setTranslationX(Uscreen.width);
		post.animate().alpha(1).translationX(0).setDuration(150).start();
		// Forwards the rating to the open dialog's delayed post; nothing happens once the handler
		// was cleared.
		if (ratingPostedHandler != null)
			ratingPostedHandler.callback(new Event("", amount));
		
	}
	
	
	/**
	 * Uses time as the start offset, so the animation is delayed by that many milliseconds.
	 */
	static void animateRateIcon(ImageView iv, int time) {
		
		Animation a = AnimationUtils.loadAnimation(iv.getContext(), R.anim.start_animation);
		a.setStartTime(time);
		a.setStartOffset(time);
		iv.startAnimation(a);
	}
	
	
}

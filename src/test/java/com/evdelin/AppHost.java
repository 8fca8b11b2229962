package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapters.MediaPlayerManager;

import Data.AppData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test on a fresh app: the app's static state is reset, frames wait for the clock and
 * every media source plays for one second.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    Context context;

    @Before
    public void freshApp() {
        context = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerManager.kill();
        AppData.init();
        AppData.mixerItems = null;
        AppData.simpleSoundList = null;
        AppData.toyChakers = null;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background work (downloads, picture loads) run for up to tries steps until done holds. */
    static void waitUntil(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** Lets background work run until the activity starts another one. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        waitUntil(300, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        return next;
    }

    /** Lets Glide's loads run until image shows a picture. */
    static void assertPictureShows(ImageView image) throws InterruptedException {
        waitUntil(100, () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    /** Puts the content that the splash screen downloads where it unzips it. */
    File writeContent() throws Exception {
        File dir = new File(context.getDir("themes", Context.MODE_PRIVATE), "sounds_data");
        dir.mkdirs();
        for (File file : new File("stubs/content").listFiles())
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        return dir;
    }

    MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return main;
    }

    /** Shows tab i of the main screen and returns its fragment. */
    static Fragment tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle(500);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment.getUserVisibleHint() && fragment.getClass().getPackage().getName().equals("Fragments"))
                return fragment;
        throw new AssertionError("no fragment on tab " + i);
    }

    /** Asserts that player is playing the media at source, a resource URI or a file path. */
    void assertPlays(MediaPlayer player, String source) {
        assertTrue(shadowOf(player).isReallyPlaying());
        assertEquals(DataSource.toDataSource(context, Uri.parse(source)), shadowOf(player).getDataSource());
    }

    static String raw(int id) {
        return "android.resource://com.evdelin/" + id;
    }

    static void click(View view) {
        view.performClick();
        idle(100);
    }

    /** Clicks the view under root that shows text. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        click(view);
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown())
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}

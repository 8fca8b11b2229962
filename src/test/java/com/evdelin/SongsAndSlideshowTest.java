/*
 * Checks the song list tab and the slideshow. A tapped song plays on
 * MediaPlayerManager.soundsList_player and opens Slidshow_activity. In the slideshow, next and
 * prev step through the songs and wrap at both ends, and pause toggles playback. The second test
 * moves the app clock in 4000 ms steps to follow the wallpaper index round its six entries. It
 * also checks that the cycle goes on after a pause and resume, that the images button opens the
 * wallpaper manager, and that stop finishes the slideshow.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapters.MediaPlayerManager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SongsAndSlideshowTest extends AppHost {

    /**
     * This is the folder that writeContent fills for the first test; the song names are resolved
     * against it.
     */
    File content;

    /**
     * Builds the song's full path under content and checks it against the shared sound list
     * player.
     */
    void assertPlays(String song) {
        assertPlays(MediaPlayerManager.soundsList_player.player, new File(content, song).getPath());
    }

    @Test
    public void tappedSongPlaysInTheSlideshowWhereNextPlaysTheFollowingOne() throws Exception {
        content = writeContent();
        MainActivity main = startMain();
        RecyclerView songs = tab(main, 1).getView().findViewById(R.id.recyclerView);
        // Three songs come from the written content, and position 1 plays song2, so positions are
        // zero-based over song1 to song3.
        assertEquals(3, songs.getAdapter().getItemCount());
        click(songs.findViewHolderForAdapterPosition(1).itemView);
        assertPlays("song2.wav");

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Slidshow_activity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the slideshow gets whatever the tap put in it.
        Slidshow_activity show = Robolectric.buildActivity(Slidshow_activity.class, intent).setup().get();
        click(show.findViewById(R.id.next));
        assertPlays("song3.wav");
        click(show.findViewById(R.id.next));
        // Next wraps from the last song to the first, and prev then wraps back to the last.
        assertPlays("song1.wav");
        click(show.findViewById(R.id.prev));
        assertPlays("song3.wav");

        click(show.findViewById(R.id.pause));
        assertFalse(shadowOf(MediaPlayerManager.soundsList_player.player).isReallyPlaying());
        // A second press on pause resumes the same song instead of moving on.
        click(show.findViewById(R.id.pause));
        assertPlays("song3.wav");
    }

    @Test
    public void slideshowCyclesTheWallpapersAfterAPauseAndOpensTheManager() throws Exception {
        startMain();
        ActivityController<Slidshow_activity> controller = Robolectric.buildActivity(Slidshow_activity.class).setup();
        Slidshow_activity show = controller.get();
        assertEquals(6, show.wallpapers.size());
        assertEquals(1, show.currentWallpaper);
        // Five steps from index 1 trace 1→2→3→4→5→0, so the index wraps modulo the 6 wallpapers.
        for (int i = 0; i < 5; i++)
            idle(4000);
        assertEquals(0, show.currentWallpaper);
        assertPictureShows(show.icon);
        controller.pause().resume();
        // The expected index is computed after the resume, so the check holds wherever the pause
        // left the cycle.
        int next = (show.currentWallpaper + 1) % 6;
        idle(4000);
        assertEquals(next, show.currentWallpaper);

        click(show.findViewById(R.id.images));
        ShadowActivity.IntentForResult manager = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(wallpaper_manager_activity.class.getName(), manager.intent.getComponent().getClassName());
        click(show.findViewById(R.id.stop));
        assertTrue(show.isFinishing());
    }
}

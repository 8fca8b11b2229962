/*
 * Checks the shaker tab. Tapping grid item 2 shows the shaker3 picture. Tapping that picture plays
 * toy_3_squeeze on MediaPlayerManager.chaker_player and turns the picture about its Y axis. The
 * auto button keeps the sound coming back until it is pressed again. Each check depends on the app
 * clock that idle moves forward, so the wait lengths decide how far each sound or animation has
 * got.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapters.MediaPlayerManager;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class ShakerToysTest extends AppHost {

    @Test
    public void chosenToyShowsPlaysSpinsAndAutoReplaysUntilSwitchedOff() {
        View shaker = tab(startMain(), 2).getView();
        RecyclerView grid = shaker.findViewById(R.id.recyclerView);
        click(grid.findViewHolderForAdapterPosition(2).itemView);
        ImageView toy = shaker.findViewById(R.id.toy);
        assertEquals(R.drawable.shaker3, shadowOf(toy.getDrawable()).getCreatedFromResId());
        idle(300);

        click(toy);
        MediaPlayer player = MediaPlayerManager.chaker_player.player;
        assertPlays(player, raw(R.raw.toy_3_squeeze));
        idle(300);
        assertNotEquals(0f, toy.getRotationY());
        idle(1000);
        // 1300 ms after the tap the single squeeze has stopped, so the playing checks after auto
        // is switched on can only pass on a replay.
        assertFalse(shadowOf(player).isReallyPlaying());

        click(shaker.findViewById(R.id.auto));
        idle(1100);
        assertTrue(shadowOf(player).isReallyPlaying());
        idle(1000);
        assertTrue(shadowOf(player).isReallyPlaying());
        click(shaker.findViewById(R.id.auto));
        idle(1000);
        assertFalse(shadowOf(player).isReallyPlaying());
    }
}

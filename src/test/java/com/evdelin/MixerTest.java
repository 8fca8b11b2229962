/*
 * Taps cells in the mixer tab's grid and inspects the static players p1–p3. It covers the
 * three-sound cap, looping, the shift of sounds after a deselect, and the sleep timer. AppHost
 * makes all media one second long, so a player still playing after 2.5 s must be looping.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import Adapters.MediaPlayerManager;

import Data.AppData;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MixerTest extends AppHost {

    View mixer;

    void tapSound(int position) {
        RecyclerView grid = mixer.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for cells not laid out, so only on-screen
        // cells can be tapped this way.
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void playsUpToThreeLoopingSoundsAndStopsADeselectedOne() {
        mixer = tab(startMain(), 0).getView();
        tapSound(0);
        tapSound(1);
        tapSound(2);
        tapSound(3);
        // The fourth tap is refused, and its item stays not playing.
        assertFalse(AppData.getMixerItems().get(3).playing);
        assertPlays(MediaPlayerManager.p1.player, raw(R.raw._1));
        assertPlays(MediaPlayerManager.p2.player, raw(R.raw._2));
        assertPlays(MediaPlayerManager.p3.player, raw(R.raw._3));
        idle(2500);
        assertPlays(MediaPlayerManager.p3.player, raw(R.raw._3));

        tapSound(1);
        assertPlays(MediaPlayerManager.p1.player, raw(R.raw._1));
        assertPlays(MediaPlayerManager.p2.player, raw(R.raw._3));
        assertNull(MediaPlayerManager.p3);
    }

    @Test
    public void sleepTimerStopsTheMixUnlessSwitchedOff() {
        mixer = tab(startMain(), 0).getView();
        tapSound(0);
        chooseTimer(R.id._5mins);
        // Choosing off before expiry cancels the countdown, so p1 is still playing after five
        // minutes.
        chooseTimer(R.id.off);
        idle(5 * 60 * 1000);
        assertPlays(MediaPlayerManager.p1.player, raw(R.raw._1));

        chooseTimer(R.id._5mins);
        // Left to run out, the timer kills the players and clears the first item's playing flag.
        idle(5 * 60 * 1000);
        assertNull(MediaPlayerManager.p1);
        assertFalse(AppData.getMixerItems().get(0).playing);
    }

    void chooseTimer(int id) {
        click(mixer.findViewById(R.id.timer));
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }
}

/*
 * Checks the sound pack tab. Choosing the Cars tab fills the item list with pictures. A chosen
 * item shows its picture and plays its sound through SoundPoolManager.soundPool. Next moves to the
 * following item, and tapping the picture plays the sound again. A further check compares two
 * packs from AppData directly.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapters.SimpleSoundsAdapter;
import Adapters.SoundPoolManager;

import Data.AppData;

import Objects.SoundPack;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundPacksTest extends AppHost {

    View packs;

    /**
     * Checks the shown picture, then marks the sound loaded in the shadow pool so that its load
     * listener can fire. After 100 ms the sound must have been played. clearPlayed resets the
     * record so that the next call sees only its own play.
     */
    void assertChosen(int picture, int sound) {
        ImageView image = packs.findViewById(R.id.toy);
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
        ShadowSoundPool pool = shadowOf(SoundPoolManager.soundPool);
        pool.notifyResourceLoaded(sound, true);
        idle(100);
        assertTrue(pool.wasResourcePlayed(sound));
        pool.clearPlayed();
    }

    @Test
    public void carsPackPlaysTheAmbulanceThenNextTheFireEngine() throws Exception {
        packs = tab(startMain(), 3).getView();
        RecyclerView tabs = packs.findViewById(R.id.tabs);
        RecyclerView items = packs.findViewById(R.id.recyclerView);
        // Tab position 1 is the one titled Cars, which the adapter's list title confirms.
        click(tabs.findViewHolderForAdapterPosition(1).itemView);
        idle(100);
        assertEquals("Cars", ((SimpleSoundsAdapter) items.getAdapter()).list.title);
        for (int i = 0; i < items.getChildCount(); i++)
            assertPictureShows(items.getChildAt(i).findViewById(R.id.icon));

        click(items.findViewHolderForAdapterPosition(1).itemView);
        assertChosen(R.drawable.c15, R.raw.ambulance);
        click(packs.findViewById(R.id.next));
        assertChosen(R.drawable.c16, R.raw.fire_engine);
        // The record was cleared inside assertChosen, so this play can only come from the tap on
        // the picture.
        click(packs.findViewById(R.id.toy));
        assertTrue(shadowOf(SoundPoolManager.soundPool).wasResourcePlayed(R.raw.fire_engine));
    }

    @Test
    public void randomPackTakesTheAnimalsPictures() {
        List<SoundPack> packs = AppData.getSimpleSoundLists();
        // Pack 2 must reuse pack 0's chakerImage for its first 12 items; the test fails with an
        // index error if either pack has fewer than 12.
        for (int i = 0; i < 12; i++)
            assertEquals(packs.get(0).list.get(i).chakerImage, packs.get(2).list.get(i).chakerImage);
    }
}

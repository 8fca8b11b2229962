/*
 * Checks rules below the screens: SimpleSoundsAdapter's wrapping selection, SoundPoolManager's
 * load-once and single-playback behaviour, and how AppData.getSimpleSongsList handles a malformed
 * entry in the downloaded data.json.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import Adapters.SimpleSoundsAdapter;
import Adapters.SoundPoolManager;

import Data.AppData;

import Objects.SoundItem;
import Objects.SoundPack;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class RulesTest extends AppHost {

    @Test
    public void packItemsWrapBothWaysAndStartFromTheFirst() {
        // Pack 1 has twelve items, 0 to 11. From item 0, next gives 1. With selected cleared, back
        // wraps to 11, and next from 11 wraps to 0.
        SoundPack cars = AppData.getSimpleSoundLists().get(1);
        SimpleSoundsAdapter adapter = new SimpleSoundsAdapter(cars, new events.Listner("", event -> { }));
        adapter.next();
        assertSame(cars.list.get(1), adapter.selected);
        adapter.selected = null;
        adapter.back();
        assertSame(cars.list.get(11), adapter.selected);
        adapter.next();
        assertSame(cars.list.get(0), adapter.selected);
    }

    @Test
    public void aSoundLoadsOnceIsSkippedWhileLoadingAndKeepsItsStreamWhilePlaying() {
        SoundPoolManager.init(context);
        SoundPoolManager.loadSound(R.raw.bus, context);
        // Loading the same resource a second time returns the existing item's id and adds no new
        // entry.
        assertEquals(SoundPoolManager.loadSound(R.raw.bus, context), SoundPoolManager.getItemByResourceId(R.raw.bus).id);
        assertEquals(1, SoundPoolManager.list.size());
        SoundPoolManager.loadAndPlay(R.raw.bus, context);
        ShadowSoundPool pool = shadowOf(SoundPoolManager.soundPool);
        // loadAndPlay before the pool reports the load plays nothing; playback waits until
        // notifyResourceLoaded.
        assertFalse(pool.wasResourcePlayed(R.raw.bus));

        pool.notifyResourceLoaded(R.raw.bus, true);
        SoundPoolManager.playSound(R.raw.bus);
        SoundPoolManager.playSound(R.raw.bus);
        // Two playSound calls give a single playback because the item is already playing, and its
        // streamId is set.
        assertEquals(1, pool.getResourcePlaybacks(R.raw.bus).size());
        assertNotEquals(-1, SoundPoolManager.getItemByResourceId(R.raw.bus).streamId);
    }

    @Test
    public void songsListKeepsTheEntriesBeforeAMalformedOne() throws Exception {
        File content = writeContent();
        // Entry B has no "genre", and reading stops there. C is dropped even though it is well
        // formed, leaving only A.
        Files.write(new File(content, "data.json").toPath(), ("{\"data\":[{\"title\":\"A\",\"song\":\"song1.wav\",\"genre\":\"g\",\"color\":\"#112233\"},"
                + "{\"title\":\"B\",\"song\":\"song2.wav\",\"color\":\"#112233\"},"
                + "{\"title\":\"C\",\"song\":\"song3.wav\",\"genre\":\"g\",\"color\":\"#112233\"}]}").getBytes());
        List<SoundItem> songs = AppData.getSimpleSongsList(context);
        assertEquals(1, songs.size());
        assertEquals("song1.wav", songs.get(0).songPath);
    }
}

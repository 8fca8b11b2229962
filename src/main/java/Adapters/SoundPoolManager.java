/*
 * Wraps a single static SoundPool and keeps a SoundPoolItem for each loaded raw resource. Each
 * item records the pool sample id, the last stream id and the loaded, isPlaying and playWhenLoaded
 * flags. init must run before anything else, since it creates both the pool and the list. Loading
 * is asynchronous: loadAndPlay sets playWhenLoaded, and the load-complete listener starts playback
 * once the sample is ready. Playback starts only for samples that are loaded and not already
 * marked playing, and only stop clears that mark.
 */
package Adapters;

import Objects.SoundPoolItem;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolManager {


    public static SoundPool soundPool;

    public static List<SoundPoolItem> list;

    public static void init(Context context) {
        // Allows up to 100 streams at once on the music stream.
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Log.e("tag2", "onLoadComplete status " + status);
                // The sampleId passed here equals the id load returned, so items are found by
                // sample id. Samples loaded outside this class are not in the list.
                SoundPoolItem item = getItemById(sampleId);
                item.loaded = true;
                if (item.playWhenLoaded) {
                    Log.e("tag2", "onLoadComplete playing when load was true so play it now");
                    playSound(item.resId);
                }else{
                    Log.e("tag2", "onLoadComplete playing when loaded was false");

                }
            }

        });
        list = new ArrayList<>();
    }

    public static void stop(int resid) {
        Log.e("tag2", "stop ");

        SoundPoolItem item = getItemByResourceId(resid);

        if (item != null) {
            Log.e("tag2", "stop worked " + item.streamId + " / " + item.id);

            soundPool.stop(item.streamId);
            item.isPlaying = false;
        } else {
            Log.e("tag2", "stop item was null");

        }
    }

    /**
     * Calling again for the same resource returns the existing sample id without reloading.
     * playWhenLoaded stays false, so the sound stays silent until it is played after loading.
     */
    public static int loadSound(int id, Context context) {
        SoundPoolItem item = getItemByResourceId(id);
        if (item != null) {
            return item.id;
        }

        int newloadedId = soundPool.load(context, id, 1);
        list.add(new SoundPoolItem(id,newloadedId));
        return newloadedId;
    }

    public static void playSound(int resId) {
        Log.e("tag2", "playSound");

        SoundPoolItem item = getItemByResourceId(resId);

        if (item != null) {

            // Keeps the last stream id when playback was skipped, so stop() can still halt it.
            int streamId = SoundPoolManager.playSoundByResId(item.resId);
            if (streamId != -1) item.streamId = streamId;
        } else {
            Log.e("tag2", "sound not found in the list");
        }

    }

    /**
     * Maps a pool sample id back to its resource and plays it through the resource path.
     */
    public static void playSoundById(int id) {
        Log.e("tag2", "playSound");

        SoundPoolItem item = getItemById(id);

        if (item != null) {

            SoundPoolManager.playSound(item.resId);
        } else {
            Log.e("tag2", "sound not found in the list");
        }

    }

    public static int playSoundByResId(int resId) {
        Log.e("tag2", "playSoundByResId");

        SoundPoolItem item = getItemByResourceId(resId);
        if (item == null) {
            Log.e("tag2", "playSoundByResId item was null");

        } else {

            // isPlaying is cleared only by stop, so a sound that ended on its own is still marked
            // and will not restart until stop is called.
            if (!item.isPlaying && item.loaded) {
                Log.e("tag2", "playSoundByResId went through " + item.streamId + " / " + item.id);
                item.isPlaying = true;
                // Arguments are sample id, left and right volume 1, priority 0, loop 1 and rate 1.
                // A loop value of 1 repeats once, so the sound plays twice.
                return soundPool.play(item.id, 1, 1, 0, 1, 1);
            } else {
                Log.e("tag2", "playSoundByResId did not went throught");
            }
        }
        // -1 means nothing was started: the resource is unknown, not yet loaded or still marked
        // playing.
        return -1;
    }

    public static SoundPoolItem getItemByResourceId(int resId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).resId == resId) {
                return list.get(i);
            }
        }
        return null;
    }

    public static SoundPoolItem getItemById(int id) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return list.get(i);
            }
        }

        return null;
    }

    /**
     * A known resource goes through the normal checks, so one still loading through loadSound is
     * skipped here rather than deferred. Only a new resource gets playWhenLoaded.
     */
    public static void loadAndPlay(int resId, Context context) {
        Log.e("tag2", "loadAndPlay");
        SoundPoolItem item = getItemByResourceId(resId);

        if (item != null) {
            Log.e("tag2", "loadAndPlay item already exist , playing it now");

            playSound(item.resId);
        } else {
            Log.e("tag2", "loadAndPlay loading sound");

            int soundId = soundPool.load(context, resId, 1);
            item = new SoundPoolItem(resId,soundId);
            item.playWhenLoaded = true;
            list.add(item);
        }

    }

}

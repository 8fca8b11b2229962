/*
 * Keeps one lazily created player manager per app role, each wrapping a MediaPlayer that plays a
 * queue of SoundItems and can stop itself after a set number of minutes. setList, setSong, next
 * and back pick a queue position and call play. play resets the player, sets a raw-resource or
 * file source and prepares asynchronously; the prepared listener then starts playback. On
 * completion the queue advances and wraps when loop is set, otherwise playerFinished is notified.
 * kill tears down every static instance and clears the context they share.
 */
package Adapters;

import Objects.SoundItem;

import Utils.FileUtility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import events.Listner;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerManager {


    /**
     * Role instances, each created on first request by its getter and destroyed and nulled by
     * kill.
     */
    public static MediaPlayerManager soundsList_player;
    public static MediaPlayerManager chaker_player;
    public static MediaPlayerManager playerAsTimer_player;

    public static MediaPlayerManager simpleSound_player;

    /**
     * Not created in this class; killp1p2p3 destroys and clears them.
     */
    public static MediaPlayerManager p1;
    public static MediaPlayerManager p2;
    public static MediaPlayerManager p3;

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static MediaPlayerManager getSoundsList_player(Context ctx) {
        if (soundsList_player == null) {
            soundsList_player = new MediaPlayerManager(ctx);
        }
        return soundsList_player;
    }

    public static MediaPlayerManager getchaker_player(Context ctx) {
        if (chaker_player == null) {
            chaker_player = new MediaPlayerManager(ctx);
        }
        return chaker_player;
    }

    public static MediaPlayerManager getplayerAsTimer(Context ctx) {
        if (playerAsTimer_player == null) {
            playerAsTimer_player = new MediaPlayerManager(ctx);
        }
        return playerAsTimer_player;
    }

    public static MediaPlayerManager getsimpleSound_player(Context ctx) {
        if (simpleSound_player == null) {
            simpleSound_player = new MediaPlayerManager(ctx);
        }
        return simpleSound_player;
    }

    /**
     * Static and shared by every instance. The constructor stores it only while it is null, so the
     * first context passed is kept until kill clears it.
     */
    static Context ctx;
    public MediaPlayer player;
    public List<SoundItem> sounds;
    /**
     * True makes completion advance to the next queue item; false makes completion notify
     * playerFinished instead.
     */
    public boolean loop = true;
    int currentItemPosition = 0;
    public boolean timerRunning = false;

    public Listner playerFinished;
    public Listner timerFinished;

    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Stops and releases the player and cancels any pending timer. Since player ends up null, this
     * instance cannot play again.
     */
    public void destroy() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
            timerRunnable = null;
        }
        player = null;
    }

    public MediaPlayerManager(Context ctx) {
        if (this.ctx == null) {
            this.ctx = ctx;
        }

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // play returns before preparation finishes, so playback actually begins here.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });

        // With loop on, the position wraps. With 3 sounds at position 2 it becomes 3, which is
        // above size - 1 = 2, so item 0 plays next.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (loop) {
                    currentItemPosition++;
                    if (currentItemPosition > (sounds.size() - 1)) {
                        currentItemPosition = 0;
                    }
                    play(sounds.get(currentItemPosition));
                } else if (playerFinished != null) {
                    playerFinished.handler.callback(null);
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false reports the error as unhandled, so MediaPlayer goes on to call
                // the completion listener.
                return false;
            }
        });
    }

    /**
     * Replaces the queue and starts item 0 at once, so the list needs at least one item.
     */
    public void setList(List<SoundItem> sounds) {
        Log.e("tag2", "set list " + sounds.size() + " item");
        this.sounds = sounds;
        currentItemPosition = 0;
        play(this.sounds.get(currentItemPosition));
    }

    /**
     * A nonzero sound field is used as a raw resource id in an android.resource URI, and 0 means
     * the path comes from FileUtility. reset is needed first because a data source can only be set
     * on an idle player. A loading exception is logged and swallowed, which leaves the player
     * idle.
     */
    void play(SoundItem item) {
        int res_id = item.sound;
        Log.e("tag2", "playing " + res_id);
        if (player.isPlaying()) {
            Log.e("tag2", "player Already playing  stop it");
            player.stop();
        }
        player.reset();
        try {
            Log.e("tag2", "load song");

            if (res_id != 0) {
                player.setDataSource(ctx, Uri.parse("android.resource://" + ctx.getPackageName() + "/" + res_id));
            } else {
                String file_path = FileUtility.getSoundPath(item, ctx);
                Log.e("tag2", "playing file " + file_path);
                player.setDataSource(ctx, Uri.parse(file_path));
            }
            Log.e("tag2", "prepare song");
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("tag2", "error when loading song " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
        // Returns the player to idle so a later play can set a new source.
        player.reset();
    }


    public static void kill() {
        // Cleared first, so the next instance created stores the context it is given.
        ctx = null;
        if (soundsList_player != null) {
            soundsList_player.destroy();
        }
        if (chaker_player != null) {
            chaker_player.destroy();
        }
        if (playerAsTimer_player != null) {
            playerAsTimer_player.destroy();
        }
        if (simpleSound_player != null) {
            simpleSound_player.destroy();
        }

        killp1p2p3();
        soundsList_player = null;
        chaker_player = null;
        playerAsTimer_player = null;
        simpleSound_player = null;
    }

    public void next() {
        currentItemPosition++;
        if (currentItemPosition > (sounds.size() - 1)) {
            currentItemPosition = 0;
        }
        play(sounds.get(currentItemPosition));
    }

    /**
     * Wraps backwards: at position 0 with 3 sounds it moves to 2.
     */
    public void back() {
        currentItemPosition--;
        if (currentItemPosition < 0) {
            currentItemPosition = sounds.size() - 1;
        }

        play(sounds.get(currentItemPosition));
    }

    /**
     * Builds a one-item queue. With loop on, completion moves the position from 0 to 1, which
     * wraps to 0, so the same song replays.
     */
    public void setSong(SoundItem song) {
        this.sounds = new ArrayList<>();
        this.sounds.add(song);
        currentItemPosition = 0;
        play(this.sounds.get(currentItemPosition));

    }


    /**
     * A running timer is cancelled before a new one starts. The delay is in milliseconds, so 30
     * minutes gives 30 * 1000 * 60 = 1,800,000 ms. When it fires it stops playback and notifies
     * both listeners; the handler fields are cleared only when timerFinished is set.
     */
    public void initTimer(int minutes) {
        if (timerRunning) {
            stopTimer();
        }
        timerRunning = true;
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                timerRunning = false;
                stop();

                if (playerFinished != null) {
                    playerFinished.handler.callback(null);
                }

                if (timerFinished != null) {
                    timerFinished.handler.callback(null);
                    timerHandler = null;
                    timerRunnable = null;
                }
            }
        };
        timerHandler = new Handler();
        timerHandler.postDelayed(timerRunnable, minutes * 1000 * 60);
    }

    /**
     * Cancels the pending stop but leaves playback running.
     */
    public void stopTimer() {
        timerHandler.removeCallbacksAndMessages(null);
        timerRunning = false;
    }


    public static void killp1p2p3() {
        if (p1 != null) {
            p1.destroy();

        }
        if (p2 != null) {
            p2.destroy();

        }
        if (p3 != null) {
            p3.destroy();

        }
        p1 = null;
        p2 = null;
        p3 = null;
    }
}

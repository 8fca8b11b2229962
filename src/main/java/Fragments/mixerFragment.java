/*
 * Shows a three-column grid of mixer sounds whose adapter calls back on every toggle. Each
 * callback rebuilds the whole mix from scratch: it kills the static players p1–p3 and starts one
 * player per selected sound, up to three. A second MediaPlayerManager, created as a timer, calls
 * stopMix when its countdown ends. The list passed to getInstance is shared with the adapter, so
 * stopMix clears the playing flags in one place and then redraws the grid.
 */
package Fragments;

import Adapters.MediaPlayerManager;
import Adapters.MixerSoundsAdapter;

import Objects.SoundItem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdelin.MainActivity;
import com.evdelin.R;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.util.List;

/**
 * Plays up to three of the mixer sounds together, each looping on its own player (p1, p2, p3),
 * with a sleep timer that stops the mix.
 */
public class mixerFragment extends Fragment {
    RecyclerView recyclerView;
    MixerSoundsAdapter adapter;
    List<SoundItem> list;
    MediaPlayerManager timerPlayer;

    /**
     * The list must be set here before onViewCreated, which hands the same object to the adapter.
     */
    public static mixerFragment getInstance(List<SoundItem> list) {
        mixerFragment fragment = new mixerFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mixer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A toggle in either direction calls playMix. The adapter decides which items count as
        // playing, and playMix mirrors whatever getPlayingItems returns.
        adapter = new MixerSoundsAdapter(list, new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                playMix();
            }
        }));
        recyclerView.setAdapter(adapter);

        timerPlayer = MediaPlayerManager.getplayerAsTimer(getContext());
        // Replacing timerFinished means this fragment's stopMix is the only reaction when the
        // countdown ends.
        timerPlayer.timerFinished = new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                stopMix();
            }
        });

        view.findViewById(R.id.timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.showTimerDialog(getContext(), new EventHandler() {
                    @Override
                    public void callback(Event event) {
                        // The dialog reports 5, 10, 20, 30 or 60 minutes, and reports 0 for both
                        // off and close, as MainActivityTest checks.
                        int minutes = (Integer) event.obj;
                        // A positive value starts the countdown. 0 stops it only if one is
                        // running, so closing the dialog with no timer running does nothing.
                        if (minutes > 0) {
                            timerPlayer.initTimer(minutes);
                        } else if (timerPlayer.timerRunning) {
                            timerPlayer.stopTimer();
                        }
                    }
                });
            }
        });
    }

    /**
     * Ends the previous mix and starts every selected sound again, in the adapter's order.
     */
    void playMix() {
        // Killing first lets a deselected sound stop and the rest shift down. For example, with
        // sounds 1, 2 and 3 playing and 2 tapped off, p1 plays 1, p2 plays 3 and p3 stays null.
        MediaPlayerManager.killp1p2p3();
        List<SoundItem> playing = adapter.getPlayingItems();
        // Only the first three entries get a player; MixerTest shows that a fourth tapped item
        // never becomes playing.
        if (playing.size() > 0) MediaPlayerManager.p1 = startLoop(playing.get(0));
        if (playing.size() > 1) MediaPlayerManager.p2 = startLoop(playing.get(1));
        if (playing.size() > 2) MediaPlayerManager.p3 = startLoop(playing.get(2));
    }

    MediaPlayerManager startLoop(SoundItem item) {
        // A fresh player is made for each sound, and setSong starts it. MixerTest finds it still
        // playing after 2.5 s of one-second media, so playback loops.
        MediaPlayerManager player = new MediaPlayerManager(getContext());
        player.setSong(item);
        return player;
    }

    void stopMix() {
        MediaPlayerManager.killp1p2p3();
        // Clears the flags on the shared list itself, so a later playMix finds nothing selected.
        for (SoundItem item : list) {
            item.playing = false;
        }
        adapter.notifyDataSetChanged();
    }
}

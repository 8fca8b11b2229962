/*
 * Lists the given songs through songsListAdapter. A tapped row's position comes back as event.obj.
 * playFrom rotates the list so that song comes first and hands the copy to the shared song-list
 * player from MediaPlayerManager. It then opens Slidshow_activity.
 */
package Fragments;

import Adapters.MediaPlayerManager;
import Adapters.songsListAdapter;

import Objects.SoundItem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdelin.R;
import com.evdelin.Slidshow_activity;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloaded songs. A tapped song plays through the song list player and opens the
 * slideshow.
 */
public class songsListFragment extends Fragment {
    RecyclerView recyclerView;
    List<SoundItem> list;

    public static songsListFragment getInstance(List<SoundItem> list) {
        songsListFragment fragment = new songsListFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_songs_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new songsListAdapter(list, new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                // event.obj holds the Integer from the adapter's getAdapterPosition.
                playFrom((Integer) event.obj);
            }
        })));
    }

    /**
     * The played list starts at the tapped song and wraps round to the ones before it, so next
     * and back step through all the songs.
     */
    void playFrom(int position) {
        // For five songs and position 2, the result is [2, 3, 4] followed by [0, 1], giving [2, 3,
        // 4, 0, 1]. Copying into a new ArrayList leaves list itself unchanged when the head is
        // appended.
        List<SoundItem> songs = new ArrayList<>(list.subList(position, list.size()));
        songs.addAll(list.subList(0, position));
        // The player receives the rotated copy before the slideshow activity starts.
        MediaPlayerManager.getSoundsList_player(getContext()).setList(songs);
        startActivity(new Intent(getContext(), Slidshow_activity.class));
    }
}

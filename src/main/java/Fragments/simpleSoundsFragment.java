/*
 * Links two RecyclerViews: a horizontal strip of packs whose adapter keeps the chosen SoundPack in
 * selected, and a four-column grid whose adapter shows that pack's Chaker items and keeps the
 * chosen one in selected. A tab change swaps the grid's list and clears its selection. A grid
 * choice, by tap or by next or back, comes back here to show the item's picture and play its
 * sound. Tapping the picture replays the current item.
 */
package Fragments;

import Adapters.SimpleSoundsAdapter;
import Adapters.SimpleSoundsTabAdapter;
import Adapters.SoundPoolManager;

import Objects.Chaker;
import Objects.SoundPack;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdelin.R;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.util.List;

/**
 * The sound packs: a row of packs on top, the chosen pack's items below and the selected item's
 * picture between next and back. Each choice plays its short sound through SoundPoolManager.
 */
public class simpleSoundsFragment extends Fragment {
    List<SoundPack> packs;
    SimpleSoundsTabAdapter tabAdapter;
    SimpleSoundsAdapter adapter;
    ImageView picture;

    public static simpleSoundsFragment getInstance(List<SoundPack> packs) {
        simpleSoundsFragment fragment = new simpleSoundsFragment();
        fragment.packs = packs;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_sounds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        picture = view.findViewById(R.id.toy);

        RecyclerView tabs = view.findViewById(R.id.tabs);
        tabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The callback reads tabAdapter.selected, so the tab adapter must update selected before
        // it calls the listener.
        tabAdapter = new SimpleSoundsTabAdapter(packs, new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                adapter.list = tabAdapter.selected;
                // Clearing selected stops next or back from continuing from an item of another
                // pack. With selected null, back goes to the pack's last item; RulesTest gets item
                // 11 of a twelve-item pack.
                adapter.selected = null;
                adapter.notifyDataSetChanged();
            }
        }));
        tabs.setAdapter(tabAdapter);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The grid starts on whatever pack tabAdapter.selected holds right after the tab adapter
        // is constructed.
        adapter = new SimpleSoundsAdapter(tabAdapter.selected, new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                // The grid adapter sets selected before calling back, so the picture and the sound
                // always belong to the same item.
                picture.setImageResource(adapter.selected.chakerImage);
                play(adapter.selected);
            }
        }));
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.next();
            }
        });
        view.findViewById(R.id.prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.back();
            }
        });
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a tab switch nothing is selected until the next tap or next or back, so a
                // tap on the picture then does nothing.
                if (adapter.selected != null)
                    play(adapter.selected);
            }
        });
    }

    void play(Chaker item) {
        // Stopping first makes a repeated tap restart the sound instead of overlapping it.
        // loadAndPlay loads the sound once and plays it only after the pool reports the load, as
        // RulesTest checks.
        SoundPoolManager.stop(item.sound);
        SoundPoolManager.loadAndPlay(item.sound, getContext());
    }
}

/*
 * Renders SoundItem titles on each item's background colour and reports taps to the Listner given
 * at construction. The report is an Event with an empty type whose obj is the tapped row's Integer
 * position. The receiver, songsListFragment, casts obj back to Integer to find the chosen song.
 */
package Adapters;

import Objects.SoundItem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdelin.R;

import events.Event;
import events.Listner;

import java.util.List;

/**
 * Shows each song's title on its colour and reports the tapped position to itemChoosed.
 */
public class songsListAdapter extends RecyclerView.Adapter<songsListAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.holder);
            title = view.findViewById(R.id.title);
        }
    }

    private List<SoundItem> list;
    public Listner itemChoosed;

    public songsListAdapter(List<SoundItem> list, Listner choosed) {
        this.list = list;
        this.itemChoosed = choosed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mixer_sound_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SoundItem item = list.get(position);
        holder.title.setText(item.title);
        holder.parent.setBackgroundColor(item.backgroundColor);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than taken from the bound
                // position, so it follows rows that moved after binding. During a pending layout
                // it can be RecyclerView.NO_POSITION, which is -1.
                itemChoosed.handler.callback(new Event("", holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the toy adapter, there is no null guard here, so the list passed in must not be
        // null.
        return list.size();
    }
}

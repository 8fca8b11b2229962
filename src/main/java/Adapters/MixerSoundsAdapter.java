/*
 * Shows SoundItems as tappable rows where each tap toggles that sound's playing flag, with at most
 * three on at once. The flag is stored on the SoundItem itself, so bindings, itemsPlayingCount and
 * getPlayingItems all read the same state. Each bind restyles the row from the flag and installs a
 * per-holder stateChanged listener that the click handler uses to restyle the row. The tapped item
 * is then handed to itemSelected.
 */
package Adapters;

import Objects.SoundItem;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelin.R;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.util.ArrayList;
import java.util.List;

public class MixerSoundsAdapter extends RecyclerView.Adapter<MixerSoundsAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView icon;
        /**
         * Replaced on every bind, so a click always restyles the row using the item bound at that
         * moment.
         */
        Listner stateChanged;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.holder);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
        }
    }

    private List<SoundItem> list;
    public Listner itemSelected;

    public MixerSoundsAdapter(List<SoundItem> list, Listner choosed) {
        this.list = list;
        this.itemSelected = choosed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mixer_sound_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SoundItem item = list.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.icon);
        // Styling comes from the flag, so recycled rows show the right state.
        if (item.playing) {
            selectItem(holder.parent, item);
        } else {
            deselectItem(holder.parent, item);
        }
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemChoosed has already set item.playing to the returned value. The Event
                // carries the new state as a Boolean.
                if (itemChoosed(item)) {
                    holder.stateChanged.handler.callback(new Event("", true));
                    item.playing = true;
                } else {
                    holder.stateChanged.handler.callback(new Event("", false));
                    item.playing = false;

                }

                // Fires on every tap, including one refused by the three-item cap, with the item
                // as the event object.
                itemSelected.handler.callback(new Event("", item));
            }
        });


        holder.stateChanged = new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                if ((boolean) (event.obj)) {
                    selectItem(holder.parent, item);
                } else {
                    deselectItem(holder.parent, item);
                }
            }
        });

    }

    /**
     * Playing rows get the stroked shape in a fixed grey. Stopped rows get the plain shape tinted
     * with the item's own backgroundColor.
     */
    void selectItem(View parent, SoundItem item) {
        applyTintToItem(Color.parseColor("#7f8c8d"), parent, parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_stroked_shape));
    }

    void deselectItem(View parent, SoundItem item) {
        applyTintToItem(item.backgroundColor, parent, parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));

    }

    /**
     * Wrapping first lets the tint apply through DrawableCompat on older API levels too. Mutating
     * first keeps the tint off the drawable state that other rows share.
     */
    void applyTintToItem(int color, View parent, Drawable backgroundDrawable) {
        // Wrapping first lets the tint apply through DrawableCompat on older API levels too.
        // Mutating first keeps the tint off the drawable state that other rows share.
        Drawable wrappedDrawable = DrawableCompat.wrap(backgroundDrawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        parent.setBackground(wrappedDrawable);
    }

    /**
     * Counts the playing items before toggling. An item turns off whenever asked, but turns on
     * only while fewer than 3 are playing. With 3 already on, tapping a fourth leaves it off and
     * returns false. Returns the item's new state.
     */
    public boolean itemChoosed(SoundItem selectedItem) {
        int selectedItems = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).playing) {
                selectedItems++;
            }
        }
        Log.e("tag1", "items selected " + selectedItems + "/" + selectedItem.playing);

        if (selectedItem.playing) {
            selectedItem.playing = false;
        } else {
            if (selectedItems < 3) {
                selectedItem.playing = true;
            }
        }

        Log.e("tag1", "items selected " + selectedItem.playing);

        return selectedItem.playing;
    }

    public int itemsPlayingCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).playing) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a new list on each call, in adapter order.
     */
    public List<SoundItem> getPlayingItems() {
        List<SoundItem> playingItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).playing) {
                playingItems.add(list.get(i));
            }
        }
        return playingItems;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

/*
 * Shows the Chakers of one SoundPack as icons loaded through Glide and tracks which one is
 * selected. A tap, next or back sets selected and then calls itemChoosed with a null event, so the
 * listener must read selected from the adapter. next and back step through the pack in order and
 * wrap at both ends.
 */
package Adapters;

import Objects.Chaker;
import Objects.SoundPack;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelin.R;
import com.bumptech.glide.Glide;

import events.Listner;

public class SimpleSoundsAdapter extends RecyclerView.Adapter<SimpleSoundsAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView icon;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.holder);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
        }
    }

    public SoundPack list;
    public Listner itemChoosed;
    /**
     * Compared by reference in next and back. A value not found in the pack is treated as index 0.
     */
    public Chaker selected;

    public void next() {
        int index = 0;
        // With 4 items and selected at index 3, next moves to 4, which wraps to 0. If selected is
        // null or missing, next lands on index 1.
        for (int i = 0; i < list.list.size(); i++) {
            if (list.list.get(i) == selected) {
                index = i;
                break;
            }
        }
        index++;
        if (index >= list.list.size()) {
            index = 0;
        }

        selected = list.list.get(index);

        itemChoosed.handler.callback(null);

    }

    public void back() {
        int index = 0;
        for (int i = 0; i < list.list.size(); i++) {
            if (list.list.get(i) == selected) {
                index = i;
                break;
            }
        }
        // From index 0, or from a selected value not found in the pack, back wraps to the last
        // item.
        index--;
        if (index < 0) {
            index = list.list.size() - 1;
        }

        selected = list.list.get(index);

        itemChoosed.handler.callback(null);
    }


    public SimpleSoundsAdapter(SoundPack list, Listner choosed) {
        this.list = list;
        this.itemChoosed = choosed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_sound_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Chaker item = list.list.get(position);
        // The title is cleared, so rows show only the icon.
        holder.title.setText("");
        Glide.with(holder.icon.getContext()).load(item.icon).into(holder.icon);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = item;
                itemChoosed.handler.callback(null);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

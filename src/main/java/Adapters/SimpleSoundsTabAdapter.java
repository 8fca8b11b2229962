/*
 * Shows a strip of SoundPack tabs sized to share the screen width, with the first pack selected at
 * construction. The selected tab is tinted with the accent colour and the others are tinted
 * transparent. Tapping a different tab updates selected, rebinds every row so the tints move, and
 * calls itemChangedListner with a null event. The listener reads selected from the adapter.
 */
package Adapters;

import Objects.SoundItem;
import Objects.SoundPack;

import Utils.Uscreen;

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

import events.Listner;

import java.util.List;

public class SimpleSoundsTabAdapter extends RecyclerView.Adapter<SimpleSoundsTabAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView icon;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.holder);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);


                    // Rows split the screen width evenly using the item count at holder creation.
                    // With a width of 1080 and 4 packs, each tab is 270 wide and 1080 / 6 = 180
                    // high.
                    parent.getLayoutParams().width = Uscreen.width / getItemCount() ;
                    parent.getLayoutParams().height = Uscreen.width / 6;



        }
    }

    private List<SoundPack> list;
    public Listner itemChangedListner;
    /**
     * Stays null if the list is null or empty.
     */
    public SoundPack selected;

    public SimpleSoundsTabAdapter(List<SoundPack> list, Listner choosed) {
        this.list = list;
        this.itemChangedListner = choosed;
        if (list != null && list.size() > 0) {
            selected = list.get(0);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_sound_tab_item_sound_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SoundPack item = list.get(position);
        holder.icon.setImageResource(item.icon);
        // Matching uses equals, so the tint depends on how SoundPack defines equality.
        if (item.equals(selected)) {
            applyTintToItem(holder.parent.getResources().getColor(R.color.colorAccent), holder.parent, holder.parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
        } else {
            applyTintToItem(Color.TRANSPARENT, holder.parent, holder.parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the current tab does nothing: there is no rebind and no callback.
                if (item.equals(selected)) {
                    return;
                } else {
                    selected = item;
                }

                // A full rebind is needed because both the old and the new tab change tint.
                notifyDataSetChanged();


                itemChangedListner.handler.callback(null);
            }
        });

    }

    void selectItem(View parent, SoundItem item) {
        applyTintToItem(Color.parseColor("#7f8c8d"), parent, parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_stroked_shape));
    }

    void deselectItem(View parent, SoundItem item) {
        applyTintToItem(item.backgroundColor, parent, parent.getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));

    }

    void applyTintToItem(int color, View parent, Drawable backgroundDrawable) {
        // Wraps the drawable directly, without mutating it first.
        Drawable wrappedDrawable = DrawableCompat.wrap(backgroundDrawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        parent.setBackground(wrappedDrawable);
    }

    /**
     * Flips the item's playing flag, with no limit on how many are on, and returns the new value.
     */
    public boolean itemChoosed(SoundItem selectedItem) {
        Log.e("tag1", "items selected 0/" + selectedItem.playing);

        if (selectedItem.playing) {
            selectedItem.playing = false;
        } else {
            selectedItem.playing = true;
        }

        Log.e("tag1", "items selected " + selectedItem.playing);

        return selectedItem.playing;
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

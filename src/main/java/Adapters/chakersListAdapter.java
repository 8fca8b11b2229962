/*
 * Binds Chaker items to a RecyclerView as icons only; the selection has no visual mark. The most
 * recently tapped item is kept in the public selectedChaker field. Each tap is also passed to
 * AppData.GlobalEvent, whose listener for that type receives the item as the event object. The
 * adapter only reads the list and never changes it.
 */
package Adapters;

import Data.AppData;

import Objects.Chaker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdelin.R;

import java.util.List;

/**
 * Shows each toy's icon. selectedChaker starts at the first toy; a tap selects the toy and
 * dispatches "chakerSelected" on AppData.GlobalEvent.
 */
public class chakersListAdapter extends RecyclerView.Adapter<chakersListAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View parent;

        public MyViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.holder);
            icon = view.findViewById(R.id.icon);
        }
    }

    private List<Chaker> list;
    public Chaker selectedChaker;

    public chakersListAdapter(List<Chaker> list) {
        this.list = list;
        // With a null or empty list, selectedChaker stays null and getItemCount returns 0, so the
        // adapter can be attached before any toys exist.
        if (list != null && list.size() > 0) {
            selectedChaker = list.get(0);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_sound_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // item is captured as final, so the click reports the toy bound here; when a recycled
        // holder is rebound, it gets a new listener for its new toy.
        final Chaker item = list.get(position);
        holder.icon.setImageResource(item.icon);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedChaker = item;
                AppData.GlobalEvent.myCallback(item, "chakerSelected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}

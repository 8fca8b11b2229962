/*
 * Shows each stored wallpaper's file name as a thumbnail, loaded through
 * Slidshow_activity.loadImageToImageView. Removal is delegated to the static
 * wallpaper_manager_activity.main, which owns the change to the list and any refresh of this
 * adapter. The list field is public, and the adapter itself only reads it.
 */
package Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdelin.R;
import com.evdelin.Slidshow_activity;
import com.evdelin.wallpaper_manager_activity;

import java.util.List;

/**
 * Shows each stored wallpaper's thumbnail with a control that removes it through the wallpaper
 * manager.
 */
public class wallpaper_adapter extends RecyclerView.Adapter<wallpaper_adapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View remove;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            remove = view.findViewById(R.id.remove);
        }
    }

    public List<String> list;

    public wallpaper_adapter(List<String> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // fileName is captured per bind, so a remove tap names the file this row shows rather than
        // whatever sits at the position later.
        final String fileName = list.get(position);
        Slidshow_activity.loadImageToImageView(holder.icon, fileName, holder.icon.getContext(), true);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires wallpaper_manager_activity.main to be set while this adapter is on
                // screen.
                wallpaper_manager_activity.main.removeItem(fileName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

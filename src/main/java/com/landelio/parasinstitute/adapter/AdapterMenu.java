/*
 * Shows navigation entries, each with a title and an icon, in a RecyclerView and reports taps to a
 * listener that ActivityMain supplies through setCustomButtonListner. A tap stores the position,
 * calls the listener, then rebinds every row so only the selected one gets the light tint.
 * selected_position starts at the int default of 0, so the first entry is tinted before any tap.
 */
package com.landelio.parasinstitute.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.model_class.Navigation;

import java.util.ArrayList;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.Viewholder>{

    int selected_position;
    ArrayList<Navigation> menuItems = new ArrayList();
    Context activity;

    /**
     * This stays null until setCustomButtonListner is called, so a tap before that throws
     * NullPointerException.
     */
    customListener customListner;

    private LayoutInflater mInflater;

    public AdapterMenu(Context context, ArrayList<Navigation> menuItems) {
        this.menuItems =menuItems;
        this.activity = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdapterMenu.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.menu_item, parent, false);
        return new AdapterMenu.Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        holder.tvItem.setText(menuItems.get(position).getTitle());
        holder.image.setImageResource(menuItems.get(position).getImage());
        holder.menu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound, so the list must not
                // change between binding and tapping without notifying the adapter.
                selected_position =position;
                Navigation contacts = menuItems.get(position);
                customListner.onButtonClickListner(position);
                notifyDataSetChanged();
            }
        });
        // Both branches set a color, so a recycled holder drops the previous row's tint.
        if (position == selected_position) {
            holder.menu_item.setBackgroundColor(Color.parseColor("#DFEAEA"));
        } else {
            holder.menu_item.setBackgroundColor(Color.WHITE);

        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView tvItem;
        ImageView image;
        LinearLayout menu_item;

        public Viewholder(View itemView) {
            super(itemView);
            menu_item=itemView.findViewById(R.id.menu_item);
            tvItem=itemView.findViewById(R.id.tvMenuItem);
            image=itemView.findViewById(R.id.image);
        }
    }


    /**
     * Takes an ActivityMain rather than any customListener; the assignment compiles only because
     * ActivityMain implements customListener.
     */
    public void setCustomButtonListner(ActivityMain listener) {
        this.customListner = listener;
    }

    /**
     * Callback for menu taps; it receives the adapter position of the tapped entry.
     */
    public interface customListener{
        void onButtonClickListner(int position);
    }
}

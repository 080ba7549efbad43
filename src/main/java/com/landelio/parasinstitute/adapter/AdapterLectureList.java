/*
 * Shows lectures by file name with a fixed "Play Video" label. The click listener sits on the
 * row's inner layout, which takes the touch itself, so the tap is forwarded to the parent list by
 * hand. Each tap first updates selected_position, then notifyDataSetChanged rebinds every visible
 * row so only the tapped one is filled.
 */
package com.landelio.parasinstitute.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.bean.Lecture;

import java.util.ArrayList;

/**
 * Lecture list. A tap highlights the row and hands it to the grid's item click listener.
 */
public class AdapterLectureList extends BaseAdapter {

    /**
     * -1 means nothing has been tapped yet, so no row starts filled.
     */
    int selected_position = -1;
    ArrayList<Lecture> menuItems;
    Activity activity;
    private LayoutInflater mInflater;

    public AdapterLectureList(Activity activity, ArrayList<Lecture> menuItems) {
        this.menuItems =menuItems;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Lecture getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null){
            convertView = mInflater.inflate(R.layout.menu_item_video, viewGroup, false);
        }

        TextView tvItem = convertView.findViewById(R.id.tvTitle);
        tvItem.setText(getItem(position).getFileName());

        TextView tvType = convertView.findViewById(R.id.tvBase);
        tvType.setText("Play Video");
        RelativeLayout layoutItemClicked = convertView.findViewById(R.id.layoutItemClicked);
        layoutItemClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the parent to be an AdapterView such as a ListView or
                // GridView; any other parent throws ClassCastException on the first tap. The id
                // passed is the position itself, which matches getItemId.
                selected_position =position;
                // The tap goes on to the grid's own item listener, which holds the play rules.
                ((AdapterView<?>) viewGroup).performItemClick(view, position, getItemId(position));
                notifyDataSetChanged();
            }
        });

        // Background, selection and text color are set in both branches, because a recycled row
        // may still carry the previous row's highlight.
        if (position == selected_position) {
            layoutItemClicked.setSelected(true);
            layoutItemClicked.setBackground(activity.getDrawable(R.drawable.list_bg_fill));
            tvItem.setTextColor(Color.WHITE);
        } else{
            layoutItemClicked.setSelected(false);
            layoutItemClicked.setBackground(activity.getDrawable(R.drawable.list_bg));
            tvItem.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}

/*
 * Shows courses as colored rows, and tapping a course asks ActivityMain to load screen 222 with
 * the course's id and name. Row backgrounds cycle through the drawable ids given to the
 * constructor. selected_position records the last tapped row and is used only to set the selected
 * state.
 */
package com.landelio.parasinstitute.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.bean.Course;

import java.util.ArrayList;

public class AdapterCourseList extends BaseAdapter {

    int selected_position = -1;
    ArrayList<Course> menuItems = null;
    Context context;
    Activity activity;
    private LayoutInflater mInflater;
    private Integer[] bgColors;

    /**
     * gridColor holds drawable resource ids, not color values, and must have at least one entry.
     * The context must be an ActivityMain, because the click listener casts it.
     */
    public AdapterCourseList(Context context, ArrayList<Course> menuItems, Integer[] gridColor) {
        this.menuItems =menuItems;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.bgColors = gridColor;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Course getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null){
            convertView = mInflater.inflate(R.layout.menu_item_lecture, viewGroup, false);
        }

        TextView tvItem = convertView.findViewById(R.id.cou_tvTitle);
        LinearLayout layoutItemClicked = convertView.findViewById(R.id.layoutItemClicked);
        // Colors cycle by position: with three entries, position 4 uses index 4 % 3 = 1. An empty
        // array makes this modulo throw ArithmeticException.
        int color = this.bgColors[position % bgColors.length];
        layoutItemClicked.setBackground(context.getResources().getDrawable(color));
        tvItem.setText(getItem(position).getCourse());
        // White text is set on every bind and does not depend on selection, since the background
        // here is chosen by position alone.
        tvItem.setTextColor(Color.WHITE);
        TextView tvType = convertView.findViewById(R.id.tvBase);
        tvType.setText("Course");
        layoutItemClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_position =position;
                // The course name is sent under the key "subject", next to the course id under
                // "id".
                Bundle args = new Bundle();
                args.putString("id",getItem(position).getId());
                args.putString("subject",getItem(position).getCourse());
                ((ActivityMain)context).fragmnetLoader(222,args);
                notifyDataSetChanged();
            }
        });
        // Only the selected flag follows the selection; the background drawable is the same
        // whether or not the row was tapped.
        if (position == selected_position) {
            layoutItemClicked.setSelected(true);
        } else{
            layoutItemClicked.setSelected(false);
        }
        return convertView;
    }
}

/*
 * Shows subjects as colored rows and, on a tap, asks ActivityMain to load screen 333 with the
 * subject's id. Backgrounds cycle through the drawable ids passed in as gridColor.
 * selected_position only drives the selected state, which the full rebind after each tap moves to
 * the tapped row.
 */
package com.landelio.parasinstitute.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.bean.Subject;

import java.util.ArrayList;

/**
 * Subject list. Every tap forwards the course name given to the constructor unchanged, together
 * with the tapped subject's id.
 */
public class AdapterSubjectList extends BaseAdapter {

    int selected_position = -1;
    ArrayList<Subject> menuItems = null;
    Activity activity;
    private LayoutInflater mInflater;
    String courseName;
    private Integer[] bgColors;

    /**
     * activity must be an ActivityMain, since the click listener casts it, and gridColor needs at
     * least one drawable resource id.
     */
    public AdapterSubjectList(Activity activity, ArrayList<Subject> menuItems, String courseName, Integer[] gridColor) {
        this.menuItems =menuItems;
        this.activity = activity;
        this.courseName=courseName;
        this.bgColors=gridColor;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Subject getItem(int i) {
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
        tvItem.setText(getItem(position).getSubject());
        TextView tvType = convertView.findViewById(R.id.tvBase);
        tvType.setText("Subject");

        LinearLayout layoutItemClicked = convertView.findViewById(R.id.layoutItemClicked);
        // With four drawables, position 6 takes index 6 % 4 = 2; an empty array would make the
        // modulo throw ArithmeticException.
        Integer color = this.bgColors[position % bgColors.length];
        layoutItemClicked.setBackground(activity.getResources().getDrawable(color));
        layoutItemClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before notifyDataSetChanged so that the rebind marks only this row as
                // selected.
                selected_position =position;
                Bundle args = new Bundle();
                // The subject itself is identified only by "id"; the subject's own name is not
                // sent.
                args.putString("id",getItem(position).getId());
                args.putString("subject",courseName);
                ((ActivityMain)activity).fragmnetLoader(333,args);
                notifyDataSetChanged();
            }
        });

        if (position == selected_position) {
            layoutItemClicked.setSelected(true);
        } else{
            layoutItemClicked.setSelected(false);
        }
        return convertView;
    }
}

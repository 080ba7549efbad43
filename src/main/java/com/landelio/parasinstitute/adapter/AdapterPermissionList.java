/*
 * Shows one row per permission with the lecture's file name, the start and end dates and the play
 * count. Each bind creates a LectureRepo and looks the lecture up by the permission's lecture id.
 * The title therefore comes from the lecture record, while the other fields are read straight from
 * the Permission.
 */
package com.landelio.parasinstitute.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;

import java.util.ArrayList;

public class AdapterPermissionList extends BaseAdapter {

    /**
     * Set nowhere in this adapter, so it stays -1 and no row is treated as selected.
     */
    int selected_position = -1;
    ArrayList<Permission> menuItems;
    Activity activity;
    private LayoutInflater mInflater;

    public AdapterPermissionList(Activity activity, ArrayList<Permission> menuItems) {
        this.menuItems =menuItems;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Permission getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null){
            convertView = mInflater.inflate(R.layout.menu_permission, viewGroup, false);
        }


        String lectureName = "";

        TextView tvItem = convertView.findViewById(R.id.tvLectureName);
        // The lookup runs on every bind, including rebinds of recycled rows while scrolling. Its
        // result is used without a null check, so every permission's lecture id is expected to
        // match a stored lecture.
        LectureRepo lectureRepo = new LectureRepo();
        String id = getItem(position).getLectureId();
        Lecture lecture = lectureRepo.getLecture(id);
        lectureName = lecture.getFileName();
        tvItem.setText(lectureName);


        TextView tvStartDate = convertView.findViewById(R.id.tvStartDate);
        // Dates and play count are shown exactly as the Permission holds them, with no parsing or
        // formatting.
        tvStartDate.setText("Start Date : "+ getItem(position).getStrDt());

        TextView tvEndDate = convertView.findViewById(R.id.tvEndDate);
        tvEndDate.setText("End Date : "+ getItem(position).getEndDt());

        TextView tvNoOfPlay = convertView.findViewById(R.id.tvNoOfPlay);
        tvNoOfPlay.setText("No Of Play : "+getItem(position).getNoofplay());

        return convertView;
    }
}

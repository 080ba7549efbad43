/*
 * Shows a list of chapters where tapping a chapter loads that chapter's lectures into a
 * RecyclerView nested inside the tapped row. The tap handler in getView fetches the chapter's
 * lectures from LectureRepo and passes them through getPlayableLectures, which reads all
 * permissions once and asks checkLectureAndPermission about each lecture. The lectures that pass
 * go to a fresh ContentDetailAdapter. selected_position is the only state shared between taps and
 * rebinds: the tap sets it, and notifyDataSetChanged makes every visible row rebind so only that
 * row is drawn filled. Tapping a lecture row asks ActivityMain to load screen 444 with the chapter
 * id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.bean.Chepter;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter list. Tapping a row fills that row's inline RecyclerView with the chapter's lectures,
 * keeping only those that pass the permission check in getPlayableLectures.
 */
public class AdapterChepterList extends BaseAdapter{

    /**
     * Index of the last tapped chapter, or -1 before any tap, so no row starts highlighted; it is
     * only compared with positions and never used to index menuItems.
     */
    int selected_position = -1;

    private String id = "";
    ArrayList<Chepter> menuItems;
    Activity activity;
    private AdapterLectureList adapter;
    private ArrayList<Lecture> allListData;
    private LayoutInflater mInflater;

    ContentDetailAdapter contentAdapter;

    private TextView tvNoItem;

    /**
     * Keeps the caller's list by reference, so getCount and getItem follow later edits to it once
     * notifyDataSetChanged is called.
     */
    public AdapterChepterList(Activity activity, ArrayList<Chepter> menuItems) {
        this.menuItems =menuItems;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Chepter getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A view is inflated only when there is no recycled row to reuse; a reused row still shows
        // the previous chapter's text and highlight, so every value below is set again.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.menu_item_lecture, viewGroup, false);
        }

        // This row's own inline list, so a tap fills the row that was tapped.
        final RecyclerView gvLecture = convertView.findViewById(R.id.gvLecture);


        LinearLayout layoutItemClicked = convertView.findViewById(R.id.layoutItemClicked);
        TextView tvItem = convertView.findViewById(R.id.tvTitle);
        tvItem.setText(getItem(position).getChapter());
        TextView tvType = convertView.findViewById(R.id.tvBase);
        tvType.setText("Chepter");
        layoutItemClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before notifyDataSetChanged so that the rebind sees the new selection.
                selected_position =position;

                gvLecture.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on every tap, so tapping the same
                // chapter again reloads its lectures from the repositories.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                gvLecture.setLayoutManager(layoutManager);
                // Turns off nested scrolling for the inner list, so it does not take part in
                // nested scrolling with the outer list it sits inside.
                gvLecture.setNestedScrollingEnabled(false);
                LectureRepo repo = new LectureRepo();
                // Worked example: if the chapter has lectures A, B and C, and the permissions give
                // A a play count of "2", C a count of "0" and B none at all, only A is shown.
                contentAdapter = new ContentDetailAdapter(activity,getPlayableLectures(repo.getLectureByChapter(getItem(position).getId())));
                gvLecture.setAdapter(contentAdapter);
                contentAdapter.notifyDataSetChanged();
                // Rebinds the outer list so the highlight moves to this row and off the row tapped
                // before.
                notifyDataSetChanged();
            }
        });

        // Both branches set selection, background and text color, because a recycled row carries
        // the previous row's look.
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

    /**
     * Reads the permission list once per call and keeps the chapter's lecture order; an empty
     * lecture list or an empty permission list gives an empty result.
     */
    private ArrayList<Lecture>  getPlayableLectures(ArrayList<Lecture> chapterLectures) {
        ArrayList<Lecture> listOfLecture = new ArrayList<>();
        PermissionRepo repo = new PermissionRepo();
        ArrayList<Permission> permissionList = repo.getPermissions();
        for (int i=0;i<chapterLectures.size();i++) {
            if (checkLectureAndPermission(permissionList,chapterLectures.get(i).getId())){
                listOfLecture.add(chapterLectures.get(i));
            }
        }
        return listOfLecture;
    }

    /**
     * The first permission whose lecture id equals id decides the answer: a play count of exactly
     * "0" hides the lecture and any other value shows it. Later permissions for the same lecture
     * are ignored, and with no match the answer stays false. For example, permissions [(L1, "0"),
     * (L1, "3")] hide L1, because the loop stops at the first match.
     */
    private boolean checkLectureAndPermission(ArrayList<Permission> permissionList, String id) {
        boolean isAbleToShow = false;
        for (Permission permission:permissionList){
            if (permission.getLectureId().equals(id)) {
                // The count is compared as text, so only the exact string "0" blocks a lecture;
                // "00" would pass.
                if (permission.getNoofplay().equals("0")){
                    isAbleToShow = false;
                }else {
                    isAbleToShow = true;
                }
                break;
            }
        }
        return isAbleToShow;
    }


    /**
     * Adapter for the expanded lecture list inside a chapter row. It binds the lecture's file name,
     * and a tap opens the chapter's lecture screen.
     */
    private class ContentDetailAdapter extends RecyclerView.Adapter<ContentDetailAdapter.MyViewHolder> {

        private Context context;
        private List<Lecture> topicsModelList  ;

        /**
         * Holds the list that getPlayableLectures built for one tap; the outer adapter keeps no
         * other reference to that list.
         */
        public ContentDetailAdapter(Context context, ArrayList<Lecture> contentModelList) {
            this.context = context;
            this.topicsModelList = contentModelList;

        }

        @Override
        public ContentDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_video, parent, false);
            return new ContentDetailAdapter.MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each row shows the lecture's file name, and the listener sits on the whole item
            // view, so a tap anywhere in the row counts.
            final Lecture model = topicsModelList.get(position);
            holder.tvItem.setText(model.getFileName());
            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // Only the chapter id is sent, not the lecture's own id, so every row in one list
                // opens the same screen with the same argument. The context must be an
                // ActivityMain for the cast that follows.
                args.putString("id", model.getChapterId());
                ((ActivityMain) context).fragmnetLoader(444, args);
            });
        }

        @Override
        public int getItemCount() {
            return topicsModelList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvItem;
            private ImageView chIcon;
            private LinearLayout lauoutClicked;

            public MyViewHolder(View view) {
                super(view);
                tvItem = view.findViewById(R.id.tvTitle);

            }
        }
    }
}

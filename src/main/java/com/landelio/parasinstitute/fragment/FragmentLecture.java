/*
 * Reads the chapter id and subject from its arguments. After the view is created, and again on
 * every resume, it rebuilds the grid adapter about 100 ms later from LectureRepo, filtered through
 * PermissionRepo. On first display both paths post a rebuild, so the adapter is set twice. The
 * adapter field is shared by those rebuilds and the click listener. The listener fetches the
 * tapped lecture's permission again and checks expiry and remaining plays before calling
 * Utils.openLecture. Every refusal or error appears as a Utils.showPopUP message.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.adapter.AdapterLectureList;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.Utils;

import java.util.ArrayList;

/**
 * Lists a chapter's lectures, keeping only those with a permission that allows plays. Tapping one
 * opens it by its kind (video, PDF or mock test).
 */
public class FragmentLecture extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextView tvNoItem;
    private String mParam1,id,subject;
    private String mParam2;
    private AdapterLectureList adapter;
    private GridView gvLecture;
    private TextView subjects;

    public FragmentLecture() {
        // Required empty public constructor
    }

    /**
     * The bundle is used as is; onCreate expects the keys "id" and "subject" in it.
     */
    public static FragmentLecture newInstance(Bundle bundle) {
        FragmentLecture fragment = new FragmentLecture();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // id is the chapter id passed to LectureRepo.getLectureByChapter.
            id = getArguments().getString("id");
            subject = getArguments().getString("subject");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lecture_folder, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gvLecture = view.findViewById(R.id.gvLecture);
        tvNoItem = view.findViewById(R.id.tvNoitem);
        tvNoItem.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LectureRepo lectureRepo = new LectureRepo();
                // The no-item text depends on the unfiltered count. A chapter whose lectures all
                // lack a playable permission therefore shows an empty grid without that text.
                if (lectureRepo.getLectureByChapter(id).size() == 0) {
                    tvNoItem.setVisibility(View.VISIBLE);
                }
                adapter = new AdapterLectureList(getActivity(), getPlayableLectures(lectureRepo.getLectureByChapter(id)));
                gvLecture.setAdapter(adapter);
            }
        }, 100);
        gvLecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PermissionRepo permissionRepo = new PermissionRepo();
                // The permission is read fresh on each tap, so it reflects the database at tap
                // time rather than when the list was built.
                Permission permission = permissionRepo.getPermissionOfSingleLecture(adapter.getItem(i).getId());
                try {
                    if (permission != null) {
                        // An expired permission only shows a pop-up; the lecture is not opened.
                        if(Utils.isExpired(permission.getEndDt()))
                        {
                            Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Your video has been expired. Please sync data or contact to Administrator");
                        }
                        else {
                            // A count of zero or less does nothing, with no message. A non-numeric
                            // count throws NumberFormatException, which the catch below turns into
                            // a generic pop-up.
                            if (Integer.parseInt(permission.getNoofplay()) > 0) {
                                Utils.openLecture(getActivity(), adapter.getItem(i));
                            }
                        }
                    } else {
                        Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "No permission found to play this video. Please sync data or contact to Administrator");
                    }
                } catch (Exception e) {
                    // Catches anything thrown by the expiry check, the parse or openLecture.
                    Utils.showPopUP(getActivity(), C.STATUS_NOT_KNOWN, "Please contact to Administrator to play.");
                }
            }
        });


    }

    /**
     * Loads all permissions once, then scans them for each lecture. It returns a new list in
     * chapter order holding only the lectures that pass checkLectureAndPermission.
     */
    private ArrayList<Lecture> getPlayableLectures(ArrayList<Lecture> lectureByChapter) {
        ArrayList<Lecture> lectures = new ArrayList<Lecture>();
        PermissionRepo permissionRepo = new PermissionRepo();
        ArrayList<Permission> permissions = permissionRepo.getPermissions();

        for (int i = 0; i < lectureByChapter.size(); i++) {
            if (checkLectureAndPermission(permissions, lectureByChapter.get(i).getId())) {
                lectures.add(lectureByChapter.get(i));
            }
        }
        return lectures;
    }

    /**
     * The first permission whose lecture id matches decides the result, and the loop stops there.
     * No match gives false. Example: with [{L1,"0"}, {L1,"3"}], L1 is hidden because the "0" entry
     * comes first.
     */
    private boolean checkLectureAndPermission(ArrayList<Permission> permissions, String id) {
        boolean isAbleToShow = false;
        for (Permission permission : permissions) {
            if (permission.getLectureId().equals(id)) {
                // This is a string comparison, so values like "00" or "-1" count as showable here,
                // even though the click handler parses the count and requires it to be above 0.
                if (permission.getNoofplay().equals("0")) {
                    isAbleToShow = false;
                } else {
                    isAbleToShow = true;
                }
                break;
            }
        }
        return isAbleToShow;
    }

    /**
     * Rebuilding on resume makes play counts or permissions changed while another screen was in
     * front appear. Unlike the first load, it also resets the no-item text to hidden when lectures
     * exist.
     */
    @Override
    public void onResume() {
        super.onResume();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LectureRepo lectureRepo = new LectureRepo();
                if (lectureRepo.getLectureByChapter(id).size() == 0) {
                    tvNoItem.setVisibility(View.VISIBLE);
                } else {
                    tvNoItem.setVisibility(View.GONE);
                }
                adapter = new AdapterLectureList(getActivity(), getPlayableLectures(lectureRepo.getLectureByChapter(id)));
                gvLecture.setAdapter(adapter);
            }
        }, 100);

    }
}

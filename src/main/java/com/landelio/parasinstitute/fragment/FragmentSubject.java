/*
 * Shows the subjects of one course in a grid. The course id in the "id" argument selects rows
 * through SubjectRepo, and AdapterSubjectList receives the list, the "subject" argument and a
 * fixed set of six backgrounds.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.SubjectRepo;
import com.landelio.parasinstitute.adapter.AdapterSubjectList;
import com.landelio.parasinstitute.bean.Subject;

import java.util.ArrayList;

/**
 * Subjects of the course whose "id" and name ("subject") the bundle carries.
 */
public class FragmentSubject extends Fragment {

    /**
     * Six drawables handed as one array to the adapter; which cell gets which one is decided
     * inside AdapterSubjectList.
     */
    private final Integer[] gridBackgrounds = new Integer[]{
            R.drawable.rec, R.drawable.rec2, R.drawable.rec3, R.drawable.rec4, R.drawable.rec5, R.drawable.rec6,
    };

    public static FragmentSubject newInstance(Bundle bundle) {
        FragmentSubject fragment = new FragmentSubject();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lecture_folder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both "id" here and "subject" below come from the bundle, so the fragment must be created
        // through newInstance with a non-null bundle or getArguments returns null.
        ArrayList<Subject> subjects = new SubjectRepo().getSubjectsByCourse(getArguments().getString("id"));
        view.findViewById(R.id.tvNoitem).setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        ((GridView) view.findViewById(R.id.gvLecture)).setAdapter(
                new AdapterSubjectList(getActivity(), subjects, getArguments().getString("subject"), gridBackgrounds));
    }
}

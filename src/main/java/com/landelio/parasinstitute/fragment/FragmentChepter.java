/*
 * Loads the chapters of one subject and shows them in a grid. The subject id comes from the "id"
 * argument set through newInstance, ChepterRepo supplies the list, and AdapterChepterList draws
 * each cell.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.ChepterRepo;
import com.landelio.parasinstitute.adapter.AdapterChepterList;
import com.landelio.parasinstitute.bean.Chepter;

import java.util.ArrayList;

/**
 * Chapters of the subject whose "id" the bundle carries.
 */
public class FragmentChepter extends Fragment {

    public static FragmentChepter newInstance(Bundle bundle) {
        FragmentChepter fragment = new FragmentChepter();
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
        // getArguments is null unless the fragment was built by newInstance with a non-null
        // bundle, so creating it any other way fails here with a NullPointerException.
        ArrayList<Chepter> chepters = new ChepterRepo().getChepterBySubject(getArguments().getString("id"));
        // The no-items text shows only for an empty list; the grid still gets an adapter either
        // way.
        view.findViewById(R.id.tvNoitem).setVisibility(chepters.isEmpty() ? View.VISIBLE : View.GONE);
        ((GridView) view.findViewById(R.id.gvLecture)).setAdapter(new AdapterChepterList(getActivity(), chepters));
    }
}

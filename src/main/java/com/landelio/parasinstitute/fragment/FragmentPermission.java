/*
 * Lists the user's permissions from PermissionRepo in the lecture_folder grid, one
 * AdapterPermissionList cell per entry, and shows the no-items text when the list is empty. The
 * list is read once, when the view is created, so later changes appear only after the view is
 * rebuilt.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.adapter.AdapterPermissionList;
import com.landelio.parasinstitute.bean.Permission;

import java.util.ArrayList;

/**
 * The user's play permissions, each with its lecture, dates and plays left.
 */
public class FragmentPermission extends Fragment {

    public static FragmentPermission newInstance(Bundle bundle) {
        FragmentPermission fragment = new FragmentPermission();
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
        // getPermissions takes no argument, unlike the subject and chapter lookups, so nothing in
        // the bundle narrows the list.
        ArrayList<Permission> permissions = new PermissionRepo().getPermissions();
        view.findViewById(R.id.tvNoitem).setVisibility(permissions.isEmpty() ? View.VISIBLE : View.GONE);
        ((GridView) view.findViewById(R.id.gvLecture)).setAdapter(new AdapterPermissionList(getActivity(), permissions));
    }
}

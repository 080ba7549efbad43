/*
 * Searches lectures by text and shows in a grid only those the user may still play; tapping one
 * checks its permission again before opening it. search looks lectures up through LectureRepo,
 * filters them with getPlayableLectures against all permissions from PermissionRepo, and replaces
 * the grid adapter with the result. It runs on every text change, on the keyboard search action
 * and on the search icon, and only the icon refuses empty text. The click handler takes the item
 * from the latest adapter and opens it only when its permission has not expired and its play count
 * parses above zero.
 */
package com.landelio.parasinstitute;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.adapter.AdapterLectureList;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.Utils;

import java.util.ArrayList;

public class ActivitySearch extends AppCompatActivity {
    private EditText etSerachView;
    private GridView gvLecture;
    private AdapterLectureList adapter;
    private ImageView ivSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar my_toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(my_toolbar);
        ivSearch = findViewById(R.id.ivSearch);
        // The listener reads etSerachView, which is assigned a few lines later; that works because
        // clicks only arrive after onCreate finishes.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSerachView.getText().toString().length() == 0){
                    Toast.makeText(ActivitySearch.this, "Please enter text to search", Toast.LENGTH_SHORT).show();
                }else {
                    Utils.hideKeyBoard(ActivitySearch.this);
                    search(etSerachView.getText().toString());
                }
            }
        });
        etSerachView = findViewById(R.id.etSearchView);
        etSerachView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs a full search on each edit, including when the text becomes empty, without
                // the icon's empty check.
                search(etSerachView.getText().toString());
            }
        });
        etSerachView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSerachView.getText().toString());
                    // Returning true consumes the search action so the keyboard's default handling
                    // does not run.
                    return true;
                }
                return false;
            }
        });
        gvLecture = findViewById(R.id.gridview);
        gvLecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PermissionRepo permissionRepo=new PermissionRepo();
                // The permission is looked up again on tap rather than reused from the filter, so
                // an expiry since the search is still caught.
                Permission permission= permissionRepo.getPermissionOfSingleLecture(adapter.getItem(position).getId());
                try {
                    if(permission!=null){
                        if (Utils.isExpired(permission.getEndDt())) {
                            Utils.showPopUP(ActivitySearch.this, C.STATUS_NOT_KNOWN, "Your video has been expired. Please sync data or contact to Administrator");
                        } else {
                            // A count of 0 or less does nothing and shows no message; a
                            // non-numeric count throws NumberFormatException into the catch below.
                            if (Integer.parseInt(permission.getNoofplay())>0) {
                                Utils.openLecture(ActivitySearch.this, adapter.getItem(position));
                            }
                        }
                    }else {
                        Utils.showPopUP(ActivitySearch.this, C.STATUS_NOT_KNOWN, "No permission found to play this video. Please sync data or contact to Administrator");
                    }
                } catch (Exception e) {
                    Utils.showPopUP(ActivitySearch.this, C.STATUS_NOT_KNOWN, "Please contact to Administrator to play.");
                }
            }
        });
    }
    private void search(String query) {
        LectureRepo lectureRepo = new LectureRepo();
        ArrayList<Lecture> data = getPlayableLectures(lectureRepo.getLectures(query));
        // An empty result only shows a toast and keeps the previous adapter, so the grid and item
        // clicks still use the last non-empty results.
        if (data.size() == 0)
            Toast.makeText(this, "No Lecture exist.", Toast.LENGTH_SHORT).show();
        else {
            adapter = new AdapterLectureList(this,data);
            gvLecture.setAdapter(adapter);
        }
    }
    private ArrayList<Lecture> getPlayableLectures(ArrayList<Lecture> lectures) {
        ArrayList<Lecture> data = new ArrayList<>();
        PermissionRepo repo = new PermissionRepo();
        // The permission list is loaded once per search, and each lecture is checked against it.
        ArrayList<Permission> permissions = repo.getPermissions();
        for (int i = 0; i < lectures.size(); i++) {
            if (checkLectureAndPermission(permissions, lectures.get(i).getId()))
                data.add(lectures.get(i));
        }
        return data;
    }
    private boolean checkLectureAndPermission(ArrayList<Permission> permissions, String id) {
        boolean isAbleToShow = false;
        for (Permission permission : permissions) {
            // Only the first permission with a matching lecture id decides, so a later duplicate
            // is ignored, and a lecture with no permission stays hidden. The compare is on exact
            // text, so "0" hides a lecture but "00" does not.
            if (permission.getLectureId().equals(id)) {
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
}

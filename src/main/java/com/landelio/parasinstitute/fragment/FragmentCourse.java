/*
 * Shows the course home screen: a greeting chosen from the current time, the stored user name and
 * a grid of courses. After the view is created, it reads values from SharedPreference and hides
 * the grid when "check" is "hide". It shows a toast when the stored user id and password do not
 * match a registered user. About 100 ms later it fills the grid from CourseRepo through an
 * AdapterCourseList, passing gridBackgrounds along. The menu button opens the drawer of the host
 * ActivityMain.
 */
package com.landelio.parasinstitute.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landelio.parasinstitute.ActivityMain;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Repo.CourseRepo;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.adapter.AdapterCourseList;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

public class FragmentCourse extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int positionlist;
    private TextView tvNoItem;
    private TextView tvGreeting,username;
    private ImageView menu;
    private GridView gvCourses;
    private String mParam1;
    private String mParam2;
    private String view_see;
    private int selected_position=-1;
    private Context context;

    public FragmentCourse() {
        // Required empty public constructor
    }

    /**
     * Both params go into the arguments Bundle, which the framework keeps across fragment
     * re-creation; onCreate reads them back.
     */
    public static FragmentCourse newInstance(String param1, String param2) {
        FragmentCourse fragment = new FragmentCourse();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_folder, container, false);

        return rootView;
    }
    /**
     * Drawable ids handed to AdapterCourseList together with the course list for the grid cells.
     */
    Integer[] gridBackgrounds = new Integer[]{
            R.drawable.rec,
            R.drawable.rec2,
            R.drawable.rec3,
            R.drawable.rec4,
            R.drawable.rec5,
            R.drawable.rec6,
    };
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field so the delayed runnable and the toast in showGreeting can use it later.
        context = getActivity();

        menu=view.findViewById(R.id.menu);
        tvGreeting=view.findViewById(R.id.time_session);
        username=view.findViewById(R.id.username);
        gvCourses = view.findViewById(R.id.gvLecture);
        tvNoItem = view.findViewById(R.id.tvNoitem);
        tvNoItem.setVisibility(View.GONE);
        username.setText(SharedPreference.getInstance(context).getString("userName"));
        menu.setOnClickListener(new View.OnClickListener() {
            // The cast requires the host activity to be an ActivityMain; any other host throws
            // ClassCastException on tap.
            @Override
            public void onClick(View view) {
                ( (ActivityMain)getContext()).openDrawer();
            }
        });
        showGreeting();
        view_see= SharedPreference.getInstance(getActivity()).getString("check");
        // Only the exact value "hide" hides the grid; any other stored value leaves it visible.
        if(view_see.equals("hide"))
        {
            gvCourses.setVisibility(View.GONE);
        }
        view_see= SharedPreference.getInstance(getActivity()).getString("check");

        RegisterRepo registerRepo = new RegisterRepo();
        // Both stored values are trimmed before the lookup, so stray spaces saved with them do not
        // block a match. A failed match only shows the toast and does not stop the screen loading.
        boolean isKnownUser= registerRepo.isExistingUser(SharedPreference.getInstance(getActivity()).getString("user_id").trim(), SharedPreference.getInstance(getActivity()).getString("PASSWORD").trim());
        if (!isKnownUser) {
            Utils.showToastOnce(getActivity(),"Please contact to administrator..!!");
        }
        // The Handler is created on the main thread, so the runnable runs there about 100 ms after
        // the view is set up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CourseRepo courseRepo = new CourseRepo();
                // An empty course list shows the no-item text, and the adapter is still set, so
                // the grid just stays blank.
                if (courseRepo.getCourses().size() == 0) {
                    tvNoItem.setVisibility(View.VISIBLE);
                }
                gvCourses.setAdapter(new AdapterCourseList(context, courseRepo.getCourses(), gridBackgrounds));
            }
        }, 100);

    }

    /**
     * Expects Utils.time_only in the form "hh:mm AM". Characters 6–7 give AM/PM, and the hour is
     * read modulo 12: "05:30 PM" and "10:30 PM" give Good Evening; "12:15 PM" (0) and "02:15 PM"
     * give Good Afternoon.
     */
    private void showGreeting() {
        String time=Utils.time_only();

        try{
            // A time string shorter than 8 characters makes substring throw; the catch below
            // handles that case.
            if(time.substring(6,8).equals("AM"))
            {
                tvGreeting.setText("Good morning");
            }
            else {
                if(Integer.parseInt(time.substring(0,2))%12>=5)
                {
                    tvGreeting.setText("Good Evening");
                }
                else {
                    tvGreeting.setText("Good Afternoon");

                }
            }
        }
        catch (Exception e)
        {
            // Any parse failure, such as a short string or a non-digit hour, shows the exception
            // text in a toast, and tvGreeting keeps its layout text.
            Toast.makeText(context, ""+e, Toast.LENGTH_LONG).show();
        }

    }
}

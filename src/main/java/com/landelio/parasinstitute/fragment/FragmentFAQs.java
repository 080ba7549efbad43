/*
 * Rebuilds the FAQ list from JSON kept in SharedPreference under "faqs_string" and shows it in the
 * shared lecture_folder grid layout, so showing it needs no network call. It reads no arguments,
 * though newInstance stores a bundle.
 */
package com.landelio.parasinstitute.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.adapter.AdapterFAQ;
import com.landelio.parasinstitute.bean.FAQ;
import com.landelio.parasinstitute.bean.ResponseFAQ;
import com.landelio.parasinstitute.util.SharedPreference;

import java.util.ArrayList;

/**
 * The FAQs that the last sync cached under "faqs_string".
 */
public class FragmentFAQs extends Fragment {

    public static FragmentFAQs newInstance(Bundle bundle) {
        FragmentFAQs fragment = new FragmentFAQs();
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
        // Gson's fromJson returns null when the text it is given is null or empty, and the next
        // line turns that case into an empty list.
        ResponseFAQ cached = new Gson().fromJson(SharedPreference.getInstance(getActivity()).getString("faqs_string"), ResponseFAQ.class);
        // Only a null reply is replaced; the list inside a parsed reply is used as it came.
        ArrayList<FAQ> faqs = cached == null ? new ArrayList<>() : cached.getData();
        view.findViewById(R.id.tvNoitem).setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
        ((GridView) view.findViewById(R.id.gvLecture)).setAdapter(new AdapterFAQ(getActivity(), faqs));
    }
}

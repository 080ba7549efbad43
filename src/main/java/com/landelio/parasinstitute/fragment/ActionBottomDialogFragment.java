/*
 * Inflates action_bottom_sheet and turns its two taps into at most one callback. The host activity
 * is cast to ItemClickListener when the sheet attaches. Later the Submit view calls onItemClick
 * with "submit" and "yes".
 */
package com.landelio.parasinstitute.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.parasinstitute.R;

/**
 * Bottom sheet that asks before a mock test is submitted; "Submit" reports to the host activity's
 * ItemClickListener, "Cancel" only closes the sheet.
 */
public class ActionBottomDialogFragment extends BottomSheetDialogFragment {

    private ItemClickListener mListener;

    public static ActionBottomDialogFragment newInstance() {
        return new ActionBottomDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host does not implement
        // ItemClickListener, so every host activity must implement it.
        mListener = (ItemClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.action_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvSubmitYes).setOnClickListener(v -> {
            // dismiss runs before the callback, so the sheet is already closing when the host
            // reacts to the reply.
            dismiss();
            mListener.onItemClick("submit", "yes");
        });
        view.findViewById(R.id.tvSubmitNo).setOnClickListener(v -> dismiss());
    }

    public interface ItemClickListener {
        void onItemClick(String item, String reply);
    }
}

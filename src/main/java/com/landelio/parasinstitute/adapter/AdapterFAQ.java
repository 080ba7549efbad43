/*
 * Binds a list of question-and-answer pairs into rows, showing each question and answer with the
 * fixed prefixes "Ques : " and "Ans : ". The rows have no click handling and no selection state.
 */
package com.landelio.parasinstitute.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.bean.FAQ;

import java.util.ArrayList;

public class AdapterFAQ  extends BaseAdapter {

    ArrayList<FAQ> alFaq = null;
    Activity activity;
    private LayoutInflater mInflater;

    public AdapterFAQ(Activity activity, ArrayList<FAQ> alFaq) {
        // The list is kept by reference, so a caller changes the rows by editing it and then
        // calling notifyDataSetChanged.
        this.alFaq =alFaq;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return alFaq.size();
    }

    @Override
    public FAQ getItem(int i) {
        return alFaq.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A view is inflated only when no recycled row is offered; both texts are overwritten on
        // every bind, so a reused row never shows the previous pair.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.menu_item_faq, viewGroup, false);
        }

        TextView tvQuestion = convertView.findViewById(R.id.tvQuestion);
        tvQuestion.setText("Ques : "+ getItem(position).getQuestion());
        TextView tvAnswer = convertView.findViewById(R.id.tvAnswer);
        tvAnswer.setText("Ans : "+getItem(position).getAnswer());

        return convertView;
    }
}

/*
 * Lists quiz attempts in a RecyclerView, numbering each row from 1 and showing its date. Tapping
 * an attempt's score view opens the Result activity for it. The count given to the constructor
 * decides which rows are visible, while getItemCount uses the list size, so the two are expected
 * to match. Rows outside the shown range are still bound, but their header is hidden.
 */
package com.landelio.parasinstitute.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.R;
import com.landelio.parasinstitute.Result;
import com.landelio.parasinstitute.Startmocktest;
import com.landelio.parasinstitute.model_class.Quiz_history;

import java.util.List;

public class Mcq_history_adapter extends RecyclerView.Adapter<Mcq_history_adapter.Viewholder> {
    private int currentPage;

    private List<Quiz_history> quiz_history;
    Context ctx;
    /**
     * The count passed to the constructor. It is not a row position: in onBindViewHolder,
     * "position" is the row being bound.
     */
    private int historyCount;

    /**
     * The Startmocktest passed in is kept as the Context that later starts Result.
     */
    public Mcq_history_adapter(Startmocktest startmocktest, List<Quiz_history> quiz_history, int count) {
        this.quiz_history=quiz_history;
        ctx=startmocktest;
        this.historyCount=count;

    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_history, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {

        // with more than five entries only the last five are shown
        if(historyCount>5){
            // Example: with historyCount 8, positions 3 to 7 show, labelled "4." to "8." and "MCQ
            // 4" to "MCQ 8", while positions 0 to 2 are hidden.
            if(position>=historyCount-5){
                viewholder.header.setVisibility(View.VISIBLE);
                viewholder.srno.setText(String.valueOf(position+1)+".");
                viewholder.topics.setText("MCQ "+(position+1));
                viewholder.date.setText(quiz_history.get(position).getDate());
            }else viewholder.header.setVisibility(View.GONE);
            
        }else {
            // With five or fewer attempts, every row is shown, numbered from 1.
            viewholder.header.setVisibility(View.VISIBLE);
            viewholder.srno.setText(String.valueOf(position+1)+".");
            viewholder.topics.setText("MCQ "+(position+1));
            viewholder.date.setText(quiz_history.get(position).getDate());
        }
        
        // The listener is attached to hidden rows too; the position captured at bind time decides
        // which attempt's quiz id and history id are sent to Result.
        viewholder.score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, Result.class);
                intent.putExtra("mcq_id",quiz_history.get(position).getQuiz_id());
                intent.putExtra("history_id",quiz_history.get(position).getId());
                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return quiz_history.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView srno,topics,date;
        TextView score;
        /**
         * The view whose visibility decides whether a row appears at all.
         */
        LinearLayout header;
        public Viewholder(View itemView) {
            super(itemView);
            header=itemView.findViewById(R.id.header);
            srno=itemView.findViewById(R.id.srno);
            topics=itemView.findViewById(R.id.topics);
            date=itemView.findViewById(R.id.date);
            score=itemView.findViewById(R.id.score);
        }
    }
}

/*
 * Shows the result of one quiz attempt, keyed by mcq_id, the stored user id and history_id. The
 * first QUIZ_HISTORY row supplies the summary. Three circular bars (score, time, accuracy) are
 * animated by background threads that post each step to a main-thread Handler. Unless rows for
 * this history_id already exist in RESLT_SUBJECT, an overall record goes to UPDATE_SERVER and
 * per-subject marks go to RESLT_SUBJECT, and My_service is started when the network is up.
 * Per-subject counts are built by grouping answer rows by subject id and are shown in a
 * RecyclerView through DetailsResult.
 */
package com.landelio.parasinstitute;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.Service.My_service;
import com.landelio.parasinstitute.Table.ANSWER_MODEL;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.Table.RESLT_SUBJECT;
import com.landelio.parasinstitute.Table.UPDATE_SERVER;
import com.landelio.parasinstitute.model_class.Answer_model;
import com.landelio.parasinstitute.model_class.Answernew;
import com.landelio.parasinstitute.model_class.Data;
import com.landelio.parasinstitute.model_class.Quiz_history;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Result extends AppCompatActivity {
    /**
     * Advanced by the score animation thread and read by its posted runnables and by DetailsResult
     * when binding, so rows redraw the main circle at its current fill.
     */
    int pStatus = 0;//circular progress percentage
    int accuracy_count=0;
    private ImageView back;
    TextView unanswered,correct,wrong,time_text,percentage_text;
    private Button start;
    private ProgressBar timeprocess;
    TextView tv;
    private ProgressBar percentageProgressbar;
    private ArrayList<Data> data =new ArrayList<>();
    private List<Quiz_history> quiz_histories=new ArrayList<>();
    ArrayList<Answer_model> answer_models =new ArrayList<>();
    ArrayList<Answer_model> allAnswers =new ArrayList<>();
    /**
     * Holds the single overall record for this attempt. subjectpload below holds one marks record
     * per subject.
     */
    ArrayList<Answernew> pendingUpload=new ArrayList<>();
    ArrayList<Answernew> subjectpload=new ArrayList<>();
    private DetailsResult detailsResult;
    String mcq_id,user_id,history_id;

    QUIZ_HISTORY quiz_history;
    ANSWER_MODEL answerTable=new ANSWER_MODEL();
    LOAD_QUIZ_TABLE load_quiz_table=new LOAD_QUIZ_TABLE();
    int correctan=0,wrongans=0,unattans=0,totalquestion=0,correctanspercentage;
    /**
     * Gets one entry per answer row, holding that subject's counts up to and including the row.
     * The last entry for a subject therefore holds its full totals.
     */
    List<Answernew>subjectRunningTotals;
    RecyclerView recyler_result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        back=findViewById(R.id.back);
        unanswered=findViewById(R.id.unanswered);
        wrong=findViewById(R.id.wrong);
        start=findViewById(R.id.start);
        tv=findViewById(R.id.tv);
        correct=findViewById(R.id.correct);
        timeprocess = findViewById(R.id.timeprocess);
        percentageProgressbar=findViewById(R.id.percentageProgressbar);
        percentage_text=findViewById(R.id.percentage_text);
        time_text=findViewById(R.id.time_text);
        recyler_result=findViewById(R.id.recyler_result);
        recyler_result.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyler_result.setHasFixedSize(true);
        user_id= SharedPreference.getInstance(this).getString("user_id");
        mcq_id=getIntent().getStringExtra("mcq_id");
        history_id=getIntent().getStringExtra("history_id");
        quiz_history=new QUIZ_HISTORY();
        // Every later use reads get(0), so an empty result throws IndexOutOfBoundsException.
        quiz_histories=quiz_history.get_quiz_history(mcq_id,user_id,history_id);
        // Integer percentage, truncated. For example, 7 correct of 9 gives 700/9 = 77. A
        // Total_question of "0" throws ArithmeticException, and non-numeric text throws
        // NumberFormatException.
        // This must be set before RESULT_DATA runs, because the animation thread reads it as its
        // target.
        correctanspercentage=Integer.parseInt(quiz_histories.get(0).getCorrect())*100/Integer.parseInt(quiz_histories.get(0).getTotal_question());
        unanswered.setText(quiz_histories.get(0).getLeft()+" Unanswered");
        correct.setText(quiz_histories.get(0).getCorrect()+" Correct");
        wrong.setText(quiz_histories.get(0).getWrong()+" Wrong");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Result.this.finish();
            }
        });
        // Passes the same mcq_id and history_id on. String.valueOf turns a null history_id into
        // the text "null".
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Result.this,ResultMcqActivity.class);
                intent.putExtra("mcq_id",mcq_id);
                intent.putExtra("history_id",String.valueOf(history_id));
                startActivity(intent);
            }
        });
        // RESULT_DATA calls TIMEPERCENTAGE, which calls ACCURACY, so all three animations start
        // from this one call.
        RESULT_DATA();
        // Same truncated percentage as correctanspercentage, for example 7 of 9 gives 77. It is
        // sent as the accuracy of the overall record.
        accuracyPercent=Integer.parseInt(quiz_histories.get(0).getCorrect())*100/Integer.parseInt(quiz_histories.get(0).getTotal_question());
        UPDATE_SERVER update_server=new UPDATE_SERVER();
        RESLT_SUBJECT subjectTable=new RESLT_SUBJECT();
        // An attempt shown before (reopened from the history list) is already queued for upload.
        boolean queued=!subjectTable.get_All_DATA(history_id).isEmpty();
        Answernew answernew=new Answernew();
        answernew.setAdminId(SharedPreference.getInstance(Result.this).getString("admin_id"));
        answernew.setUserid(SharedPreference.getInstance(Result.this).getString("user_id"));
        answernew.setMcqid(mcq_id);
        answernew.setToaltime(quiz_histories.get(0).getTotal_time());
        answernew.setAccurecy(String.valueOf(accuracyPercent));
        answernew.setHistoryId(history_id);
        answernew.setUpserver("0");
        pendingUpload.add(answernew);
        if (!queued) {
            update_server.inset_answer_data(pendingUpload);
        }
        // The first list gives the subjects (one adapter row each). The second gives every answer
        // row with its subject id, chosen option and correct option.
        answer_models=answerTable.getNoofsbj(mcq_id,user_id,history_id);
        allAnswers=  answerTable.get_answer(mcq_id,user_id,history_id);
        correctan=0;
        wrongans=0;
        unattans=0;
        subjectRunningTotals=new ArrayList<>();
        // Example for a subject whose rows are correct, blank, then wrong. The three running
        // entries are 1/0/0 of 1, then 1/0/1 unanswered of 2, then 1 correct, 1 wrong, 1
        // unanswered of 3. The marks record stores 1 correct, 1 wrong, 3 total.
        for (int j = 0; j < answer_models.size(); j++) {
            String subjid = answer_models.get(j).getSubjectid();
            String subjectName = answer_models.get(j).getSbjectname();
            Answernew subjectMarks=new Answernew();
            correctan=0;
            wrongans=0;
            unattans=0;
            totalquestion=0;

            for (int i=0;i<allAnswers.size();i++)
            {
                // String.matches treats subjid as a regular expression that must cover the whole
                // id. Plain numeric ids therefore compare as equal strings.
                if (allAnswers.get(i).getSubjectid().matches(subjid))
                {
                    totalquestion=totalquestion+1;
                    Answernew runningTotal=new Answernew();

                    // An answer counts as correct when its option id matches the correct option
                    // id stored in the same row. It counts as unanswered when the option id
                    // is empty.
                    if (allAnswers.get(i).getOpton_ID().matches(allAnswers.get(i).getCorrectOptionId())) {
                        correctan++;
                    }
                    else if (allAnswers.get(i).getOpton_ID().matches("")) {
                        unattans++;
                    }
                    else {
                        wrongans++;
                    }

                    runningTotal.setCorrectanswer(String.valueOf(correctan));
                    runningTotal.setWronganswer(String.valueOf(wrongans));
                    runningTotal.setUnattempt(String.valueOf(unattans));
                    runningTotal.setId(String.valueOf(subjid));
                    runningTotal.setAllQuestion(String.valueOf(totalquestion));
                    runningTotal.setName(subjectName);
                    subjectRunningTotals.add(runningTotal);
                }
            }
            // Takes the counters as left by the inner loop, so these are the subject's final
            // totals. The unanswered count is not part of this record.
            subjectMarks.setHistoryb(history_id);
            subjectMarks.setSubjectId(subjid);
            subjectMarks.setSubjctName(subjectName);
            subjectMarks.setCORMarks(String.valueOf(correctan));
            subjectMarks.setWORMarks(String.valueOf(wrongans));
            subjectMarks.setToTalMarks(String.valueOf(totalquestion));
            subjectpload.add(subjectMarks);
        }
        if (!queued) {
            subjectTable.inset_answer_Subjects(subjectpload);
        }
        // Without a network the service is not started from this screen.
        if (Utils.networkConnectivity(this))
        {
            startService(new Intent(this, My_service.class));
        }
        // The adapter gets one row per subject and looks up that subject's totals in the running
        // list.
        detailsResult=new DetailsResult(Result.this,answer_models,subjectRunningTotals);
        recyler_result.setAdapter(detailsResult);

    }

    private void RESULT_DATA() {
        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(drawable);
        final Handler handler = new Handler();
        // At 0% the loop below never runs, so no posted step sets the label. It is set to "0/N"
        // here instead.
        if (correctanspercentage==0)
        {
            tv.setText("0/"+quiz_histories.get(0).getTotal_question());
        }

        new Thread(new Runnable() {
            public void run() {
                // Each step adds 1 and sleeps 16 ms, so 77% takes about 77 steps, roughly 1.2
                // seconds. A posted runnable reads pStatus when it runs, which may already be past
                // the value it was posted for.
                while (pStatus<correctanspercentage) {

                    pStatus++;
                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            tv.setText(quiz_histories.get(0).getCorrect()+"/"+quiz_histories.get(0).getTotal_question());
                        }
                    });
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Starts right after the score thread is started, not after it ends, so the animations run
        // at the same time.
        TIMEPERCENTAGE();


    }

    int timecount;
   private void TIMEPERCENTAGE()
    {
        Drawable drawable = getResources().getDrawable(R.drawable.timer_circular);
        timeprocess.setProgress(0);   // Main Progress
        timeprocess.setSecondaryProgress(100); // Secondary Progress
        timeprocess.setMax(100); // Maximum Progress
        timeprocess.setProgressDrawable(drawable);
        final Handler timeHandler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // The target is the history's percentage field, parsed again on every pass.
                while (timecount <Integer.parseInt(quiz_histories.get(0).getPercentage())) {

                    timecount++;
                    timeHandler.post(new Runnable() {
                        public void run() {
                            timeprocess.setProgress(timecount);
                          // Spent time times 60, divided by the question count, truncated. For
                          // example, 30 and 20 give 1800/20 = 90. The value is the same on every
                          // step.
                          int time_count=(Integer.parseInt(quiz_histories.get(0).getSpent_time())*60)/Integer.parseInt(quiz_histories.get(0).getTotal_question());
                            time_text.setText(time_count+"\n seconds");

                        }
                    });
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        ACCURACY();
    }
    int accuracyPercent;
    /**
     * Fills the accuracy circle to the truncated correct percentage, showing the current step with
     * a percent sign.
     */
    private void ACCURACY() {
        int result_percentage=Integer.parseInt(quiz_histories.get(0).getCorrect())*100/Integer.parseInt(quiz_histories.get(0).getTotal_question());
        Drawable drawable = getResources().getDrawable(R.drawable.accuracy_circular);
        percentageProgressbar.setProgress(0);   // Main Progress
        percentageProgressbar.setSecondaryProgress(100); // Secondary Progress
        percentageProgressbar.setMax(100); // Maximum Progress
        percentageProgressbar.setProgressDrawable(drawable);
        final Handler accuracyHandler = new Handler();
        new Thread(new Runnable() {
            public void run() {

                while (accuracy_count<result_percentage) {
                    accuracy_count++;
                    accuracyHandler.post(new Runnable() {
                        public void run() {
                            percentageProgressbar.setProgress(accuracy_count);

                     int th=(Integer.parseInt(quiz_histories.get(0).getSpent_time())+60)/Integer.parseInt(quiz_histories.get(0).getTotal_question());

                            percentage_text.setText(accuracy_count+"%");

                        }
                    });
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * One row per subject. Each bind finds the subject's totals among the running entries and
     * writes them into the row.
     */
    private class DetailsResult extends RecyclerView.Adapter<DetailsResult.MyViewHolder> {
        private Context context;

        private ArrayList<Answer_model> answerwithall;
        private ArrayList<Answer_model> answer_models;
        private List<Answernew> mainquestion;
        /**
         * These keep the values from the last bind. A subject with no matching entry reuses the
         * previous row's counts, and with the initial "0" total the division below throws
         * ArithmeticException.
         */
        String correctan="0",wrongans="0",unattans="0",totalquestion="0";
        public DetailsResult(Context context,ArrayList<Answer_model> answer_models,List<Answernew> datats)
        {
            this.context=context;
            this.answer_models=answer_models;
            this.mainquestion=datats;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView unanswered, wrong, correct,subject;
            private TextView tvItem;


            public MyViewHolder(View view)
            {
                super(view);
                tvItem = view.findViewById(R.id.tv);
                unanswered=view.findViewById(R.id.unanswered);
                wrong=view.findViewById(R.id.wrong);
                correct=view.findViewById(R.id.correct);
                subject=view.findViewById(R.id.subject);



            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_subject, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position)
        {
            Answer_model detailsResultArrayList=answer_models.get(position);
            // The loop keeps going after a match, so the last matching entry, which holds the
            // subject's full totals, wins.
            for (int i=0;i<mainquestion.size();i++){
                if (detailsResultArrayList.getSubjectid().matches(mainquestion.get(i).getId())){
                    correctan=mainquestion.get(i).getCorrectanswer();
                    wrongans=mainquestion.get(i).getWronganswer();
                    unattans= mainquestion.get(i).getUnattempt();
                    totalquestion=mainquestion.get(i).getAllQuestion();
                }
            }
            // Truncated, for example 1 correct of 3 gives 33.
            int correctanspercentages=Integer.parseInt(correctan)*100/Integer.parseInt(totalquestion);
            // This subject's own percentage. The activity's correctanspercentage stays the whole
            // attempt's, which the main circle's animation fills up to.
            int correctanspercentage=correctanspercentages;
            holder.subject.setText(answer_models.get(position).getSbjectname()+" Score and solutions");
            holder.correct.setText(correctan+" Correct");
            holder.wrong.setText(wrongans+" Wrong");
            holder.unanswered.setText(unattans+" Unanswered");

            Drawable drawable = getResources().getDrawable(R.drawable.circular);
            // This is the activity's findViewById, so it reaches the main score circle, not a view
            // inside the row.
            final ProgressBar mProgress = findViewById(R.id.circularProgressbar);
            mProgress.setProgress(pStatus);   // Main Progress, kept where the animation has it
            mProgress.setSecondaryProgress(100); // Secondary Progress
            mProgress.setMax(100); // Maximum Progress
            mProgress.setProgressDrawable(drawable);
            if (correctanspercentage==0)
            {
                holder.tvItem.setText("0/"+totalquestion);
            }
            // Runs after the branch above in every case, so the label always ends as
            // correct/total, for example "0/3".
            holder.tvItem.setText(correctan+"/"+totalquestion);
        }
        @Override
        public int getItemCount() {
            // Row count comes from the subject list, not from the running totals.
            return answer_models.size();
        }
    }
}

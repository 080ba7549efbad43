/*
 * Start screen for one mock test. It reads the quiz's details from the local Mcq_table and lists
 * the user's earlier attempts. It then downloads the test's questions and their options into the
 * local quiz tables. The option request is sent only after the question response has been stored,
 * and a progress dialog is shown until that first response arrives. Pressing start records a new
 * ongoing attempt in the history table and opens Exam_attempt_activity with the quiz id, question
 * count, duration and lecture details.
 */
package com.landelio.parasinstitute;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.Mcq_table;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.adapter.Mcq_history_adapter;
import com.landelio.parasinstitute.bean.QuizDetails;
import com.landelio.parasinstitute.model_class.Data;
import com.landelio.parasinstitute.model_class.Quiz_history;
import com.landelio.parasinstitute.rest.ApiService;
import com.landelio.parasinstitute.rest.Apiclient;
import com.landelio.parasinstitute.rest.QuizResponse;
import com.landelio.parasinstitute.util.C;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Startmocktest extends AppCompatActivity {
    private TextView totalQuestions;
    private Button start;
    private String mcq_id;
    private LOAD_QUIZ_TABLE load_quiz_table;
    private Mcq_history_adapter mcq_history_adapter;
    private String user_id;
    private ImageView back;
    private TextView duration, subject, description;
    private int counts;
    private List<Quiz_history> quiz_histories = new ArrayList<>();
    QUIZ_HISTORY quiz_history = new QUIZ_HISTORY();
    private List<QuizDetails> quiz_questions = new ArrayList<>();
    private RecyclerView historydata;
    ProgressDialog progressDialog;
    private String lect_id;
    private String lect_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays;
        // FLAG_KEEP_SCREEN_ON stops the screen sleeping while this screen is up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_startmocktest);
        getSupportActionBar().hide();
        mcq_id = getIntent().getStringExtra("mcq_id");
        lect_id = getIntent().getStringExtra("lect_id");
        // The lecture name arrives under the key "lec_name" and is forwarded under that same key
        // in INSERT_HISTORY.
        lect_name = getIntent().getStringExtra("lec_name");

        back = findViewById(R.id.back);
        totalQuestions = findViewById(R.id.question);
        duration = findViewById(R.id.duration);
        subject = findViewById(R.id.subject);
        description = findViewById(R.id.description);
        start = findViewById(R.id.start);
        historydata = findViewById(R.id.historydata);


            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSERT_HISTORY();
            }
        });


        load_quiz_table = new LOAD_QUIZ_TABLE();

        Mcq_table mcq_table = new Mcq_table();
        // Only the first row of the quiz details is used here and in INSERT_HISTORY, so the table
        // must hold at least one row for this mcq_id or get(0) throws.
        quiz_questions = mcq_table.getqiuz_detail(mcq_id);
        totalQuestions.setText(quiz_questions.get(0).getTotal_question());
        duration.setText(quiz_questions.get(0).getDuration() + " min");
        user_id = SharedPreference.getInstance(this).getString("user_id");
        // Earlier attempts of this quiz by the current user, read once here for the history list.
        quiz_histories = quiz_history.get_quiz_all_history(mcq_id, user_id, "");
        description.setText(Html.fromHtml(quiz_questions.get(0).getDescription()));
        subject.setText(Html.fromHtml(quiz_questions.get(0).getTitle()));
        // LOAD_QUIZ only queues network calls and returns at once, so MCQ_HISTORY_DATA draws the
        // history without waiting for the download.
        LOAD_QUIZ();
        MCQ_HISTORY_DATA();


    }

    private void MCQ_HISTORY_DATA() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historydata.setLayoutManager(linearLayoutManager);
        // The adapter receives the attempt list together with its size at this moment.
        mcq_history_adapter = new Mcq_history_adapter(this, quiz_histories, quiz_histories.size());
        historydata.setAdapter(mcq_history_adapter);
        mcq_history_adapter.notifyDataSetChanged();

    }

    /**
     * Stores a new attempt record and then opens the exam; the record is written before
     * startActivity, so it already exists when the attempt screen starts.
     */
    private void INSERT_HISTORY() {
        user_id = SharedPreference.getInstance(Startmocktest.this).getString("user_id");
        Quiz_history attempt = new Quiz_history();
        attempt.setUserid(user_id);
        attempt.setQuiz_id(mcq_id);
        attempt.setPercentage("");
        attempt.setLevel("");
        // Correct and wrong take the per-question marks from the quiz details, while attempt,
        // left, marks, percentage and level start as empty strings.
        attempt.setCorrect(quiz_questions.get(0).getCorrect_marks());
        attempt.setWrong(quiz_questions.get(0).getWrong_marks());
        attempt.setAttempt("");
        attempt.setLeft("");
        attempt.setMarks("");
        attempt.setTotal_question(quiz_questions.get(0).getTotal_question());
        attempt.setDate(Utils.current_date());
        attempt.setTimsstamp(Utils.time_stamp());
        attempt.setStatus("no");
        attempt.setScore_update("ongoing");
        QUIZ_HISTORY quiz_history_data = new QUIZ_HISTORY();
        quiz_history_data.inset_quiz_history(attempt);

        Intent intent = new Intent(Startmocktest.this, Exam_attempt_activity.class);
        intent.putExtra("mcq_id", mcq_id);
        intent.putExtra("TOTAL_QUE", quiz_questions.get(0).getTotal_question());
        intent.putExtra("TOTAL_TIME", quiz_questions.get(0).getDuration());
        intent.putExtra("lect_id",lect_id);
        intent.putExtra("lec_name",lect_name);
        startActivity(intent);

    }

    private void LOAD_QUIZ() {
        // Shown before the question request is queued and dismissed when its response or failure
        // arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading MCQ...");
        progressDialog.show();
        Log.d("Get_Value", mcq_id);
        ApiService apiService =
                Apiclient.getClient().create(ApiService.class);
        Call<QuizResponse> call = apiService.get_quiz_tb(mcq_id);
        // Retrofit runs the request off the main thread and calls back on the Android main thread,
        // so the callbacks can touch the dialog and the database helper directly.
        call.enqueue(new Callback<QuizResponse>() {
            @Override
            public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                QuizResponse dataResponse = response.body();
                Log.d("Respnoes", dataResponse + "\ndev");
                progressDialog.dismiss();
                // An HTTP error status comes without a body; the download ends as for a status
                // other than 200.
                if (dataResponse == null) {
                    return;
                }
                int status = dataResponse.getStatuscode();
                if (status == C.STATUS_SUCCESS) {
                    try {
                        ArrayList<Data> data = new ArrayList<>();
                        data = dataResponse.getData();
                        // Questions are stored locally before the option request is sent, so both
                        // tables are filled in a fixed order.
                        load_quiz_table.insertquizquestion(data);
                        // The option download is chained here, so it starts only after a
                        // successful question response.
                        GET_QUIZ_QUESTION_OPTION(mcq_id);
                    } catch (Exception e) {
                        // Any exception while storing questions or starting the option request
                        // shows a popup with the server's status code and message.
                        Utils.showPopUP(Startmocktest.this, dataResponse.getStatuscode(), dataResponse.getMessage());
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<QuizResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("Respnoes", t + "\ndev error ");

            }
        });
    }

    /**
     * Downloads the options of every question of the quiz and stores them in the local option
     * table.
     */
    private void GET_QUIZ_QUESTION_OPTION(String mcq_id) {
        ApiService apiService =
                Apiclient.getClient().create(ApiService.class);
        Call<QuizResponse> call = apiService.get_quiz_questions_options(mcq_id);
        call.enqueue(new Callback<QuizResponse>() {
            @Override
            public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                QuizResponse dataResponse = response.body();
                // A response without a body is dropped and nothing is stored.
                if (dataResponse == null) {
                    progressDialog.dismiss();
                    return;
                }

                int status = dataResponse.getStatuscode();
                if (status == C.STATUS_SUCCESS) {
                    try {
                        ArrayList<Data> data = new ArrayList<>();
                        data = dataResponse.getData();
                        // Options are inserted only on a success status; any other status stores
                        // nothing and shows no message.
                        load_quiz_table.insertquestions_options(data);
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        Utils.showPopUP(Startmocktest.this, dataResponse.getStatuscode(), dataResponse.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<QuizResponse> call, Throwable t) {

                // A failed request is only logged; no options are stored.
                Log.d("erroe_get", t.getMessage());
                progressDialog.dismiss();

            }
        });
    }
}

/*
 * Runs a timed multiple-choice exam for the quiz id passed in the intent, one question per page.
 * onCreate loads each question and its options through LOAD_QUIZ_TABLE into quiz_list, and builds
 * a matching answer_models list in the same order with an empty option id per question.
 * QuestionPagerAdapter shows each page, its Mcq_adapter writes a tapped option into answer_models,
 * and PagerAdapterNumber draws a strip of page numbers that jumps the pager. A CountDownTimer
 * counts down the given minutes and keeps remainingMinutes current. When time runs out or the
 * bottom sheet reports a pick, POSTALLDATA saves and scores the answers, updates the history row
 * and opens Result.
 */
package com.landelio.parasinstitute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Table.ANSWER_MODEL;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.Mcq_table;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.bean.QuizDetails;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.extra.HtmlTagHandler;
import com.landelio.parasinstitute.fragment.ActionBottomDialogFragment;
import com.landelio.parasinstitute.model_class.Answer_model;
import com.landelio.parasinstitute.model_class.Data;
import com.landelio.parasinstitute.model_class.QuizOptionalModel;
import com.landelio.parasinstitute.model_class.Quiz_history;
import com.landelio.parasinstitute.model_class.Quiz_option;
import com.landelio.parasinstitute.model_class.Quiz_quetion;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.URLImageParser;
import com.landelio.parasinstitute.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the bottom sheet's ItemClickListener so that a pick in the sheet reaches onItemClick
 * and submits the attempt.
 */
public class Exam_attempt_activity extends AppCompatActivity implements ActionBottomDialogFragment.ItemClickListener {
    private Context context;
    private ViewPager mPager;
    private int currentPage = 0;
    private LinearLayout previous, next;
    private TextView submit;
    /**
     * Quiz id from the intent. It selects the questions, tags every saved answer and the history
     * row, and is passed on to Result.
     */
    private String mcq_id;
    private String user_id;
    private int wrong=0;
    private int correct=0;
    int count_page;
    private int timer = 1000;
    private TextView tvAttemptQue, tvAttemptTime;
    private Handler handler;
    /**
     * Exam length in minutes, parsed from TOTAL_TIME. TIMER converts it to milliseconds.
     */
    private int durationTime;
    /**
     * Attempt id taken from get_quiz_history_total_count. It is written into every Answer_model
     * and used as the id of the history row that POSTALLDATA updates. It stays 0 if that lookup
     * throws.
     */
    private int history_id;
    private RecyclerView recycler_view_page_no;
    private List<QuizDetails> list=new ArrayList<>();
    private QUIZ_HISTORY quiz_history=new QUIZ_HISTORY();
    /**
     * Questions in page order, so list index, pager page and number-strip position all refer to
     * the same question.
     */
    private ArrayList<Quiz_quetion> quiz_list= new ArrayList<>();
    private Answer_model answer_model;
    private ArrayList<Data> data=new ArrayList<>();
    /**
     * One entry per question, in the same order as quiz_list. The option id is "" until an option
     * is tapped, and POSTALLDATA counts "" as unanswered.
     */
    private ArrayList<Answer_model> answer_models= new ArrayList<>();
    /**
     * Set on each tick to the same remaining-time text that the clock shows.
     */
    private String  spent_time;
    private String  remainingMinutes;
    /**
     * Raw TOTAL_TIME string. POSTALLDATA parses it again as total_time.
     */
    private String  time;
    private String  totalQue;
    private String lect_id,lec_name;

    int timer_thread = 1000,count=0,question_count=1;
    private QuestionPagerAdapter questionPagerAdapter;
    private PagerAdapterNumber pagerAdapterNumber;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_attempt_activity);

        context = this;
        mcq_id=getIntent().getStringExtra("mcq_id");
        time=getIntent().getStringExtra("TOTAL_TIME");
        // Integer.parseInt throws NumberFormatException if TOTAL_TIME is absent or not an integer,
        // so the intent must carry a number here.
        durationTime = Integer.parseInt(time);
        totalQue=getIntent().getStringExtra("TOTAL_QUE");
        lect_id = getIntent().getStringExtra("lect_id");
        lec_name = getIntent().getStringExtra("lec_name");

        mPager = findViewById(R.id.mPager);
        previous=findViewById(R.id.previous);
        next=findViewById(R.id.next);
        submit=findViewById(R.id.submit);
        tvAttemptTime = findViewById(R.id.tvAttemptTime);
        recycler_view_page_no= findViewById(R.id.recycler_view_page_no);

        // Stored in every Answer_model and used to read this user's answers back in POSTALLDATA.
        user_id= SharedPreference.getInstance(this).getString("user_id");
        LOAD_QUIZ_TABLE load_quiz_table=new LOAD_QUIZ_TABLE();
        data= load_quiz_table.getquestion(mcq_id);

        try {
            history_id=quiz_history.get_quiz_history_total_count();
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no questions the screen finishes before the listeners and the timer are set up, so
        // countDownTimer stays null. onDestroy checks for that.
        if(data.size()<=0){
            Utils.showToast("No mcq found...!!",this);
            finish();
            return;
        }
        else {
            // For each question row, builds a Quiz_quetion with its options and an unanswered
            // Answer_model placeholder at the same index.
            for(int i=0;i<data.size();i++){
                Quiz_quetion quiz_quetion=new Quiz_quetion();
                quiz_quetion.setQUESTIONS(data.get(i).getQuestions());
                quiz_quetion.setId(data.get(i).getId());
                quiz_quetion.setMCQ_ID(data.get(i).getMcq_id());
                quiz_quetion.setQCODE(data.get(i).getNo_of_options());
                quiz_quetion.setCORRECT_OPTION_ID(data.get(i).getCorrect_option_id());
                quiz_quetion.setCORRECT_ANS(data.get(i).getCorrect_ans());
                quiz_quetion.setCREATED_AT(data.get(i).getCreated_at());
                quiz_quetion.setSUBJECTID(data.get(i).getM_sub_id());
                quiz_quetion.setSUBJECTNAME(data.get(i).getM_subject());
                ArrayList<Data> dataoption = load_quiz_table.getoption(data.get(i).getId());
                ArrayList<Quiz_option> quiz_option_list=new ArrayList<>();
                for (int j=0;j<dataoption.size();j++){
                    Quiz_option quiz_option=new Quiz_option();
                    quiz_option.setId(dataoption.get(j).getId());
                    quiz_option.setQuiz_id(dataoption.get(j).getQuiz_id());
                    quiz_option.setQuiz_question_id(dataoption.get(j).getQuiz_question_id());
                    quiz_option.setOptionText(dataoption.get(j).getChoices());
                    quiz_option.setNo_of_options(dataoption.get(j).getNo_of_options());
                    quiz_option.setCreated_at(dataoption.get(j).getCreated_at());
                    quiz_option_list.add(quiz_option);
                    // Called on every pass with the same growing list, so after the loop the
                    // question holds all its options. If a question has no option rows, setOption
                    // is never called.
                    quiz_quetion.setOption(quiz_option_list);
                }

                // The empty second argument is the chosen option id. It marks the question
                // unanswered until Mcq_adapter replaces this entry.
                answer_model= new Answer_model(data.get(i).getId(),"",user_id,mcq_id, String.valueOf(history_id),data.get(i).getM_sub_id(),data.get(i).getM_subject(),data.get(i).getCorrect_option_id());
                answer_models.add(answer_model);
                quiz_list.add(quiz_quetion);
            }
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextItem adds 1 to the current page. ViewPager clamps the index to its range, so
                // on the last page the pager stays where it is.
                mPager.setCurrentItem(nextItem(1), true);
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(previousItem(1), true);
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                count_page = position + 1;
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recycler_view_page_no.setLayoutManager(layoutManager);
                recycler_view_page_no.getLayoutManager().scrollToPosition(currentPage);
                final PagerAdapterNumber pagerAdapternumber = new PagerAdapterNumber(context, quiz_list, currentPage);
                recycler_view_page_no.setAdapter(pagerAdapternumber);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // MCQ_EXAM and getDataForPager each set a new QuestionPagerAdapter; the later one replaces
        // the earlier. The timer starts between them, after the questions are loaded.
        MCQ_EXAM();
        TIMER();
        getDataForPager();
    }

    private int previousItem(int i) {
        return (mPager.getCurrentItem() - i);
    }

    private int nextItem(int i) {
        return (mPager.getCurrentItem() + i);
    }

    /**
     * Opens the submit bottom sheet. A pick in it comes back through onItemClick.
     */
    public void showBottomSheet(View view) {
        ActionBottomDialogFragment submitSheet =
                ActionBottomDialogFragment.newInstance();
        submitSheet.show(getSupportFragmentManager(),
                "ActionBottomDialog");
    }

    /**
     * Sets up the number strip with page 0 highlighted and installs the question pager. Any
     * exception thrown here is swallowed, which leaves the views without adapters.
     */
    private void getDataForPager() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_view_page_no.setLayoutManager(layoutManager);
            pagerAdapterNumber = new PagerAdapterNumber(context, quiz_list, currentPage);
            recycler_view_page_no.setAdapter(pagerAdapterNumber);
            pagerAdapterNumber.notifyDataSetChanged();

            // Keeping every page alive means each page keeps its own Mcq_adapter, so the
            // highlighted option survives swiping away and back.
            mPager.setOffscreenPageLimit(quiz_list.size());
            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(context, quiz_list);
            mPager.setAdapter(questionPagerAdapter);
            questionPagerAdapter.notifyDataSetChanged();
        }catch (Exception e){ }
    }

    private void TIMER() {

        // For example, 30 minutes becomes 1,800,000 ms with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(durationTime), 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole minutes plus the leftover seconds. For 125,000 ms that is 2 min and 125 −
                // 120 = 5 sec.
                tvAttemptTime.setText("" + String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                spent_time=""+ String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                // remainingMinutes holds the whole minutes still remaining,
                // rounded down. For example, 90,000 ms left gives "1". POSTALLDATA subtracts it
                // from the total to get the minutes spent, so it must have been set by at least
                // one tick before submission.
                remainingMinutes=String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            }

            // Submits automatically when time runs out, whether or not any option was tapped.
            public void onFinish() {
                POSTALLDATA();
                tvAttemptTime.setText("Time Up!");
            }
        }.start();
    }

    /**
     * Logs lecture usage through PermissionRepo and stores every answer, including unanswered
     * ones. It then reads this attempt's answers back, scores them against quiz_list, writes the
     * finished history row and opens Result.
     */
    private void POSTALLDATA() {

        ANSWER_MODEL answerTable=new ANSWER_MODEL();
        // answer_models holds one entry per loaded question, so it is empty only when no questions
        // were loaded.
        if(answer_models.size()>0) {

            UsedPermissionInfo usedPermissionInfo = new UsedPermissionInfo();
            usedPermissionInfo.setAdminId(SharedPreference.getInstance(this).getString("admin_id"));
            usedPermissionInfo.setUserId(SharedPreference.getInstance(this).getString("user_id"));
            usedPermissionInfo.setRegId(SharedPreference.getInstance(this).getString("registerd"));
            usedPermissionInfo.setLectureId(lect_id);
            usedPermissionInfo.setLecture(lec_name);
            usedPermissionInfo.setDateTime(Utils.getTime(System.currentTimeMillis()));
            usedPermissionInfo.setLastUpdate(""+System.currentTimeMillis());
            PermissionRepo permissionRepo = new PermissionRepo();
            permissionRepo.updateUsedPermissionInfo(usedPermissionInfo);
            answerTable.inset_answer_model(answer_models);


            int unanswered=0,cor=0,wr=0;

            Mcq_table mcq_table=new Mcq_table();
            LOAD_QUIZ_TABLE load_quiz_table=new LOAD_QUIZ_TABLE();
            // The questions are reloaded only to count them for total_question.
            data= load_quiz_table.getquestion(mcq_id);
            list= mcq_table.getqiuz_detail(mcq_id);
            ArrayList<Answer_model> savedAnswers=answerTable.get_answer(mcq_id, user_id, String.valueOf(history_id));
            // For each saved answer, finds the question with the same id. String.matches treats
            // its argument as a regular expression over the whole string, so it works as equality
            // only while ids contain no regex metacharacters.
            for(int i=0;i<savedAnswers.size();i++){
                String chosenOptionId=savedAnswers.get(i).getOpton_ID();
                for(int j=0;j<quiz_list.size();j++){
                    String id =quiz_list.get(j).getId();
                    if(id.matches(savedAnswers.get(i).getQueston_uid())){
                        // An empty option id can only match the empty pattern, so an untouched
                        // placeholder is counted as unanswered.
                        if(chosenOptionId.matches("")){
                            unanswered++;
                        }
                        else {
                            if(chosenOptionId.matches(quiz_list.get(j).getCORRECT_OPTION_ID())){
                                cor++;
                            }
                            else {
                                wr++;
                            }
                        }
                    }
                }
            }
            // left counts every question not answered correct or wrong. With 10 questions, 4
            // correct and 3 wrong, left is 3.
            int total_question=data.size();
            int left=total_question-(wr+cor);
            int total_time=Integer.parseInt(time);
            // Integer percentage of the time limit used. With a total of 30 and 12 minutes
            // remaining, (30 − 12) × 100 / 30 = 60. A total of 0 throws ArithmeticException, and
            // remainingMinutes must already hold a number from a tick.
            int timeUsedPercent=(total_time-Integer.parseInt(remainingMinutes))*100/total_time;

            Quiz_history quiz_history_data=new Quiz_history();
            quiz_history_data.setUserid(String.valueOf(user_id));
            quiz_history_data.setQuiz_id(String.valueOf(mcq_id));
            // The percentage field receives the time-used figure, not a score.
            quiz_history_data.setPercentage(String.valueOf(timeUsedPercent));
            quiz_history_data.setAttempt(String.valueOf((cor+wr)));
            quiz_history_data.setCorrect(String.valueOf((cor)));
            quiz_history_data.setWrong(String.valueOf((wr)));
            quiz_history_data.setMarks(String.valueOf(""));
            quiz_history_data.setId(String.valueOf(history_id));
            quiz_history_data.setTotal_question(String.valueOf(total_question));
            quiz_history_data.setDate(Utils.current_date());
            quiz_history_data.setTimsstamp(Utils.time_stamp());
            quiz_history_data.setLeft(String.valueOf(left));
            quiz_history_data.setTotal_time(String.valueOf(total_time));
            // Minutes spent, from the same subtraction as the percentage. In the example above
            // that is 18.
            quiz_history_data.setSpent_time(String.valueOf(total_time-Integer.parseInt(remainingMinutes)));
            quiz_history_data.setStatus("finish");
            quiz_history_data.setScore_update("yes");
            // Overwrites the history row whose id is history_id, marking it finished.
            quiz_history.update_quiz_history_data(quiz_history_data);
            Intent intent=new Intent(this, Result.class);
            intent.putExtra("mcq_id",mcq_id);
            // Result receives the quiz id and attempt id so it can find this attempt's answers and
            // history.
            intent.putExtra("history_id",String.valueOf(history_id));
            startActivity(intent);
            finish();
        }else {
            Toast.makeText(context, "Attempt atleast one question", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each pass replaces the pager adapter with a new one, so only the last QuestionPagerAdapter
     * stays in the field and on the pager.
     */
    private void MCQ_EXAM() {

        try {
            for(int i=0;i<quiz_list.size();i++) {
                mPager.setOffscreenPageLimit(quiz_list.size());
                questionPagerAdapter = new QuestionPagerAdapter(context, quiz_list);
                mPager.setAdapter(questionPagerAdapter);
                questionPagerAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String item, String reply) {
        // Any item picked in the bottom sheet submits the attempt. The item and reply arguments are
        // not read. The timer is cancelled so that its onFinish cannot submit the attempt again.
        countDownTimer.cancel();
        POSTALLDATA();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes the screen. Cancelling the timer keeps its onFinish from
        // submitting afterwards, so leaving this way saves nothing.
        super.onBackPressed();
        tvAttemptTime.setText("Time Up!");
        countDownTimer.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed before its time ran out (turned, or closed by the system) leaves no
        // timer behind to submit its attempt. With no questions the timer was never started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Inflates one page per question with the question HTML, the subject name and a one-column
     * list of options. saveState returns null and restoreState does nothing, so the pager keeps no
     * page state of its own.
     */
    public class QuestionPagerAdapter extends PagerAdapter {

        private List<QuizOptionalModel> quizOptionalModelList=new ArrayList<>();
        private List<Quiz_quetion> pagerDataList;
        private LayoutInflater inflater;
        private Context context;
        private Mcq_adapter pagerOptionAdapter;
        private URLImageParser p;

        public QuestionPagerAdapter(Context context, List<Quiz_quetion> pageDataList) {
            this.context = context;
            this.pagerDataList = pageDataList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With the offscreen limit set to the question count, pages are normally kept rather
            // than removed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with attachToRoot false because the page is added to the container by hand
            // below.
            View page = inflater.inflate(R.layout.item_quiz, view, false);
            Quiz_quetion quizModel = pagerDataList.get(position);
            final TextView questionText = page.findViewById(R.id.webview);
            final TextView subjectnametext= page.findViewById(R.id.subjectname);
            RecyclerView optionRecycler = page
                    .findViewById(R.id.optionRecycler);

            // Marks this question as having had its page built.
            pagerDataList.get(position).setFlag(true);

            // The image parser targets the question's TextView, so images in the question HTML are
            // loaded for that view.
            p = new URLImageParser(questionText, context);
            String encodedString = quizModel.getQUESTIONS();
            Spanned htmlSpan = Html.fromHtml(encodedString, p, new HtmlTagHandler());
            questionText.setText(htmlSpan);
            subjectnametext.setText(quizModel.getSUBJECTNAME());
            Log.d("urlDatadd", "data:text/html;base64," + new String(encodedString));

            String corctOptID = quizModel.getCORRECT_OPTION_ID();
            String solution = quizModel.getCORRECT_ANS();
            String subjectname=quizModel.getSUBJECTNAME();
            String subjectid=quizModel.getSUBJECTID();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            optionRecycler.setLayoutManager(gridLayoutManager);
            // Each page gets its own option adapter, built from the question's options, correct
            // option id and solution HTML, plus the full question list and the page index.
            pagerOptionAdapter = new Mcq_adapter(
                    pagerDataList.get(position).getOption(),context,corctOptID,solution,pagerDataList,position,subjectid,subjectname);
            optionRecycler.setAdapter(pagerOptionAdapter);
            pagerOptionAdapter.notifyDataSetChanged();
            view.addView(page, 0);
            return page;
        }

        @Override
        public int getCount() {
            return pagerDataList.size();
        }

        /**
         * instantiateItem returns the page view itself as the key, so equality is enough here.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Lists one question's options. A tap replaces that question's entry in the activity's
     * answer_models, tags the correct option, shows the solution in the tapped row and highlights
     * only that row.
     */
    public class Mcq_adapter extends RecyclerView.Adapter<Mcq_adapter.MyViewHolder> {

        /**
         * Adapter position of the last tapped option, or -1 before any tap. onBindViewHolder
         * highlights only this row.
         */
        int pos = -1;
        String flag = "1";
        private List<Quiz_option> optionalModelList;
        private Quiz_option optionalModel;
        String coorctanser;
        private int selected_position;
        private String correctOptId;
        private String solution;
        private List<Quiz_quetion> pagerDataList;
        private int position;
        private Context context;
        private String questionID;
        String subjectid,subjectname;

        private int i;

        public Mcq_adapter( List<Quiz_option> options, Context context, String corctOptID, String solution, List<Quiz_quetion> pagerDataList,int position,String subjectid,String subjectname) {
            this.context = context;
            this.optionalModelList = options;
            this.correctOptId = corctOptID;
            this.solution = solution;
            this.pagerDataList = pagerDataList;
            this.position=position;
            this.subjectid=subjectid;
            this.subjectname=subjectname;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_quiz_option, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The options stay in their stored order, so a bound row position is also the option's
            // index.
            optionalModel = optionalModelList.get(position);
            final String encodedString = optionalModel.getOptionText();
            final String str_queston_uid = optionalModel.getQuiz_question_id();

            // Each holder has its own parser, bound to its own option view, so a loaded image
            // refreshes the row it belongs to.
            Spanned htmlSpan = Html.fromHtml(encodedString, holder.p, new HtmlTagHandler());
            holder.optionText.setText(htmlSpan);

            // A tagged row's green background is replaced by the if/else below unless it is also
            // the tapped row; it only keeps its black text. With the correct option at 2 and
            // option 0 tapped, row 0 turns green and row 2 is left plain. Below Lollipop no
            // drawable is set.
            if (optionalModelList.get(position).getTag() != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_green_bg));
                }
                holder.optionText.setTextColor(Color.BLACK);

            }
            if (pos == holder.getAdapterPosition()) {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_green_bg));
                }
                holder.optionText.setTextColor(Color.BLACK);

            } else {
                // Holders are recycled, so a row that is not the tapped one must drop any earlier
                // green background.
                holder.cardLayout.setBackground(null);
            }
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the answer from this option's question id and option id. It replaces
                    // only an entry with the same question id, so if no placeholder matches, the
                    // tap is not stored.
                    answer_model=new Answer_model(optionalModelList.get(position).getQuiz_question_id(),optionalModelList.get(position).getId(),user_id,mcq_id, String.valueOf(history_id),subjectid,subjectname,correctOptId);
                    if (answer_models.size()>0){
                        for(int i=0;i<answer_models.size();i++){
                            if(str_queston_uid.equals(answer_models.get(i).getQueston_uid())){
                                answer_models.set(i,answer_model);
                                break;
                            }
                        }
                    }

                    // Tags the option whose id equals the correct option id, so onBindViewHolder
                    // can tell it apart.
                    for (i = 0; i < optionalModelList.size(); i++) {
                        if (correctOptId.equals(optionalModelList.get(i).getId())) {
                            selected_position = i;
                            optionalModelList.get(i).setTag("green");
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_green_bg));
                    }
                    holder.optionText.setTextColor(Color.BLACK);

                    //Set Solution as Html
                    Spanned htmlSpan = Html.fromHtml(solution, new URLImageParser(holder.tvSolution, context), null);
                    holder.tvSolution.setText(htmlSpan);
                    //Get Current Selected Position

                    selected_position = holder.getAdapterPosition();
                    pos = holder.getAdapterPosition();
                    flag="2";
                    // Rebinds every row so the highlight moves from the previous pick to the new
                    // one.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return optionalModelList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView optionText;private CardView cardSolution;private RelativeLayout cardLayout;
            private  TextView tvSolution;
            private TextView courses_tv;
            private URLImageParser p;

            public MyViewHolder(View itemView) {
                super(itemView);

                optionText = itemView.findViewById(R.id.webview);
                cardLayout = itemView.findViewById(R.id.cardLayout);
                cardSolution = itemView.findViewById(R.id.cardSolution);
                tvSolution = itemView.findViewById(R.id.tvSolution);
                // One parser per holder, created with the adapter's context and bound to this
                // row's option text.
                p = new URLImageParser(optionText, context);
            }
        }


    }

    /**
     * Draws the question numbers 1 to n, highlights the row equal to currentPage and moves the
     * pager when a number is tapped.
     */
    public class PagerAdapterNumber extends RecyclerView.Adapter<PagerAdapterNumber.MyViewHolder> {
        Context ctx;
        private int currentPage;
        private int selectedPosition = -1;
        private List<Quiz_quetion> pagerModelsList;

        public PagerAdapterNumber(Context ctx, List<Quiz_quetion> questions, int currentPage) {
            this.pagerModelsList = questions;
            this.ctx = ctx;
            this.currentPage = currentPage;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pagar_layout_no, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Quiz_quetion pagerModel = pagerModelsList.get(position);
            // Labels are 1-based, so position 0 shows "1".
            holder.pageNo.setText(String.valueOf(position + 1));
            // The current page gets a selected state, a ripple background and white text; other
            // rows get gray text.
            if(position==currentPage) {
                holder.pageNo.setSelected(true);
                holder.pageNo.setBackgroundResource(R.drawable.ripple_effect);
                holder.pageNo.setTextColor(ctx.getResources().getColor(R.color.white));
            }else {
                holder.pageNo.setSelected(false);
                holder.pageNo.setTextColor(ctx.getResources().getColor(R.color.gray_dark));
            }
            // Every bind moves the pager to this adapter's currentPage. onPageSelected builds the
            // strip with the page just selected, so this normally requests the page already shown.
            mPager.setCurrentItem(currentPage);

            holder.pageNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps the pager to the tapped page, then records that page as current and
                    // rebinds so the highlight follows it.
                    mPager.setCurrentItem(position);
                    currentPage=holder.getAdapterPosition();
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public int getItemCount() {
            return pagerModelsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView queStion;
            private TextView pageNo;

            public MyViewHolder(View view) {
                super(view);
                pageNo = view.findViewById(R.id.tv_questionNo);
            }
        }


    }

}

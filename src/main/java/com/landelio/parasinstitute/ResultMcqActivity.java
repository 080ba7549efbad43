/*
 * Shows a finished quiz attempt for review. Questions of one quiz and the options the user picked
 * are read from local tables and merged into one ordered list of question models. That list is
 * paged through a ViewPager, with a horizontal strip of question numbers kept in step with it.
 * onCreate must fill the list before LOAD_DATA attaches both adapters to it. Each option row
 * decides its own colour by comparing its id with the user's answer id and the correct option id
 * copied onto it. The pager and the strip drive each other: tapping a number moves the pager, and
 * every page change rebuilds the strip with the new page highlighted.
 */
package com.landelio.parasinstitute;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landelio.parasinstitute.Table.ANSWER_MODEL;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.model_class.Answer_model;
import com.landelio.parasinstitute.model_class.Data;
import com.landelio.parasinstitute.model_class.QuizOptionalModel;
import com.landelio.parasinstitute.model_class.Quiz_option;
import com.landelio.parasinstitute.model_class.Quiz_quetion;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.URLImageParser;

import java.util.ArrayList;
import java.util.List;

public class ResultMcqActivity extends AppCompatActivity {
    private ViewPager mPager;
    /**
     * Zero-based index of the page on screen; each new number-strip adapter receives it to know
     * which number to highlight.
     */
    private int currentPage = 0;
    private ArrayList<Data> data = new ArrayList<>();
    private RecyclerView recycler_view_page_no;
    private Context context;
    private PagerAdapterNumber pagerAdapterNumber;
    private QuestionPagerAdapter questionPagerAdapter;
    private ImageView back;
    private String spent_time;
    private TextView submit;
    private String time;
    private TextView tvAttemptTime;
    private int durationTime;
    private QUIZ_HISTORY quiz_history = new QUIZ_HISTORY();
    /**
     * One model per question, in the order getquestion returns them; both the question pager and
     * the number strip read this same list.
     */
    private ArrayList<Quiz_quetion> quiz_list = new ArrayList<>();
    private String user_id;
    private ANSWER_MODEL answerTable = new ANSWER_MODEL();
    private ArrayList<Answer_model> answer_models = new ArrayList<>();
    private Answer_model answer_model;


    int timer_thread = 1000;
    int count_page;
    int count = 0;
    int question_count = 1;
    String mcq_id;
    String history_id;

    private int counts;
    private String totalQue;
    private TextView tvAttemptQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_mcq);

        context = this;
        // mcq_id and history_id together with user_id narrow the stored answers to one attempt of
        // one quiz by this user.
        mcq_id = getIntent().getStringExtra("mcq_id");
        history_id = getIntent().getStringExtra("history_id");
        user_id = SharedPreference.getInstance(ResultMcqActivity.this).getString("user_id");
        // Loaded before the question loop, because that loop reads one answer per question by
        // index.
        answer_models = answerTable.get_answer(mcq_id, user_id,history_id);

        mPager = findViewById(R.id.mPager);
        submit = findViewById(R.id.submit);
        back = findViewById(R.id.back);
        tvAttemptTime = findViewById(R.id.tvAttemptTime);
        recycler_view_page_no = findViewById(R.id.recycler_view_page_no);
        user_id = SharedPreference.getInstance(ResultMcqActivity.this).getString("user_id");
        LOAD_QUIZ_TABLE load_quiz_table = new LOAD_QUIZ_TABLE();
        data = load_quiz_table.getquestion(mcq_id);
        for (int i = 0; i < data.size(); i++) {
            Quiz_quetion quiz_quetion = new Quiz_quetion();
            quiz_quetion.setQUESTIONS(data.get(i).getQuestions());
            quiz_quetion.setId(data.get(i).getId());
            quiz_quetion.setMCQ_ID(data.get(i).getMcq_id());
            quiz_quetion.setQCODE(data.get(i).getNo_of_options());
            quiz_quetion.setCORRECT_OPTION_ID(data.get(i).getCorrect_option_id());
            quiz_quetion.setCORRECT_ANS(data.get(i).getCorrect_ans());
            quiz_quetion.setSUBJECTNAME(data.get(i).getM_subject());
            // The answer is paired with its question only by position i, so the answer list must
            // hold an entry for each question, in the same order; with fewer answers than
            // questions this get throws IndexOutOfBoundsException.
            String useanswer_id = answer_models.get(i).getOpton_ID();
            String correct_answer_id = data.get(i).getCorrect_option_id();
            quiz_quetion.setCREATED_AT(data.get(i).getCreated_at());
            ArrayList<Data> dataoption = new ArrayList<>();
            // Options are looked up by the question's own id, not by mcq_id, so each question gets
            // only its own choices.
            dataoption = load_quiz_table.getoption(data.get(i).getId());
            ArrayList<Quiz_option> quiz_option_list = new ArrayList<>();


            for (int j = 0; j < dataoption.size(); j++) {
                Quiz_option quiz_option = new Quiz_option();
                quiz_option.setId(dataoption.get(j).getId());
                quiz_option.setQuiz_id(dataoption.get(j).getQuiz_id());
                // Every option carries its question's chosen id and correct id (set below), so
                // Mcq_adapter can colour a row from the option alone.
                quiz_option.setUser_answer_id(useanswer_id);
                quiz_option.setQuiz_question_id(dataoption.get(j).getQuiz_question_id());
                quiz_option.setOptionText(dataoption.get(j).getChoices());
                quiz_option.setNo_of_options(dataoption.get(j).getNo_of_options());
                quiz_option.setCorrect_option_id(correct_answer_id);
                quiz_option.setCreated_at(dataoption.get(j).getCreated_at());
                quiz_option_list.add(quiz_option);
                // The same list object is passed on every pass, so after the loop the question
                // holds all of its options; if getoption returns nothing, setOption is never
                // called for that question.
                quiz_quetion.setOption(quiz_option_list);
            }
            quiz_list.add(quiz_quetion);

        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // One-based number of the selected page, e.g. position 4 gives 5.
                count_page = position + 1;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recycler_view_page_no.setLayoutManager(linearLayoutManager);
                // Scrolls the strip so the number of the new page is in view.
                recycler_view_page_no.getLayoutManager().scrollToPosition(currentPage);
                // A new adapter is built on each page change instead of updating the old one,
                // because the highlighted index is fixed in its constructor.
                PagerAdapterNumber adapterNumber = new PagerAdapterNumber(context, quiz_list, currentPage);
                recycler_view_page_no.setAdapter(adapterNumber);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("onPageScrolled");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after quiz_list is complete and the page listener is in place, so both adapters see
        // every question.
        LOAD_DATA();

    }

    private void LOAD_DATA() {
        try {
            // The strip lays out numbers in one horizontal row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_view_page_no.setLayoutManager(linearLayoutManager);
            pagerAdapterNumber = new PagerAdapterNumber(context, quiz_list, currentPage);
            recycler_view_page_no.setAdapter(pagerAdapterNumber);
            pagerAdapterNumber.notifyDataSetChanged();
            // The offscreen limit equals the question count, so once built no question page is
            // destroyed and rebuilt while swiping; with 30 questions, all 30 pages stay attached.
            mPager.setOffscreenPageLimit(quiz_list.size());
            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(context, quiz_list);
            mPager.setAdapter(questionPagerAdapter);
            questionPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Builds one page per question: the question text rendered from HTML, its subject and a
     * vertical list of its options.
     */
    public class QuestionPagerAdapter extends PagerAdapter {
        private List<Quiz_quetion> pagerDataList;
        private LayoutInflater inflater;
        private Context context;
        private Mcq_adapter pagerOptionAdapter;
        private List<QuizOptionalModel> quizOptionalModelList = new ArrayList<>();
        private URLImageParser p;

        public QuestionPagerAdapter(Context context, List<Quiz_quetion> pageDataList) {
            this.context = context;
            this.pagerDataList = pageDataList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pagerDataList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, since addView below adds the page to the container
            // itself.
            View page = inflater.inflate(R.layout.item_quiz, container, false);
            Quiz_quetion quizModel = pagerDataList.get(position);
            TextView questionText = page.findViewById(R.id.webview);
            TextView subjectname= page.findViewById(R.id.subjectname);
            RecyclerView optionRecycler = page.findViewById(R.id.optionRecycler);
            // The parser is the image getter for Html.fromHtml, so image tags inside the question
            // HTML are loaded into questionText.
            p = new URLImageParser(questionText, context);
            String encodedString = quizModel.getQUESTIONS();
            Spanned htmlSpan = Html.fromHtml(encodedString, p, null);
            questionText.setText(htmlSpan);
            subjectname.setText( quizModel.getSUBJECTNAME());
            Log.d("urlDatadd", "data:text/html;base64," + encodedString);
            String correctOptId = quizModel.getCORRECT_OPTION_ID();
            String solution = quizModel.getCORRECT_ANS();
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 1);
            optionRecycler.setLayoutManager(gridLayoutManager1);
            // Each page gets its own option adapter over that question's options, along with the
            // correct option id and the solution text.
            pagerOptionAdapter = new Mcq_adapter(pagerDataList.get(position).getOption(), context, correctOptId, solution);
            optionRecycler.setAdapter(pagerOptionAdapter);
            pagerOptionAdapter.notifyDataSetChanged();

            // The inflated page itself is returned as the key object; isViewFromObject matches by
            // equality with it and destroyItem removes it as a View.
            container.addView(page, 0);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }


        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across a restore; pages are
            // rebuilt from quiz_list.
            return null;
        }

    }

    /**
     * Lists the options of one question and marks each row from the option's own id, the user's
     * answer id and the correct option id.
     */
    public class Mcq_adapter extends RecyclerView.Adapter<Mcq_adapter.MyViewHolder> {
        private List<Quiz_option> optionalModelList;
        private Context context;
        private String correctOptId;
        private String  solution;
        private int selected_position;
        private String questionID;
        private int i;
        private Quiz_option optionalModel;
        URLImageParser p;
        int pos;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView optionText, tvSolution,courses_tv;
            private RelativeLayout cardLayout;
            private CardView cardSolution;

            public MyViewHolder(View itemView) {
                super(itemView);
                optionText = itemView.findViewById(R.id.webview);
                cardLayout = itemView.findViewById(R.id.cardLayout);
                cardSolution = itemView.findViewById(R.id.cardSolution);
                tvSolution = itemView.findViewById(R.id.tvSolution);
                // The adapter-wide parser is replaced by each new holder and is bound to that
                // holder's option text view.
                Mcq_adapter.this.p = new URLImageParser(optionText, context);
            }
        }

        public Mcq_adapter(List<Quiz_option> options, Context context, String corctOptID, String solution) {
            this.context = context;
            this.optionalModelList = options;
            this.correctOptId = corctOptID;
            this.solution = solution;
        }

        String flag = "1";


        @Override
        public Mcq_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_option, parent, false);
            return new Mcq_adapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Mcq_adapter.MyViewHolder holder, int position) {
            // Option text is stored as HTML and rendered through the parser, so images inside an
            // option are fetched too.
            optionalModel = optionalModelList.get(position);
            String encodedString = optionalModel.getOptionText();
            Spanned htmlSpan = Html.fromHtml(encodedString, p, null);
            holder.optionText.setText(htmlSpan);
            // First rule, for the option the user picked: green if it was also the correct one,
            // otherwise the select_class_bg background. The id comparison ignores case, but the
            // correct-answer check is exact. Example: options A, B, C with B correct and C picked
            // gives C the select_class_bg background here.
            if(optionalModelList.get(position).getId().equalsIgnoreCase(optionalModelList.get(position).getUser_answer_id())) {
                if(optionalModelList.get(position).getUser_answer_id().equals(optionalModelList.get(position).getCorrect_option_id())) {
                    // Backgrounds are set only on API 21 and above, since Context.getDrawable(int)
                    // was added there.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_green_bg));
                    }
                }else{
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_class_bg));
                    }
                }
            }

            // Second rule: whenever some answer was given, the correct option is also shown green.
            // Continuing the example, B turns green and A keeps its layout background. With an
            // empty answer id neither rule matches an option whose id is non-empty, so nothing is
            // highlighted.
            if(!optionalModelList.get(position).getUser_answer_id().equals("")) {
                if (optionalModelList.get(position).getId().equalsIgnoreCase(optionalModelList.get(position).getCorrect_option_id())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_green_bg));
                    }
                }else if(optionalModelList.get(position).getUser_answer_id().equals("")){
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        holder.cardLayout.setBackground(context.getDrawable(R.drawable.select_class_bg));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return optionalModelList.size();
        }
    }

    /**
     * Horizontal strip of numbered buttons, one per question, highlighting currentPage and moving
     * the pager when tapped.
     */
    public class PagerAdapterNumber extends RecyclerView.Adapter<PagerAdapterNumber.MyViewHolder> {

        private List<Quiz_quetion> pagerModelsList;
        Context ctx;
        /**
         * Separate from the activity's currentPage; it starts from the constructor argument and
         * changes only when a number in this strip is tapped.
         */
        private int currentPage;
        private int selectedPosition = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView pageNo;
            private TextView queStion;

            public MyViewHolder(View view) {
                super(view);
                pageNo = view.findViewById(R.id.tv_questionNo);
            }
        }

        public PagerAdapterNumber(Context ctx, List<Quiz_quetion> questions, int currentPage) {
            this.pagerModelsList = questions;
            this.ctx = ctx;
            this.currentPage = currentPage;
        }

        @Override
        public PagerAdapterNumber.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagar_layout_no, parent, false);
            return new PagerAdapterNumber.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PagerAdapterNumber.MyViewHolder holder, final int position) {
            Quiz_quetion pagerModel = pagerModelsList.get(position);
            // Labels are one-based: row 0 shows 1.
            int j = 1 + position;
            holder.pageNo.setText(String.valueOf(j));
            // The current number gets the ripple_effect background and white text; the other
            // numbers get gray_dark text only.
            if (position == currentPage) {
                holder.pageNo.setSelected(true);
                holder.pageNo.setBackgroundResource(R.drawable.ripple_effect);
                holder.pageNo.setTextColor(ctx.getResources().getColor(R.color.white));
            } else {
                holder.pageNo.setSelected(false);
                holder.pageNo.setTextColor(ctx.getResources().getColor(R.color.gray_dark));
            }
            // Every bind sets the pager to this adapter's currentPage, keeping the pager on the
            // highlighted question.
            mPager.setCurrentItem(currentPage);
            holder.pageNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving the pager fires onPageSelected, which installs a fresh strip adapter;
                    // the two lines below update and redraw this adapter for the tapped number.
                    mPager.setCurrentItem(position);
                    currentPage = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return pagerModelsList.size();
        }
    }


}

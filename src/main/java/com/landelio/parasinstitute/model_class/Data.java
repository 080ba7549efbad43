/*
 * Gson binds JSON objects to this class, matching each key named in a @SerializedName annotation
 * to its field. One type therefore serves quiz, chapter, user, question and option records, and
 * any key missing from a response leaves its field null. The static constants at the end name
 * local tables and columns for the same records. Every field is a String; Gson's built-in String
 * reading takes a JSON number or boolean as its text, so a duration of 30 arrives as "30" and must
 * be parsed before arithmetic.
 */
package com.landelio.parasinstitute.model_class;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Gson matches on the annotation value, not the field name, so a field can be renamed freely,
     * while changing an annotation stops that key from being read.
     */
    @SerializedName("id")
    String id ;
    @SerializedName("quiz_id")
    String quiz_id ;
    @SerializedName("admin_id")
    String admin_id ;
    @SerializedName("title")
    String title ;
    @SerializedName("tquestion")
    String tquestion ;
    @SerializedName("duration")
    String duration ;
    @SerializedName("correct_marks")
    String correct_marks ;
    @SerializedName("wrong_marks")
    String wrong_marks ;
    @SerializedName("max_attempt")
    String max_attempt ;
    @SerializedName("description")
    String description ;
    @SerializedName("images")
    String images ;
    @SerializedName("created_at")
    String created_at ;
    @SerializedName("updated_at")
    String updated_at ;

    //-------------chapter---
    @SerializedName("chapter_id")
    String chapter_id ;
    @SerializedName("e_type")
    String e_type ;
    /**
     * This is a single field, so the name key lands here whichever kind of record the JSON
     * describes.
     */
    @SerializedName("name")
    String name ;
    @SerializedName("pdf_url")
    String pdf_url ;
    /**
     * last_update and updated_at are distinct keys with distinct fields.
     */
    @SerializedName("last_update")
    String last_update ;
    @SerializedName("uploaded_at")
    String uploaded_at ;
    //   ---------chapter----


    @SerializedName("email")
    String email ;
    @SerializedName("username")
    String username ;
    @SerializedName("password")
    String password ;
    @SerializedName("qcode")
    String qcode ;
    @SerializedName("m_sub_id")
    String m_sub_id ;
    @SerializedName("m_subject")
    String m_subject ;
    /**
     * The field is called questions but the JSON key is question, and the QUESTIONS constant below
     * holds the key's spelling.
     */
    @SerializedName("question")
    String questions ;
    /**
     * no_of_options is read from the key no_of_options; the NO_OF_QUESTION constant below holds
     * the same text.
     */
    @SerializedName("no_of_options")
    String no_of_options ;
    @SerializedName("correct_ans")
    String correct_ans ;
    /**
     * correct_option_id and correct_ans are separate keys and separate fields; neither is derived
     * from the other here.
     */
    @SerializedName("correct_option_id")
    String correct_option_id ;
    @SerializedName("ans_desc")
    String ans_desc ;

    /**
     * choices reads the key choices, while the separate options field reads the key options; the
     * CHOICE constant holds options, not choices.
     */
    @SerializedName("choices")
    String choices ;
    /**
     * mcq_id, option_uid and quiz_question_id each match a constant of the same string below:
     * MCQ_ID, OPTION_UID and QUIZ_QUESTION_ID.
     */
    @SerializedName("mcq_id")
    String mcq_id ;
    @SerializedName("option_uid")
    String option_uid ;
    @SerializedName("quiz_question_id")
    String quiz_question_id ;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String uid ;

    public String getQuiz_question_id() {
        return quiz_question_id;
    }

    public void setQuiz_question_id(String quiz_question_id) {
        this.quiz_question_id = quiz_question_id;
    }

    public String getCorrect_option_id() {
        return correct_option_id;
    }

    public void setCorrect_option_id(String correct_option_id) {
        this.correct_option_id = correct_option_id;
    }

    public String getM_sub_id() {
        return m_sub_id;
    }

    public void setM_sub_id(String m_sub_id) {
        this.m_sub_id = m_sub_id;
    }

    public String getM_subject() {
        return m_subject;
    }

    public void setM_subject(String m_subject) {
        this.m_subject = m_subject;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getNo_of_options() {
        return no_of_options;
    }

    public void setNo_of_options(String no_of_options) {
        this.no_of_options = no_of_options;
    }

    /**
     * This field is declared below its accessors; field order does not affect Gson binding, which
     * goes by key.
     */
    @SerializedName("options")
    String options ;

    public String getMcq_id() {
        return mcq_id;
    }

    public void setMcq_id(String mcq_id) {
        this.mcq_id = mcq_id;
    }

    public String getOption_uid() {
        return option_uid;
    }

    public void setOption_uid(String option_uid) {
        this.option_uid = option_uid;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getAns_desc() {
        return ans_desc;
    }

    public void setAns_desc(String ans_desc) {
        this.ans_desc = ans_desc;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    /**
     * From here on the constants are plain table and column name strings; Gson skips static fields
     * by default, so they never appear in parsed or written JSON.
     */
    public static final String ID="id";

    public static final String QUIZ_QUESTION_ID="quiz_question_id";
    public static final String QUIZ_ID="quiz_id";
    public static final String MCQ_ID="mcq_id";
    public static final String A_ID="aid";
    public static final String O_ID="oid";
    public static final String U_ID="uid";
    public static final String QCODE="no_of_options";
    public static final String QUESTIONS="question";
    public static final String NO_OF_QUESTION="no_of_options";
    public static final String CORRECT_OPTION_ID="correct_option_id";
    public static final String CORRECT_ANS="correct_ans";
    public static final String ANS_DESC="ans_desc";
    public static final String CREATED_AT="created_at";


    ///option table

    public static final String CHOICE="options";
    /**
     * No field here has the name answer_option_uid; option_uid is read under the separate name in
     * OPTION_UID.
     */
    public static final String ANSWER_OPTION_UID="answer_option_uid";

    public static final String USER_ANSWER_TABLE="user_answer_table";
    public static final String QUESTION_TABLE_OPTION="questions_options";
    public static final String ANSWER_TABLE_OPTION="questions_answers";
    public static final String QUESTION_TABLE="quiz_question";
    /**
     * M_SIBJECT holds m_subject, the same text as the m_subject JSON key, so one spelling serves
     * both.
     */
    public static final String M_SIBJECT="m_subject";
    public static final String M_SUB_ID="m_sub_id";
    public static final String OPTION_UID="option_uid";



    /**
     * getid and setDefault_data read and write the same id field as getId and setId further down,
     * so either pair may be used.
     */
    public String getid() {
        return id;
    }

    public void setDefault_data(String id) {
        this.id = id;
    }

    /**
     * getpassword_data and setpassword act on the same password field as getPassword and
     * setPassword below.
     */
    public String getpassword_data() {
        return password;
    }

    public void setpassword(String password) {
        this.password = password;
    }

    /**
     * getQuiz_id has no setter beside it; setQuiz_id is declared further down.
     */
    public String getQuiz_id() {
        return quiz_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTquestion() {
        return tquestion;
    }

    public void setTquestion(String tquestion) {
        this.tquestion = tquestion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCorrect_marks() {
        return correct_marks;
    }

    public void setCorrect_marks(String correct_marks) {
        this.correct_marks = correct_marks;
    }

    public String getWrong_marks() {
        return wrong_marks;
    }

    public void setWrong_marks(String wrong_marks) {
        this.wrong_marks = wrong_marks;
    }

    public String getMax_attempt() {
        return max_attempt;
    }

    public void setMax_attempt(String max_attempt) {
        this.max_attempt = max_attempt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }

    public String getUploaded_at() {
        return uploaded_at;
    }

    public void setUploaded_at(String uploaded_at) {
        this.uploaded_at = uploaded_at;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }


    /**
     * Gson fills and reads fields directly by reflection, so these accessors serve only the app's
     * own code.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}

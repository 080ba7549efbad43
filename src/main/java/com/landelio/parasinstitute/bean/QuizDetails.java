/*
 * Holds the header of one quiz: id, title, question count, duration, marks for right and wrong
 * answers, and a description, read from JSON by Gson under the annotated keys. Two more fields,
 * lecture_id and user_id, have no JSON mapping and are filled only through setters, which links
 * the record to a lecture and a user. Together with the table and column constants, the same
 * object can be stored as a row of quizquestion.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizDetails {

    @SerializedName("mcq_id")
    @Expose
    private String mcq_id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * total_question, duration and the marks arrive as Strings, so any arithmetic on them needs
     * parsing first; the unit of duration is not fixed here.
     */
    @SerializedName("total_question")
    @Expose
    private String total_question;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("correct_marks")
    @Expose
    private String correct_marks;
    @SerializedName("wrong_marks")
    @Expose
    private String wrong_marks;
    private String lecture_id;
    private String user_id;
    @SerializedName("description")
    @Expose
    private String description;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }


    /**
     * The table is named quizquestion; its column constants reuse the JSON key names and add
     * user_id and lecture_id for the two unmapped fields.
     */
    public static final String TABLE="quizquestion";
    public static final String MCQ_ID="mcq_id";
    public static final String TITLE="title";
    public static final String USER_ID="user_id";
    public static final String LECTURE_ID="lecture_id";

    public static final String TOTAL_QUESTION="total_question";
    public static final String DURATION="duration";
    public static final String CORRECT_MARKS="correct_marks";
    public static final String WRONG_MARKS="wrong_marks";
    /**
     * The constant's name is spelled DISCRIPTION, but its value equals the description field's
     * JSON key.
     */
    public static final String DISCRIPTION="description";


    /**
     * No args constructor for use in serialization
     *
     */
    public QuizDetails() {
    }

    /**
     *
     * @return
     * The mcqId
     */
    public String getMcq_id() {
        return mcq_id;
    }

    /**
     *
     * @param mcq_id
     * The mcq_id
     */
    public void setMcq_id(String mcq_id) {
        this.mcq_id = mcq_id;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The totalQuestion
     */
    public String getTotal_question() {
        return total_question;
    }

    /**
     *
     * @param total_question
     * The total_question
     */
    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    /**
     *
     * @return
     * The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     *
     * @param duration
     * The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     *
     * @return
     * The correctMarks
     */
    public String getCorrect_marks() {
        return correct_marks;
    }

    /**
     *
     * @param correct_marks
     * The correct_marks
     */
    public void setCorrect_marks(String correct_marks) {
        this.correct_marks = correct_marks;
    }

    /**
     *
     * @return
     * The wrongMarks
     */
    public String getWrong_marks() {
        return wrong_marks;
    }

    /**
     *
     * @param wrong_marks
     * The wrong_marks
     */
    public void setWrong_marks(String wrong_marks) {
        this.wrong_marks = wrong_marks;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

}

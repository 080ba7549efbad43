/*
 * Holds one row of the Quiz_history table: seventeen String fields, each matching a column-name
 * constant of the same spelling except id, whose constant is HISTORY_ID. There is no constructor,
 * so every field is null until its setter runs. Values go in and out through the accessors, or by
 * direct access from the same package.
 */
package com.landelio.parasinstitute.model_class;

public class Quiz_history {
    public static final String TABLE = "Quiz_history";
    // Table Columns names
    public static final String HISTORY_ID = "id";
    public static final String USERID = "userid";
    public static final String QUIZ_ID = "quiz_id";
    public static final String LEVEL = "level";
    public static final String PERCENTAGE = "percentage";
    public static final String CORRECT = "correct";
    public static final String WRONG = "wrong";
    public static final String ATTEMPT = "attempt";
    public static final String LEFT = "left";
    public static final String MARKS = "marks";
    public static final String TOTAL_QUESTION = "total_question";
    /**
     * DATE and TIMSSTAMP are separate columns with separate fields, date and timsstamp.
     */
    public static final String DATE = "date";
    public static final String STATUS = "status";
    public static final String SCORE_UPDATE = "score_update";
    /**
     * TIMSSTAMP and the field timsstamp share the spelling timsstamp, which the column name must
     * match.
     */
    public static final String TIMSSTAMP = "timsstamp";
    public static final String TOTAL_TIME = "total_time";
    public static final String SPENT_TIME = "spent_time";

    /**
     * Counts, percentage, marks and times are all text. A percentage of "75" must go through
     * Double.parseDouble or similar before it is compared, because comparing the raw Strings
     * orders "9" after "10".
     */
    String id, userid, quiz_id, level, percentage, correct, wrong, attempt, left, marks, total_question, date, timsstamp, spent_time;

    String total_time;

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getSpent_time() {
        return spent_time;
    }

    public void setSpent_time(String spent_time) {
        this.spent_time = spent_time;
    }

    /**
     * These fields are declared apart from the others and below their accessors; this has no
     * effect on behaviour.
     */
    String status, score_update;

    /**
     * getId and setId are the only accessors for id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getWrong() {
        return wrong;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimsstamp() {
        return timsstamp;
    }

    public void setTimsstamp(String timsstamp) {
        this.timsstamp = timsstamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore_update() {
        return score_update;
    }

    public void setScore_update(String score_update) {
        this.score_update = score_update;
    }
}

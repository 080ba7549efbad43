/*
 * Holds one answer option of a quiz question as package-visible String fields plus a boolean flag,
 * each with a plain getter and setter. There is no constructor, so the Strings start null.
 */
package com.landelio.parasinstitute.model_class;

public class Quiz_option {
   /**
    * These fields have package access, so classes in this package can read them without the
    * getters.
    */
   String no_of_options,id,quiz_id,correct_ans,correct_option_id,created_at,quiz_question_id,user_answer_id,optionText,tag;
   /**
    * flag starts false as a Java boolean default and changes only through setFlag or direct
    * package access; isFlag follows the JavaBeans naming for a boolean getter.
    */
   boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    /**
     * user_answer_id and correct_option_id are separate fields; nothing here compares them or sets
     * flag from them.
     */
    public String getUser_answer_id() {
        return user_answer_id;
    }

    public void setUser_answer_id(String user_answer_id) {
        this.user_answer_id = user_answer_id;
    }

    public String getQuiz_question_id() {
        return quiz_question_id;
    }

    public void setQuiz_question_id(String quiz_question_id) {
        this.quiz_question_id = quiz_question_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getNo_of_options() {
        return no_of_options;
    }

    public void setNo_of_options(String no_of_options) {
        this.no_of_options = no_of_options;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getCorrect_option_id() {
        return correct_option_id;
    }

    public void setCorrect_option_id(String correct_option_id) {
        this.correct_option_id = correct_option_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}

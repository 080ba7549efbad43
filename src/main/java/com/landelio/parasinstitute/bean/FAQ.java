/*
 * Gson bean pairing a question with its answer, each read from the JSON key in its SerializedName;
 * a key absent from the reply leaves that field null.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One question with its answer.
 */
public class FAQ {

    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

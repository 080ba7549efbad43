/*
 * Holds one quiz question as String fields named in capitals, a boolean flag and a list of the
 * Quiz_option objects that belong to it.
 */
package com.landelio.parasinstitute.model_class;

import java.util.ArrayList;

public class Quiz_quetion {

    String QUESTIONS,CORRECT_ANS,MCQ_ID,CHOICE,id,CORRECT_OPTION_ID,CREATED_AT;
    /**
     * The list is created empty at construction, so getOption returns a list rather than null
     * unless setOption(null) is called.
     */
    ArrayList<Quiz_option> option= new ArrayList<>();


    /**
     * Defaults to false until setFlag changes it.
     */
    boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCORRECT_ANS() {
        return CORRECT_ANS;
    }

    public void setCORRECT_ANS(String CORRECT_ANS) {
        this.CORRECT_ANS = CORRECT_ANS;
    }

    public String getQUESTIONS() {
        return QUESTIONS;
    }

    public void setQUESTIONS(String QUESTIONS) {
        this.QUESTIONS = QUESTIONS;
    }

    public String getMCQ_ID() {
        return MCQ_ID;
    }

    public void setMCQ_ID(String MCQ_ID) {
        this.MCQ_ID = MCQ_ID;
    }

    public String getCHOICE() {
        return CHOICE;
    }

    public void setCHOICE(String CHOICE) {
        this.CHOICE = CHOICE;
    }

    public String getQCODE() {
        return QCODE;
    }

    public void setQCODE(String QCODE) {
        this.QCODE = QCODE;
    }

    /**
     * QCODE, like SUBJECTID and SUBJECTNAME at the end, is declared after its accessors, which
     * does not change behaviour.
     */
    String QCODE;



    public String getCORRECT_OPTION_ID() {
        return CORRECT_OPTION_ID;
    }

    public void setCORRECT_OPTION_ID(String CORRECT_OPTION_ID) {
        this.CORRECT_OPTION_ID = CORRECT_OPTION_ID;
    }

    public String getCREATED_AT() {
        return CREATED_AT;
    }

    public void setCREATED_AT(String CREATED_AT) {
        this.CREATED_AT = CREATED_AT;
    }

    /**
     * Returns the stored list itself, so options the caller adds become part of this question.
     */
    public ArrayList<Quiz_option> getOption() {
        return option;
    }

    /**
     * Stores the list reference itself, so later changes to the passed list show up here too.
     */
    public void setOption(ArrayList<Quiz_option> option) {
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSUBJECTID() {
        return SUBJECTID;
    }

    public void setSUBJECTID(String SUBJECTID) {
        this.SUBJECTID = SUBJECTID;
    }

    public String getSUBJECTNAME() {
        return SUBJECTNAME;
    }

    public void setSUBJECTNAME(String SUBJECTNAME) {
        this.SUBJECTNAME = SUBJECTNAME;
    }

    String SUBJECTID,SUBJECTNAME;
}

/*
 * Holds nineteen String fields, each read and written only through its own getter and setter.
 * There is no constructor, so every field starts null. The static constants name two tables,
 * update_server and update_subject, and their columns, plus five more column names declared above
 * them. The field names are spelled differently from the column names, so callers pair them by
 * hand.
 */
package com.landelio.parasinstitute.model_class;

public class Answernew {



    /**
     * Numbers such as total time and accuracy are kept as text, so the caller must parse them
     * before any arithmetic.
     */
    private String userid,adminId,mcqid,toaltime,accurecy;

    /**
     * name, correctanswer, wronganswer, unattempt, allQuestion and historyb have no column
     * constant in this class.
     */
    private String id,name,correctanswer,wronganswer,unattempt,subjectId,subjctName,CORMarks,WORMarks,ToTalMarks,allQuestion,historyId,upserver,historyb;

    /**
     * ACCURECY holds the column name accuracy while the field is spelled accurecy, and TOTAL_TIME
     * is spelled differently from the field toaltime.
     */
    public static final String USERID="userid";
    public static final String ADMIN_ID="admin_id";
    public static final String MCQ_ID="mcq_id";
    public static final String TOTAL_TIME="total_time";
    public static final String ACCURECY="accuracy";
///update table

    public static final String TABLE="update_server";
    /**
     * HISTORY_ID and AUTO_ID hold the same strings as HISTORY_ID1 and AUTO_ID1 below; they are
     * separate constants, so editing one leaves the other unchanged.
     */
    public static final String HISTORY_ID="history_id";
    public static final String UPSERVER="server_up";
    public static final String AUTO_ID="id";

    /// subject table

    public static final String TABLE1="update_subject";
    public static final String SUBJECT_ID="subject_id";
    public static final String SUBJECt_NAME="subject_name";
    public static final String HISTORY_ID1="history_id";
    /**
     * CORRECT_MARKS, WRONG_MARKS and TOTAL_MARKS correspond by meaning to the fields CORMarks,
     * WORMarks and ToTalMarks, though the spellings differ.
     */
    public static final String CORRECT_MARKS="correct_marks";
    public static final String WRONG_MARKS="wrong_marks";
    public static final String TOTAL_MARKS="total_marks";
    public static final String AUTO_ID1="id";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getMcqid() {
        return mcqid;
    }

    public void setMcqid(String mcqid) {
        this.mcqid = mcqid;
    }

    public String getToaltime() {
        return toaltime;
    }

    public void setToaltime(String toaltime) {
        this.toaltime = toaltime;
    }

    public String getAccurecy() {
        return accurecy;
    }

    public void setAccurecy(String accurecy) {
        this.accurecy = accurecy;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getUpserver() {
        return upserver;
    }

    public void setUpserver(String upserver) {
        this.upserver = upserver;
    }

    public String getAllQuestion() {
        return allQuestion;
    }

    public void setAllQuestion(String allQuestion) {
        this.allQuestion = allQuestion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }

    public String getWronganswer() {
        return wronganswer;
    }

    public void setWronganswer(String wronganswer) {
        this.wronganswer = wronganswer;
    }

    public String getUnattempt() {
        return unattempt;
    }

    public void setUnattempt(String unattempt) {
        this.unattempt = unattempt;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjctName() {
        return subjctName;
    }

    public void setSubjctName(String subjctName) {
        this.subjctName = subjctName;
    }

    public String getCORMarks() {
        return CORMarks;
    }

    public void setCORMarks(String CORMarks) {
        this.CORMarks = CORMarks;
    }

    public String getWORMarks() {
        return WORMarks;
    }

    public void setWORMarks(String WORMarks) {
        this.WORMarks = WORMarks;
    }

    public String getToTalMarks() {
        return ToTalMarks;
    }

    /**
     * No this. is needed here: the parameter toTalMarks differs in case from the field ToTalMarks,
     * and Java names are case-sensitive, so nothing is shadowed.
     */
    public void setToTalMarks(String toTalMarks) {
        ToTalMarks = toTalMarks;
    }

    /**
     * historyb is a separate field from historyId; setting one does not touch the other.
     */
    public String getHistoryb() {
        return historyb;
    }

    public void setHistoryb(String historyb) {
        this.historyb = historyb;
    }
}

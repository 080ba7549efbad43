/*
 * Carries one quiz answer as plain Strings: the question uid, the chosen option id, the user, quiz
 * and history ids, the subject id and name, the correct option id and an id of its own. Static
 * constants give the table and column names. Nothing in the class links a constant to a field, so
 * whatever code writes or reads rows makes that pairing.
 */
package com.landelio.parasinstitute.model_class;

/**
 * One row of the answer_model table. Every value, ids included, is a String. The
 * constructor never takes id, so id stays null until setId is called.
 */
public class Answer_model
{

   /**
    * These fields have package access, so other classes in model_class can read or change them
    * directly, bypassing the setters.
    */
   String id,queston_uid, opton_ID, user_id,history_id, quiz_id, sbjectname, subjectid,correctOptionId;

    public static final String TABLE = "answer_model";

    // Table Columns names
    public static final String AUTO_ID = "id";
    /**
     * O_ID and A_ID are only name strings here; changing a value changes the column name every
     * user of the constant refers to, not which field it is paired with.
     */
    public static final String O_ID = "oid";
    public static final String QUIZ_ID = "quiz_id";
    public static final String A_ID = "aid";
    public static final String USERID = "userid";
    public static final String M_SUBJECT = "m_subject";
    public static final String M_SUB_ID = "m_sub_id";
    public static final String TIME = "time";
    public static final String HISTORY_ID = "history_id";


    /**
     * Argument order differs from field order: subjectid comes before sbjectname. correctOptionId
     * is kept in the "time" column. Adjacent Strings that are swapped still compile.
     */
    public Answer_model(String queston_uid, String opton_ID, String user_id, String quiz_id, String history_id, String subjectid, String sbjectname,String correctOptionId) {
        // Each parameter is stored in the field of the same name, so only the argument order at
        // the call site decides which value lands where.
        this.queston_uid = queston_uid;
        this.opton_ID = opton_ID;
        this.user_id = user_id;
        this.quiz_id = quiz_id;
        this.history_id = history_id;
        this.sbjectname = sbjectname;
        this.subjectid = subjectid;
        this.correctOptionId = correctOptionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorrectOptionId() {
        return correctOptionId;
    }

    public void setCorrectOptionId(String correctOptionId) {
        this.correctOptionId = correctOptionId;
    }

    /**
     * getHistoru_id and setHistoru_id are the accessors for history_id; there is no getHistory_id.
     */
    public String getHistoru_id() {
        return history_id;
    }

    public void setHistoru_id(String historu_id) {
        this.history_id = historu_id;
    }

    public String getQueston_uid() {
        return queston_uid;
    }

    public void setQueston_uid(String queston_uid) {
        this.queston_uid = queston_uid;
    }

    public String getOpton_ID() {
        return opton_ID;
    }

    public void setOpton_ID(String opton_ID) {
        this.opton_ID = opton_ID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getSbjectname() {
        return sbjectname;
    }

    public void setSbjectname(String sbjectname) {
        this.sbjectname = sbjectname;
    }
}

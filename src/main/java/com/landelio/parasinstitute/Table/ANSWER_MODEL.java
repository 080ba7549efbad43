/*
 * Stores a user's chosen answers in the local SQLite table answer_model and reads them back for
 * one quiz attempt. inset_answer_model writes a batch of Answer_model objects as rows. get_answer
 * returns every row matching a quiz, history and user, and getNoofsbj returns one row per subject
 * for the same filter. Each method opens the shared database through DatabaseManager and closes it
 * before returning.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.model_class.Answer_model;

import java.util.ArrayList;

public class ANSWER_MODEL {
    private Answer_model data;
    SQLiteDatabase sqLiteDatabase;
    public ANSWER_MODEL() {
        this.data=new Answer_model("","","","","","","","");
    }
    /**
     * DDL for answer_model; the column names are the keys that the insert and read methods below
     * use.
     */
    public static String createTable_answer_model() {
        return  "CREATE TABLE answer_model(id INTEGER  PRIMARY KEY AUTOINCREMENT, userid TEXT,quiz_id TEXT,oid TEXT,time TEXT,history_id TEXT,m_sub_id TEXT,m_subject TEXT,aid TEXT )";
    }
    /**
     * Inserts one row per element, reusing a single ContentValues. Each iteration overwrites all
     * eight keys, so no value carries over from the previous element. Returns the id of the last
     * row inserted, 0 for an empty list, or -1 if the last insert failed. An exception ends the
     * loop and keeps the last id reached.
     */
    public int inset_answer_model(ArrayList<Answer_model> insert_data) {
        ContentValues cv;
        int majorId=0;
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            cv = new ContentValues();

         for(int i=0;i<insert_data.size();i++){
             cv.put("quiz_id", insert_data.get(i).getQuiz_id());
             cv.put("userid", insert_data.get(i).getUser_id());
             cv.put("oid", insert_data.get(i).getOpton_ID());
             // Column aid holds getQueston_uid, and the readers copy it back through
             // setQueston_uid.
             cv.put("aid", insert_data.get(i).getQueston_uid());
             // The time column stores getCorrectOptionId, and both readers read it back through
             // setCorrectOptionId, so the value round-trips under that column name.
             cv.put("time", insert_data.get(i).getCorrectOptionId());
             cv.put("history_id", insert_data.get(i).getHistoru_id());
             cv.put("m_sub_id", insert_data.get(i).getSubjectid());
             cv.put("m_subject", insert_data.get(i).getSbjectname());
             majorId = (int) database.insert("answer_model", null, cv);

         }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        DatabaseManager.getInstance().closeDatabase();
        return majorId;


}
    /**
     * Returns every answer row of one attempt, with option, question, correct option, row id and
     * subject filled in. The list is empty when nothing matches or the query throws.
     */
    public ArrayList<Answer_model> get_answer(String mcq_id,String user_id,String history_id) {
        Answer_model answerModelp;
        ArrayList<Answer_model>answer_models=new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM answer_model"
                + " WHERE quiz_id = ?"
                + " AND history_id = ?"
                + " AND userid = ?;";
        try {
            // Parameters bind in the order the placeholders appear, quiz_id, history_id then
            // userid, so the array is mcq_id, history_id, user_id and not the argument order.
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(history_id), String.valueOf(user_id)});
            if (cursor.moveToFirst()) {
                do {
                    answerModelp=new Answer_model("","","","","","","","");
                    answerModelp.setOpton_ID(cursor.getString(cursor.getColumnIndex("oid")));
                    answerModelp.setQueston_uid(cursor.getString(cursor.getColumnIndex("aid")));
                    answerModelp.setCorrectOptionId(cursor.getString(cursor.getColumnIndex("time")));
                    answerModelp.setId(cursor.getString(cursor.getColumnIndex("id")));
                    answerModelp.setSubjectid(cursor.getString(cursor.getColumnIndex("m_sub_id")));
                    answerModelp.setSbjectname(cursor.getString(cursor.getColumnIndex("m_subject")));
                    answer_models.add(answerModelp);
                } while(cursor.moveToNext());

            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        catch (Exception e){

        }
        return answer_models;
    }
    /**
     * Uses the same filter as get_answer plus GROUP BY m_sub_id, so it returns one element per
     * distinct subject. For example, answers in subjects 3, 3 and 5 give two elements. SQLite
     * fills the other columns from one row of each group, so oid, aid, time and id come from a
     * single answer in that subject.
     */
    public ArrayList<Answer_model> getNoofsbj(String mcq_id,String user_id,String history_id) {
        Answer_model answerModelp;
        ArrayList<Answer_model>answer_models=new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM answer_model"
                + " WHERE quiz_id = ?"
                + " AND history_id = ?"
                + " AND userid = ?"
                + " GROUP BY m_sub_id";
        try {
            Log.d("QUERSS",Query);
            // Bound in the same quiz, history, user order as in get_answer.
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(history_id), String.valueOf(user_id)});
            if (cursor.moveToFirst()) {
                do {
                    answerModelp=new Answer_model("","","","","","","","");
                    answerModelp.setOpton_ID(cursor.getString(cursor.getColumnIndex("oid")));
                    answerModelp.setQueston_uid(cursor.getString(cursor.getColumnIndex("aid")));
                    answerModelp.setCorrectOptionId(cursor.getString(cursor.getColumnIndex("time")));
                    answerModelp.setId(cursor.getString(cursor.getColumnIndex("id")));
                    answerModelp.setSubjectid(cursor.getString(cursor.getColumnIndex("m_sub_id")));
                    answerModelp.setSbjectname(cursor.getString(cursor.getColumnIndex("m_subject")));
                    answer_models.add(answerModelp);
                } while(cursor.moveToNext());

            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        catch (Exception e){

        }
        return answer_models;
    }
}

/*
 * Stores one quiz's header (title, question count, duration, marks for right and wrong answers,
 * description) in the quizquestion table, tagged with the user and lecture it was saved for.
 * quizquestion is a separate table from quiz_question. insert copies a QuizDetails plus the
 * caller's user and lecture IDs into one row. The two getters rebuild QuizDetails objects,
 * filtering either by mcq_id alone or by mcq_id, lecture and user together, and delete empties the
 * table. Every method opens the database through DatabaseManager before its work and closes it
 * afterwards.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landelio.parasinstitute.bean.QuizDetails;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class Mcq_table {
    private QuizDetails mcq_table = new QuizDetails();

    public static String createTable()
    {

        // mcq_id alone is the primary key, so a quiz is stored once whatever the user or lecture.
        // Inserting an mcq_id already present returns -1 and keeps the existing row's user_id and
        // lecture_id. All values, counts and marks included, are TEXT.
        return "CREATE TABLE quizquestion(mcq_id TEXT  PRIMARY KEY, " +
                "title TEXT,total_question TEXT,duration TEXT,wrong_marks TEXT,description TEXT,user_id TEXT,lecture_id TEXT,correct_marks TEXT )";
    }

    /**
     * user_id and lecture_id come from the arguments, not from quiz_question_item. Returns the new
     * row ID cast to int, or -1 when the insert is rejected. There is no try/catch here, so
     * anything thrown propagates to the caller.
     */
    public int insert(QuizDetails quiz_question_item,String user_id,String lecture_id)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("mcq_id",quiz_question_item.getMcq_id());
        values.put("title",quiz_question_item.getTitle());
        values.put("total_question",quiz_question_item.getTotal_question());
        values.put("duration",quiz_question_item.getDuration());
        values.put("correct_marks",quiz_question_item.getCorrect_marks());
        values.put("wrong_marks",quiz_question_item.getWrong_marks());
        values.put("user_id",user_id);
        values.put("lecture_id",lecture_id);
        values.put("description",quiz_question_item.getDescription());
        int majorId = (int) db.insert("quizquestion",null,values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Because mcq_id is the primary key, the list holds zero or one element. Exceptions are
     * swallowed.
     */
    public ArrayList<QuizDetails> getqiuz_detail(String mcq_id)
    {
        ArrayList< QuizDetails> quiz_questions = new ArrayList<QuizDetails>() ;

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String Query = " SELECT * FROM quizquestion " +
                "WHERE mcq_id = ?;";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id)});
            if (cursor.moveToFirst()) {
                do {
                    QuizDetails quiz_questions_item = new QuizDetails();
                    quiz_questions_item.setMcq_id(   cursor.getString(cursor.getColumnIndex("mcq_id")));
                    quiz_questions_item.setTitle(   cursor.getString(cursor.getColumnIndex("title")));
                    quiz_questions_item.setTotal_question(   cursor.getString(cursor.getColumnIndex("total_question")));
                    quiz_questions_item.setDuration(   cursor.getString(cursor.getColumnIndex("duration")));
                    quiz_questions_item.setCorrect_marks(   cursor.getString(cursor.getColumnIndex("correct_marks")));
                    quiz_questions_item.setWrong_marks(   cursor.getString(cursor.getColumnIndex("wrong_marks")));
                    quiz_questions_item.setDescription(   cursor.getString(cursor.getColumnIndex("description")));
                    quiz_questions_item.setUser_id(   cursor.getString(cursor.getColumnIndex("user_id")));
                    quiz_questions_item.setLecture_id(   cursor.getString(cursor.getColumnIndex("lecture_id")));
                    quiz_questions.add(quiz_questions_item);
                } while (cursor.moveToNext());
            }cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception i){}


        return quiz_questions;
    }

    /**
     * This does the same read as getqiuz_detail, but the row must also carry the given lecture and
     * user. A quiz saved under another user yields an empty list here even though getqiuz_detail
     * would find it.
     */
    public ArrayList<QuizDetails> getqiuz_detail_download(String mcq_id,String userid,String lectureid)
    {
        ArrayList< QuizDetails> quiz_questions = new ArrayList<QuizDetails>() ;

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String Query = " SELECT * FROM quizquestion " +
                "WHERE mcq_id = ? AND lecture_id = ? AND user_id = ?;";
        try {
            // Arguments follow the placeholder order mcq_id, lectureid, userid, not the method's
            // parameter order.
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(lectureid), String.valueOf(userid)});
            if (cursor.moveToFirst()) {
                do {
                    QuizDetails quiz_questions_item = new QuizDetails();
                    quiz_questions_item.setMcq_id(   cursor.getString(cursor.getColumnIndex("mcq_id")));
                    quiz_questions_item.setTitle(   cursor.getString(cursor.getColumnIndex("title")));
                    quiz_questions_item.setTotal_question(   cursor.getString(cursor.getColumnIndex("total_question")));
                    quiz_questions_item.setDuration(   cursor.getString(cursor.getColumnIndex("duration")));
                    quiz_questions_item.setCorrect_marks(   cursor.getString(cursor.getColumnIndex("correct_marks")));
                    quiz_questions_item.setWrong_marks(   cursor.getString(cursor.getColumnIndex("wrong_marks")));
                    quiz_questions_item.setDescription(   cursor.getString(cursor.getColumnIndex("description")));
                    quiz_questions_item.setUser_id(   cursor.getString(cursor.getColumnIndex("user_id")));
                    quiz_questions_item.setLecture_id(   cursor.getString(cursor.getColumnIndex("lecture_id")));
                    quiz_questions.add(quiz_questions_item);
                } while (cursor.moveToNext());
            }cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception i){}


        return quiz_questions;
    }

    /**
     * A null where clause deletes every row of quizquestion, for all users and lectures. Any
     * exception is swallowed.
     */
    public void delete()
    {
        try{
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete("quizquestion",null ,null );
            DatabaseManager.getInstance().closeDatabase();}catch (Exception i){}
    }

}

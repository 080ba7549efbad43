/*
 * Defines the three quiz tables (questions, their options, and a user's saved answers) and copies
 * lists of Data objects into and out of them. Each insert method opens the database through
 * DatabaseManager, writes one row per list element and closes it again. Each read method selects
 * rows by one linking column and rebuilds Data objects column by column. Question rows link to a
 * quiz by mcq_id, option rows to a question by quiz_question_id, and answer rows to a quiz and a
 * user by mcq_id and uid. The createTable strings must be executed before any insert or query can
 * find these tables.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.model_class.Data;

import java.util.ArrayList;

public class LOAD_QUIZ_TABLE {
    SQLiteDatabase sqLiteDatabase ;
    private Data data = new Data();

    /**
     * Returns DDL for the caller to execute. Because id is the primary key, inserting an id
     * already present is rejected rather than replacing the row. LONGTEXT contains TEXT, so SQLite
     * gives that column TEXT affinity.
     */
    public static String createTable_quizquestion()
    {

        return "CREATE TABLE quiz_question(id TEXT  PRIMARY KEY, " +
                "question LONGTEXT,mcq_id TEXT,ans_desc TEXT,options TEXT,correct_option_id TEXT,correct_ans TEXT,no_of_options TEXT,m_sub_id TEXT,m_subject TEXT,created_at TEXT )";
    }

    public static String createTable_questions_options()
    {
        // Rows are keyed by oid. quiz_question_id points back to a quiz_question id, and getoption
        // filters on it.
        return "CREATE TABLE questions_options(oid TEXT  PRIMARY KEY, option_uid TEXT," +
                "quiz_question_id TEXT,options LONGTEXT,no_of_options TEXT,correct_option_id TEXT,created_at TEXT )";
    }

    public static String createTable_questions_answers()
    {

        // Rows are keyed by aid. mcq_id and uid together scope one user's answers to one quiz,
        // which is the pair getanswer_list filters on.
        return "CREATE TABLE questions_answers(aid TEXT  PRIMARY KEY, option_uid TEXT," +
                "mcq_id TEXT,uid TEXT,correct_option_id TEXT )";
    }

    /**
     * Returns only the row ID of the final insert, cast to int. Example: three elements stored at
     * row IDs 5, 6 and 7 return 7. If the third has a duplicate id, insert gives -1 even though
     * the first two were stored. An empty list returns 0.
     */
    public int insertquizquestion(ArrayList<Data> quiz_question)
    {
        int majorId=0;

        try {
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

            // One ContentValues is reused, and each pass puts the same eight keys, so every put
            // overwrites the previous element's value. ans_desc, options and no_of_options are
            // never put, so rows written here hold NULL there.
            ContentValues contentValues = new ContentValues();


            for(int i=0;i<quiz_question.size();i++){

                contentValues.put("id",quiz_question.get(i).getId());
                contentValues.put("question",quiz_question.get(i).getQuestions());
                contentValues.put("correct_option_id",quiz_question.get(i).getCorrect_option_id());
                contentValues.put("mcq_id",quiz_question.get(i).getQuiz_id());
                contentValues.put("correct_ans",quiz_question.get(i).getCorrect_ans());
                contentValues.put("created_at",quiz_question.get(i).getCreated_at());
                contentValues.put("m_sub_id",quiz_question.get(i).getM_sub_id());
                contentValues.put("m_subject",quiz_question.get(i).getM_subject());
                majorId = (int) sqLiteDatabase.insert("quiz_question",null,contentValues);
            }
        }catch (Exception i){
            i.printStackTrace();}
        // This sits after the try/catch, so the open above is paired with a close even when the
        // loop throws.
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Follows the same last-insert return rule. getQuiz_id is stored as option_uid, which
     * getoption reads back into setQuiz_id. correct_option_id is never put, so it is NULL for rows
     * written here.
     */
    public int insertquestions_options(ArrayList<Data> quiz_question)
    {
        int majorId=0;

        try {
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

            ContentValues contentValues = new ContentValues();


            for(int i=0;i<quiz_question.size();i++){

                contentValues.put("oid",quiz_question.get(i).getId());
                contentValues.put("option_uid",quiz_question.get(i).getQuiz_id());
                contentValues.put("options",quiz_question.get(i).getOptions());
                contentValues.put("no_of_options",quiz_question.get(i).getNo_of_options());
                contentValues.put("created_at",quiz_question.get(i).getCreated_at());
                contentValues.put("quiz_question_id",quiz_question.get(i).getQuiz_question_id());
                majorId = (int) sqLiteDatabase.insert("questions_options",null,contentValues);
            }
        }catch (Exception i){
            i.printStackTrace();}
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * mcqid and userid are repeated on every row of the batch, while aid, option_uid and
     * correct_option_id come from each element.
     */
    public int insertquestions_answers(ArrayList<Data> answer_list,String mcqid,String userid)
    {
        int majorId=0;

        try {
            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

            ContentValues contentValues = new ContentValues();


            for(int i=0;i<answer_list.size();i++){

                contentValues.put("aid",answer_list.get(i).getId());
                contentValues.put("option_uid",answer_list.get(i).getOption_uid());
                contentValues.put("uid",userid);
                contentValues.put("mcq_id",mcqid);
                contentValues.put("correct_option_id",answer_list.get(i).getCorrect_option_id());
                majorId = (int) sqLiteDatabase.insert("questions_answers",null,contentValues);
            }
        }catch (Exception i){
            i.printStackTrace();}
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }


    /**
     * Returns every question whose mcq_id matches, or an empty list when none match. Exceptions
     * are swallowed, and whatever rows were added before the failure are returned.
     */
    public ArrayList<Data> getquestion(String mcq_id)

    {
        ArrayList<Data> quiz_questions = new ArrayList<Data>() ;

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String Query = " SELECT * FROM quiz_question " +
                "WHERE mcq_id = ?;";
        try {
            // The id is bound as an argument, not concatenated into the SQL. String.valueOf turns
            // a null argument into the text "null", which matches only rows storing that text.
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id)});
            if (cursor.moveToFirst()) {
                do {
                    Data quiz_question = new Data();
                    quiz_question.setId(   cursor.getString(cursor.getColumnIndex("id")));
                    quiz_question.setQuestions(   cursor.getString(cursor.getColumnIndex("question")));
                    quiz_question.setAns_desc(   cursor.getString(cursor.getColumnIndex("ans_desc")));
                    quiz_question.setOptions(   cursor.getString(cursor.getColumnIndex("options")));
                    quiz_question.setCorrect_ans(   cursor.getString(cursor.getColumnIndex("correct_ans")));
                    quiz_question.setCorrect_option_id(   cursor.getString(cursor.getColumnIndex("correct_option_id")));
                    quiz_question.setNo_of_options(   cursor.getString(cursor.getColumnIndex("no_of_options")));
                    quiz_question.setCreated_at(   cursor.getString(cursor.getColumnIndex("created_at")));
                    quiz_question.setM_sub_id(   cursor.getString(cursor.getColumnIndex("m_sub_id")));
                    quiz_question.setM_subject(   cursor.getString(cursor.getColumnIndex("m_subject")));
                    quiz_questions.add(quiz_question);
                } while (cursor.moveToNext());
            }cursor.close();
            // This close is reached only when the read finishes without an exception.
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception i){}


        return quiz_questions;
    }

    /**
     * The options column goes into setChoices here, whereas getquestion fills setOptions.
     */
    public ArrayList<Data> getoption(String quiz_question_id)
    {
        ArrayList<Data> questions_options = new ArrayList<Data>() ;

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String Query = " SELECT * FROM questions_options " +
                "WHERE quiz_question_id = ?;";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(quiz_question_id)});
            if (cursor.moveToFirst()) {
                do {
                    Data quiz_option = new Data();
                    quiz_option.setId(   cursor.getString(cursor.getColumnIndex("oid")));
                    quiz_option.setCorrect_option_id(   cursor.getString(cursor.getColumnIndex("correct_option_id")));
                    quiz_option.setChoices(   cursor.getString(cursor.getColumnIndex("options")));
                    quiz_option.setQuiz_id(   cursor.getString(cursor.getColumnIndex("option_uid")));
                    quiz_option.setNo_of_options(   cursor.getString(cursor.getColumnIndex("no_of_options")));
                    quiz_option.setCreated_at(   cursor.getString(cursor.getColumnIndex("created_at")));
                    quiz_option.setQuiz_question_id(   cursor.getString(cursor.getColumnIndex("quiz_question_id")));
                    questions_options.add(quiz_option);
                } while (cursor.moveToNext());
            }cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception i){}


        return questions_options;
    }

    public ArrayList<Data> getanswer_list(String mcqid,String uid)

    {
        ArrayList<Data> answerlist = new ArrayList<Data>() ;

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String Query = " SELECT * FROM questions_answers " +
                "WHERE uid = ? AND mcq_id = ?;";
        try {
            // Arguments are bound in placeholder order, uid then mcq_id, which is the reverse of
            // the parameter order.
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(uid), String.valueOf(mcqid)});
            if (cursor.moveToFirst()) {
                do {
                    Data answer_list = new Data();
                    answer_list.setId(   cursor.getString(cursor.getColumnIndex("aid")));
                    answer_list.setOption_uid(   cursor.getString(cursor.getColumnIndex("option_uid")));
                    answer_list.setUid(   cursor.getString(cursor.getColumnIndex("uid")));
                    answer_list.setMcq_id(   cursor.getString(cursor.getColumnIndex("mcq_id")));
                    answer_list.setCorrect_option_id(   cursor.getString(cursor.getColumnIndex("correct_option_id")));
                    answerlist.add(answer_list);
                } while (cursor.moveToNext());
            }cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception i){}


        return answerlist;
    }

}

/*
 * Stores and reads a user's quiz attempts in the SQLite table Quiz_history, one row per attempt,
 * keyed by an autoincrement id and holding every result field as TEXT. Methods get the database
 * from DatabaseManager, run one statement or query, and call closeDatabase when done.
 * inset_quiz_history writes an attempt whole, and update_quiz_history_data later rewrites its
 * result fields by id. The remaining methods read attempts back as full Quiz_history objects, as
 * partial ones, as row counts, or as the distinct quiz ids.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.model_class.Quiz_history;

import java.util.ArrayList;

public class QUIZ_HISTORY {

    private Quiz_history data = new Quiz_history();
    SQLiteDatabase sqLiteDatabase;

    /**
     * Returns the DDL rather than running it, so whoever builds the schema must execute it. Every
     * column besides id is TEXT, so counts, marks and times round-trip as strings. The column
     * names here, timsstamp included, must match the keys used by every insert, update and cursor
     * read below.
     */
    public static String createTable_quiz_history() {
        return "CREATE TABLE " + "Quiz_history" + "(" + "id INTEGER  PRIMARY KEY AUTOINCREMENT, userid TEXT,quiz_id TEXT,percentage TEXT,level TEXT,correct TEXT,wrong TEXT,left TEXT,marks TEXT,total_question TEXT,date TEXT,timsstamp TEXT,status TEXT,total_time TEXT,spent_time TEXT,score_update TEXT,attempt TEXT )";
    }

    /**
     * Copies each model getter into its column and inserts one row, leaving id out so SQLite
     * assigns it. Returns the new row id cast to int, -1 when SQLiteDatabase.insert reports
     * failure, or 0 when an exception is thrown before the insert completes.
     */
    public int inset_quiz_history(Quiz_history quiz_history) {
        int majorId = 0;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userid", quiz_history.getUserid());
            contentValues.put("quiz_id", quiz_history.getQuiz_id());
            contentValues.put("percentage", quiz_history.getPercentage());
            contentValues.put("level", quiz_history.getLevel());
            contentValues.put("correct", quiz_history.getCorrect());
            contentValues.put("wrong", quiz_history.getWrong());
            contentValues.put("left", quiz_history.getLeft());
            contentValues.put("marks", quiz_history.getMarks());
            contentValues.put("total_question", quiz_history.getTotal_question());
            contentValues.put("date", quiz_history.getDate());
            contentValues.put("timsstamp", quiz_history.getTimsstamp());
            contentValues.put("status", quiz_history.getStatus());
            contentValues.put("score_update", quiz_history.getScore_update());
            contentValues.put("attempt", quiz_history.getAttempt());
            contentValues.put("total_time", quiz_history.getTotal_time());
            contentValues.put("spent_time", quiz_history.getSpent_time());

            majorId = (int) db.insert("Quiz_history", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // closeDatabase sits outside the try, so it still runs when building or inserting the row
        // throws.
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Counts the user's attempts at one quiz by loading every matching row and taking the cursor's
     * row count. For example, two earlier attempts at quiz "12" by user "5" give 2, and no
     * attempts give 0.
     */
    public int get_quiz_history_count(String mcq_id, String user_id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM " + "Quiz_history" + " WHERE "
                + "quiz_id" + " = ?" + " AND "
                + "userid" + " = ?" + ";";
        // String.valueOf turns a null id into the text "null", which is bound as a literal, so a
        // null argument never matches a column that holds SQL NULL.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(user_id)});
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count;
    }

    /**
     * Uses the same counting approach with no filter, so it returns the number of attempts stored
     * for all users and quizzes together.
     */
    public int get_quiz_history_total_count() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM " + "Quiz_history";
        Cursor cursor = db.rawQuery(Query, null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count;
    }

    /**
     * Because id is the primary key, this yields at most one attempt. It also requires quiz_id and
     * userid to match, so an id that belongs to another quiz or user gives an empty list. Any
     * exception is swallowed, and the rows read up to that point are returned.
     */
    public ArrayList<Quiz_history> get_quiz_history(String mcq_id, String user_id, String history_id) {
        ArrayList<Quiz_history> quiz_history = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM " + "Quiz_history" + " WHERE "
                + "quiz_id" + " = ?" + " AND "
                + "id" + " = ?" + " AND "
                + "userid" + " = ?" + ";";

        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(history_id), String.valueOf(user_id)});
            // moveToFirst returns false on an empty result, which skips the do-while so no column
            // is read from a cursor positioned before the first row.
            if (cursor.moveToFirst()) {
                do {
                    Quiz_history quiz_historys = new Quiz_history();
                    // Every column, id included, is read as a string by name, so these names must
                    // stay in step with the DDL and with the insert above.
                    quiz_historys.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    quiz_historys.setId(cursor.getString(cursor.getColumnIndex("id")));
                    quiz_historys.setQuiz_id(cursor.getString(cursor.getColumnIndex("quiz_id")));
                    quiz_historys.setPercentage(cursor.getString(cursor.getColumnIndex("percentage")));
                    quiz_historys.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    quiz_historys.setCorrect(cursor.getString(cursor.getColumnIndex("correct")));
                    quiz_historys.setWrong(cursor.getString(cursor.getColumnIndex("wrong")));
                    quiz_historys.setLeft(cursor.getString(cursor.getColumnIndex("left")));
                    quiz_historys.setMarks(cursor.getString(cursor.getColumnIndex("marks")));
                    quiz_historys.setTotal_question(cursor.getString(cursor.getColumnIndex("total_question")));
                    quiz_historys.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    quiz_historys.setTimsstamp(cursor.getString(cursor.getColumnIndex("timsstamp")));
                    quiz_historys.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    quiz_historys.setScore_update(cursor.getString(cursor.getColumnIndex("score_update")));
                    quiz_historys.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    quiz_historys.setTotal_time(cursor.getString(cursor.getColumnIndex("total_time")));
                    quiz_historys.setSpent_time(cursor.getString(cursor.getColumnIndex("spent_time")));
                    quiz_history.add(quiz_historys);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception ignored) {

        }
        return quiz_history;
    }

    /**
     * Returns one quiz_id per distinct quiz in the table, across all users, because GROUP BY
     * quiz_id collapses every attempt at the same quiz into one row. For example, attempts at
     * quizzes "3", "3" and "7" give ["3", "7"]. The query has no ORDER BY, so the order is
     * whatever SQLite yields.
     */
    public ArrayList<String> get_quizid_history() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ArrayList<Quiz_history> quiz_history = new ArrayList<>();
        ArrayList<String> quiz_id = new ArrayList<>();
        String Query = " SELECT " + "quiz_id , " + "id" + " FROM " + "Quiz_history" + " GROUP BY " + "quiz_id";
        try {
            Cursor cursor = db.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                do {
                    Quiz_history quiz_historys = new Quiz_history();
                    quiz_historys.setQuiz_id(cursor.getString(cursor.getColumnIndex("quiz_id")));
                    quiz_history.add(quiz_historys);
                    quiz_id.add(cursor.getString(cursor.getColumnIndex("quiz_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
        }
        return quiz_id;
    }

    /**
     * Deletes the attempt whose primary key equals id. An id with no row deletes nothing, and any
     * exception is dropped, so the caller gets no signal either way.
     */
    public void delete_quiz_history(String id) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete("Quiz_history", "id=?", new String[]{id});
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {

        }
    }

    /**
     * Loads only correct, wrong and attempt for every attempt by this user at this quiz, filtering
     * on userid and quiz_id alone. The other fields of each Quiz_history stay at the values its
     * constructor gives them.
     */
    public ArrayList<Quiz_history> get_last_historyid(String userID, String mcq_id, String history_id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = " SELECT * FROM " + "Quiz_history" + " WHERE "
                + "userid" + " = ?" + " AND "
                + "quiz_id" + " = ?" + ";";
        Log.d("query", query);
        ArrayList<Quiz_history> quiz_history = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userID), String.valueOf(mcq_id)});
            if (cursor.moveToFirst()) {
                do {
                    Quiz_history quiz_historys = new Quiz_history();
                    quiz_historys.setCorrect(cursor.getString(cursor.getColumnIndex("correct")));
                    quiz_historys.setWrong(cursor.getString(cursor.getColumnIndex("wrong")));
                    quiz_historys.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    quiz_history.add(quiz_historys);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception ignored) {

        }
        return quiz_history;
    }

    /**
     * The user's finished attempts at one quiz (score_update "yes").
     */
    public ArrayList<Quiz_history> get_quiz_all_history(String mcq_id, String user_id, String history_id) {
        // Builds full rows in the same shape as get_quiz_history, for any number of matching
        // attempts.
        ArrayList<Quiz_history> quiz_history = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        // SQLite first reads the double-quoted "yes" as a column name and, since the table has no
        // such column, falls back to the string literal. Only rows whose score_update is exactly
        // that text match.
        String Query = " SELECT * FROM " + "Quiz_history" + " WHERE "
                + "quiz_id" + " = ?" + " AND "
                + "userid" + " = ?" + " AND "
                + "score_update" + " = " + "\"yes\"" + ";";

        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(user_id)});
            if (cursor.moveToFirst()) {
                do {
                    Quiz_history quiz_historys = new Quiz_history();
                    quiz_historys.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    quiz_historys.setId(cursor.getString(cursor.getColumnIndex("id")));
                    quiz_historys.setQuiz_id(cursor.getString(cursor.getColumnIndex("quiz_id")));
                    quiz_historys.setPercentage(cursor.getString(cursor.getColumnIndex("percentage")));
                    quiz_historys.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    quiz_historys.setCorrect(cursor.getString(cursor.getColumnIndex("correct")));
                    quiz_historys.setWrong(cursor.getString(cursor.getColumnIndex("wrong")));
                    quiz_historys.setLeft(cursor.getString(cursor.getColumnIndex("left")));
                    quiz_historys.setMarks(cursor.getString(cursor.getColumnIndex("marks")));
                    quiz_historys.setTotal_question(cursor.getString(cursor.getColumnIndex("total_question")));
                    quiz_historys.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    quiz_historys.setTimsstamp(cursor.getString(cursor.getColumnIndex("timsstamp")));
                    quiz_historys.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    quiz_historys.setScore_update(cursor.getString(cursor.getColumnIndex("score_update")));
                    quiz_historys.setAttempt(cursor.getString(cursor.getColumnIndex("attempt")));
                    quiz_historys.setTotal_time(cursor.getString(cursor.getColumnIndex("total_time")));
                    quiz_historys.setSpent_time(cursor.getString(cursor.getColumnIndex("spent_time")));
                    quiz_history.add(quiz_historys);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception ignored) {

        }
        return quiz_history;
    }

    /**
     * Rewrites the result fields of an existing attempt, matched by id alone in the update.
     * userid, quiz_id and level are not among the values and keep what was stored. Returns true
     * when at least one row changed, so an id with no row, or a null id bound as "null", gives
     * false.
     */
    public boolean update_quiz_history_data(Quiz_history quiz_history_data) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String updateQuery = " SELECT * FROM " + "Quiz_history" + " WHERE "
                + "id" + " = ?" + " AND "
                + "quiz_id" + " = ?" + " AND "
                + "userid" + " = ?" + ";";

        Cursor resultSet = db.rawQuery(updateQuery, new String[]{String.valueOf(quiz_history_data.getId()),
                String.valueOf(quiz_history_data.getQuiz_id()), String.valueOf(quiz_history_data.getUserid())});
        resultSet.moveToNext();
        resultSet.close();
        Log.d("Query ", updateQuery);
        ContentValues args = new ContentValues();
        args.put("percentage", quiz_history_data.getPercentage());
        args.put("correct", quiz_history_data.getCorrect());
        args.put("wrong", quiz_history_data.getWrong());
        args.put("attempt", quiz_history_data.getAttempt());
        args.put("left", quiz_history_data.getLeft());
        args.put("marks", quiz_history_data.getMarks());
        args.put("date", quiz_history_data.getDate());
        args.put("timsstamp", quiz_history_data.getTimsstamp());
        args.put("status", quiz_history_data.getStatus());
        args.put("total_question", quiz_history_data.getTotal_question());
        args.put("score_update", quiz_history_data.getScore_update());
        args.put("total_time", quiz_history_data.getTotal_time());
        args.put("spent_time", quiz_history_data.getSpent_time());

        // The where clause uses only the primary key, so at most one row is rewritten.
        int result = db.update("Quiz_history", args, "id =?", new String[]{String.valueOf(quiz_history_data.getId())});
        DatabaseManager.getInstance().closeDatabase();
        return result > 0;
    }

}

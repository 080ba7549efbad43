/*
 * Tracks which quiz results still await upload in the SQLite table update_server, using the
 * server_up column as a flag: "0" means pending and "1" means handled. inset_answer_data queues
 * results, get_All_DATA returns the pending ones, and update_answer_history_data flips the flag
 * for a history id. getNoofsbj reads the answer_model table to list one answer row per subject of
 * an attempt.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.model_class.Answer_model;
import com.landelio.parasinstitute.model_class.Answernew;

import java.util.ArrayList;

public class UPDATE_SERVER {

    private Answernew data = new Answernew();
    SQLiteDatabase sqLiteDatabase;

    public static String createTable_UpdateServer() {
        return "CREATE TABLE " + "update_server" + "("
                + "id INTEGER  PRIMARY KEY AUTOINCREMENT, "
                + "history_id TEXT, "
                + "userid TEXT,"
                + "admin_id TEXT,"
                + "mcq_id TEXT,"
                + "total_time TEXT,"
                + "accuracy TEXT,"
                + "server_up TEXT "
                + ")";
    }

    /**
     * Follows the same insert pattern as the subject table: one row per element, the reused
     * ContentValues fully overwritten on each pass, and the last row id returned (0 for an empty
     * list). server_up is taken from each model as given, so a row is picked up by get_All_DATA
     * only if that value is "0".
     */
    public int inset_answer_data(ArrayList<Answernew> results) {
        int majorId = 0;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < results.size(); i++) {
                contentValues.put("admin_id", results.get(i).getAdminId());
                contentValues.put("userid", results.get(i).getUserid());
                contentValues.put("mcq_id", results.get(i).getMcqid());
                contentValues.put("total_time", results.get(i).getToaltime());
                contentValues.put("accuracy", results.get(i).getAccurecy());
                contentValues.put("history_id", results.get(i).getHistoryId());
                contentValues.put("server_up", results.get(i).getUpserver());
                majorId = (int) db.insert("update_server", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Returns every pending row for all users. The row id isn't copied into the models, and an
     * exception yields the list as read so far.
     */
    public ArrayList<Answernew> get_All_DATA() {
        ArrayList<Answernew> answer_models = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        // SQLite reads the double-quoted "0" as the string literal 0, because the table has no
        // column of that name. The TEXT value "0" stored by inset_answer_data therefore matches.
        String Query = " SELECT * FROM "
                + "update_server" + " WHERE "
                + "server_up" + " = " + "\"" + "0" + "\"";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                do {
                    Answernew answerModel = new Answernew();
                    answerModel.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    answerModel.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    answerModel.setMcqid(cursor.getString(cursor.getColumnIndex("mcq_id")));
                    answerModel.setToaltime(cursor.getString(cursor.getColumnIndex("total_time")));
                    answerModel.setAccurecy(cursor.getString(cursor.getColumnIndex("accuracy")));
                    answerModel.setHistoryId(cursor.getString(cursor.getColumnIndex("history_id")));
                    answerModel.setUpserver(cursor.getString(cursor.getColumnIndex("server_up")));
                    answer_models.add(answerModel);

                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception ignored) {
        }
        return answer_models;
    }

    /**
     * Sets server_up to "1" on every row with this history_id, so all queued rows for one attempt
     * are marked at once. Returns true when at least one row changed and false when the id has no
     * rows.
     */
    public boolean update_answer_history_data(String history_id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String updateQuery = " SELECT * FROM " + "update_server" + " WHERE "
                + "history_id" + " = ?" + " AND "
                + "history_id" + " = ?";
        Cursor resultSet = db.rawQuery(updateQuery, new String[]{String.valueOf(history_id), String.valueOf(history_id)});
        resultSet.moveToNext();
        resultSet.close();
        Log.d("Query ", updateQuery);
        ContentValues args = new ContentValues();
        args.put("server_up", "1");
        // Only the flag column is written; the other columns keep their stored values.
        int result = db.update("update_server", args, "history_id = ?", new String[]{String.valueOf(history_id)});

        DatabaseManager.getInstance().closeDatabase();
        return result > 0;
    }

    /**
     * Queries answer_model for one attempt by one user at one quiz. GROUP BY m_sub_id returns a
     * single row per subject id, so the list has one entry per distinct subject answered: answers
     * in subjects "1", "1" and "4" give two entries. Which row of a group supplies oid, aid, time
     * and id is left to SQLite.
     */
    public ArrayList<Answer_model> getNoofsbj(String mcq_id, String user_id, String history_id) {
        ArrayList<Answer_model> answer_models = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM "
                + "answer_model" + " WHERE "
                + "quiz_id" + " = ?" + " AND "
                + "history_id" + " = ?" + " AND "
                + "userid" + " = ?" + " GROUP BY " + "m_sub_id";
        try {
            Log.d("QUERSS", Query);
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(mcq_id), String.valueOf(history_id), String.valueOf(user_id)});
            if (cursor.moveToFirst()) {
                do {
                    Answer_model answerModel = new Answer_model("", "", "", "", "", "", "", "");
                    // These setters take columns whose names differ from theirs: oid goes to
                    // Opton_ID, aid to Queston_uid and time to CorrectOptionId. Keep this mapping
                    // in step if either the table or the model changes.
                    answerModel.setOpton_ID(cursor.getString(cursor.getColumnIndex("oid")));
                    answerModel.setQueston_uid(cursor.getString(cursor.getColumnIndex("aid")));
                    answerModel.setCorrectOptionId(cursor.getString(cursor.getColumnIndex("time")));
                    answerModel.setId(cursor.getString(cursor.getColumnIndex("id")));
                    answerModel.setSubjectid(cursor.getString(cursor.getColumnIndex("m_sub_id")));
                    answerModel.setSbjectname(cursor.getString(cursor.getColumnIndex("m_subject")));
                    answer_models.add(answerModel);

                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception ignored) {
        }
        return answer_models;
    }
}

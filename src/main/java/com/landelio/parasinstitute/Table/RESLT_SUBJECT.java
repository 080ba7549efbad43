/*
 * Keeps per-subject marks for a quiz attempt in the SQLite table update_subject, linked to the
 * attempt through its history_id text column. inset_answer_Subjects writes one row per Answernew
 * in a list. get_All_DATA reads back every row for a history id as Answernew objects carrying the
 * subject fields.
 */
package com.landelio.parasinstitute.Table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landelio.parasinstitute.db.DatabaseManager;
import com.landelio.parasinstitute.model_class.Answernew;

import java.util.ArrayList;

public class RESLT_SUBJECT {

    private Answernew data = new Answernew();
    SQLiteDatabase sqLiteDatabase;

    public static String createTable_UpdateSubject() {
        return "CREATE TABLE " + "update_subject" + "("
                + "id INTEGER  PRIMARY KEY AUTOINCREMENT, "
                + "history_id TEXT, "
                + "subject_id TEXT,"
                + "subject_name TEXT,"
                + "correct_marks TEXT,"
                + "wrong_marks TEXT,"
                + "total_marks TEXT "
                + ")";
    }

    /**
     * Inserts one row per list element, reusing one ContentValues whose six keys are all
     * overwritten on each pass, so no value carries over from one subject to the next. Returns the
     * row id of the last insert: three subjects stored as rows 7, 8 and 9 give 9, and an empty
     * list gives 0. The inserts run outside any transaction, so an exception midway keeps the rows
     * already written.
     */
    public int inset_answer_Subjects(ArrayList<Answernew> subjects) {
        int majorId = 0;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < subjects.size(); i++) {
                contentValues.put("history_id", subjects.get(i).getHistoryb());
                contentValues.put("subject_id", subjects.get(i).getSubjectId());
                contentValues.put("subject_name", subjects.get(i).getSubjctName());
                contentValues.put("correct_marks", subjects.get(i).getCORMarks());
                contentValues.put("wrong_marks", subjects.get(i).getWORMarks());
                contentValues.put("total_marks", subjects.get(i).getToTalMarks());
                majorId = (int) db.insert("update_subject", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Returns the subjects stored under historyid. The history_id and row id columns aren't copied
     * into the models, and an exception yields the list as read so far.
     */
    public ArrayList<Answernew> get_All_DATA(String historyid) {
        ArrayList<Answernew> answer_models = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String Query = " SELECT * FROM "
                + "update_subject" + " WHERE "
                + "history_id" + " = ?";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{String.valueOf(historyid)});
            if (cursor.moveToFirst()) {
                do {
                    Answernew answerModel = new Answernew();
                    answerModel.setSubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
                    answerModel.setSubjctName(cursor.getString(cursor.getColumnIndex("subject_name")));
                    answerModel.setCORMarks(cursor.getString(cursor.getColumnIndex("correct_marks")));
                    answerModel.setWORMarks(cursor.getString(cursor.getColumnIndex("wrong_marks")));
                    answerModel.setToTalMarks(cursor.getString(cursor.getColumnIndex("total_marks")));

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

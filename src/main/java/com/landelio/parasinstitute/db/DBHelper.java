/*
 * Opens the app's SQLite database under a fixed file name and schema version, and creates every
 * table on first open. The DDL comes from each repo or table class's static create method; this
 * helper only runs those statements in a set order. When the stored version is older, it logs the
 * change, drops one table and runs the whole create sequence again.
 */
package com.landelio.parasinstitute.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landelio.parasinstitute.App;
import com.landelio.parasinstitute.Repo.AlertRepo;
import com.landelio.parasinstitute.Repo.ChepterRepo;
import com.landelio.parasinstitute.Repo.CourseRepo;
import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.Repo.SubjectRepo;
import com.landelio.parasinstitute.Repo.UserPermissionRepo;
import com.landelio.parasinstitute.Table.ANSWER_MODEL;
import com.landelio.parasinstitute.Table.LOAD_QUIZ_TABLE;
import com.landelio.parasinstitute.Table.Mcq_table;
import com.landelio.parasinstitute.Table.QUIZ_HISTORY;
import com.landelio.parasinstitute.Table.RESLT_SUBJECT;
import com.landelio.parasinstitute.Table.UPDATE_SERVER;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, passing the
     * stored version and this one.
     */
    private static final int DATABASE_VERSION = 28;
    private static final String DATABASE_NAME = "sqliteDBMultiT.db";
    private static final String TAG = DBHelper.class.getSimpleName();

    /**
     * Takes its context from App.getContext(), so callers can build the helper without passing a
     * context.
     */
    public DBHelper() {
        super(App.getContext(), DBHelper.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls onCreate only when the database has no schema yet, and the
        // statements below run in the order listed.
        sqLiteDatabase.execSQL(RegisterRepo.createTable());
        sqLiteDatabase.execSQL(CourseRepo.createTable());
        sqLiteDatabase.execSQL(SubjectRepo.createTable());
        sqLiteDatabase.execSQL(Mcq_table.createTable());
        sqLiteDatabase.execSQL(ChepterRepo.createTable());
        sqLiteDatabase.execSQL(LectureRepo.createTable());
        sqLiteDatabase.execSQL(PermissionRepo.createTable());
        sqLiteDatabase.execSQL(UserPermissionRepo.createTable());
        // LOAD_QUIZ_TABLE supplies two separate tables, one for questions and one for their
        // options.
        sqLiteDatabase.execSQL(LOAD_QUIZ_TABLE.createTable_quizquestion());
        sqLiteDatabase.execSQL(LOAD_QUIZ_TABLE.createTable_questions_options());
        sqLiteDatabase.execSQL(QUIZ_HISTORY.createTable_quiz_history());
        sqLiteDatabase.execSQL(ANSWER_MODEL.createTable_answer_model());
        sqLiteDatabase.execSQL(UPDATE_SERVER.createTable_UpdateServer());
        sqLiteDatabase.execSQL(RESLT_SUBJECT.createTable_UpdateSubject());
        sqLiteDatabase.execSQL(AlertRepo.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, String.format("SQLiteDatabase.onUpgrade(%d -> %d)", oldVersion, newVersion));
        // Only the users table is dropped. Every other table keeps its rows, and onCreate then
        // runs with those tables still present.
        String query = "DROP TABLE IF EXISTS users"; // DELETE USERS TABLE
        db.execSQL(query);
        // Create tables again
        onCreate(db);
    }


}

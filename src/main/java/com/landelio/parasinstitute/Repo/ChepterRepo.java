/*
 * Keeps a local SQLite copy of chapter rows, each tied to a subject by subject_id. createTable
 * supplies the schema string for whatever builds the database. The other methods open the shared
 * database from DatabaseManager, run one statement and call closeDatabase once done. Chepter beans
 * go in through insert and come out through the readers, which map the same five columns into each
 * bean. The list readers return an empty list when no row matches and null when the query or a row
 * read throws.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.Chepter;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class ChepterRepo {
    private Chepter register = new Chepter();
    /**
     * Method to create the table sql.
     */
    public static String createTable()
    {
        // id is the primary key, so inserting a second row with an id already present fails; every
        // column, ids included, is stored as TEXT.
        String SUB_TABLE = "CREATE TABLE chepter(id TEXT  PRIMARY KEY, admin_id TEXT,chepter TEXT,subject_id TEXT,last_update TEXT )";
        return SUB_TABLE;
    }

    /*********************************************************************************************************
     * all below methods are used for inserting values in table
     *********************************************************************************************************/

    public int insert(Chepter chepter){
        int majorId = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", chepter.getId());
        values.put("chepter", chepter.getChapter());
        values.put("subject_id", chepter.getSubjectId());
        values.put("admin_id", chepter.getAdminId());
        values.put("last_update", chepter.getLastUpdate());

        // SQLiteDatabase.insert returns the new rowid, or -1 when the row could not be stored (for
        // example a duplicate id); the long is narrowed to int for the caller.
        majorId = (int) db.insert("chepter", null, values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /*********************************************************************************************************
     * all below methods are used for deleting values in table
     *********************************************************************************************************/
    public void delete()
    {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // A null where clause with null arguments deletes every row in the table.
            db.delete("chepter", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception ex)
        {
            // Releases the database and lets the caller know the rows are still there.
            DatabaseManager.getInstance().closeDatabase();
            throw ex;
        }
    }

    public void deleteChepter(String id){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Removes only the row whose id equals the bound argument; an id with no match deletes
        // nothing.
        db.delete("chepter", "id = ?", new String[]{id});
        DatabaseManager.getInstance().closeDatabase();
    }

    /*********************************************************************************************************
     * all below methods are used for getting values from table
     *********************************************************************************************************/
    public ArrayList<Chepter> getChepters() {
        ArrayList<Chepter> chapters = new ArrayList<>();
        Chepter chapter;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM chepter;";
        Log.d("Query ", selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    chapter = new Chepter();
                    chapter.setId(cursor.getString(cursor.getColumnIndex("id")));
                    chapter.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    chapter.setChapter(cursor.getString(cursor.getColumnIndex("chepter")));
                    chapter.setSubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
                    chapter.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    // Adding to list
                    chapters.add(chapter);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // The list is empty, not null, when the table has no rows.
            return chapters;
        }catch (Exception ex)
        {
            // Releases what the try held when the query or reading a row threw.
            if (cursor != null) cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        // Only reached after the catch, so null tells the caller the read failed, which is
        // distinct from an empty table.
        return null;

    }

    /**
     * Looks up one chapter by primary key and returns null when no row matches; nothing here
     * catches a query error, so it reaches the caller.
     */
    public Chepter getChepter(String id) {
        Chepter chapter = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM chepter WHERE id = ?;";
        Log.d("Query ", selectQuery);

        // String.valueOf turns a null id into the text "null", which is then bound as the search
        // value instead of failing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // reading the first matching row
        if (cursor.moveToFirst()) {
            chapter = new Chepter();
            chapter.setId(cursor.getString(cursor.getColumnIndex("id")));
            chapter.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
            chapter.setChapter(cursor.getString(cursor.getColumnIndex("chepter")));
            chapter.setSubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
            chapter.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return chapter;
    }

    /**
     * Collects every chapter whose subject_id equals subjectId, in whatever order SQLite returns
     * them since there is no ORDER BY; for example, subject "3" with chapters "10" and "11" yields
     * a two-element list.
     */
    public ArrayList<Chepter> getChepterBySubject(String subjectId) {
        ArrayList<Chepter> chapters = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM chepter WHERE subject_id = ?;";
        Log.d("Query ", selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(subjectId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Chepter chapter = new Chepter();
                    chapter.setId(cursor.getString(cursor.getColumnIndex("id")));
                    chapter.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    chapter.setChapter(cursor.getString(cursor.getColumnIndex("chepter")));
                    chapter.setSubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
                    chapter.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    // Adding to list
                    chapters.add(chapter);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // Empty list when the subject has no chapters; null comes only from the catch path
            // below.
            return chapters;
        }catch (Exception ex)
        {
            // Releases what the try held when the query or reading a row threw.
            if (cursor != null) cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        return null;

    }

}

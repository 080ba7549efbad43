/*
 * Keeps a local SQLite table, uploadentry, of UsedPermissionInfo records. createTable supplies its
 * DDL, insert, updateEntry and the two deletes write rows, and the two readers map rows back into
 * objects. Every method opens the shared database through DatabaseManager and calls closeDatabase
 * before returning, so each call pairs one open with one close. Row ids come from SQLite's
 * AUTOINCREMENT key and are handed to callers as strings.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class UserPermissionRepo {
    private UsedPermissionInfo register;
    public UserPermissionRepo() {
        this.register = new UsedPermissionInfo();
    }
    /**
     * Returns the DDL for uploadentry. Its column names, including date_ime as spelled, are the
     * keys used in every ContentValues and getColumnIndex call below, so a rename must be made in
     * all of them.
     */
    public static String createTable() {
        return "CREATE TABLE uploadentry(id INTEGER  PRIMARY KEY AUTOINCREMENT, admin_id TEXT,lid TEXT,lecture TEXT,user_id TEXT,duration_id TEXT,reg_id TEXT,date_ime TEXT,last_update TEXT )";
    }

    /**
     * Adds one row from the bean's eight data fields; id is left out so AUTOINCREMENT assigns it.
     * The new row id is narrowed to int, and SQLiteDatabase.insert makes it -1 when the insert
     * fails.
     */
    public int insert(UsedPermissionInfo register) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("lid", register.getLectureId());
        values.put("lecture", register.getLecture());
        values.put("reg_id", register.getRegId());
        values.put("date_ime", register.getDateTime());
        values.put("duration_id", register.getDuration());
        values.put("user_id", register.getUserId());
        values.put("admin_id", register.getAdminId());
        values.put("last_update", register.getLastUpdate());
        int majorId = (int) db.insert("uploadentry", null, values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Overwrites all eight data columns of the row whose key matches id; the id text is bound as a
     * parameter rather than spliced into the where clause.
     */
    public int updateEntry(String id, UsedPermissionInfo register) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("lid", register.getLectureId());
        values.put("lecture", register.getLecture());
        values.put("reg_id", register.getRegId());
        values.put("date_ime", register.getDateTime());
        values.put("duration_id", register.getDuration());
        values.put("user_id",register.getUserId());
        values.put("admin_id",register.getAdminId());
        values.put("last_update",register.getLastUpdate());
        // Returns the number of rows changed: 1, or 0 when no row has this id.
        int majorId = db.update("uploadentry", values, "id = ?", new String[]{id});
        DatabaseManager.getInstance().closeDatabase();
        return majorId;

    }
    /**
     * A null where clause matches the whole table, so every row is removed. Any exception,
     * including one from opening the database, is caught here and not passed on to the caller.
     */
    public void delete(){
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            db.delete("uploadentry", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }
        catch(Exception e){

        }



    }
    /**
     * Removes the single row whose primary key equals Id; zero rows change when no row has that
     * key.
     */
    public void deleteUsedPermissionInfo(String Id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.delete("uploadentry", "id = ?",
                new String[]{String.valueOf(Id)});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Reads all stored upload entries.
     *
     * @return list of all entries, or null if the query fails
     */
    public ArrayList<UsedPermissionInfo> getUsedPermissionInfos() {
        // Filled in cursor order. It stays empty for an empty table, because moveToFirst then
        // returns false and the loop never runs.
        ArrayList<UsedPermissionInfo> infos = new ArrayList<>();
        UsedPermissionInfo pricinfo;

        SQLiteDatabase db = DatabaseManager.getInstance()
                .openDatabase();

        String selectQuery = " SELECT * FROM " + "uploadentry"
                + ";";
        Log.d("Query ", selectQuery);

        try{


        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                pricinfo = new UsedPermissionInfo();
                // Columns are looked up by name, so this mapping does not depend on the column
                // order in the CREATE statement.
                pricinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                pricinfo.setLectureId(cursor.getString(cursor.getColumnIndex("lid")));
                pricinfo.setLecture(cursor.getString(cursor.getColumnIndex("lecture")));
                pricinfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                pricinfo.setRegId(cursor.getString(cursor.getColumnIndex("reg_id")));
                pricinfo.setDateTime(cursor.getString(cursor.getColumnIndex("date_ime")));
                pricinfo.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                pricinfo.setDuration(cursor.getString(cursor.getColumnIndex("duration_id")));
                pricinfo.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));

                infos.add(pricinfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return infos;
        }
        catch (Exception e){
            return null;
        }
    }

    /**
     * Returns the first row whose lid equals lectureId, or null when none matches. Later rows with
     * the same lid are ignored, and the row's id column is not copied into the result.
     */
    public UsedPermissionInfo getUsedPermissionInfo(String lectureId) {
        UsedPermissionInfo pricinfo = null;
        SQLiteDatabase db = DatabaseManager.getInstance()
                .openDatabase();

        String selectQuery = " SELECT * FROM uploadentry WHERE lid = ?;";
        Log.d("Query ", selectQuery);

        // The lecture id is bound as a parameter; the same SQL text is logged on every call.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lectureId)});
        if (cursor.moveToFirst()) {
            pricinfo = new UsedPermissionInfo();
            pricinfo.setLectureId(cursor.getString(cursor.getColumnIndex("lid")));
            pricinfo.setLecture(cursor.getString(cursor.getColumnIndex("lecture")));
            pricinfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            pricinfo.setRegId(cursor.getString(cursor.getColumnIndex("reg_id")));
            pricinfo.setDateTime(cursor.getString(cursor.getColumnIndex("date_ime")));
            pricinfo.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
            pricinfo.setDuration(cursor.getString(cursor.getColumnIndex("duration_id")));
            pricinfo.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return pricinfo;
    }
}

/*
 * Stores permission rows in a local SQLite table and reads them back as Permission beans. It
 * builds the table schema, inserts single rows or a batch, updates and deletes rows, and runs
 * lookups by lecture id. Every method except createTable opens the shared database through
 * DatabaseManager and, on its normal path, closes it before returning. Play tracking spreads over
 * several methods: insert starts last view at "0", updateUsedPermissionInfo lowers the play count,
 * updateUsedtimeplay stores a duration in last view, and chekdata reports whether any row holds a
 * non-zero last view. All values, including counts and dates, are stored as text.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class PermissionRepo {

    private Permission register = new Permission();

    /**
     * Returns the CREATE TABLE statement without running it, so the caller must execute it. Every
     * column is TEXT and the id is a text primary key, so a second row with the same id is refused
     * on insert.
     */
    public static String createTable() {
        String createTableQuery = "CREATE TABLE " + Permission.TABLE +
                "(" +
                Permission.Key_ID + " TEXT  PRIMARY KEY, " +
                Permission.Key_ADMIN_ID + " TEXT," +
                Permission.Key_ACTION + " TEXT," +
                Permission.Key_LECTUR_ID + " TEXT," +
                Permission.Key_NO_OF_PLAY + " TEXT," +
                Permission.Key_POS + " TEXT," +
                Permission.Key_REG_DATE + " TEXT," +
                Permission.Key_START_DATE + " TEXT," +
                Permission.Key_USER_ID + " TEXT," +
                Permission.Key_END_DATE + " TEXT," +
                Permission.Key_LAST_VIEW + " TEXT," +
                Permission.Key_LAST_UPDATE + " TEXT )";
        return createTableQuery;
    }

    /**
     * Copies each bean field into its column except last view, which always starts at "0";
     * chekdata only counts rows where a duration has replaced that value. Returns SQLite's row id
     * cast to int, not the bean's text id. It returns -1 when the insert fails, for example on a
     * duplicate id.
     */
    public int insert(Permission major) {
        int majorId = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put(Permission.Key_ID, major.getId());
        values.put(Permission.Key_ADMIN_ID, major.getAdminId());
        values.put(Permission.Key_ACTION, major.getAction());
        values.put(Permission.Key_LECTUR_ID, major.getLectureId());
        values.put(Permission.Key_NO_OF_PLAY, major.getNoofplay());
        values.put(Permission.Key_POS, major.getPos());
        values.put(Permission.Key_REG_DATE, major.getRegDt());
        values.put(Permission.Key_START_DATE, major.getStrDt());
        values.put(Permission.Key_USER_ID, major.getUserId());
        values.put(Permission.Key_END_DATE, major.getEndDt());
        values.put(Permission.Key_LAST_VIEW, "0");
        values.put(Permission.Key_LAST_UPDATE, major.getLastUpdate());
        majorId = (int) db.insert(Permission.TABLE, null, values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }
    /**
     * Inserts the elements in list order and returns the row id of the last insert only. A failed
     * insert gives -1 without throwing, so the loop goes on, and a later success overwrites that
     * -1. An empty list returns 0. An exception, such as a null element, stops the loop and is
     * printed, and the database is still closed after the catch.
     */
    public int insertAll(ArrayList<Permission> permissions) {
        int majorId = 0;
        try {
            //Open connection to write data
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        // One ContentValues is reused for every element. Each pass puts every key it writes, so no
        // value carries over from the previous element.
        for (int i=0;i<permissions.size();i++){
        values.put(Permission.Key_ID, permissions.get(i).getId());
        values.put(Permission.Key_ADMIN_ID, permissions.get(i).getAdminId());
        values.put(Permission.Key_ACTION, permissions.get(i).getAction());
        values.put(Permission.Key_LECTUR_ID, permissions.get(i).getLectureId());
        values.put(Permission.Key_NO_OF_PLAY, permissions.get(i).getNoofplay());
        values.put(Permission.Key_POS, permissions.get(i).getPos());
        values.put(Permission.Key_REG_DATE, permissions.get(i).getRegDt());
        values.put(Permission.Key_START_DATE, permissions.get(i).getStrDt());
        values.put(Permission.Key_USER_ID, permissions.get(i).getUserId());
        values.put(Permission.Key_END_DATE, permissions.get(i).getEndDt());
        values.put(Permission.Key_LAST_VIEW, "0");
        values.put(Permission.Key_LAST_UPDATE, permissions.get(i).getLastUpdate());
        majorId = (int) db.insert(Permission.TABLE, null, values);
    }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Writes the given action into the action column of every row for this lecture id, and always
     * returns true.
     */
    public boolean updateAction(String  lectureId, String action)
    {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String updateSql="UPDATE "+Permission.TABLE+" SET "+
                Permission.Key_ACTION+" = ?"
        + " WHERE "+ Permission.Key_LECTUR_ID+" = ?";
        // rawQuery is lazy: the UPDATE runs only when the cursor is stepped, so moveToNext is what
        // applies the change. Every row with this lecture id gets the same action.
        Cursor c=db.rawQuery(updateSql,new String[]{action, lectureId});
        c.moveToNext();
        c.close();

        ContentValues cv = new ContentValues();
        cv.put("pos", updateSql);
        db.update("lecture", cv, "pos= ?", new String[]{"id"});
        DatabaseManager.getInstance().closeDatabase();
        return true;
    }

    /**
     * Writes the given date into the registration-date column of every row for this lecture id,
     * and always returns true.
     */
    public boolean updateRegDate(String  lectureId, String regDate)
    {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String updateSql="UPDATE "+Permission.TABLE+" SET "+
                Permission.Key_REG_DATE+" = ?"
                + " WHERE "+ Permission.Key_LECTUR_ID+" = ?";

        // As in updateAction, stepping the cursor is what executes the UPDATE, and every row with
        // this lecture id receives the same date.
        Cursor c=db.rawQuery(updateSql,new String[]{regDate, lectureId});
        c.moveToNext();
        c.close();

        ContentValues cv = new ContentValues();
        cv.put("pos", updateSql);
        db.update("lecture", cv, "pos= ?", new String[]{"id"});
        DatabaseManager.getInstance().closeDatabase();
        return true;
    }

    /**
     * Removes every permission row. Any exception is swallowed, so callers cannot tell whether the
     * table was cleared.
     */
    public void delete() {
        try {
            //Open connection to write data
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete(Permission.TABLE, null, null);
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
        }
    }

    public void deletePermission(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Matches the text primary key, so at most one row is removed; an id with no row changes
        // nothing.
        db.delete(Permission.TABLE, Permission.Key_ID + " = ?", new String[]{id});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes an uploaded row while it still holds the play count that was sent, so a play
     * recorded after the upload stays for the next one.
     */
    public void deleteUploaded(String id, String noofplay) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Both conditions must hold. For example, id "7" with noofplay "2" leaves the row in place
        // if its stored count has since dropped to "1".
        db.delete(Permission.TABLE, Permission.Key_ID + " = ? AND " + Permission.Key_NO_OF_PLAY + " = ?", new String[]{id, noofplay});
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Reads every row into a new Permission, in the order SQLite returns them. An empty table
     * gives an empty list. An exception while reading, such as a missing column making
     * getColumnIndex return -1, gives null instead, so callers must handle both cases.
     */
    public ArrayList<Permission> getPermissions() {
        ArrayList<Permission> permissions = new ArrayList<Permission>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " SELECT * FROM " + Permission.TABLE + ";";

        Log.d("Query ", selectQuery);

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Permission permission = new Permission();
                    permission.setId(cursor.getString(cursor.getColumnIndex(Permission.Key_ID)));
                    permission.setAdminId(cursor.getString(cursor.getColumnIndex(Permission.Key_ADMIN_ID)));
                    permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
                    permission.setAction(cursor.getString(cursor.getColumnIndex(Permission.Key_ACTION)));
                    permission.setLastUpdate(cursor.getString(cursor.getColumnIndex(Permission.Key_LAST_UPDATE)));
                    permission.setLectureId(cursor.getString(cursor.getColumnIndex(Permission.Key_LECTUR_ID)));
                    permission.setNoofplay(cursor.getString(cursor.getColumnIndex(Permission.Key_NO_OF_PLAY)));
                    permission.setPos(cursor.getString(cursor.getColumnIndex(Permission.Key_POS)));
                    permission.setRegDt(cursor.getString(cursor.getColumnIndex(Permission.Key_REG_DATE)));
                    permission.setStrDt(cursor.getString(cursor.getColumnIndex(Permission.Key_START_DATE)));
                    permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
                    permission.setUserId(cursor.getString(cursor.getColumnIndex(Permission.Key_USER_ID)));
                    permission.setLast_view(cursor.getString(cursor.getColumnIndex(Permission.Key_LAST_VIEW)));
                    permissions.add(permission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return permissions;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns only the first row for this lecture id, or null when there is none;
     * updateUsedPermissionInfo relies on that null. Unlike the list readers this method has no
     * catch, so a read error reaches the caller.
     */
    public Permission getPermissionOfSingleLecture(String lectureId) {
        Permission permission = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " SELECT * FROM " + Permission.TABLE + " WHERE " + Permission.Key_LECTUR_ID + " = ?;";

        Log.d("Query ", selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, new String[]{lectureId});
        if (cursor.moveToFirst()) {
            permission = new Permission();
            permission.setId(cursor.getString(cursor.getColumnIndex(Permission.Key_ID)));
            permission.setAdminId(cursor.getString(cursor.getColumnIndex(Permission.Key_ADMIN_ID)));
            permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
            permission.setAction(cursor.getString(cursor.getColumnIndex(Permission.Key_ACTION)));
            permission.setLastUpdate(cursor.getString(cursor.getColumnIndex(Permission.Key_LAST_UPDATE)));
            permission.setLectureId(cursor.getString(cursor.getColumnIndex(Permission.Key_LECTUR_ID)));
            permission.setNoofplay(cursor.getString(cursor.getColumnIndex(Permission.Key_NO_OF_PLAY)));
            permission.setPos(cursor.getString(cursor.getColumnIndex(Permission.Key_POS)));
            permission.setRegDt(cursor.getString(cursor.getColumnIndex(Permission.Key_REG_DATE)));
            permission.setStrDt(cursor.getString(cursor.getColumnIndex(Permission.Key_START_DATE)));
            permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
            permission.setUserId(cursor.getString(cursor.getColumnIndex(Permission.Key_USER_ID)));
            permission.setLast_view(cursor.getString(cursor.getColumnIndex(Permission.Key_LAST_VIEW)));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return permission;
    }

    /**
     * Returns every row for this lecture id, an empty list when none match, or null on an
     * exception. Unlike getPermissions, it does not read last view into the beans.
     */
    public ArrayList<Permission> getAllPermissionByLecture(String lectureId) {
        ArrayList<Permission> permissions = new ArrayList<Permission>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " SELECT * FROM " + Permission.TABLE + " WHERE " + Permission.Key_LECTUR_ID + " = ?;";
        Log.d("Query ", selectQuery);
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{lectureId});
            if (cursor.moveToFirst()) {
                do {
                    Permission permission = new Permission();
                    permission.setId(cursor.getString(cursor.getColumnIndex(Permission.Key_ID)));
                    permission.setAdminId(cursor.getString(cursor.getColumnIndex(Permission.Key_ADMIN_ID)));
                    permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
                    permission.setAction(cursor.getString(cursor.getColumnIndex(Permission.Key_ACTION)));
                    permission.setLastUpdate(cursor.getString(cursor.getColumnIndex(Permission.Key_LAST_UPDATE)));
                    permission.setLectureId(cursor.getString(cursor.getColumnIndex(Permission.Key_LECTUR_ID)));
                    permission.setNoofplay(cursor.getString(cursor.getColumnIndex(Permission.Key_NO_OF_PLAY)));
                    permission.setPos(cursor.getString(cursor.getColumnIndex(Permission.Key_POS)));
                    permission.setRegDt(cursor.getString(cursor.getColumnIndex(Permission.Key_REG_DATE)));
                    permission.setStrDt(cursor.getString(cursor.getColumnIndex(Permission.Key_START_DATE)));
                    permission.setEndDt(cursor.getString(cursor.getColumnIndex(Permission.Key_END_DATE)));
                    permission.setUserId(cursor.getString(cursor.getColumnIndex(Permission.Key_USER_ID)));
                    permissions.add(permission);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return permissions;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the play count from the first matching row and writes one less than it to every row
     * with that lecture id. Returns true when at least one row was updated, and false when the
     * lecture has no row.
     */
    public boolean updateUsedPermissionInfo(UsedPermissionInfo usedPermissionInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues args = new ContentValues();
        // Decrements the stored play count by one. For example, "3" becomes "2" and "0" becomes
        // "-1"; there is no floor. The lookup opens and closes the database on its own before this
        // update runs. A non-numeric or null count makes parseInt throw NumberFormatException.
        // A lecture with no permission row (a sync removed it) has no count to decrement.
        Permission permission = getPermissionOfSingleLecture(usedPermissionInfo.getLectureId());
        if (permission == null) {
            // Closes the connection opened at the top of the method before the early return.
            DatabaseManager.getInstance().closeDatabase();
            return false;
        }
        args.put(Permission.Key_NO_OF_PLAY, "" + (Integer.parseInt(permission.getNoofplay()) - 1));
        int result = db.update(Permission.TABLE, args, Permission.Key_LECTUR_ID + "=?", new String[]{usedPermissionInfo.getLectureId()});
        DatabaseManager.getInstance().closeDatabase();
        return result > 0;
    }

    /**
     * Stores the reported duration as the last view of every row for this lecture. Once a non-zero
     * duration is stored, chekdata returns 1. Returns false when no row has this lecture id.
     */
    public boolean updateUsedtimeplay(UsedPermissionInfo usedPermissionInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues args = new ContentValues();
        args.put(Permission.Key_LAST_VIEW, usedPermissionInfo.getDuration());
        Log.d("BBBBEBE", usedPermissionInfo.getDuration());
        int result = db.update(Permission.TABLE, args, Permission.Key_LECTUR_ID + "=?", new String[]{usedPermissionInfo.getLectureId()});
        DatabaseManager.getInstance().closeDatabase();
        return result > 0;
    }

    /**
     * Returns 1 if at least one row has a last view other than 0, and 0 otherwise. Rows still
     * holding the "0" written by insert do not match. Rows with a null last view do not match
     * either, because NULL != 0 is never true in SQL.
     */
    public int chekdata() {
        int found = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " SELECT * FROM " + Permission.TABLE + " WHERE " + Permission.Key_LAST_VIEW+ " != 0" + "  " ;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            found = 1;
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return found;
    }

}

/*
 * Persists lecture rows, each linked to a chapter through chepter_id, and converts them to and
 * from Lecture beans. Apart from createTable, each method takes the shared database from
 * DatabaseManager, runs its statement and calls closeDatabase on the success path. Besides
 * whole-row insert, delete and select, two columns change in place: pos through
 * update_video_last_time, and is_download through updfateQTY by row id or through markDownloaded
 * by Dropbox video id. The readers fill different sets of fields, so which fields of a bean are
 * empty depends on the reader that produced it.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class LectureRepo {
    private Lecture register = new Lecture();
    /**
     * Method to create the table sql.
     */
    public static String createTable()
    {
        // Fifteen TEXT columns keyed by id; pos, is_download and quiz_id hold text even when they
        // carry numbers.
        String SUB_TABLE = "CREATE TABLE lecture(id TEXT  PRIMARY KEY, admin_id TEXT,chepter_id TEXT,file_name TEXT,name TEXT,pos TEXT,drobbox_video_id TEXT,dropbox_file_name TEXT,uploaded_at TEXT,last_update TEXT ,e_type TEXT ,pdf_url TEXT,quiz_id TEXT,storage TEXT,is_download TEXT)";
        return SUB_TABLE;
    }

    /*********************************************************************************************************
     * all below methods are used for inserting values in table
     *********************************************************************************************************/

    public int insert(Lecture major){
        int majorId = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", major.getId());
        values.put("chepter_id", major.getChapterId());
        values.put("file_name", major.getFileName());
        values.put("name", major.getName());
        values.put("pos", major.getPos());
        values.put("drobbox_video_id", major.getDrobbox_video_id());
        values.put("dropbox_file_name", major.getDropbox_file_name());
        values.put("uploaded_at", major.getUploadedAt());
        values.put("admin_id", major.getAdminId());
        values.put("last_update", major.getLastUpdate());
        values.put("e_type", major.getE_type());
        values.put("pdf_url", major.getPdf_url());
        values.put("quiz_id", major.getQuiz_id());
        values.put("storage", major.getStoragev());
        values.put("is_download", major.getIsdownload());

        // These later puts replace the quiz_id and pdf_url values set above, since ContentValues
        // keeps one value per key. An empty quiz id is stored as "0" and an empty pdf url as "1":
        // quiz id "" becomes "0", while "42" stays "42". Both getters must return non-null,
        // because equals is called on their results.
        String quiz =  major.getQuiz_id().equals("")?"0":major.getQuiz_id();
        values.put("quiz_id", quiz);
        String pdf =  major.getPdf_url().equals("")?"1":major.getPdf_url();
        values.put("pdf_url", pdf);

        // Returns the new rowid, or -1 if SQLite rejects the row, for instance on a duplicate id.
        majorId = (int) db.insert("lecture", null, values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Stores a playback position string in pos for the lecture with the given id; it returns true
     * whenever it finishes without throwing, whether or not a row matched.
     */
    public boolean update_video_last_time(String rowId,String  time){
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    String updateSql = "UPDATE lecture SET pos = ? WHERE id = ?";
    // Arguments bind in placeholder order, time first and then rowId; for example, time "90000"
    // and rowId "12" set pos to "90000" on lecture 12.
    Cursor crs = db.rawQuery(updateSql, new String[]{String.valueOf(time), String.valueOf(rowId)});
    crs.moveToNext(); // the statement given to rawQuery only runs once the cursor is moved
    crs.close();
    ContentValues cv=new ContentValues();
    cv.put("pos", updateSql);
    db.update("lecture", cv, "pos= ?", new String[]{"id"});
    DatabaseManager.getInstance().closeDatabase();
    return true;
    }

    /*********************************************************************************************************
     * all below methods are used for deleting values in table
     *********************************************************************************************************/
    public void delete()
    {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // A null where clause and null arguments remove every lecture row.
            db.delete("lecture", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception ex)
        {

        }
    }

    public void deleteLecture(String id){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Deletes the single lecture whose primary key equals id.
        db.delete("lecture", "id = ?", new String[]{id});
        DatabaseManager.getInstance().closeDatabase();
    }

    /*********************************************************************************************************
     * all below methods are used for getting values from table
     *********************************************************************************************************/
    public ArrayList<Lecture> getLectures() {
        // Each bean gets eleven columns; quiz_id, the two Dropbox columns and is_download are left
        // unset, so use getLectureByChapter where those are needed.
        ArrayList<Lecture> lectures = new ArrayList<>();
        Lecture lecture;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM lecture;";
        Log.d("Query ", selectQuery);

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    lecture = new Lecture();
                    lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
                    lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    lecture.setChapterId(cursor.getString(cursor.getColumnIndex("chepter_id")));
                    lecture.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    lecture.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lecture.setPos(cursor.getString(cursor.getColumnIndex("pos")));
                    lecture.setUploadedAt(cursor.getString(cursor.getColumnIndex("uploaded_at")));
                    lecture.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    lecture.setE_type(cursor.getString(cursor.getColumnIndex("e_type")));
                    lecture.setPdf_url(cursor.getString(cursor.getColumnIndex("pdf_url")));
                    lecture.setStoragev(cursor.getString(cursor.getColumnIndex("storage")));
                    // Adding to list
                    lectures.add(lecture);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // An empty table yields an empty list; the null below is reached only through the
            // catch.
            return lectures;
        }catch (Exception ex)
        {

        }
        return null;

    }

    /**
     * Returns the lecture with this id, or null when none matches; it fills the same eleven
     * columns as getLectures, and a query exception reaches the caller.
     */
    public Lecture getLecture(String id) {
        Lecture lecture = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM lecture WHERE id = ?;";
        Log.d("Query ", selectQuery);

        // A null id becomes the text "null" through String.valueOf and is bound as the value
        // searched for.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // reading the first matching row
        if (cursor.moveToFirst()) {
            lecture = new Lecture();
            lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
            lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
            lecture.setChapterId(cursor.getString(cursor.getColumnIndex("chepter_id")));
            lecture.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            lecture.setName(cursor.getString(cursor.getColumnIndex("name")));
            lecture.setPos(cursor.getString(cursor.getColumnIndex("pos")));
            lecture.setUploadedAt(cursor.getString(cursor.getColumnIndex("uploaded_at")));
            lecture.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
            lecture.setE_type(cursor.getString(cursor.getColumnIndex("e_type")));
            lecture.setPdf_url(cursor.getString(cursor.getColumnIndex("pdf_url")));
            lecture.setStoragev(cursor.getString(cursor.getColumnIndex("storage")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return lecture;
    }

    /**
     * The only reader that copies all fifteen columns, including is_download and the Dropbox
     * fields, for lectures whose chepter_id equals chepterId; with no ORDER BY, rows come in
     * whatever order SQLite returns.
     */
    public ArrayList<Lecture> getLectureByChapter(String chepterId) {
        ArrayList<Lecture> lectures = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM lecture WHERE chepter_id = ?;";
        Log.d("Query ", selectQuery);

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chepterId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Lecture lecture = new Lecture();
                    lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
                    lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
                    lecture.setQuiz_id(cursor.getString(cursor.getColumnIndex("quiz_id")));
                    lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    lecture.setDrobbox_video_id(cursor.getString(cursor.getColumnIndex("drobbox_video_id")));
                    lecture.setDropbox_file_name(cursor.getString(cursor.getColumnIndex("dropbox_file_name")));
                    lecture.setChapterId(cursor.getString(cursor.getColumnIndex("chepter_id")));
                    lecture.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    lecture.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lecture.setPos(cursor.getString(cursor.getColumnIndex("pos")));
                    lecture.setUploadedAt(cursor.getString(cursor.getColumnIndex("uploaded_at")));
                    lecture.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    lecture.setE_type(cursor.getString(cursor.getColumnIndex("e_type")));
                    lecture.setPdf_url(cursor.getString(cursor.getColumnIndex("pdf_url")));
                    lecture.setIsdownload(cursor.getString(cursor.getColumnIndex("is_download")));
                    lecture.setStoragev(cursor.getString(cursor.getColumnIndex("storage")));

                    // Adding to list
                    lectures.add(lecture);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // A chapter with no lectures gives an empty list; null means an exception was caught.
            return lectures;
        }catch (Exception ex)
        {

        }
        return null;

    }


    /**
     * Fills twelve columns, adding quiz_id to what getLectures reads, but still leaves out
     * is_download and the Dropbox fields.
     */
    public ArrayList<Lecture> getLectures(String s) {
        ArrayList<Lecture> lectures = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM lecture WHERE file_name like ?;";
        Log.d("Query ", selectQuery);

        try {
            // Substring search on file_name: s is wrapped in % on both sides, so "intro" matches
            // "ch1_intro.mp4". SQLite LIKE ignores ASCII case, and any % or _ inside s also acts
            // as a wildcard.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + s + "%"});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Lecture lecture = new Lecture();
                    lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
                    lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    lecture.setId(cursor.getString(cursor.getColumnIndex("id")));
                    lecture.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    lecture.setChapterId(cursor.getString(cursor.getColumnIndex("chepter_id")));
                    lecture.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    lecture.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lecture.setPos(cursor.getString(cursor.getColumnIndex("pos")));
                    lecture.setUploadedAt(cursor.getString(cursor.getColumnIndex("uploaded_at")));
                    lecture.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    lecture.setE_type(cursor.getString(cursor.getColumnIndex("e_type")));
                    lecture.setPdf_url(cursor.getString(cursor.getColumnIndex("pdf_url")));
                    lecture.setQuiz_id(cursor.getString(cursor.getColumnIndex("quiz_id")));
                    lecture.setStoragev(cursor.getString(cursor.getColumnIndex("storage")));
                    // Adding to list
                    lectures.add(lecture);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return lectures;
        }catch (Exception ex)
        {

        }
        return null;

    }

    /**
     * Writes size into is_download for the row whose id equals videoId, and returns "Update"
     * whether or not a row matched.
     */
    public String updfateQTY(String chapterid,String videoId, String size) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM lecture WHERE chepter_id = \""+chapterid+"\";";

        ContentValues newValues = new ContentValues();
        newValues.put("is_download", size);

        db.update("lecture", newValues, "id = ?", new String[]{videoId});

        db.close();
        DatabaseManager.getInstance().closeDatabase();
        return "Update";

    }

    /**
     * Sets is_download to "1" on every row whose drobbox_video_id equals the argument, which may
     * cover several lectures; the returned "Update" does not show how many rows changed.
     */
    public String markDownloaded(String dropboxVideoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("is_download", "1");
        String[] args = new String[]{dropboxVideoId};
        db.update("lecture", newValues, "drobbox_video_id" + " = ?",args);

        db.close();
        DatabaseManager.getInstance().closeDatabase();
        return "Update";

    }


}

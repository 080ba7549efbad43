/*
 * Stores course rows in a local SQLite table and reads them back as Course beans. createTable
 * gives the schema text. Insert, the two deletes and the readers each get the shared database from
 * DatabaseManager, run a single statement and call closeDatabase when finished. getCourses maps
 * every row, returning an empty list for an empty table and null if reading throws, while
 * getCousre returns one course by id or null.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.Course;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class CourseRepo {
    private Course register = new Course();
    /**
     * Method to create the table sql.
     */
    public static String createTable()
    {
        // Four TEXT columns with id as the primary key, so a repeated id makes insert fail.
        String SUB_TABLE = "CREATE TABLE course(id TEXT  PRIMARY KEY, admin_id TEXT,course TEXT,last_update TEXT )";
        return SUB_TABLE;
    }

    /*********************************************************************************************************
     * all below methods are used for inserting values in table
     *********************************************************************************************************/

    public int insert(Course major){
        int majorId = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", major.getId());
        values.put("course", major.getCourse());
        values.put("admin_id", major.getAdminId());
        values.put("last_update", major.getLastUpdate());

        // Yields the new rowid, or -1 when SQLite rejects the row, such as on a duplicate id; cast
        // from long to int.
        majorId = (int) db.insert("course", null, values);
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
            // Passing null for the where clause and its arguments removes all rows.
            db.delete("course", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception ex)
        {
            // Releases the database and lets the caller know the rows are still there.
            DatabaseManager.getInstance().closeDatabase();
            throw ex;
        }
    }

    public void deleteCourse(String id){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Deletes at most one row, because id is the primary key.
        db.delete("course", "id = ?", new String[]{id});
        DatabaseManager.getInstance().closeDatabase();
    }

    /*********************************************************************************************************
     * all below methods are used for getting values from table
     *********************************************************************************************************/
    public ArrayList<Course> getCourses() {
        ArrayList<Course> courses = new ArrayList<>();
        Course course;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM course;";
        Log.d("Query ", selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    course = new Course();
                    course.setId(cursor.getString(cursor.getColumnIndex("id")));
                    course.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    course.setCourse(cursor.getString(cursor.getColumnIndex("course")));
                    course.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    // Adding to list
                    courses.add(course);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // An empty table gives an empty list here.
            return courses;
        }catch (Exception ex)
        {
            // Releases what the try held when the query or reading a row threw.
            if (cursor != null) cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        // Null means the query or a column read threw; callers should tell this apart from an
        // empty list.
        return null;

    }

    /**
     * Primary-key lookup that returns the matching Course or null; a query exception is not caught
     * here and reaches the caller.
     */
    public Course getCousre(String id) {
        Course course = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM course WHERE id = ?;";
        Log.d("Query ", selectQuery);

        // A null id is turned into the string "null" by String.valueOf and bound as it is.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // reading the first matching row
        if (cursor.moveToFirst()) {
            course = new Course();
            course.setId(cursor.getString(cursor.getColumnIndex("id")));
            course.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
            course.setCourse(cursor.getString(cursor.getColumnIndex("course")));
            course.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return course;
    }

}

/*
 * Stores subjects in a local SQLite table and reads them back as Subject beans. It builds the
 * schema, inserts one row, deletes all rows or one by id, and reads all rows, one row by id, or
 * the rows for a course id. Every method except createTable opens the shared database through
 * DatabaseManager and closes it on its normal path.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.Subject;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

public class SubjectRepo {

    private Subject register = new Subject();

    /**
     * All five columns are TEXT with a text primary key id. course_id is the column that
     * getSubjectsByCourse filters on.
     */
    public static String createTable()
    {
        String createTableQuery= "CREATE TABLE "+"subject"+
                "(" +
                "id"+" TEXT  PRIMARY KEY, " +
                "admin_id"+" TEXT,"+
                "subject"+" TEXT,"+
                "course_id"+" TEXT,"+
                "last_update"+" TEXT )";
        return createTableQuery;
    }

    /**
     * Returns SQLite's row id cast to int, or -1 when the insert fails, for example on a duplicate
     * id.
     */
    public int insert(Subject major)
    {
        int majorId=0;
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        ContentValues values=new ContentValues();
        values.put("id", major.getId());
        values.put("subject", major.getSubject());
        values.put("course_id", major.getCourseId());
        values.put("admin_id", major.getAdminId());
        values.put("last_update", major.getLastUpdate());

        majorId= (int)db.insert("subject",null,values);
        DatabaseManager.getInstance().closeDatabase();
        return majorId;
    }

    /**
     * Clears the subject table; exceptions are swallowed, so a failure is silent.
     */
    public void delete()
    {
        try {
            //Open connection to write data
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete("subject", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception e){}
    }

    /**
     * Deletes by primary key, so at most one row goes; an id with no row changes nothing.
     */
    public void deleteSubject(String id){
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        db.delete("subject",  "id = ?" , new String[]{id});
            DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Returns every subject, an empty list for an empty table, or null on any exception while
     * reading.
     */
    public ArrayList<Subject> getSubjects(){
        ArrayList<Subject> subjects=new ArrayList<Subject>();
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        String selectQuery=" SELECT * FROM "+"subject"+";";

        Log.d("Query ",selectQuery);

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Subject subject = new Subject();
                    subject.setId(cursor.getString(cursor.getColumnIndex("id")));
                    subject.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    subject.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                    subject.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
                    subject.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    subjects.add(subject);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return subjects;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Returns null when no row has this id. Exceptions are not caught here, so they reach the
     * caller.
     */
    public Subject getSubject(String id)
    {
        Subject subject = null;
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        String selectQuery=" SELECT * FROM "+"subject"+" WHERE "+"id"+" = ?;";

        Log.d("Query ",selectQuery);

        Cursor cursor=db.rawQuery(selectQuery,new String[]{id});
        if(cursor.moveToFirst()) {
            subject=new Subject();
            subject.setId(cursor.getString(cursor.getColumnIndex("id")));
            subject.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
            subject.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
            subject.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
            subject.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return subject;
    }

    /**
     * Matches course_id against courseId as text, so "5" does not match "05". Returns an empty
     * list when nothing matches and null on an exception.
     */
    public ArrayList<Subject> getSubjectsByCourse(String courseId){
        ArrayList<Subject> subjects=new ArrayList<Subject>();
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        String selectQuery=" SELECT * FROM "+"subject"+" WHERE "+"course_id"+" = ?;";
        Log.d("Query ",selectQuery);
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{courseId});
            if (cursor.moveToFirst()) {
                do {
                    Subject subject = new Subject();
                    subject.setId(cursor.getString(cursor.getColumnIndex("id")));
                    subject.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                    subject.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                    subject.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
                    subject.setLastUpdate(cursor.getString(cursor.getColumnIndex("last_update")));
                    subjects.add(subject);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return subjects;
        }catch (Exception e){
            return null;
        }
    }
}

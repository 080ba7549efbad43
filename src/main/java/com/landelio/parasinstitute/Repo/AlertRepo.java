package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landelio.parasinstitute.bean.AlertList;
import com.landelio.parasinstitute.db.DatabaseManager;

import java.util.ArrayList;

/**
 * Local SQLite store for alert rows. Every method opens the shared database and closes it again
 * before returning.
 */
public class AlertRepo {
    private AlertList alertList = new AlertList();
    /**
     * Method to create the table sql.
     */
    public static String createTable()
    {
        // All columns are TEXT. id is the primary key, so each id can be stored only once.
        String SUB_TABLE = "CREATE TABLE alertlist(id TEXT  PRIMARY KEY, sort TEXT,name TEXT,img TEXT )";
        return SUB_TABLE;
    }

    /*********************************************************************************************************
     * all below methods are used for inserting values in table
     *********************************************************************************************************/

    public int insert(AlertList alert){
        int majorId = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", alert.getId());
        values.put("sort", alert.getSort());
        values.put("name", alert.getName());
        values.put("img", alert.getImg());

        // SQLiteDatabase.insert returns the new rowid, or -1 when the row is rejected, for example
        // because of a duplicate id.
        majorId = (int) db.insert("alertlist", null, values);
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
            // A null where clause removes every row in the table.
            db.delete("alertlist", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception ex)
        {
            // Releases the database and lets the caller know the rows are still there.
            DatabaseManager.getInstance().closeDatabase();
            throw ex;
        }
    }

    /*********************************************************************************************************
     * all below methods are used for getting values from table
     *********************************************************************************************************/
    public ArrayList<AlertList> getAlerts() {
        ArrayList<AlertList> alerts = new ArrayList<>();
        AlertList alert;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " " +
                "SELECT * FROM alertlist;";
        Log.d("Query ", selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    alert = new AlertList();
                    alert.setId(cursor.getString(cursor.getColumnIndex("id")));
                    alert.setSort(cursor.getString(cursor.getColumnIndex("sort")));
                    alert.setName(cursor.getString(cursor.getColumnIndex("name")));
                    alert.setImg(cursor.getString(cursor.getColumnIndex("img")));
                    // Adding to list
                    alerts.add(alert);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return alerts;
        }catch (Exception ex)
        {
            // Releases what the try held when the query or reading a row threw.
            if (cursor != null) cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        // Reached only when the query or reading a row throws. Callers then get null instead of an
        // empty list.
        return null;
    }


}

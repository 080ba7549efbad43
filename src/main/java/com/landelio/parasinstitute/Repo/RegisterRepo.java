/*
 * Keeps the local users table: it builds the schema, inserts a user, clears the table, loads one
 * user by id and checks a stored id and password pair. Every method except createTable opens the
 * shared database through DatabaseManager and closes it on its normal path. The column names are
 * plain string literals repeated in createTable, insert and getUser. isExistingUser reads only the
 * id and active columns and decides the result from active.
 */
package com.landelio.parasinstitute.Repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landelio.parasinstitute.bean.Register;
import com.landelio.parasinstitute.db.DatabaseManager;

import fr.maxcom.util.Log;

public class RegisterRepo {

    private Register register = new Register();

    /**
     * Every column is TEXT and id is the text primary key. The same literal names appear in insert
     * and getUser, so renaming a column means changing it in all three places.
     */
    public static String createTable()
    {
        String createTableQuery= "CREATE TABLE "+"users"+
                "(" +
                "id"+" TEXT  PRIMARY KEY, " +
                "admin_id"+" TEXT,"+
                "active"+" TEXT,"+
                "company"+" TEXT,"+
                "email"+" TEXT,"+
                "first_name"+" TEXT,"+
                "last_name"+" TEXT,"+
                "ip_address"+" TEXT,"+
                "password"+" TEXT,"+
                "phone"+" TEXT,"+
                "registration_code"+" TEXT,"+
                "created_on"+" TEXT,"+
                "registered"+" TEXT,"+
                "username"+" TEXT,"+
                "userfile"+" TEXT,"+
                "institute"+" TEXT,"+
                "support_email"+" TEXT,"+
                "support_mobile"+" TEXT,"+
                "token"+" TEXT,"+
                "aadharno"+" TEXT,"+
                "salt"+" TEXT )";
        return createTableQuery;
    }
    /**
     * Returns SQLite's row id cast to int, or -1 when the insert fails, for instance when a user
     * with this id already exists. The bean's own id is stored as text in the id column.
     */
    public int insert(Register major)
    {
        int majorId=0;
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        ContentValues values=new ContentValues();
        values.put("id", major.getId());
        values.put("active", major.getActive());
        values.put("admin_id", major.getAdminId());
        values.put("company", major.getCompany());
        values.put("email", major.getEmail());
        values.put("userfile", major.getUserfile());
        values.put("institute", major.getInstitute());

        values.put("first_name", major.getFirstName());
        values.put("last_name", major.getLastName());
        values.put("ip_address", major.getIpAddress());
        values.put("password", major.getPassword());
        values.put("registered", major.getRegistered());
        values.put("salt", major.getSalt());
        values.put("created_on", major.getCreatedOn());
        values.put("username", major.getUsername());
        values.put("phone", major.getPhone());
        values.put("registration_code", major.getRegistrationCode());
        values.put("support_mobile", major.getSupportMobile());
        values.put("token", major.getToken());
        values.put("aadharno", major.getAadharno());
        // support_email is filled from getSupportEmail and support_mobile from getSupportMobile.
        // getUser reads them back into the matching setters, so both mappings must change together.
        values.put("support_email", major.getSupportEmail());

        majorId= (int)db.insert("users",null,values);
        DatabaseManager.getInstance().closeDatabase();
        // This line is logged whether or not the insert succeeded.
        Log.d("Error", "Here also");
        return majorId;
    }

    /**
     * Removes every user and swallows any exception, so a failure is silent.
     */
    public void delete()
    {
        try {
            //Open connection to write data
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete("users", null, null);
            DatabaseManager.getInstance().closeDatabase();
        }catch (Exception e){}
    }

    /**
     * When the read succeeds this always returns a Register. If no row has this id, the bean is
     * left as new Register() built it, so a missing user cannot be detected by testing for null.
     * Null comes back only when an exception is thrown.
     */
    public Register getUser(String id) {
        Register user = new Register();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = " SELECT * FROM users WHERE id = ?;";
        android.util.Log.d("Query ", selectQuery);
        try
        {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
            if (cursor.moveToFirst())
            {
                user.setId(cursor.getString(cursor.getColumnIndex("id")));
                user.setAdminId(cursor.getString(cursor.getColumnIndex("admin_id")));
                user.setActive(cursor.getString(cursor.getColumnIndex("active")));
                user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
                user.setCreatedOn(cursor.getString(cursor.getColumnIndex("created_on")));
                user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                user.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                user.setIpAddress(cursor.getString(cursor.getColumnIndex("ip_address")));
                user.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                user.setRegistered(cursor.getString(cursor.getColumnIndex("registered")));
                user.setRegistrationCode(cursor.getString(cursor.getColumnIndex("registration_code")));
                user.setSalt(cursor.getString(cursor.getColumnIndex("salt")));
                user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                user.setUserfile(cursor.getString(cursor.getColumnIndex("userfile")));
                user.setInstitute(cursor.getString(cursor.getColumnIndex("institute")));
                user.setSupportEmail(cursor.getString(cursor.getColumnIndex("support_email")));
                user.setToken(cursor.getString(cursor.getColumnIndex("token")));
                user.setAadharno(cursor.getString(cursor.getColumnIndex("aadharno")));
                user.setSupportMobile(cursor.getString(cursor.getColumnIndex("support_mobile")));
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return user;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns true only when one row matches both the password and the id and its active value is
     * not "0". No matching row gives false.
     */
    public boolean isExistingUser(String userId, String password)
    {
        Register user = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Credentials are bound as arguments so they are neither injected nor logged
        String selectQuery = " SELECT * FROM users WHERE password = ? AND id = ?;";
        android.util.Log.d("Query ", selectQuery);

        // Arguments bind in placeholder order: password first, then userId against the id
        // column. String.valueOf turns a null argument into the text "null", which is then
        // matched.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(password), String.valueOf(userId)});
        // Only id and active are copied, because the result depends on active alone.
        if (cursor.moveToFirst()) {
            user = new Register();
            user.setId(cursor.getString(cursor.getColumnIndex("id")));
            user.setActive(cursor.getString(cursor.getColumnIndex("active")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        if (user == null) {
            return false;
        }
        // Any active value other than "0", such as "1", counts as active. A null active column
        // makes equals throw a NullPointerException.
        return !user.getActive().equals("0");
    }
}

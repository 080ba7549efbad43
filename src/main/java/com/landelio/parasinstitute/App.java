package com.landelio.parasinstitute;

import android.app.Application;
import android.content.Context;

import com.landelio.parasinstitute.db.DBHelper;
import com.landelio.parasinstitute.db.DatabaseManager;

/**
 * Application class. It keeps the application context for code that has none of its own (DBHelper)
 * and sets up the shared database manager once per process.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DatabaseManager.initializeInstance(new DBHelper());
    }

    public static Context getContext() {
        return context;
    }
}

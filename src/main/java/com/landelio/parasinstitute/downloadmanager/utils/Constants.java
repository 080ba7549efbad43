/*
 * Static values shared by the download manager: thread and cursor-field lists, database names and
 * a salt string.
 */
package com.landelio.parasinstitute.downloadmanager.utils;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * These are static and mutable, so every user of the class shares the same list.
     */
    public static List<Thread> threadList = new ArrayList<>();

    //Cursor fields
    public static List<String> fieldList = new ArrayList<>();

    //Database info
    public static final String DOWNLOAD_DB_TABLE = "tbl_downloads";
    public static final String DOWNLOAD_DB_NAME = "Downloads.db";

    public static String SALT="SALT_PLACEHOLDER";
}

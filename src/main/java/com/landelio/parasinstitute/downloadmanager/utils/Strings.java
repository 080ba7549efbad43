/*
 * String constants for the download manager: a default folder name and key names for url and id
 * values.
 */
package com.landelio.parasinstitute.downloadmanager.utils;

public class Strings {

    public static final String DOWNLOAD_DEFAULT_DIRECTORY = "Download";

    public static final String URL = "url";

    public static final String ID = "id";

    public static final String DOWNLOAD_ID = "download_id";

    public static final String DOWNLOAD_PLUS_ID = "download_plus_id";
}

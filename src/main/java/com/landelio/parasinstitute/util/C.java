package com.landelio.parasinstitute.util;

/**
 * Shared constants: the server's status codes and whether a video download is running.
 */
public class C {
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_NOT_KNOWN = -1;
    public static boolean isrunning = false;
}

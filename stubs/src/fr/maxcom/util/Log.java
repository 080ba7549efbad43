package fr.maxcom.util;

/**
 * Stand-in for the fr.maxcom library's logger, which no registry serves: Log.d writes to
 * Android's log.
 */
public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }
}

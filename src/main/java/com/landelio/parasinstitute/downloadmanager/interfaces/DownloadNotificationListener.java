/*
 * Receives download notification events with their Context and Intent: one completed or failed id,
 * or all clicked ids.
 */
package com.landelio.parasinstitute.downloadmanager.interfaces;

import android.content.Context;
import android.content.Intent;

public interface DownloadNotificationListener {
    void onCompleted(Context context, Intent intent, long downloadId);

    void onClicked(Context context, Intent intent, long[] downloadIds);

    void onFailed(Context context, Intent intent, long id);
}

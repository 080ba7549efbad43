/*
 * Callback for the lifecycle of a single download request. Each state reports the request id and
 * its DownloadItem, plus the progress, speed or status code that state carries.
 */
package com.landelio.parasinstitute.downloadmanager.interfaces;

import com.landelio.parasinstitute.downloadmanager.enums.DownloadReason;
import com.landelio.parasinstitute.downloadmanager.model.DownloadItem;

public interface DownloadListener {
    void onPending(int requestId, int progress, int speed, DownloadItem item);

    void onPause(int requestId, DownloadReason pauseError, int progress, int speed, DownloadItem item);

    /**
     * The speed arrives both as an int and as a separate float kbsec value.
     */
    void onRunning(int requestId, int progress, int speed, float kbsec, DownloadItem item);

    void onFail(int requestId, DownloadReason failError, int statusCode, int speed, DownloadItem item);

    void onCancel(int requestId, int statusCode, DownloadItem item);

    void onComplete(int requestId, DownloadItem item);
}

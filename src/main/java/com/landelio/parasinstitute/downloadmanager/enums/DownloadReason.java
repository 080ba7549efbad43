package com.landelio.parasinstitute.downloadmanager.enums;

/**
 * Why a download paused or failed, as DownloadListener reports it.
 */
public enum DownloadReason {
}

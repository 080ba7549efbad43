package com.landelio.parasinstitute.downloadmanager.model;

/**
 * The item that DownloadListener's callbacks carry.
 */
public class DownloadItem {
}

package com.landelio.parasinstitute.downloadmanager.enums;

/**
 * Why an ActionListener action failed.
 */
public enum Errors {
}

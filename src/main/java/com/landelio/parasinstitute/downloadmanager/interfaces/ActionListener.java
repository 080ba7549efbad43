/*
 * Callback for an action that either succeeds or fails with an Errors reason.
 */
package com.landelio.parasinstitute.downloadmanager.interfaces;

import com.landelio.parasinstitute.downloadmanager.enums.Errors;

public interface ActionListener {
    void onSuccess();

    void onFailure(Errors reason);
}

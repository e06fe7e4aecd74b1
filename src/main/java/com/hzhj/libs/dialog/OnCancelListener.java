/*
 * Callback run when the user picks a prompt's cancel button, as UpdateHelper does.
 */
package com.hzhj.libs.dialog;

public interface OnCancelListener {

    void onCancel();
}

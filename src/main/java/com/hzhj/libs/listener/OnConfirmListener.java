/*
 * Callback run when the user accepts a prompt, before UpdateHelper starts the download.
 */
package com.hzhj.libs.listener;

public interface OnConfirmListener {

    void onConfirm();
}

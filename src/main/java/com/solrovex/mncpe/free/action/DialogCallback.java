/*
 * Answers the negative or positive button of a DialogHelper alert.
 */
package com.solrovex.mncpe.free.action;

public interface DialogCallback {
    void onNegative();

    void onPositive();
}

/*
 * Two outcomes, error or success, reported by billing work.
 */
package com.solrovex.mncpe.free.action;

public interface BillingCallback {
    void onError();

    void onSuccess();
}

/*
 * Holds a request outcome as a result object plus a status, where 1 means success, -1 no network,
 * and -2 a server or parse error. getErrorMessage maps -1 and -2 to fixed texts and otherwise
 * returns the default.
 */
package com.solrovex.mncpe.free.api;

import base.lib.core.net.HttpClient;

public class TaskResult {
    Object result;
    int status = 1;
    String errorMessage = "error(101)";

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        // Resets the status to 1, so setting a result clears any earlier failure status.
        this.status = 1;
        this.result = result;
    }

    public String getResultText() {
        // Needs a result to be set first, because a null result throws NullPointerException here.
        return result.toString();
    }

    public String getErrorMessage() {
        if (status == -1) {
            // The stored message is overwritten, so the mapped text replaces the default for later
            // calls.
            errorMessage = "Network not connected!";
        }
        if (status == -2) {
            errorMessage = "Connect to server error!";
        }
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public void markConnectError() {
        this.status = -2;
    }

    // Probes a public host to tell a missing connection (-1) from a server failure (-2).
    public void checkNetwork() {
        String s = HttpClient.getInstance().get("https://www.google.com");

        this.status = s == null ? -1 : -2;
    }
}

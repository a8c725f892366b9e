/*
 * Callback with a single method, onReturn, taking no arguments.
 */
package com.cjt2325.cameralibrary.listener;

public interface ReturnListener {
    void onReturn();
}

package com.telrovik.videorecodlibrary.listener;

/**
 * Callbacks for changes in recording state.
 */
public interface RecordStateListener {

    void onRecordStart();

    void onRecordPause();

    void onRecordStop();
}

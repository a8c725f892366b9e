package com.telrovik.videorecodlibrary.view;

import org.json.JSONObject;

/**
 * 保存监听回调的单例
 */
public class LocationCallbackHolder {
    private static LocationCallbackHolder instance;
    private ListenerCallback listener;
    private ResultCallback resultListener;

    public static LocationCallbackHolder getInstance() {
        // Lazy creation without locking, so use from a single thread.
        if (instance == null) {
            instance = new LocationCallbackHolder();
        }
        return instance;
    }

    public interface ListenerCallback {
        void onMessage(JSONObject value);
    }

    public interface ResultCallback {
        void onResult(JSONObject value);
    }

    /**
     * No setters exist here, so both getters return null unless the fields are assigned elsewhere
     * in this class.
     */
    public ListenerCallback getListener() {
        return listener;
    }

    public ResultCallback getResultListener() {
        return resultListener;
    }

}

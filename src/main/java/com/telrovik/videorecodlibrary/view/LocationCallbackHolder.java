/*
 * Keeps one shared holder for two JSON callbacks. getInstance creates it on the first call and
 * returns that same object afterwards, so code that stores a listener and code that later fetches
 * it meet through one instance. Each setter replaces whatever callback was stored before.
 */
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
        if (instance == null) {
            instance = new LocationCallbackHolder();
        }
        return instance;
    }

    public interface ListenerCallback {
        void onResult(JSONObject value);
    }

    /**
     * Carries two separate events, a result and a confirmation, each delivered with its own
     * JSONObject payload.
     */
    public interface ResultCallback {
        void onResult(JSONObject value);

        void onConfirm(JSONObject value);
    }

    /**
     * Null until the host sets them (setListener / setResultListener).
     */
    public ListenerCallback getListener() {
        return listener;
    }

    public ResultCallback getResultListener() {
        return resultListener;
    }

    /** The host hands in its listeners here. */
    public void setListener(ListenerCallback listener) {
        this.listener = listener;
    }

    public void setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

}

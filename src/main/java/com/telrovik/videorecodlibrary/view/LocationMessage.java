/*
 * Shared holder for a result callback and a last known position. getInstance lazily makes one
 * instance that every caller shares, while longitude and latitude are static strings read and
 * written on the class itself, independent of any instance.
 */
package com.telrovik.videorecodlibrary.view;

import org.json.JSONObject;

/**
 * Description:   保存监听回调的静态单例
 */
public class LocationMessage {
    private static LocationMessage instance;
    private ListenerCallback listener;
    private ResultCallback resultListener;
    public static String longitude;
    public static String latitude;
    public  static  LocationMessage getInstance() {
        if(instance == null) instance = new LocationMessage();
        return instance;
    }
    /**
     * Declares no methods, so an object stored through setListener offers no calls through this
     * type.
     */
    public interface ListenerCallback {

    }
    public interface ResultCallback {
        void onResult(JSONObject value);
    }

    public ListenerCallback getListener() {
        return this.listener;
    }

    public ResultCallback getResultListener() {
        return this.resultListener;
    }

    public void setListener(ListenerCallback listener) {
        this.listener = listener;
    }

    public void setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }


}

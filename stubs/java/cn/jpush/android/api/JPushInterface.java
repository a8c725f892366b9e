/*
 * Stand-in for the JPush (极光推送) Android SDK's entry point (see cn.jpush.android.service.JPushMessageReceiver).
 * The real init registers the device with the push cloud and starts JCommonService; there is no push cloud here,
 * so init has nothing to register with and does nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }
}

/*
 * Stand-in for the JPush (极光推送) Android SDK's receiver base class. JPush is a cloud push service and its
 * Android SDK is not served on Maven Central (io.github.jpush:jiguang-sdk there is the server-side REST client),
 * so nothing here talks to a push cloud. The SDK's callbacks (custom message, notification arrived/opened,
 * registration) are overridable no-ops; the app's JPushReceiver overrides none of them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Stand-in for the JPush (极光推送) Android SDK's service base class (see JPushMessageReceiver): the SDK keeps its
 * long connection to the push cloud in this service; with no push cloud here it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

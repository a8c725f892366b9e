/*
 * Extends the JPush message receiver without overriding anything, so inherited handling applies.
 */
package com.lzy.umale.service

import cn.jpush.android.service.JPushMessageReceiver

class JPushReceiver : JPushMessageReceiver()

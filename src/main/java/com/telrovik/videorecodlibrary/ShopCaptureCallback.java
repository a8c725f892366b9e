/*
 * Connects ShopCameraActivity to ShopCaptureLayout's state listener. This class only stores the
 * activity and adds no callbacks itself.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.ShopCaptureLayout;

class ShopCaptureCallback implements ShopCaptureLayout.StateListener {
    final ShopCameraActivity activity;

    ShopCaptureCallback(ShopCameraActivity activity) {
        this.activity = activity;
    }
}

/*
 * Closes the host screen when the close button is clicked.
 */
package com.telrovik.videorecodlibrary.view;

import android.app.Activity;
import android.view.View;

/**
 * 关闭按钮监听，点击时结束所在的Activity
 */
class CloseClickListener implements View.OnClickListener {
    final TestingJCameraView view;

    CloseClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick(View v) {
        // If the view's context is not an Activity, the click does nothing.
        if (view.context instanceof Activity) {
            ((Activity) view.context).finish();
        }
    }
}

/*
 * Closes the owning CameraActivity when the camera view reports a click on this button.
 */
package com.telrovik.videorecodlibrary;

class BackClickListener implements com.cjt2325.cameralibrary.listener.ButtonClickListener {
    final CameraActivity activity;

    BackClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}

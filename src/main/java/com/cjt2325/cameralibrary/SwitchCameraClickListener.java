/*
 * On click, asks the view's state manager to switch cameras, passing the preview holder and ratio
 * so the other camera's preview starts.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/** Switch between the back and front camera. */
class SwitchCameraClickListener implements View.OnClickListener {
    final TestingLandscapeJCameraView view;

    SwitchCameraClickListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.stateManager.switchCamera(view.videoPreview.getHolder(), view.previewRatio);
    }
}

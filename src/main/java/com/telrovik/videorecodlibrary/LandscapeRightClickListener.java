package com.telrovik.videorecodlibrary;

import android.widget.Toast;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** Right button: a "Right" toast, as in the other screens. */
class LandscapeRightClickListener implements ButtonClickListener {
    final TestingCameraLandscapeActivity activity;

    LandscapeRightClickListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The activity serves as the toast's context; this button does nothing else.
        Toast.makeText(activity, "Right", Toast.LENGTH_SHORT).show();
    }
}

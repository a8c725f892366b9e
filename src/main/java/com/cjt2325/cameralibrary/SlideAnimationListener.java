package com.cjt2325.cameralibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The side buttons take clicks again once they have slid in.
 */
class SlideAnimationListener extends AnimatorListenerAdapter {
    final TestingCaptureLayout layout;

    SlideAnimationListener(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clicks come back only when the slide ends; a cancelled animation also ends here, so the
        // buttons never stay disabled.
        layout.leftButton.setClickable(true);
        layout.rightButton.setClickable(true);
    }
}

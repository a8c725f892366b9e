/*
 * Steps the view's flash mode one value forward, then asks the view to apply it.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/** Flash button: auto (33) -> on (34) -> off (35) -> auto. */
class FlashClickListener implements View.OnClickListener {
    final TestingLandscapeJCameraView view;

    FlashClickListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 35 or above wraps to 33; any other value just goes up by one, so 33 becomes 34.
        view.flashMode = view.flashMode >= 35 ? 33 : view.flashMode + 1;
        view.updateFlashMode();
    }
}

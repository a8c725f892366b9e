package com.cjt2325.cameralibrary;

/**
 * The landscape layout's capture button: forwards to the layout's capture listener; a finished recording brings in
 * the side buttons.
 */
class CaptureCallbackLandscape extends CaptureCallback {

    CaptureCallbackLandscape(TestingLandscapeCaptureLayout layout) {
        // Same forwarding as the portrait callback, but bound to the landscape layout's fields.
        super(() -> layout.captureListener, layout::slideSideButtonsIn);
    }
}

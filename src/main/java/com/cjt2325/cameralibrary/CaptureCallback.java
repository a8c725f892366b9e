/*
 * Relays each capture-button event to whichever capture listener the supplier returns at that
 * moment, and skips the event when it returns null. Only a normal recording end also runs the
 * side-button slide-in; a short recording does not.
 */
package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.listener.CaptureListener;

import java.util.function.Supplier;

/**
 * Forwards the capture button to the layout's capture listener; a finished recording brings in the side buttons.
 */
class CaptureCallback implements CaptureListener {
    /**
     * The supplier is asked again for each event, so a listener set on the layout after this
     * object was built is still reached.
     */
    private final Supplier<CaptureListener> target;
    private final Runnable slideSideButtonsIn;

    CaptureCallback(TestingCaptureLayout layout) {
        // Reads the layout's field lazily and slides in that layout's side buttons.
        this(() -> layout.captureListener, layout::slideSideButtonsIn);
    }

    /** target: the layout's capture listener as it is when the button fires (null: none). */
    CaptureCallback(Supplier<CaptureListener> target, Runnable slideSideButtonsIn) {
        this.target = target;
        this.slideSideButtonsIn = slideSideButtonsIn;
    }

    @Override
    public void takePictures() {
        CaptureListener listener = target.get();
        if (listener != null) {
            listener.takePictures();
        }
    }

    @Override
    public void recordStart() {
        CaptureListener listener = target.get();
        if (listener != null) {
            listener.recordStart();
        }
    }

    @Override
    public void recordEnd(long time) {
        CaptureListener listener = target.get();
        if (listener != null) {
            listener.recordEnd(time);
        }
        // Runs even when no listener is set, so the confirm and cancel buttons appear after every
        // normal recording end.
        slideSideButtonsIn.run();
    }

    @Override
    public void recordShort(long time) {
        CaptureListener listener = target.get();
        if (listener != null) {
            listener.recordShort(time);
        }
    }

    @Override
    public void recordZoom(float zoom) {
        CaptureListener listener = target.get();
        if (listener != null) {
            listener.recordZoom(zoom);
        }
    }
}

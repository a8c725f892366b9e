/*
 * Draws a round capture button and turns touches into capture events. A touch-down schedules the
 * recording to start after LONG_PRESS, unless the features are picture-only. A release before then
 * cancels that start and takes a picture instead, unless the features are recording-only. Once
 * recording, the button turns red. The recording stops on release or after duration milliseconds,
 * whichever comes first. The recorded time then goes to recordShort or recordEnd.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.cjt2325.cameralibrary.listener.CaptureListener;

/**
 * Round capture button: a tap takes a picture, a long press records until release
 * (features 257 picture only, 258 recording only, 259 both).
 */
public class CaptureButton extends View {
    /**
     * Hold time in milliseconds before a press counts as a recording.
     */
    private static final long LONG_PRESS = 500;
    /**
     * Recordings shorter than this, in milliseconds, are reported through recordShort.
     */
    private static final long MIN_DURATION = 1500;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptureListener captureListener;
    private int features = 259;
    /**
     * Longest recording in milliseconds; endRecord stops it when this time runs out.
     */
    private int duration = 10 * 1000;
    private long downTime;
    private boolean recording;
    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            recording = true;
            if (captureListener != null) {
                captureListener.recordStart();
            }
            // The time limit counts from when recording starts, not from the touch-down.
            postDelayed(endRecord, duration);
        }
    };
    private final Runnable endRecord = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(recording ? 0xFFFF3B30 : 0xFFFFFFFF);
        // A 200 px button gets a radius of 80, which leaves a margin around the circle.
        canvas.drawCircle(size / 2f, size / 2f, size / 2.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // In picture-only mode (257) nothing is scheduled, so every release is a tap.
                if (features != 257) {
                    postDelayed(startRecord, LONG_PRESS);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before 500 ms removes the pending start, so recording never begins and
                // the touch counts as a tap.
                removeCallbacks(startRecord);
                if (recording) {
                    finishRecord();
                } else if (features != 258 && captureListener != null) {
                    captureListener.takePictures();
                }
                break;
        }
        // Redraws after each touch so the colour follows the recording flag.
        invalidate();
        return true;
    }

    private void finishRecord() {
        // Removes the time-limit stop, so a manual stop is not followed by a second one later.
        removeCallbacks(endRecord);
        // Guards against a second call, for example from the time limit after a release has
        // already stopped the recording.
        if (!recording) {
            return;
        }
        recording = false;
        // Recording starts 500 ms after touch-down, so that time is taken off: a release at 2500
        // ms gives 2000 and goes to recordEnd, while a release at 1800 ms gives 1300 and goes to
        // recordShort.
        long time = System.currentTimeMillis() - downTime - LONG_PRESS;
        if (captureListener != null) {
            if (time < MIN_DURATION) {
                captureListener.recordShort(time);
            } else {
                captureListener.recordEnd(time);
            }
        }
        invalidate();
    }

    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setButtonFeatures(int state) {
        this.features = state;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void resetState() {
        removeCallbacks(startRecord);
        removeCallbacks(endRecord);
        recording = false;
        invalidate();
    }
}

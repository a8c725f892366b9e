package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shop photo camera's capture bar: the portrait capture layout.
 */
public class ShopCaptureLayout extends TestingCaptureLayout {

    /** Marker for the shop camera screen's capture-bar callbacks (no members are called). */
    public interface StateListener {
    }

    /**
     * Behaves exactly as TestingCaptureLayout; no member is overridden.
     */
    public ShopCaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

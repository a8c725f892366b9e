package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus marker: a square outline the camera view moves to the touched point.
 */
public class FoucsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xEE16AE16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the 4 px stroke, so the whole outline stays inside the view's bounds and
        // is not clipped.
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}

/*
 * Draws a white lightning bolt on a square view whose side is set at construction. The shape is a
 * six-point path laid out on an eight-unit grid, so it scales with the size.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Small round control drawn with a lightning mark.
 */
public class FlashButton extends View {
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public FlashButton(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Coordinates are in eighths of the side: with size 48 the unit is 6, and the bolt starts
        // at (30, 6) and reaches down to (18, 42).
        float u = size / 8f;
        // The path is reused between draws, so it is cleared first; otherwise each frame would add
        // another bolt.
        path.reset();
        path.moveTo(5 * u, u);
        path.lineTo(2 * u, 4.5f * u);
        path.lineTo(4 * u, 4.5f * u);
        path.lineTo(3 * u, 7 * u);
        path.lineTo(6 * u, 3.5f * u);
        path.lineTo(4 * u, 3.5f * u);
        path.close();
        canvas.drawPath(path, paint);
    }
}

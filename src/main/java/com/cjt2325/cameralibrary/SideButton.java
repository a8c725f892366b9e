/*
 * Draws a fixed-size round button as a custom view. onMeasure always reports size by size,
 * whatever the parent's specs. onDraw paints a light circle with a dark cross when type is 1, and
 * a white circle with a green tick for any other type.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Round button beside the capture button: type 1 cancel (a cross), type 2 confirm (a tick).
 */
public class SideButton extends View {
    private final int type;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
        paint.setStrokeWidth(size / 20f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = size / 2f;
        // u is one eighth of the size, so each cross arm runs u either side of the centre. For
        // size 160, c is 80 and u is 20, giving a cross from 60 to 100.
        float u = size / 8f;
        paint.setColor(type == 1 ? 0xEEDCDCDC : 0xFFFFFFFF);
        canvas.drawCircle(c, c, c, paint);
        paint.setColor(type == 1 ? 0xFF333333 : 0xFF00A000);
        if (type == 1) {
            canvas.drawLine(c - u, c - u, c + u, c + u, paint);
            canvas.drawLine(c + u, c - u, c - u, c + u, paint);
        } else {
            canvas.drawLine(c - 1.5f * u, c, c - 0.3f * u, c + 1.2f * u, paint);
            canvas.drawLine(c - 0.3f * u, c + 1.2f * u, c + 1.6f * u, c - u, paint);
        }
    }
}

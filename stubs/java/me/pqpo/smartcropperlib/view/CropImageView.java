/*
 * Draws a closed outline through the crop points in image pixels, and drags any corner touched
 * within 60 view pixels.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SmartCropper's CropImageView (me.pqpo:SmartCropper, not on Maven Central): shows the image
 * with a four-corner outline the user drags; only the members the plug-in calls. Points are in image pixels,
 * none until an image is set.
 */
public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] points = new Point[0];
    private int dragging = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.CYAN);
        paint.setStrokeWidth(4);
    }

    /**
     * Only shows the bitmap and leaves the points as they were, unlike SmartCropper, which by
     * default scans the image for the document's corners.
     */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFullImgCrop() {
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            setCropPoints(new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)});
        }
    }

    public void setCropPoints(Point[] points) {
        this.points = points;
        invalidate();
    }

    public Point[] getPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] v = toView();
        int n = points.length;
        for (int i = 0; n > 1 && i < n; i++) {
            int j = (i + 1) % n;
            canvas.drawLine(v[2 * i], v[2 * i + 1], v[2 * j], v[2 * j + 1], paint);
        }
    }

    private float[] toView() {
        float[] v = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            v[2 * i] = points[i].x;
            v[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(v);
        return v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] v = toView();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = -1;
            for (int i = 0; i < points.length; i++) {
                if (Math.hypot(v[2 * i] - event.getX(), v[2 * i + 1] - event.getY()) < 60) {
                    dragging = i;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging >= 0) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            points[dragging] = new Point(Math.round(p[0]), Math.round(p[1]));
            invalidate();
        }
        return true;
    }
}

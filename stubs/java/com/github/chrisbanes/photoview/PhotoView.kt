// Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView (com.github.chrisbanes:PhotoView, not served on
// Maven Central): an ImageView that shows the whole picture and zooms it between 1x and 3x around the fingers with a
// pinch; taps still reach its click listener.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            pivotX = d.focusX
            pivotY = d.focusY
            scaleX = (scaleX * d.scaleFactor).coerceIn(1f, 3f)
            scaleY = scaleX
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /**
     * Unlike PhotoView, this stub has no double-tap zoom and cannot drag a zoomed picture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return detector.isInProgress || super.onTouchEvent(event)
    }
}

/*
 * A text view that paints a red dot with a 3.5 dp radius in its top-right corner while showDot is
 * on.
 */
package com.lzy.umale.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lzy.core.utils.ext.dp2px

/**
 * 在右上角显示红点的TextView
 */
class DotTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatTextView(context, attrs, defStyle) {
    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
    }
    private val radius: Float = dp2px(3.5f).toFloat()
    private var showDot = false

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (showDot) {
            // The center (width − r, r) keeps the circle inside the bounds, touching the top and
            // right edges.
            canvas?.drawCircle(measuredWidth-radius, radius, radius, paint)
        }
    }

    /**
     * 显示红点
     */
    fun showDot(isShow: Boolean) {
        // An unchanged value returns without a redraw; postInvalidate can also be called off the
        // UI thread.
        if (isShow == showDot) return
        showDot = isShow
        postInvalidate()
    }
}

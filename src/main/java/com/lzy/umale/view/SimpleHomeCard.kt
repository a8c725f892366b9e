/*
 * Builds a vertical card with a bold number above a bold title, both in white and centred
 * horizontally. The title is read once from the homeCardTitle layout attribute. The number starts
 * as "0" and changes only when count is assigned.
 */
package com.lzy.umale.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R

class SimpleHomeCard @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    /**
     * 次数TextView
     */
    private val countTextView = createCountTextView()

    /**
     * 标题TextView
     */
    private val titleTextView = createTitleTextView()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, context.dp2px(6f), 0, context.dp2px(7f))
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HomeCard)
        // A missing value shows an empty title.
        titleTextView.text = typedArray.getString(R.styleable.HomeCard_homeCardTitle) ?: ""
        countTextView.text = "0"
        typedArray.recycle()
        addView(countTextView)
        addView(titleTextView)
    }

    private fun createCountTextView(): TextView {
        return TextView(context).apply {
            setTextColor(Color.WHITE)
            // Inside this class, LayoutParams is the LinearLayoutCompat kind, which is the type
            // the parent layout uses.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun createTitleTextView(): TextView {
        return TextView(context).apply {
            setTextColor(Color.WHITE)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.topMargin = context.dp2px(3.5f)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            typeface = Typeface.DEFAULT_BOLD
        }
    }


    /**
     * Each assignment writes the value as decimal text into the number view; for example, 12 shows
     * "12".
     */
    var count: Int = 0
        set(count) {
        countTextView.text = count.toString()
    }


    /**
     * Reads the title view's current text, so it is empty when the attribute was absent.
     */
    val title get() = titleTextView.text.toString()


}

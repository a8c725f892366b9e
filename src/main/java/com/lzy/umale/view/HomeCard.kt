/*
 * A navigation card with 4 dp elevation and corners whose background, icon, icon size and title
 * come from HomeCard XML attributes, plus a line of pending and timeout counts. Attributes are
 * read once in init, and the typed array is recycled afterwards.
 */
package com.lzy.umale.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.databinding.ViewHomeCardBinding

/**
 * 首页导航卡片
 */
class HomeCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): CardView(context, attributeSet, defStyle) {
    private val binding = ViewHomeCardBinding.inflate(LayoutInflater.from(context), this)
    private var pendingCount = 0
    private var timeoutCount = 0

    init {
        cardElevation = context.dp2px(4f).toFloat()
        radius = context.dp2px(4f).toFloat()
        // A null attributeSet, as for cards built in code, yields no values, so every lookup below
        // takes its fallback.
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.HomeCard)
        // Zero means the attribute was not set.
        ta.getResourceId(R.styleable.HomeCard_homeCardBg, 0).let {
            if (it != 0) {
                binding.ivBg.setImageResource(it)
            }
        }
        ta.getResourceId(R.styleable.HomeCard_homeCardIcon, 0).let {
            if (it != 0) {
                binding.ivIcon.setImageResource(it)
            }
        }
        // A missing size falls back to WRAP_CONTENT and is passed through as the layout value.
        val width = ta.getDimensionPixelSize(
            R.styleable.HomeCard_homeCardIconWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val height = ta.getDimensionPixelSize(
            R.styleable.HomeCard_homeCardIconHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.ivIcon.apply {
            // The inflated params are edited in place before the first layout, so no extra layout
            // request is needed.
            layoutParams.width = width
            layoutParams.height = height
        }
        // A missing title gives null, which shows empty text.
        binding.tvTitle.text = ta.getString(R.styleable.HomeCard_homeCardTitle)
        ta.recycle()
    }

    /**
     * 更新事件数量
     *
     * @param pendingCount Int? 待处理事件数量
     * @param timeoutCount Int? 超时事件数量
     */
    fun setEventCount(pendingCount: Int?, timeoutCount: Int?) {
        // A null count falls back to the stored field, which starts at 0 and is not changed here;
        // e.g. (3, null) shows "3件待处理 | 0件超时".
        binding.tvEventCount.text = "${pendingCount ?: this.pendingCount}件待处理 | ${timeoutCount ?: this.timeoutCount}件超时"
    }
}

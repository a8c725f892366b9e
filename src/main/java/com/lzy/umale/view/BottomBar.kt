/*
 * A five-slot bottom navigation bar that inflates its own layout, paints the selected slot's icon
 * and label in the primary color and the others in the inactive color, and draws a white strip
 * with a raised circle behind the middle button. Clicks and restored state both become positions 0
 * to 4; trigger moves the highlight, except for the middle upload slot, which is never kept
 * selected, and then the item listener gets the position. The selected index lives in
 * mCurrentPosition, and both the setter and trigger call inActive on the old index before active
 * on the new one.
 */
package com.lzy.umale.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.px2dp
import com.lzy.umale.R
import com.lzy.umale.databinding.ViewBottomBarBinding
import com.orhanobut.logger.Logger

class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflating with this as the root attaches the layout's views straight to this bar.
     */
    private val binding: ViewBottomBarBinding = ViewBottomBarBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private val iconFont: Typeface? = ResourcesCompat.getFont(context, R.font.iconfont)
    /**
     * Starts at HOME, which init highlights.
     */
    private var mCurrentPosition = 0
    /**
     * Unlike trigger, the setter recolors even when the value equals the current one; EVENT_UPLOAD
     * or an unknown number clears the old highlight without lighting another slot.
     */
    var currentPosition: Int
        get() = mCurrentPosition
        set(value) {
            inActive(mCurrentPosition)
            active(value)
            mCurrentPosition = value
        }
    private var onItemClickListener: ((position: Int) -> Unit)? = null
    private val activeColor: Int
    private val inActiveColor: Int
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        // A 0.5 dp blur offset 1 dp upward in the inactive color gives the white shapes drawn in
        // onDraw a faint top edge.
        setShadowLayer(
            context.dp2px(0.5f).toFloat(),
            0f,
            0f - context.dp2px(1f),
            ContextCompat.getColor(context, R.color.text_inactive)
        )
    }

    init {
        gravity = Gravity.BOTTOM
        orientation = HORIZONTAL
        // The shadow layer on paint is applied to drawn rects and circles only under software
        // rendering on older API levels, hence the software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        activeColor = ContextCompat.getColor(context, R.color.colorPrimary)
        inActiveColor = ContextCompat.getColor(context, R.color.text_inactive)
        // The colors must be read before this call, because active uses activeColor.
        active(currentPosition)
        binding.tvIconHome.typeface = iconFont
        binding.tvIconHighIncidence.typeface = iconFont
        binding.tvIconShop.typeface = iconFont
        binding.tvIconMine.typeface = iconFont
        binding.llHome.setOnClickListener(this)
        binding.llHighIncidence.setOnClickListener(this)
        binding.llEventUpload.setOnClickListener(this)
        binding.llShop.setOnClickListener(this)
        binding.llMine.setOnClickListener(this)
        // Keeps the area above the white strip see-through, so only the strip and the circle show.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Wraps the parent's state in a Bundle together with the selected slot, so the highlight
     * survives recreation.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putInt("position", currentPosition)
        bundle.putParcelable("parentData", super.onSaveInstanceState())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as Bundle
        val pos = savedState.getInt("position", 0)
        // trigger returns early when the saved slot is already current, e.g. HOME after
        // recreation; any other slot is replayed to the listener as if clicked, so only a listener
        // set before restoration receives it.
        trigger(pos)
        if (pos != HOME) onItemClickListener?.invoke(pos)
        super.onRestoreInstanceState(savedState.getParcelable("parentData"))
    }

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Any id other than the four listed maps to MINE.
     */
    override fun onClick(v: View) {
        val position = when (v.id) {
            R.id.llHome -> HOME
            R.id.llHighIncidence -> HIGH_INCIDENCE
            R.id.llShop -> SHOP
            R.id.llEventUpload -> EVENT_UPLOAD
            else -> MINE
        }
        // EVENT_UPLOAD leaves the highlight on the previous slot, yet the listener still hears 2.
        if (position != EVENT_UPLOAD) trigger(position)
        onItemClickListener?.invoke(position)
    }

    /**
     * Draws behind the children. The circle is centered horizontally, with center y at half of
     * flBtn's height plus 5 dp and radius that half plus 4 dp; e.g. a 56 px button at density 2
     * gives center 38 px and radius 36 px, so the circle spans y 2 to 74.
     */
    protected override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The paint color is set to white on every draw.
        paint.color = ContextCompat.getColor(context, R.color.white)

        // 底部栏整体背景
        val bottomBarHeight = binding.llHome.measuredHeight
        Logger.d("activity_main.xml中ViewPager2的layout_marginBottom应该设为${context.px2dp(bottomBarHeight)}dp")
        // The strip is as tall as llHome and sits on the bottom edge of the bar.
        canvas?.drawRect(
            0F,
            measuredHeight - bottomBarHeight.toFloat(),
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            paint
        )

        // 中间凸起的按钮
        canvas?.drawCircle(
            measuredWidth / 2f,
            binding.flBtn.measuredHeight / 2f + context.dp2px(5f),
            binding.flBtn.measuredHeight / 2f + context.dp2px(4f),
            paint
        )
    }

    /**
     * Toggles the dot on the high-incidence icon.
     */
    fun showTaskDot(isShow: Boolean) {
        binding.tvIconHighIncidence.showDot(isShow)
    }

    /**
     * Returns on an unchanged position, so nothing is recolored.
     */
    private fun trigger(nowPosition: Int) {
        if (nowPosition == currentPosition) {
            return
        }
        inActive(currentPosition)
        active(nowPosition)
        mCurrentPosition = nowPosition
    }

    /**
     * EVENT_UPLOAD and positions outside 0 to 4 match no case and change nothing; active does the
     * same.
     */
    private fun inActive(position: Int) {
        when (position) {
            HOME -> {
                binding.tvIconHome.setTextColor(inActiveColor)
                binding.tvHome.setTextColor(inActiveColor)
            }
            HIGH_INCIDENCE -> {
                binding.tvIconHighIncidence.setTextColor(inActiveColor)
                binding.tvHighIncidence.setTextColor(inActiveColor)
            }
            SHOP -> {
                binding.tvIconShop.setTextColor(inActiveColor)
                binding.tvShop.setTextColor(inActiveColor)
            }
            MINE -> {
                binding.tvIconMine.setTextColor(inActiveColor)
                binding.tvMine.setTextColor(inActiveColor)
            }
        }
    }

    private fun active(position: Int) {
        when (position) {
            HOME -> {
                binding.tvIconHome.setTextColor(activeColor)
                binding.tvHome.setTextColor(activeColor)
            }
            HIGH_INCIDENCE -> {
                binding.tvIconHighIncidence.setTextColor(activeColor)
                binding.tvHighIncidence.setTextColor(activeColor)
            }
            SHOP -> {
                binding.tvIconShop.setTextColor(activeColor)
                binding.tvShop.setTextColor(activeColor)
            }
            MINE -> {
                binding.tvIconMine.setTextColor(activeColor)
                binding.tvMine.setTextColor(activeColor)
            }
        }
    }

    /**
     * Slot indices reported to the listener and saved in state; 2 is the middle upload slot.
     */
    companion object {
        const val HOME = 0
        const val HIGH_INCIDENCE = 1
        const val EVENT_UPLOAD = 2
        const val SHOP = 3
        const val MINE = 4
    }
}

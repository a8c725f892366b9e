/*
 * A frame that stacks a full-size center-cropped image under a 20 dp close icon on black in the
 * top-end corner; both views are public, so callers set the picture and attach the delete click.
 */
package com.lzy.umale.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R

/**
 * 可删除的图片
 *
 * @property imageView ImageView
 * @property delImage ImageView
 */
class DeletableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Properties initialize before init in declaration order, so the image is added first and the
     * close icon draws on top.
     */
    val imageView = createImageView()
    val delImage = createDelImg()

    init {
        addView(imageView)
        addView(delImage)
    }

    private fun createImageView(): ImageView {
        val iv = ImageView(context)
        iv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        return iv
    }

    private fun createDelImg(): ImageView {
        val iv = ImageView(context)
        iv.layoutParams = LayoutParams(dp2px(20f), dp2px(20f)).apply {
            // With no vertical flag, FrameLayout puts the icon at the top.
            gravity = Gravity.END
        }
        iv.scaleType = ImageView.ScaleType.FIT_XY
        iv.setImageResource(R.drawable.ic_update_close)
        iv.setBackgroundColor(Color.BLACK)
        return iv
    }
}

/*
 * Renders a rounded card whose arrow switches between a collapsed state showing one label and an
 * expanded state, twice as tall, showing two choices. Setup waits for the first size change,
 * because the measured height sets the corner radius, the choice offsets and the animation range.
 * An arrow click flips isOpen first and then plays the height and rotation animators forward or
 * backward, and their listeners read the new isOpen to decide which labels to show. A click on
 * either choice reports an index to the registered listener.
 */
package com.lzy.umale.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.databinding.ViewMapFloatingButtonBinding

class MapFloatingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding =
        ViewMapFloatingButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        cardElevation = context.dp2px(4f).toFloat()
        binding.ivArrow.setOnClickListener(this)
        binding.tvGaode.setOnClickListener(this)
        binding.tvBaidu.setOnClickListener(this)
    }

    private var isOpen = false
    private var isInit = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The animation changes the height and re-enters here, so isInit keeps the first collapsed
        // height from being replaced by an in-between one.
        if (!isOpen && !isInit) {
            initAnim(h)
            initLayout(h)
            isInit = true
        }
    }

    /**
     * Places both choices below the collapsed area: for a height of 48 px, tvBaidu sits 24 px down
     * and tvGaode 48 px down, inside the 96 px expanded card.
     */
    private fun initLayout(height: Int) {
        val tvBaiduLp = binding.tvBaidu.layoutParams as FrameLayout.LayoutParams
        tvBaiduLp.topMargin = height / 2
        val tvGaodeLp = binding.tvGaode.layoutParams as FrameLayout.LayoutParams
        tvGaodeLp.topMargin = height
    }

    private fun initAnim(height: Int) {
        radius = height / 2f
        // The update listener changes this same params object and requests layout on every frame,
        // so the card's height follows the animated value.
        val layoutParams = this.layoutParams
        mOpenAnim = ValueAnimator.ofInt(height, height * 2).apply {
            duration = 300
            repeatMode = ValueAnimator.REVERSE
            interpolator = OvershootInterpolator()
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Runs both when the animator plays forward and when it reverses; the labels of
                // the state being left are hidden before the size starts changing.
                override fun onAnimationStart(animation: Animator?) {
                    if (isOpen) {
                        binding.tvGo.visibility = View.GONE
                    } else {
                        binding.tvGaode.visibility = View.GONE
                        binding.tvBaidu.visibility = View.GONE
                    }
                }

            })
            addListener(object : Animator.AnimatorListener {
                // The labels of the state being entered appear only after the size change has
                // finished.
                override fun onAnimationEnd(animation: Animator?) {
                    if (isOpen) {
                        binding.tvGaode.visibility = View.VISIBLE
                        binding.tvBaidu.visibility = View.VISIBLE
                    } else {
                        binding.tvGo.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }
        mRotationAnim = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", 0f, 180f).apply {
            repeatMode = ValueAnimator.REVERSE
            duration = 300
        }
    }

    /**
     * Both animators exist only after the first size change, so open and close rely on layout
     * having happened.
     */
    private lateinit var mOpenAnim: ValueAnimator

    private lateinit var mRotationAnim: ObjectAnimator

    private fun open() {
        mOpenAnim.start()
        mRotationAnim.start()
    }

    private fun close() {
        mOpenAnim.reverse()
        mRotationAnim.reverse()
    }

    /**
     * Gets 0 for a tvBaidu click and 1 for a tvGaode click; with no listener set, those clicks do
     * nothing.
     */
    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivArrow -> {
                if (isOpen) {
                    isOpen = false
                    close()
                } else {
                    isOpen = true
                    open()
                }
            }
            R.id.tvBaidu -> {
                listener?.invoke(0)
            }
            R.id.tvGaode -> {
                listener?.invoke(1)
            }
        }
    }
}

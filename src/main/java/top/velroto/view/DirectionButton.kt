/*
 * A square touch view draws a white circle with a gray shadow and four arrow triangles, and maps
 * each touch to one of four directions by its angle around the center. onMeasure sets the size and
 * builds one upward triangle, which onDraw rotates around the circle. onTouchEvent reports
 * direction changes through the callback and starts an animation that pushes the shadow away from
 * the pressed side. On release or cancel, a reverse animation brings the shadow back and NONE is
 * reported. The animators and drawCircle share the mShadowX/mShadowY offsets.
 */
package top.velroto.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

class DirectionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are the values passed to the callback. NONE is sent on release, and also when a touch
     * lies exactly on a 45° sector boundary.
     */
    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        const val UP = 2
        const val DOWN = 3
        const val NONE = -1
        // 默认预留大小，避免外层背景圆挨着边界
        private const val DEFAULT_PADDING = 26F
        //默认阴影大小
        private const val DEFAULT_SHADOW_SIZE = 20F
    }

    // 画笔
    private val mPaint = Paint()

    // 中心点
    private var mCenterPoint = 0

    // 边长
    private var mDistance = 0
    private var mDistanceThird = 0
    private var mDistanceTwoThirds = 0

    // 方向箭头路径
    private val mDirectionPath = Path()

    // 阴影大小
    private var mShadowSize = 0F

    // X，Y轴偏移
    private var mShadowX = 0F
    private var mShadowY = 0F

    /**
     * The start animator's listener reads this on every frame, so a direction change during an
     * animation redirects the shadow at once.
     */
    private var mDirection = 0

    // 方向改变回调
    private var mCallback: ((direction: Int) -> Unit)? = null

    // 按钮方向扩大动画
    private var mStartAnim: ValueAnimator? = null

    // 按钮方向缩小动画
    private var mReverseAnim: ValueAnimator? = null

    /**
     * Before API 28, setShadowLayer on shapes other than text only renders in software, so the
     * view uses a software layer.
     */
    init {
        mPaint.isAntiAlias = true
        mShadowSize = DEFAULT_SHADOW_SIZE
        mDirection = NONE
        // 设置自身的画布为独立的画布，避免阴影被其他View遮挡
        // 此处有疑问，比如不是单独的画布，且最外层是其他View，此设置会不会起作用
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The smaller spec size is used for both sides, and the spec mode is ignored. For example,
        // 300×400 gives mDistance 300 and center 150.
        mDistance = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        // 距离除以3
        mDistanceThird = mDistance / 3
        // 距离除以3乘以2
        mDistanceTwoThirds = mDistance * 2 / 3
        // 中心点
        mCenterPoint = mDistance / 2
        // 绘制方向箭头
        // The path is rebuilt on every measure pass, so it holds one triangle at the current
        // center.
        mDirectionPath.reset()
        // These are fixed pixel offsets that do not scale with the view. For center 150, the
        // points are (150,38), (170,58) and (130,58), a 40 px wide upward arrow.
        mDirectionPath.moveTo(mCenterPoint.toFloat(), 38F)
        mDirectionPath.lineTo(mCenterPoint + 20F, 58F)
        mDirectionPath.lineTo(mCenterPoint - 20F, 58F)
        mDirectionPath.close()
        setMeasuredDimension(mDistance, mDistance)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // 绘制圆
        drawCircle(canvas)
        // 绘制方向
        drawDirection(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking over the gesture, so MOVE and UP
                // events keep arriving here.
                parent.requestDisallowInterceptTouchEvent(true)
                mDirection = calculateDirection(x, y)
                startAnim()
                mCallback?.invoke(mDirection)
            }
            MotionEvent.ACTION_MOVE -> {
                val dir = calculateDirection(x, y)
                // The callback fires only when the touch crosses into another sector, not on every
                // move.
                if (dir != mDirection) {
                    mDirection = dir
                    startAnim()
                    mCallback?.invoke(mDirection)
                }
            }
            // A cancelled gesture ends like a release, reporting NONE.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                reverseAnim()
                mDirection = NONE
                mCallback?.invoke(mDirection)
            }
        }
        // Every event is consumed, which is required for the view to keep receiving MOVE and UP
        // after DOWN.
        return true
    }

    private fun calculateDirection(x: Float, y: Float): Int {
        // The angle is 0 to the right and grows clockwise. A touch straight above the center gives
        // acos(0) = 90, which becomes 360 − 90 = 270 and maps to UP.
        val angle = Utils.calculateAngle(x, y, mCenterPoint.toFloat(), mCenterPoint.toFloat())
        return when {
            angle < 315F && angle > 225F -> UP
            angle < 225F && angle > 135F -> LEFT
            angle < 135F && angle > 45F -> DOWN
            angle > 315F || angle < 45F -> RIGHT
            else -> NONE
        }
    }

    // 设置方向改变回调函数
    fun setDirectionCallback(callback: (direction: Int) -> Unit) {
        mCallback = callback
    }

    // 绘制圆
    private fun drawCircle(canvas: Canvas) {
        mPaint.color = Color.WHITE
        mPaint.setShadowLayer(mShadowSize, mShadowX, mShadowY, Color.GRAY)
        // The radius leaves DEFAULT_PADDING on each side for the shadow. For mDistance 300, the
        // radius is (300 − 52) / 2 = 124.
        canvas.drawCircle(mCenterPoint.toFloat(), mCenterPoint.toFloat(), (mDistance - DEFAULT_PADDING * 2) / 2, mPaint)
        // The shadow is cleared so the arrows drawn next with the same paint get none.
        mPaint.clearShadowLayer()
    }

    // 绘制方向
    private fun drawDirection(canvas: Canvas) {
        mPaint.color = Color.BLACK
        canvas.save()
        (0..3).forEachIndexed { index, _ ->
            val rotate = 90 * index.toFloat()
            // 旋转坐标系
            canvas.rotate(rotate, mCenterPoint.toFloat(), mCenterPoint.toFloat())
            // The rotations add up because the canvas is restored only after the loop. The totals
            // are 0°, 90°, 270° and 540° (which equals 180°), so each direction still gets one
            // arrow.
            canvas.drawPath(mDirectionPath, mPaint)
        }
        canvas.restore()
    }

    private fun startAnim() {
        // The animator is created once and reused. Each direction change restarts it from 0.
        if (mStartAnim == null) {
            // The shadow offset animates from 0 to 8 px (20 / 20 × 8).
            mStartAnim = ValueAnimator.ofFloat(0F, (DEFAULT_SHADOW_SIZE / 20F * 8F)).apply {
                duration = 200L
                // The shadow moves opposite to the pressed side. For example, LEFT gives a
                // positive X offset. With NONE, no branch runs and the offsets stay unchanged.
                addUpdateListener { value: ValueAnimator ->
                    when (mDirection) {
                        LEFT -> {
                            // 底部向右移动
                            mShadowX = value.animatedValue as Float
                            mShadowY = 0F
                            postInvalidate()
                        }
                        RIGHT -> {
                            // 底部向左移动
                            mShadowX = 0 - (value.animatedValue as Float)
                            mShadowY = 0F
                            postInvalidate()
                        }
                        UP -> {
                            // 底部向下移动
                            mShadowX = 0F
                            mShadowY = value.animatedValue as Float
                            postInvalidate()
                        }
                        DOWN -> {
                            // 底部向上移动
                            mShadowX = 0F
                            mShadowY = 0 - (value.animatedValue as Float)
                            postInvalidate()
                        }
                    }
                }
            }
        }
        mStartAnim?.start()
    }

    @SuppressLint("NewApi")
    private fun reverseAnim() {
        if (mReverseAnim == null) {
            // This runs from 8 back to 0 px.
            mReverseAnim = ValueAnimator.ofFloat((DEFAULT_SHADOW_SIZE / 20F * 8F), 0F).apply {
                duration = 200L
                // The axis is picked by which offset is currently zero, and the sign is taken from
                // the other offset, so the shadow shrinks toward the center along its current
                // side.
                addUpdateListener { value: ValueAnimator ->
                    if (mShadowX == 0F) {
                        mShadowY = if (mShadowY <= 0F) 0 - (value.animatedValue as Float) else value.animatedValue  as Float
                        postInvalidate()
                    } else if (mShadowY == 0F) {
                        mShadowX = if (mShadowX <= 0F) 0 - (value.animatedValue as Float) else value.animatedValue as Float
                        postInvalidate()
                    }
                }
            }
        }
        mReverseAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both animators are cancelled and dropped here; the null checks rebuild them on the next
        // touch.
        mCallback = null
        mStartAnim?.cancel()
        mStartAnim = null
        mReverseAnim?.cancel()
        mReverseAnim = null
    }

}

/*
 * Returns a point's clockwise angle around a center, in degrees from 0 to 360, with y pointing
 * down, using acos.
 */
package top.velroto.view

object Utils {

    // 计算点(x, y)相对中心点的角度，单位为度，范围0~360，y轴向下
    fun calculateAngle(x: Float, y: Float, centerX: Float, centerY: Float): Float {
        val dx = x - centerX
        val dy = y - centerY
        val hypotenuse = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        // A point at the center gives 0 (RIGHT) rather than NaN.
        if (hypotenuse == 0F) return 0F
        val cos = dx / hypotenuse
        var angle = Math.acos(cos.toDouble()).toFloat()
        angle = angle * 180 / Math.PI.toFloat()
        return if (y < centerY) {
            360 - angle
        } else {
            angle
        }
    }

}

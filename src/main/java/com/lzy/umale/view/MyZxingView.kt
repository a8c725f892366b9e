/*
 * Adds still capture to the QR scanner view: the JPEG from the open camera is decoded, capped in
 * size, rotated and handed to the caller, and then the preview restarts.
 */
package com.lzy.umale.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.lzy.core.utils.ext.toastShort

class MyZxingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ZXingView(context, attrs, defStyleAttr) {

    fun takePicture(callback: ((bitmap: Bitmap) -> Unit)) {
        if (mCamera == null) {
            return
        }
        try {
            mCamera.takePicture(null, null) { data, camera ->
                val bit = data.run {
                    val bitmap = BitmapFactory.decodeByteArray(this, 0, data.size)
                    val matrix = Matrix()
                    matrix.setRotate(90f)
                    // Each side is capped separately, without keeping the aspect ratio: a 4000 x
                    // 3000 frame becomes 1920 x 1280, and the 90 degree rotation then gives 1280 x
                    // 1920.
                    Bitmap.createScaledBitmap(
                        bitmap,
                        if (bitmap.width > 1920) 1920 else bitmap.width,
                        if (bitmap.height > 1280) 1280 else bitmap.height,
                        true
                    ).run {
                        Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
                    }
                }
                callback(bit)
                // The camera stops previewing after a capture, so scanning resumes only through
                // this call.
                mCamera.startPreview()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "拍照失败，请停顿一下后再尝试".toastShort()
        }
    }
}

/*
 * Shows one image, zoomable through PhotoView, in a dialog fixed at 400 x 300 dp, and loads it by
 * URL with Glide.
 */
package com.lzy.umale.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.github.chrisbanes.photoview.PhotoView
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.view.base.BaseDialogFragment

class PhotoViewDialog :
    BaseDialogFragment() {

    /**
     * setImageUrl may run before the view exists; the URL is kept here and loaded in
     * onActivityCreated, while a call after that loads into the existing view at once.
     */
    private var imgUrl = ""

    override fun getLayoutId() = R.layout.dialog_photo_view

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mRootView?.findViewById<PhotoView>(R.id.photoView)?.run {
            GlideApp.with(this@PhotoViewDialog).load(imgUrl).into(this)
        }
    }

    override fun getWidth(): Int {
        return dp2px(400f)
    }

    override fun getHeight(): Int {
        return dp2px(300f)
    }

    fun setImageUrl(url: String) {
        imgUrl = url
        mRootView?.findViewById<PhotoView>(R.id.photoView)?.run {
            GlideApp.with(this@PhotoViewDialog).load(imgUrl).into(this)
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, "photoViewDialog")
    }

}

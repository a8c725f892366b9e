/*
 * Subclasses choose the layout and size. The view is inflated in onCreateView, and the window is
 * sized in onStart, once the dialog window exists. Width and height both default to wrap content.
 */
package com.lzy.umale.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * 对话框基类：子类给出布局和宽高（像素），根布局存于 mRootView
 */
abstract class BaseDialogFragment : DialogFragment() {
    protected var mRootView: View? = null

    abstract fun getLayoutId(): Int

    open fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(getWidth(), getHeight())
    }

    override fun onDestroyView() {
        // Cleared so the fragment stops holding the view hierarchy after it is torn down.
        mRootView = null
        super.onDestroyView()
    }
}

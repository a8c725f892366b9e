/*
 * Loading calls go to the host activity. They do nothing if the host is not a BaseActivity or the
 * fragment is detached.
 */
package com.lzy.umale.base

import androidx.viewbinding.ViewBinding
import com.lzy.core.common.CommonFragment

/**
 * 应用 Fragment 基类：加载对话框由宿主 Activity 显示
 */
abstract class BaseFragment<VB : ViewBinding> : CommonFragment<VB>() {
    fun showLoading() {
        (activity as? BaseActivity<*>)?.showLoading()
    }

    fun dismissLoading() {
        (activity as? BaseActivity<*>)?.dismissLoading()
    }
}

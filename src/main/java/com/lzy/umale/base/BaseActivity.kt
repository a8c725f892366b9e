/*
 * Keeps one loading dialog per activity. It is built on the first showLoading call and reused
 * after that, and fragments reach it through BaseFragment.
 */
package com.lzy.umale.base

import androidx.viewbinding.ViewBinding
import com.lzy.core.common.CommonActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * 应用 Activity 基类：ViewBinding + 加载对话框
 */
abstract class BaseActivity<VB : ViewBinding> : CommonActivity<VB>() {
    private var loadingDialog: QMUITipDialog? = null

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create()
        }
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The dialog is dismissed before super.onDestroy, so its window does not outlive the activity.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}

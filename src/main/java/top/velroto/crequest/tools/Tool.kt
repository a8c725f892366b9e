/*
 * Gives permission-handling code two non-cancelable dialogs built on the wrapped fragment's
 * context. One dialog asks for a list of permissions again through the same fragment, and the
 * other opens the app's system settings page. Both positive buttons run their action before
 * dismissing, and the settings result comes back to the fragment under
 * InvisibleFragment.REQUEST_SETTING. Every method reaches the context through requireContext, so
 * the fragment must be attached whenever a dialog is built or a button is pressed.
 */
package top.velroto.crequest.tools

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

class Tool(private val fragment: InvisibleFragment) {

    companion object {
        /**
         * Builds a new Tool on each call; no instance is cached.
         */
        fun instance(fragment: InvisibleFragment) = Tool(fragment)
    }

    /**
     * 获取Context
     */
    fun obtainContext() = fragment.requireContext()

    /**
     * 创建一个AlertDialog
     */
    fun buildDialog() = AlertDialog.Builder(obtainContext())

    /**
     * 显示一个重试权限申请的对话框
     */
    fun showRetryDialog(
        title: String = "提示",
        msg: String = "您暂时拒绝了申请的权限，APP无法正常运行，请在点击重新申请后允许它们",
        cancelText: String = "取消",
        retryText: String = "重新申请",
        permissions: List<String>,
    ) {
        // Because of setCancelable(false), a back press or an outside tap cannot close this
        // dialog; only the two buttons can.
        buildDialog()
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(cancelText) { di, _ -> di.dismiss() }
            .setPositiveButton(retryText) { di, _ ->
                requestAgain(permissions)
                di.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 显示一个前往设置界面的对话框
     */
    fun showGoSettingDialog(
        title: String = "提示",
        msg: String = "您永久拒绝了申请的权限，APP无法正常运行，请点击前往设置后允许它们",
        cancelText: String = "取消",
        goSettingText: String = "前往设置",
    ) {
        buildDialog()
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(cancelText) { di, _ -> di.dismiss() }
            .setPositiveButton(goSettingText) { di, _ ->
                go2Setting()
                di.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 在被拒绝后重新请求权限
     */
    fun requestAgain(permissions: List<String>) {
        // Spreads the list into the fragment's vararg permissions call and only then calls
        // request. An empty list spreads to no arguments.
        fragment.permissions(*permissions.toTypedArray())
        fragment.request()
    }

    /**
     * 跳转到APP设置界面
     */
    fun go2Setting() {
        // Opens this app's details page in system settings; the result comes back to the fragment
        // under InvisibleFragment.REQUEST_SETTING.
        fragment.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .apply { data = Uri.fromParts("package", fragment.requireContext().packageName, null) },
            InvisibleFragment.REQUEST_SETTING
        )
    }
}

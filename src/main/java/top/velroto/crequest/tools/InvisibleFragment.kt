/*
 * Holds the permission list and the three callbacks that CRequest sets, plus one result callback
 * per request code. request() asks only for missing permissions. onRequestPermissionsResult routes
 * the outcome to onGranted, onRationale or onDenied. onActivityResult hands each result to its
 * stored callback, or rechecks the permissions on return from the settings page.
 */
package top.velroto.crequest.tools

import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

/**
 * 无界面的 Fragment：替 CRequest 申请运行时权限、启动页面并接收其结果
 */
class InvisibleFragment : Fragment() {
    companion object {
        const val REQUEST_PERMISSION = 955
        /** Tool.go2Setting 打开设置页用的请求码 */
        const val REQUEST_SETTING = 956
    }

    private var permissions: List<String> = emptyList()
    internal var onGranted: (() -> Unit)? = null
    internal var onRationale: ((Tool, List<String>) -> Unit)? = null
    internal var onDenied: ((Tool, List<String>) -> Unit)? = null
    private val resultCallbacks = mutableMapOf<Int, (Int, Int, Intent?) -> Unit>()

    fun permissions(vararg permissions: String) {
        this.permissions = permissions.toList()
    }

    /**
     * 已全部允许时直接回调 onGranted，否则只申请还没允许的权限
     */
    fun request() {
        // With CAMERA already granted, [CAMERA, RECORD_AUDIO] asks only for RECORD_AUDIO. An empty
        // list calls onGranted at once.
        val notGranted = permissions.filterNot { Utils.isPermissionGranted(requireContext(), it) }
        if (notGranted.isEmpty()) onGranted?.invoke()
        else requestPermissions(notGranted.toTypedArray(), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_PERMISSION) return
        // A missing grant result, as when grantResults is shorter than permissions, counts as
        // denied.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            onGranted?.invoke()
            return
        }
        // 还能再问的交给 onRationale，被永久拒绝的（或没有 onRationale 时）交给 onDenied
        val rationale = denied.filter { shouldShowRequestPermissionRationale(it) }
        // The var is copied to a local so Kotlin can smart-cast it to non-null before the call.
        val onRationale = onRationale
        // If [A, B] are denied and only A can be asked again, onRationale gets [A] and onDenied is
        // not called.
        if (rationale.isNotEmpty() && onRationale != null) onRationale(Tool.instance(this), rationale)
        else onDenied?.invoke(Tool.instance(this), denied)
    }

    fun startForResult(intent: Intent, requestCode: Int, callback: (Int, Int, Intent?) -> Unit) {
        resultCallbacks[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SETTING) {
            // 从设置页回来：权限已被打开则继续原来的操作
            if (permissions.isNotEmpty() && permissions.all { Utils.isPermissionGranted(requireContext(), it) }) onGranted?.invoke()
            return
        }
        // The callback is removed before it runs, so each one fires once. An unknown code does
        // nothing.
        resultCallbacks.remove(requestCode)?.invoke(requestCode, resultCode, data)
    }
}

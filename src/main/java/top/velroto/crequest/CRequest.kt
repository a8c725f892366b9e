/*
 * Gives one chained entry point for runtime permissions, camera shots, gallery picks and activity
 * results. All of them go through a headless InvisibleFragment, found by tag or added on first
 * use. A permission chain is permissions(), then any of onGranted, onRationale and onDenied, then
 * request(). permissions() clears the earlier callbacks, so it must come first.
 */
package top.velroto.crequest

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import top.velroto.crequest.tools.InvisibleFragment
import top.velroto.crequest.tools.Tool
import top.velroto.crequest.tools.Utils
import java.io.File

/**
 * 运行时权限、拍照、选图和 startActivityForResult 的链式入口；
 * 实际的申请与结果接收都在宿主里的 InvisibleFragment 中完成
 */
class CRequest private constructor(private val fragmentManager: FragmentManager) {

    companion object {
        /**
         * The tag is fixed, so every CRequest on the same FragmentManager reuses one fragment and
         * its callbacks.
         */
        private const val TAG = "top.velroto.crequest.InvisibleFragment"
        /**
         * These codes differ from the fragment's 955 and 956, so the settings branch of
         * onActivityResult never takes them.
         */
        private const val REQUEST_TAKE_PHOTO = 957
        private const val REQUEST_SELECT_IMAGE = 958
        private const val REQUEST_DEFAULT = 959

        fun create(activity: FragmentActivity) = CRequest(activity.supportFragmentManager)

        fun create(fragment: Fragment) = CRequest(fragment.childFragmentManager)
    }

    /**
     * The fragment is looked up on each access. A new one is added with commitNow, so it is
     * attached before the same call uses its context.
     */
    private val fragment: InvisibleFragment
        get() = fragmentManager.findFragmentByTag(TAG) as InvisibleFragment?
            ?: InvisibleFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }

    /**
     * 开始一次权限申请：换掉上一次的权限和回调
     */
    fun permissions(vararg permissions: String): CRequest {
        fragment.apply {
            permissions(*permissions)
            onGranted = null
            onRationale = null
            onDenied = null
        }
        return this
    }

    fun onGranted(block: () -> Unit): CRequest {
        fragment.onGranted = block
        return this
    }

    fun onRationale(block: (Tool, List<String>) -> Unit): CRequest {
        fragment.onRationale = block
        return this
    }

    fun onDenied(block: (Tool, List<String>) -> Unit): CRequest {
        fragment.onDenied = block
        return this
    }

    fun request() = fragment.request()

    /**
     * 启动页面，结果以 (requestCode, resultCode, data) 回调
     */
    fun start4Result(intent: Intent, requestCode: Int = REQUEST_DEFAULT, callback: (Int, Int, Intent?) -> Unit) {
        // A pending callback with the same requestCode is replaced.
        fragment.startForResult(intent, requestCode, callback)
    }

    /**
     * 用相机拍照，回调照片的本地路径（取消或失败为 null）
     */
    fun takePhoto(callback: (String?) -> Unit) {
        val context = fragment.requireContext()
        // 清单里声明了相机权限却未允许时，系统相机无法启动，先申请
        if (declares(context, Manifest.permission.CAMERA) && !Utils.isPermissionGranted(context, Manifest.permission.CAMERA)) {
            // On grant this calls takePhoto again, which now passes the check. No onRationale is
            // set, so any denial reaches onDenied, which gives null.
            permissions(Manifest.permission.CAMERA).onGranted { takePhoto(callback) }.onDenied { _, _ -> callback(null) }.request()
            return
        }
        // If no output uri can be made, the caller gets null at once.
        val uri = Utils.createImageUri(context) ?: return callback(null)
        start4Result(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_TAKE_PHOTO) { _, resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) {
                callback(Utils.uri2Path(context, uri, cacheFile(context), true))
            } else {
                // On cancel or failure, the uri handed to the camera is deleted before null is
                // returned.
                context.contentResolver.delete(uri, null, null)
                callback(null)
            }
        }
    }

    /**
     * 从图库选一张图片，回调其本地路径（取消为 null）
     */
    fun selectImage(callback: (String?) -> Unit) {
        val context = fragment.requireContext()
        start4Result(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_SELECT_IMAGE) { _, resultCode, data ->
            callback(if (resultCode == Activity.RESULT_OK) Utils.uri2Path(context, data?.data, cacheFile(context), true) else null)
        }
    }

    /**
     * Falls back to the internal cache when externalCacheDir is null. The file name comes from the
     * current time in milliseconds.
     */
    private fun cacheFile(context: Context) = File(context.externalCacheDir ?: context.cacheDir, "${System.currentTimeMillis()}.jpg")

    /**
     * requestedPermissions is null when the manifest requests nothing, and that counts as not
     * declared.
     */
    private fun declares(context: Context, permission: String) =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(permission) == true
}

/*
 * Helpers for an Android app that launch external map apps, turn thrown errors into toasts,
 * enforce login, feed paged data to list adapters, parse and convert coordinate strings, pick
 * storage paths and format distances. The navigation functions check that the map package is
 * installed, then pass a view URI to startNavIntent, which launches it from the application
 * context. A ServerException carrying the login-expired code triggers a full logout, with user
 * reset, cookie clear, event post and activity teardown, before opening the login screen.
 * toCoordinate reads and writes the one shared GPS converter.
 */
package com.lzy.umale.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.LayoutRes
import com.amap.api.maps2d.CoordinateConverter
import com.amap.api.maps2d.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonParseException
import com.lzy.core.Core
import com.lzy.core.utils.ActivityTaskManager
import com.lzy.core.utils.ext.toastShort
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.R
import com.lzy.umale.model.entity.User
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.utils.network.CookieStore
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException

/**
 * Built once and shared by every toCoordinate call; each call sets its point with coord() before
 * convert().
 */
private val coordinateConverter = CoordinateConverter().from(CoordinateConverter.CoordType.GPS)

/**
 * 打开百度地图进行导航
 */
fun openBaiduMapNav(lat: Double, lng: Double) {
    // Returns early with a toast when the package lookup fails, so no intent is sent.
    if (!isAppInstall("com.baidu.BaiduMap")) {
        "您还未安装百度地图".toastShort()
        return
    }

    // Latitude comes before longitude in location, and coord_type marks the point as wgs84, so
    // callers pass unconverted GPS values.
    val uri =
        "baidumap://map/geocoder?location=$lat,$lng&src=${Core.app.packageName}&coord_type=wgs84"
    startNavIntent(uri)
}

/**
 *  打开高德地图进行导航
 */
fun openGaoDeMapNav(lat: Double, lng: Double) {
    if (!isAppInstall("com.autonavi.minimap")) {
        "您还未安装高德地图".toastShort()
        return
    }
    // Only the destination goes into the URI; no start point is passed.
    val uri =
        "amapuri://route/plan/?sourceApplication=${Core.app.packageName}&dlat=$lat&dlon=$lng&dev=1&t=0"
    startNavIntent(uri)
}


/**
 * Launches from the application context rather than an Activity, which is why
 * FLAG_ACTIVITY_NEW_TASK is required below.
 */
private fun startNavIntent(data: String) {
    val intent = Intent()
    intent.data = Uri.parse(data)
    intent.action = Intent.ACTION_VIEW
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    // Only amap URIs are pinned to their package; baidu URIs go to whichever app resolves the
    // scheme.
    if (data.startsWith("amapuri"))
        intent.setPackage("com.autonavi.minimap")
    Core.app.startActivity(intent)
}

/**
 * 统一异常处理
 */
fun globalErrorHandle(error: Throwable) {
    // Throwables not matched below fall through with no toast, so an IllegalStateException, for
    // example, is silently ignored.
    when (error) {
        is ServerException -> {
            //统一处理服务器异常
            if (error.serverCode == 2) { // 登陆状态失效
                "登录状态已失效".toastShort()

                /* 重置用户信息 */
                User.logOut()

                /* 清除 Cookie */
                KoinJavaComponent.getKoin().get<CookieStore>().removeAll()

                /* 告诉所有使用会话信息的页面刷新会话信息*/
                LiveEventBus.get().with("Boolean::class.java", Boolean::class.java).postEvent(true)

                /* 销毁所有页面 */
                ActivityTaskManager.finishAllActivity()

                /* 跳转到登陆界面 */
                Intent(Core.app, LoginActivity::class.java).apply {
                    // NEW_TASK is required because every activity was just finished and the start
                    // comes from the application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    Core.app.startActivity(this)
                }
            } else {
                // Any other server code just shows the message the server sent.
                error.serverMessage.toastShort()
            }

        }
        is HttpException -> {
            "HTTP: ${error.code()}".toastShort()
        }
        is SocketTimeoutException -> {
            "网络连接超时".toastShort()
        }
        is UnknownHostException -> {
            "网络连接异常".toastShort()
        }
        is ConnectException -> {
            "服务端连接失败".toastShort()
        }
        is JsonParseException -> {
            "数据解析异常".toastShort()
        }
    }
}

/**
 * 判断是否安装了应用
 */
fun isAppInstall(pkgName: String): Boolean {
    // Other apps' data directories are not visible, so the package manager is asked (the manifest
    // lists these packages under <queries>).
    return runCatching { Core.app.packageManager.getPackageInfo(pkgName, 0) }.isSuccess
}

/**
 * 检查用户是否登录
 * @return 已登录返回用户信息，未登录跳转到登录页并返回空用户
 */
fun checkLogin(context: Context): User {
    // Never returns null: when no user is stored it tears down all activities, opens login and
    // hands back User.empty().
    return User.getUser() ?: kotlin.run {
        ActivityTaskManager.finishAllActivity()
        context.startActivity(LoginActivity.intent(context))
        User.empty()
    }
}

/**
 * 处理一般 Adapter 数据
 */
fun <T> handleAdapter(
    isFirstPage: Boolean,
    hasMore: Boolean,
    @LayoutRes emptyLayout: Int = R.layout.layout_empty_view,
    data: MutableList<T>,
    adapter: BaseQuickAdapter<T, BaseViewHolder>
) {
    // The first page replaces the list and shows the empty view only when nothing came back. Later
    // pages append, then either re-arm load-more or, when hasMore is false, end it.
    if (isFirstPage) {
        adapter.setNewInstance(data)
        if (data.isEmpty()) {
            adapter.setEmptyView(emptyLayout)
        }
    } else {
        adapter.addData(data)
        if (hasMore)
            adapter.loadMoreModule.loadMoreComplete()
        else
            adapter.loadMoreModule.loadMoreEnd(false)
    }
}

fun String.toCoordinate(): Pair<Double?, Double?> {
    // Expects "lng,lat", optionally bracketed: "[116.4,39.9]" gives lng 116.4 and lat 39.9, then
    // returns converted (lat, lng).
    val list = replace("[", "").replace("]", "").split(",")
    //判空以及数据格式有效性验证
    if (list.size != 2) return null to null
    // With more or fewer than two parts the function returned (null, null) above. A failed parse
    // returns the raw values unconverted, so "[abc,39.9]" yields (39.9, null).
    val lng = list[0].toDoubleOrNull()
    val lat = list[1].toDoubleOrNull()
    //如果数据格式不正确 直接返回 null
    // 纬度 经度
    if (lat == null || lng == null) return lat to lng

    val latLng = coordinateConverter.coord(LatLng(lat, lng)).convert()
    return latLng.latitude to latLng.longitude
}

/**
 * 获取文件缓存目录
 */
fun Context.getCacheDirPath(): String {
    // The external cache dir is null when shared storage is unavailable, so internal storage is
    // used.
    return externalCacheDir?.absolutePath
        ?: cacheDir.absolutePath
}

/**
 * 获取文件存储目录
 */
fun Context.getFileDirPath(type: String? = null): String {
    // The internal fallback ignores type and returns the files root.
    return getExternalFilesDir(type)?.absolutePath
        ?: filesDir.absolutePath
}

/**
 * 格式化距离
 * @param distance 距离 单位 m
 */
fun formatDistance(distance: Number): String {
    // Strictly over 1000 switches to km: 1000 gives "1000.00m" and 1500 gives "1.50km".
    return if (distance.toDouble() > 1000)
        "%.2fkm".format(distance.toDouble() / 1000)
    else
        "%.2fm".format(distance.toDouble())
}

/**
 * Returns true and shows msg for a negative number, an empty string, an empty list or null. Zero,
 * non-empty values and other types return false silently.
 */
fun unqualified(data: Any?, msg: String): Boolean {
    when (data) {
        is Number -> return if (data.toDouble() < 0) {
            msg.toastShort()
            true
        } else false
        is String -> return if (TextUtils.isEmpty(data)) {
            msg.toastShort()
            true
        } else false
        is List<*> -> return if (data.isEmpty()) {
            msg.toastShort()
            true
        } else false
        null -> {
            msg.toastShort()
            return true
        }
        else -> return false
    }
}

/*
 * Shows monitors on an AMap 2D map and returns the one the user picks to the calling screen.
 * Creation starts the map view, builds the two marker icons and the listeners, then asks the view
 * model for the list. Each posted list is drawn as markers that carry their Monitor in the
 * marker's object field. Tapping a marker switches it to the checked icon and opens an info window
 * from the custom adapter. That window's add button puts the Monitor under RESULT_KEY in a
 * RESULT_OK result and finishes. lastMarker is the state shared between the click listener and
 * resetLastMarker.
 */
package com.lzy.umale.ui.choose_monitor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptor
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.maps2d.AMap
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityChooseMonitorBinding
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.utils.toCoordinate
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import org.koin.androidx.viewmodel.ext.android.viewModel

import top.velroto.view.TextDrawable

/**
 * 选择监控界面
 */
class ChooseMonitorActivity : BaseActivity<ActivityChooseMonitorBinding>() {

    private val viewModel by viewModel<ChooseMonitorViewModel>()

    /**
     * Both icons are assigned in initView, which runs before bind, so markers drawn by the
     * monitors observer can already use unSelectIcon.
     */
    private lateinit var selectIcon: BitmapDescriptor // 已选图标
    private lateinit var unSelectIcon: BitmapDescriptor // 未选图标
    private var selectMarker: Marker? = null // 当前选中的Marker
    /**
     * Kept so the next tap can restore this marker's plain icon and hide its window;
     * resetLastMarker sets it back to null.
     */
    private var lastMarker: Marker? = null // 上个选中的Marker
    /**
     * Markers drawn for the current list, kept so the next list can remove them first.
     */
    private val monitorMarkers = mutableListOf<Marker>()

    companion object {

        // The picked Monitor comes back in the result Intent under RESULT_KEY.
        fun intent(context: Context): Intent {
            return Intent(context, ChooseMonitorActivity::class.java)
        }

        const val RESULT_KEY = "monitor" // 传递结果键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView so the map exists when its style, listeners and adapter are set.
        binding.map.onCreate(savedInstanceState)
        initView()
        bind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Passes state to the map view, pairing with the saved state handed to it in onCreate.
        binding.map.onSaveInstanceState(outState)
    }

    /**
     * 数据监听
     */
    private fun bind() {
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        viewModel.monitors.observe(this) {
            // A list posted again replaces the markers of the one before.
            monitorMarkers.forEach { marker -> marker.remove() }
            monitorMarkers.clear()
            // A monitor whose location yields a null latitude or longitude gets no marker; if that
            // monitor is at index 0, the camera is not moved at all.
            it.forEachIndexed { index, monitor ->
                val (latitude, longitude) = monitor.location.toCoordinate()

                if (latitude != null && longitude != null) {
                    val latLngGaoDe = LatLng(latitude, longitude)
                    if (index == 0) { // 将第一个监控设为中心点
                        binding.map.map.moveCamera(
                            CameraUpdateFactory.changeLatLng(latLngGaoDe)
                        )

                        // A fixed zoom of 14 is applied after centring on the first monitor.
                        binding.map.map.moveCamera(CameraUpdateFactory.zoomTo(14f))
                    }

                    // The Monitor stored in the marker's object is what the click listener tests
                    // for non-null and what the info window casts back.
                    monitorMarkers += binding.map.map.addMarker(MarkerOptions().apply {
                        position(latLngGaoDe)
                        title(monitor.name)
                        snippet(monitor.code)
                        icon(unSelectIcon)
                    }).apply {
                        // 将监控信息添加上去
                        `object` = monitor
                    }
                }
            }
        }
    }

    private fun initView() {
        // 设置标题
        binding.topBar.setTitle("关联监控")

        // 设置状态栏颜色、文字颜色
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        binding.topBar.addLeftBackImageButton().setOnClickListener {
            super.onBackPressed()
        }

        selectIcon =
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_map_camera_check
                )
            )
        unSelectIcon =
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_map_camera
                )
            )

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        // Turns on the user's own location layer, drawn with the show-only style built above.
        binding.map.map.isMyLocationEnabled = true
        binding.map.map.setMyLocationStyle(myLocationStyle)

        // Tap marker A, then marker B: A gets unSelectIcon back and its window hidden, then B
        // becomes lastMarker and selectMarker. A marker with no object only clears the last
        // selection. Returning true consumes the tap, so the map's default marker handling does
        // not run.
        binding.map.map.setOnMarkerClickListener { marker ->
            if (marker.`object` != null) {
                if (lastMarker != null)
                    resetLastMarker()

                lastMarker = marker
                selectMarker = marker

                marker.setIcon(selectIcon)

                // 显示监控名称
                selectMarker?.showInfoWindow()
            } else {
                resetLastMarker()
            }

            true
        }

        // 自定义infoWindow
        binding.map.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            // Returning null keeps the map's default window frame and makes it call
            // getInfoContents for the body.
            override fun getInfoWindow(marker: Marker?): View? {
                return null
            }

            override fun getInfoContents(marker: Marker?): View {
                val view = LayoutInflater.from(this@ChooseMonitorActivity)
                    .inflate(R.layout.layout_map_info_window, null, false)

                if (marker != null) {
                    // The cast expects a Monitor; only markers with a non-null object get their
                    // window shown by the click listener.
                    val monitor = marker.`object` as Monitor
                    view.findViewById<TextDrawable>(R.id.tvName).text = monitor.name
                    view.findViewById<TextDrawable>(R.id.tvNumber).text = monitor.code
                    view.findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
                        val result = Intent()

                        // 将监控信息添加上去
                        result.putExtra(RESULT_KEY, monitor)

                        // 设置回传信息
                        setResult(Activity.RESULT_OK, result)

                        // 关闭界面
                        finish()
                    }
                }

                return view
            }
        })

        // Loading starts only after all map setup is done; the data reaches the map through the
        // monitors observer in bind.
        viewModel.getMonitorList()
    }

    /**
     * 重置上次的Marker
     */
    private fun resetLastMarker() {
        // The safe calls make this do nothing when no marker is selected.
        lastMarker?.setIcon(unSelectIcon)
        lastMarker?.hideInfoWindow()
        lastMarker = null
    }

}

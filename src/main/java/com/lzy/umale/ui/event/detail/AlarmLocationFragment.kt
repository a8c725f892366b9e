/*
 * Shows an event's alarm location on a 2D map and opens an external navigation app to it. The
 * fragment observes the event result from a view model shared with its activity. Each result with
 * both coordinates adds a marker and centres the map at zoom 17. The button reads that marker, so
 * it does nothing until a location has arrived.
 */
package com.lzy.umale.ui.event.detail

import android.os.Bundle

import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentAlarmLocationBinding
import com.lzy.umale.utils.openBaiduMapNav
import com.lzy.umale.utils.openGaoDeMapNav
import com.lzy.umale.utils.toCoordinate

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 事件详情 - 报警位置
 */
class AlarmLocationFragment : BaseFragment<FragmentAlarmLocationBinding>() {

    companion object {
        fun instance(): AlarmLocationFragment {
            return AlarmLocationFragment()
        }
    }

    /**
     * Shared with the hosting activity through Koin, so sibling detail fragments see the same
     * event result.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()

    private var marker: Marker? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map view must get onCreate before initView reads its map and settings.
        binding.map.onCreate(savedInstanceState)
        initView()
        bind()
    }

    private fun bind() {
        viewModel.eventResult.observe(viewLifecycleOwner, { event ->
            event.event.location.toCoordinate().let {
                // The first value of the pair is used as latitude and the second as longitude.
                if (it.first == null || it.second == null) return@let
                val latLng = LatLng(it.first!!, it.second!!)
                // Each emission adds another marker, and this field keeps only the latest one.
                marker = binding.map.map.addMarker(MarkerOptions().position(latLng))

                // 移动到固定位置
                binding.map.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
                // 放大到合适等级
                binding.map.map.moveCamera(CameraUpdateFactory.zoomTo(17f))
            }
        })
    }

    private fun initView() {
        binding.map.map.uiSettings.isZoomControlsEnabled = false
        binding.floatBtn.setOnItemClickListener {
            val marker = marker ?: return@setOnItemClickListener
            // Item 0 opens Baidu and item 1 opens GaoDe; any other index is ignored.
            when (it) {
                0 -> openBaiduMapNav(marker.position.latitude, marker.position.longitude)
                1 -> openGaoDeMapNav(marker.position.latitude, marker.position.longitude)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

}

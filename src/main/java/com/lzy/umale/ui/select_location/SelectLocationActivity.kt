/*
 * Lets the user pick a place on an AMap map and returns its coordinates and address to the caller.
 * A one-shot location fix fills the city code and lat/lng. The map's my-location callback and
 * every camera stop each run a 1 km nearby POI search that refills the nearby list, whose first
 * entry is preselected. Typing a keyword runs a separate 8 km search around the fixed position
 * into a result list. Tapping a result moves the camera, which refreshes the nearby list, and OK
 * returns the checked nearby POI with RESULT_OK.
 */
package com.lzy.umale.ui.select_location

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivitySelectLocationBinding
import com.lzy.umale.view.adapter.NearPOIAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class SelectLocationActivity : BaseActivity<ActivitySelectLocationBinding>(),
    AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {

    companion object {

        const val RESULT_KEY_LAT = "lat"

        const val RESULT_KEY_LNG = "lng"

        const val RESULT_KEY_ADDRESS = "address"

        fun intent(context: Context): Intent {
            return Intent(context, SelectLocationActivity::class.java)
        }
    }


    /**
     * Latitude of the one-shot fix. It stays 0.0 until a successful fix, and keyword searches are
     * centered on it.
     */
    private var lat = 0.0

    private var lng = 0.0

    /**
     * City code from the fix, passed to every POI query. It stays empty until a successful fix
     * arrives.
     */
    private var cityCode = ""

    /**
     * Page number for the keyword and my-location searches. Nothing in this class changes it from
     * 0.
     */
    private var poiPage = 0

    /**
     * Search behind the nearby list. Its results arrive in this activity's onPoiSearched.
     */
    private lateinit var poiSearch: PoiSearch

    /**
     * Search behind the keyword result list. It has its own listener, so its results never touch
     * the nearby list or its selection.
     */
    private lateinit var resultPoiSearch: PoiSearch

    private lateinit var locationClient: AMapLocationClient

    /**
     * Created on the first my-location callback, then moved to the camera center on each camera
     * change.
     */
    private var locationMarker: Marker? = null

    /**
     * Nearby list. Its checked position is what the OK button returns.
     */
    private lateinit var poiAdapter: NearPOIAdapter

    private lateinit var resultAdapter: NearPOIAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must receive onCreate with the saved state before its map is configured in
        // initView.
        binding.map.onCreate(savedInstanceState)
        initView()
        bind()
    }

    private fun bind() {

    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // Placeholder query shared by both searches. Each search replaces it before running.
        val query = PoiSearch.Query("", "")
        poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        resultPoiSearch = PoiSearch(this, query)
        resultPoiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // A null result leaves the previous keyword results in place.
                result ?: return
                resultAdapter.setNewInstance(result.pois)
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {

            }
        })
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isNeedAddress = true
        // The client reports a single fix, so this listener runs once per startLocation.
        locationOption.isOnceLocation = true
        locationClient = AMapLocationClient(this)
        locationClient.setLocationOption(locationOption)
        locationClient.setLocationListener {
            it?.let {
                // A non-zero error code leaves cityCode, lat and lng at their defaults and only
                // shows a toast.
                if (it.errorCode == 0)  {
                    cityCode = it.cityCode
                    lat = it.latitude
                    lng = it.longitude
                } else {
                    toastShort("定位失败，请检查定位开关是否打开")
                }
            }
            // Runs after success, failure or a null location, so the loading shown before
            // startLocation is always closed.
            dismissLoading()
        }
        showLoading()
        locationClient.startLocation()
        val myLocationStyle = MyLocationStyle()
        // Locates once and does not keep the camera following the position.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        binding.map.map.setMyLocationStyle(myLocationStyle)

        // Enabling my-location makes the map call onMyLocationChange, which starts the first
        // nearby search and adds the marker.
        binding.map.map.isMyLocationEnabled = true
        binding.map.map.setOnMyLocationChangeListener(this)
        binding.map.map.setOnCameraChangeListener(this)

        binding.topBar
            .setTitle("选择地址")
        binding.topBar.addLeftBackImageButton()
            .setOnClickListener { super.onBackPressed() }
        binding.topBar
            .addRightTextButton("确定", R.id.btnOk)
            .setOnClickListener {
                // -1 is set when the last nearby search returned no POIs, or before any results
                // arrive.
                if (poiAdapter.getCheckedPosition() == -1) {
                    toastShort("您还未选中任何店铺地址")
                    return@setOnClickListener
                }
                val data = poiAdapter.getItem(poiAdapter.getCheckedPosition())
                val intent = Intent()
                intent.putExtra(RESULT_KEY_LAT, data.latLonPoint.latitude)
                intent.putExtra(RESULT_KEY_LNG, data.latLonPoint.longitude)
                // The POI snippet is returned as the address.
                intent.putExtra(RESULT_KEY_ADDRESS, data.snippet)
                setResult(RESULT_OK, intent)
                finish()
            }
        binding.edtKeyword.setOnFocusChangeListener { _, hasFocus ->
            run {
                // Focus only shows the result list. It may still hold results from an earlier
                // keyword.
                if (hasFocus) {
                    binding.rvResult.visibility = View.VISIBLE
                }
            }
        }
        binding.edtKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                run {
                    // Empty text, such as after the clear button, starts no search.
                    if (s.toString().isNotEmpty()) {
                        val query = PoiSearch.Query(s.toString(), null, cityCode)
                        query.pageSize = 50
                        query.pageNum = poiPage
                        query.location = LatLonPoint(lat, lng)
                        resultPoiSearch.query = query
                        // The 8000 m bound is centered on the location fix, not on the current
                        // camera center.
                        resultPoiSearch.bound = PoiSearch.SearchBound(LatLonPoint(lat, lng), 8000)
                        resultPoiSearch.searchPOIAsyn()
                        binding.rvResult.visibility = View.VISIBLE
                    }
                }
            }

        })
        binding.ivClear.setOnClickListener {
            binding.edtKeyword.setText("")
            binding.rvResult.visibility = View.GONE
        }
        poiAdapter = NearPOIAdapter()
        // Tapping a nearby item only moves the check mark. OK reads it later.
        poiAdapter.setOnItemClickListener {adapter, view, position ->
            run {
                poiAdapter.setCheckedPosition(position)
            }
        }
        binding.rvPOI.adapter = poiAdapter
        resultAdapter = NearPOIAdapter()
        resultAdapter.setOnItemClickListener { adapter, view, position ->
            run {
                val poi = resultAdapter.getItem(position)
                // Moving the camera leads to onCameraChangeFinish, which searches around the new
                // center and resets the nearby selection to its first POI.
                binding.map.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(poi.latLonPoint.latitude, poi.latLonPoint.longitude)))
                binding.rvResult.visibility = View.GONE
            }
        }
        binding.rvResult.adapter = resultAdapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onMyLocationChange(location: Location?) {
        location ?: return
        // Every location change reruns the nearby search around the reported position, using the
        // city code if the fix has already set it.
        val query = PoiSearch.Query("", null, cityCode)
        query.pageSize = 50
        query.pageNum = poiPage
        poiSearch.query = query
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(location.latitude, location.longitude), 1000)
        poiSearch.searchPOIAsyn()
        // The marker is added only once. After that, onCameraChange moves it.
        if (locationMarker == null) {
            locationMarker = binding.map.map.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .position(LatLng(location.latitude, location.longitude))
            )
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {

    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        result ?: return
        // The selection is set after the new list is in place, so the checked index always refers
        // to the new POIs.
        poiAdapter.setNewInstance(result.pois)
        // Selects the first POI by default so OK works at once; an empty result clears the
        // selection, so OK asks for a place.
        poiAdapter.setCheckedPosition(if (result.pois.isNotEmpty()) 0 else -1)
    }

    override fun onCameraChange(position: CameraPosition?) {
        position?.let {
            // The marker follows the camera center while the map is dragged, so it marks the point
            // that the next search will use.
            locationMarker?.position = it.target
        }
    }

    override fun onCameraChangeFinish(position: CameraPosition?) {
        position ?: return
        // The search is centered on the camera target, so the nearby list describes where the
        // marker stands. For example, a result tap moves the camera, and this search runs 1000 m
        // around that POI.
        val query = PoiSearch.Query("", null, cityCode)
        query.pageNum = 0
        query.pageSize = 50
        val point = LatLonPoint(position.target.latitude, position.target.longitude)
        query.location = point
        poiSearch.query = query
        poiSearch.setBound(PoiSearch.SearchBound(point, 1000))
        poiSearch.searchPOIAsyn()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the location client and releases it. Without this, a fix could still arrive after
        // the activity is gone.
        locationClient.stopLocation()
        locationClient.onDestroy()
    }
}

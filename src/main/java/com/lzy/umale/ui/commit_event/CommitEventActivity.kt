/*
 * Runs the event-report form: the user picks an event type from a popup, a region from a
 * multi-level dialog, photos from the camera or gallery, and a place from a location screen, then
 * submits. Each UI callback writes its choice into fields on CommitEventViewModel (type, region,
 * regionName, lat, lng, imgPaths), and commitEvent receives only the typed description and
 * address. LiveData observers registered in bind() carry loaded types, region lists, loading state
 * and the submit result back into the views. Root region lists pass through the shared
 * regionListener field, which the dialog sets before asking the view model for the tree.
 */
package com.lzy.umale.ui.commit_event

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.MyLocationStyle
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityCommitEventBinding
import com.lzy.umale.model.entity.MainType
import com.lzy.umale.model.entity.Region
import com.lzy.umale.ui.select_location.SelectLocationActivity
import com.lzy.umale.ui.success.SuccessActivity
import com.lzy.umale.view.RegionDialogFragment
import com.lzy.umale.view.adapter.RegionDialogAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import org.koin.androidx.viewmodel.ext.android.viewModel

import top.velroto.crequest.CRequest
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

import java.io.File

class CommitEventActivity : BaseActivity<ActivityCommitEventBinding>() {

    companion object{
        fun intent(context: Context) = Intent(context, CommitEventActivity::class.java)
    }

    private val viewModel by viewModel<CommitEventViewModel>()

    private lateinit var typePopAdapter : ArrayAdapter<MainType>
    private lateinit var typePop : QMUIPopup
    /**
     * The dialog's callbacks touch binding and viewModel only when they fire, which is after
     * onCreate, even though the dialog is built at construction.
     */
    private val regionDialog = RegionDialogFragment().apply {
        adapter = RegionDialogAdapter()
        title = "请选择行政区划"
        maxLevel = 5
        // getResultNow takes whatever levels are selected so far, and the result comes back
        // through onGotResult below.
        setRightTextView("确定") {
            getResultNow()
            dismiss()
        }
        setOnEventListener(object : BaseAddressDialogFragment.OnEventListener<Region>{
            override fun onNeedAddressList(
                level: Int,
                parentNode: Region?,
                listener: BaseAddressDialogFragment.OnGotDataListener<Region>?
            ) {
                // Deeper levels come from the children already held in the tree, so only the root
                // level needs a request.
                if(parentNode != null) {
                    listener?.onGotData(parentNode.children)
                } else {
                    // The listener is parked so the regions observer in bind() can hand it the
                    // root list once getRegionTree delivers.
                    regionListener = listener
                    viewModel.getRegionTree()
                }
            }

            override fun onGotResult(address: String, theLastItem: Region?) {
                // A null last item leaves the earlier region text and code unchanged.
                if(theLastItem != null){
                    binding.tdRegion.setText(theLastItem.name)
                    viewModel.region = theLastItem.code
                    viewModel.regionName = theLastItem.name
                }
            }
        })
    }
    /**
     * Only the most recent root-level listener is kept, and every regions update is delivered to
     * it.
     */
    private var regionListener : BaseAddressDialogFragment.OnGotDataListener<Region>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view gets the saved state before initView configures its map.
        binding.map.onCreate(savedInstanceState)
        // initView runs first so typePopAdapter, a lateinit, exists before any types update
        // reaches its observer in bind().
        initView()
        bind()
    }

    private fun bind() {
        viewModel.loading.observe(this, Observer {
            if(it) showLoading() else dismissLoading()
        })
        // The adapter is cleared and refilled on each emission, so loading again replaces the list
        // instead of appending to it.
        viewModel.types.observe(this, Observer {
            typePopAdapter.clear()
            typePopAdapter.addAll(it)
        })
        viewModel.regions.observe(this, Observer {
            regionListener?.onGotData(it)
        })
        // Only a true result leaves the form, and finish keeps the form out of the back stack
        // behind the success screen.
        viewModel.result.observe(this, Observer {
            if(it) {
                startActivity(
                    SuccessActivity.intent(
                        this,
                        "事件上报",
                        "事件上报成功！"
                    )
                )
                finish()
            }
        })
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.apply {
            setTitle("事件上报")
            addLeftBackImageButton().setOnClickListener { onBackPressed() }
        }

        val myLocStyle = MyLocationStyle()
        myLocStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        binding.map.map.apply {
            setMyLocationStyle(myLocStyle)
            isMyLocationEnabled = true
            // Each location fix overwrites lat and lng, so the latest fix is the one held when the
            // user submits, and the camera is zoomed to 17 on every fix.
            setOnMyLocationChangeListener {
                viewModel.lat = it.latitude
                viewModel.lng = it.longitude
                binding.map.map.moveCamera(CameraUpdateFactory.zoomTo(17F))
            }
        }

        val request = CRequest.create(this)
        val bottomDialog = QMUIBottomSheet.BottomListSheetBuilder(this)
            .addItem("拍照")
            .addItem("相册")
            .setGravityCenter(true)
            .setOnSheetItemClickListener{ dialog, _, position, _ ->
                dialog.dismiss()
                // Position 0 is the camera and 1 is the gallery, matching the order of the addItem
                // calls.
                when(position){
                    0 -> {
                        request.takePhoto {cameraFile ->
                            if(cameraFile != null) {
                                // Inserting at index 0 mirrors addImageView, which puts the
                                // thumbnail at flex index 0, so list position and view position
                                // stay aligned.
                                viewModel.imgPaths.add(0, cameraFile)
                                addImageView(cameraFile)
                            }
                        }
                    }
                    1 -> {
                        request.selectImage { imagePath ->
                            if(imagePath != null) {
                                viewModel.imgPaths.add(0, imagePath)
                                addImageView(imagePath)
                            }
                        }
                    }
                }
            }.build()

        binding.tdAddImage.setOnClickListener {
            bottomDialog.show()
        }

        // getView reuses convertView when it is given one and shows an empty label for a null
        // item.
        typePopAdapter = object : ArrayAdapter<MainType>(this, R.layout.layout_simple_list_pop_item){
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = convertView ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_pop_item, parent, false)
                val tvName = v.findViewById<TextView>(R.id.text)
                val bean= getItem(position)
                tvName.text = bean?.typeName ?: ""
                return v
            }
        }
        val popItemListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = typePopAdapter.getItem(position)
            if(item != null) {
                binding.tdType.setText(item.typeName)
                viewModel.type = item.type
            }
            // The listener is created before typePop is assigned, so the lateinit check guards
            // against a click arriving before assignment.
            if(::typePop.isInitialized) typePop.dismiss()
        }
        typePop = QMUIPopups.listPopup(this,
            dp2px(200F),
            dp2px(250F),
            typePopAdapter,
            popItemListener)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)
        binding.tdType.setOnClickListener {
            // Types load lazily on the first open: the popup shows at once and fills in when the
            // types observer receives the list.
            if(typePopAdapter.isEmpty)
                viewModel.getManualWorkType()
            typePop.show(binding.tdType)
        }
        binding.tdRegion.setOnClickListener {
            regionDialog.show(supportFragmentManager)
        }
        binding.btnCommit.setOnClickListener {
            // Only the description and address are passed here, because type, region, coordinates
            // and images are already stored on the view model.
            val desc = binding.etDesc.text.toString().trim()
            val address = binding.etLocation.text.toString().trim()
            viewModel.commitEvent(desc, address)
        }

        binding.ivLocation.setOnClickListener {
            // If the user grants location permission, the select-location screen opens. A
            // rationale lets them request again, and a denial offers to open the system settings.
            request.permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted {
                    // Request code 446 is checked again in the callback, so only this request's
                    // result fills the location field. A missing address extra clears the field.
                    request.start4Result(SelectLocationActivity.intent(this), 446){code, result, data ->
                        if(code == 446 && result == Activity.RESULT_OK && data != null) {
                            binding.etLocation.setText(data.getStringExtra(SelectLocationActivity.RESULT_KEY_ADDRESS) ?: "")
                        }
                    }
                }
                .onRationale { tool, rationalePermissions ->
                    tool.buildDialog()
                        .setTitle("提示")
                        .setMessage("我们需要使用您的位置权限来获取附近店铺，请重新申请并允许此项权限")
                        .setPositiveButton("重新申请") {_,_ ->
                            tool.requestAgain(rationalePermissions)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
                .onDenied { tool, _ ->
                    tool.buildDialog()
                        .setTitle("提示")
                        .setMessage("我们需要使用您的位置权限来获取附近店铺，请前往设置允许此项权限")
                        .setPositiveButton("前往设置") {_,_ ->
                            tool.go2Setting()
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
                .request()
        }

    }

    /**
     * Adds a 100dp thumbnail for a picked image at the front of the flex layout, and tapping the
     * thumbnail removes both the view and its path.
     */
    fun addImageView(path: String) {
        val imageView = ImageView(this)
        imageView.layoutParams = FlexboxLayout.LayoutParams(
            dp2px(100F),
            dp2px(100F)
        ).apply {
            bottomMargin = this@CommitEventActivity.dp2px(4F)
            rightMargin = this@CommitEventActivity.dp2px(4F)
        }
        GlideApp.with(this)
            .load(File(path))
            .into(imageView)
        // Index 0 matches the imgPaths.add(0, …) calls made before each call here.
        binding.flex.addView(imageView, 0)
        imageView.setOnClickListener {v ->
            val indexOfChild = binding.flex.indexOfChild(v)
            viewModel.imgPaths.removeAt(indexOfChild)
            binding.flex.removeView(v)
        }
    }

}

/*
 * A screen for entering a new Pavilion record or editing an existing one: a name, an address with
 * map coordinates, a region from a tree dialog, a type from a bottom sheet, status, an illegal
 * flag and photos. On commit it checks the fields and passes a Pavilion to the view model's
 * collectPavilion, then closes when collectResult emits true. If it is launched with an id other
 * than -1, bind fetches the detail and the pavilion observer fills the form. The photo views in
 * photoFlex and viewModel.pavilionUrls are kept in the same order, newest first, so that a view's
 * child index is also its list index.
 */
package com.lzy.umale.ui.main.shop.collect

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityGangTingCollectBinding
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Region
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.ui.select_location.SelectLocationActivity
import com.lzy.umale.utils.GCJ2WGSUtil
import com.lzy.umale.utils.unqualified
import com.lzy.umale.view.DeletableImageView
import com.lzy.umale.view.RegionDialogFragment
import com.lzy.umale.view.adapter.RegionDialogAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import java.io.File
import java.util.LinkedList
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.velroto.crequest.CRequest
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class GangTingCollectActivity : BaseActivity<ActivityGangTingCollectBinding>() {
    companion object {
        /**
         * The default id of -1 means a new record; any other id makes bind request the existing
         * pavilion's detail.
         */
        fun intent(context: Context, id: Int = -1) = Intent(context, GangTingCollectActivity::class.java)
                .putExtra("id", id)
    }

    /**
     * Assigned in onCreate before initView attaches any listener; it handles permission requests,
     * activity results and photo capture.
     */
    lateinit var crequest: CRequest
    private val viewModel: ShopCollectViewModel by viewModel()
    /**
     * Stays -1 for a new record and is copied unchanged into the Pavilion sent on commit.
     */
    private var id = -1
    /**
     * A WGS-84 point written as "[lng,lat]", set by the map picker or by loaded detail; while it
     * is null the commit is refused.
     */
    private var location: String? = null
    private var region: Region? = null
    /**
     * Built when the field is initialised, but its callbacks use binding, region and viewModel
     * only when dialog events fire after onCreate; selection goes at most five levels deep.
     */
    private val regionDialog: RegionDialogFragment = RegionDialogFragment().apply {
        setAdapter(RegionDialogAdapter())
        setTitle("请选择行政区划")
        setMaxLevel(5)
        setRightTextView("确定") {
            getResultNow()
            dismiss()
        }
        setOnEventListener(object : BaseAddressDialogFragment.OnEventListener<Region> {
            override fun onGotResult(address: String?, theLastItem: Region?) {
                // A null last item leaves both the street text and region unchanged.
                theLastItem?.apply {
                    binding.tvStreet.setText(name)
                    region = theLastItem
                }
            }

            override fun onNeedAddressList(level: Int, parentNode: Region?, listener: BaseAddressDialogFragment.OnGotDataListener<Region>?) {
                if (parentNode != null) {
                    listener?.onGotData(parentNode.children)
                } else {
                    // The root level has no parent node, so the listener is kept until the regions
                    // observer delivers the list from getGsRegionTree. Deeper levels are answered
                    // from parentNode.children without a request.
                    regionListener = listener
                    viewModel.getGsRegionTree()
                }
            }
        })
    }
    /**
     * Holds the root-level listener; each regions emission goes to it, and emissions that arrive
     * before the dialog asks for the root level are dropped.
     */
    private var regionListener: BaseAddressDialogFragment.OnGotDataListener<Region>? = null
    /**
     * Null until the first shopTypes emission builds it.
     */
    private var shopTypeBottomSheet: QMUIBottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        crequest = CRequest.create(this)
        id = intent.getIntExtra("id", -1)
        // initView runs before bind, so every view listener is in place before a detail load can
        // fill the form.
        initView()
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.apply {
            setTitle("岗亭信息")
            addLeftBackImageButton().setOnClickListener { onBackPressed() }
        }
        binding.ivAddress.setOnClickListener {
            // The location permissions must be granted before the picker opens; a rationale case
            // shows a retry dialog and a denial points to settings.
            crequest.permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted {
                        crequest.start4Result(SelectLocationActivity.intent(this)) { _, resultCode, data ->
                            if (resultCode == Activity.RESULT_OK && null != data) {
                                val address = data.getStringExtra(SelectLocationActivity.RESULT_KEY_ADDRESS)
                                // -1.0 marks a missing coordinate; if either is missing, location
                                // keeps its old value but the address text is still replaced.
                                val lat = data.getDoubleExtra(SelectLocationActivity.RESULT_KEY_LAT, -1.0)
                                val lng = data.getDoubleExtra(SelectLocationActivity.RESULT_KEY_LNG, -1.0)
                                if (lat != -1.0 && lng != -1.0) {
                                    // the picker returns GCJ-02 coordinates, the server expects WGS-84
                                    val wgs84 = GCJ2WGSUtil.gcj02ToWgs84(lat, lng)
                                    // Longitude comes first, so a converted point at lat 31.2, lng
                                    // 121.4 becomes "[121.4…,31.2…]".
                                    location = "[${wgs84.longitude},${wgs84.latitude}]"
                                }
                                binding.etAddress.setText(address)
                            }
                        }
                    }
                    .onRationale { rationaleRequestTool, permissions ->
                        rationaleRequestTool.showRetryDialog(msg = "我们需要使用您的位置权限来获取附近店铺，请重新申请并允许此项权限", permissions = permissions)
                    }
                    .onDenied { goSettingRequestTool, _ ->
                        goSettingRequestTool.showGoSettingDialog(msg = "我们需要使用您的位置权限来获取附近店铺，请前往设置允许此项权限")
                    }
                    .request()
        }
        binding.tvStreet.setOnClickListener { regionDialog.show(supportFragmentManager) }
        binding.btnAddPhoto.setOnClickListener { binding.photoFlex.takePic(viewModel.pavilionUrls) }
        binding.etShopType.setOnClickListener {
            val types = viewModel.shopTypes.value
            // With no types loaded or no sheet built yet, this only fetches; the shopTypes
            // observer then builds the sheet and shows it.
            if (types.isNullOrEmpty() || shopTypeBottomSheet == null) {
                viewModel.getShopTypes("pavilion_type")
            } else {
                shopTypeBottomSheet?.show()
            }
        }
        binding.btnCommit.setOnClickListener {
            val name = binding.edtShopName.text.toString().trim()
            val address = binding.etAddress.text.toString().trim()
            val shopType = binding.etShopType.text.toString().trim()
            // The checks run left to right and stop at the first that returns true, which aborts
            // the commit; location can only come from the picker or from loaded detail, so it
            // shares the address message.
            if (unqualified(name, "请填写岗亭名称")
                    || unqualified(address, "请填写岗亭地址")
                    || unqualified(location, "请填写岗亭地址")
                    || unqualified(region, "请选择岗亭区划")
                    || unqualified(shopType, "请选择岗亭类型")
                    || unqualified(viewModel.pavilionUrls, "请拍摄岗亭照片")) return@setOnClickListener
            // illegal is 1 when the box is checked, otherwise 0; status is 2 for rbTingye and 1
            // for any other choice.
            val isIllegal = if (binding.cbWeigui.isChecked) 1 else 0
            val status = if (binding.rgStatus.checkedRadioButtonId == R.id.rbTingye) 2 else 1
            viewModel.collectPavilion(Pavilion(
                    address = address, id = id, illegal = isIllegal, location = location, name = name,
                    region = region?.code, regionName = region?.name, type = shopType, status = status
            ))
        }
    }

    private fun bind() {
        viewModel.collectResult.observe(this, Observer {
            // A false result leaves the screen open so the user can retry.
            if (it) onBackPressed()
        })
        viewModel.regions.observe(this, Observer {
            regionListener?.onGotData(it)
        })
        viewModel.pavilion.observe(this, Observer {
            binding.edtShopName.setText(it.name)
            binding.etShopType.setText(it.type)
            binding.etAddress.setText(it.address)
            location = it.location
            binding.tvStreet.setText(it.regionName)
            // A null code or name becomes an empty string, so region is non-null after a load.
            region = Region(code = it.region ?: "", name = it.regionName ?: "")
            binding.rgStatus.check(if (it.status == 2) R.id.rbTingye else R.id.rbCunxu)
            binding.cbWeigui.isChecked = it.illegal == 1
            if (!it.pics.isNullOrEmpty()) {
                // pics holds comma-separated relative paths. Each path is prefixed with the server
                // base to get a loadable URL; appendToUri strips the prefix again on commit.
                val urls = it.pics!!.split(",").map { url -> "${ServerConfig.baseUrl}$url" }
                // Clearing first stops a repeated emission from adding duplicate images.
                binding.photoFlex.removeAllViews()
                urls.forEach { path -> addImageView(path, binding.photoFlex) }
                // images are inserted at index 0, so the url list is kept in reverse order
                viewModel.pavilionUrls.clear()
                // For pics "a.jpg,b.jpg", b ends up at child index 0, and the list becomes [b, a],
                // matching the view order.
                viewModel.pavilionUrls.addAll(urls.asReversed())
            }
        })
        viewModel.shopTypes.observe(this, Observer {
            // Each emission builds a new sheet; a tap also stores the item's value under the
            // shopTypeValue tag, while the commit reads the shown name.
            shopTypeBottomSheet = QMUIBottomSheet.BottomListSheetBuilder(this)
                    .setGravityCenter(true)
                    .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                        binding.etShopType.setTag(R.id.shopTypeValue, it[position].value)
                        binding.etShopType.setText(it[position].name)
                        dialog.dismiss()
                    }.apply {
                        it.forEach { type -> addItem(type.name) }
                    }.build()
            shopTypeBottomSheet?.show()
        })
        // Requested after the observers are registered, so the detail result reaches the pavilion
        // observer.
        if (id != -1) {
            viewModel.getPavilionDetail(id)
        }
    }

    /**
     * Inside this extension, this is the layout that receives the photo; a null path from the
     * camera adds nothing.
     */
    private fun FlexboxLayout.takePic(urls: LinkedList<String>) {
        crequest.permissions(Manifest.permission.CAMERA).onGranted {
            crequest.takePhoto { path: String? ->
                if (null == path) return@takePhoto
                addImageView(path, this)
                // addFirst mirrors the insertion at child index 0 in addImageView, so view and
                // list indices stay equal.
                urls.addFirst(path)
            }
        }.onDenied { goSettingRequestTool, _ ->
            goSettingRequestTool.showGoSettingDialog(msg = "我们需要使用您的相机权限来进行拍照，请前往设置允许此项权限")
        }.onRationale { rationaleRequestTool, permissions ->
            rationaleRequestTool.showRetryDialog(msg = "我们需要使用您的相机权限来进行拍照，请允许此项此项权限", permissions = permissions)
        }.request()
    }

    private fun addImageView(path: String, parent: FlexboxLayout) {
        val imageContainer = DeletableImageView(this)
        // Each thumbnail is 88dp square with a 4dp margin on every side.
        val params = FlexboxLayout.LayoutParams(dp2px(88f), dp2px(88f))
        val margin = dp2px(4f)
        params.setMargins(margin, margin, margin, margin)
        imageContainer.layoutParams = params
        // Paths starting with "http" are loaded as remote URLs; any other path is treated as a
        // local file.
        if (path.startsWith("http")) {
            GlideApp.with(this).load(path).into(imageContainer.imageView)
        } else {
            GlideApp.with(this).load(File(path)).into(imageContainer.imageView)
        }
        parent.addView(imageContainer, 0)
        imageContainer.delImage.setOnClickListener {
            // The index is read at click time because earlier deletions shift positions; the list
            // is changed only for photoFlex, whose children mirror pavilionUrls.
            val index = parent.indexOfChild(imageContainer)
            if (parent.id == R.id.photoFlex) {
                viewModel.pavilionUrls.removeAt(index)
            }
            parent.removeView(imageContainer)
        }
        imageContainer.imageView.setOnClickListener {
            // Tapping a thumbnail opens the full-screen viewer with the same path.
            startActivity(PhotoViewActivity.intent(this, path))
        }
    }
}

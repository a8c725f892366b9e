/*
 * Runs a shop collection form that creates a new shop record or, given a shop id, loads an
 * existing one for editing. The view model's shop LiveData fills the fields, and the commit button
 * writes them back into viewModel.store and calls collect(). Each photo strip is a FlexboxLayout
 * paired with a LinkedList of paths in the view model, and both are always prepended to, so a
 * child's index is also its list index. Deleting an image depends on that pairing staying intact.
 * The region dialog asks the view model for the region tree only for the top level and reads
 * deeper levels from each parent's children.
 */
package com.lzy.umale.ui.main.shop.collect

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopCollectBinding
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
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.velroto.crequest.CRequest
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment
import java.io.File
import java.util.LinkedList

class ShopCollectActivity : BaseActivity<ActivityShopCollectBinding>() {
    companion object {
        /**
         * An id of -1 means a new shop; any other value loads that shop's details in bind().
         */
        fun intent(context: Context, id:Int = -1) = Intent(context, ShopCollectActivity::class.java).putExtra("id", id)
    }

    internal lateinit var cRequest: CRequest
    private var regionListener: BaseAddressDialogFragment.OnGotDataListener<Region>? = null
    private var region: Region? = null
    internal val viewModel: ShopCollectViewModel by viewModel()
    private var id = -1

    /**
     * mapOf keeps insertion order, so keys.elementAt(position) in the status sheet matches the
     * order the items were added; the values 1 to 4 are the status codes sent to the server.
     */
    private val opStatusMap = mapOf(
        "存续" to 1,
        "停业" to 2,
        "转租" to 3,
        "待确认" to 4,
    )

    /**
     * The lambdas below touch viewModel and binding only when the dialog calls them, so building
     * the dialog during construction does not need the binding to exist yet.
     */
    private val regionDialog: RegionDialogFragment= RegionDialogFragment().apply {
        setAdapter(RegionDialogAdapter())
        setTitle("请选择行政区划")
        setMaxLevel(5)
        setRightTextView("确定") {
            resultNow
            dismiss()
        }
        setOnEventListener(object : BaseAddressDialogFragment.OnEventListener<Region> {
            override fun onNeedAddressList(
                currentLevel: Int,
                parentAddress: Region?,
                listener: BaseAddressDialogFragment.OnGotDataListener<Region>?
            ) {
                // Lower levels come straight from the chosen parent's children. The top level
                // saves the listener so the regions observer in bind() can answer it once
                // getRegionTree() delivers.
                if (parentAddress != null) {
                    listener?.onGotData(parentAddress.children)
                } else {
                    regionListener = listener
                    viewModel.getRegionTree()
                }
            }

            override fun onGotResult(itemsString: String?, theLastItem: Region?) {
                theLastItem?.let {
                    // Only the deepest chosen region is kept; its code and name are what the
                    // commit sends.
                    binding.tvStreet.setText(it.name)
                    region = it
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cRequest = CRequest.create(this)
        // With no extra the default is 0, not -1, so the page is set up as a detail page for id 0.
        id = intent.getIntExtra("id", 0)
        initView()
        bind()
    }

    private fun bind() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else dismissLoading()
        }
        // Passes the loaded tree to whichever listener asked for the top level; until one has
        // asked, the tree is dropped.
        viewModel.regions.observe(this) { regionListener?.onGotData(it) }
        viewModel.collectResult.observe(this) {
            if (it) {
                // 判断 status_id 是否为1
                if (binding.tvShopStatus.text.toString().trim() == "存续") {
                    // The store id comes from viewModel.store after collect(), and falls back to
                    // -1 when it is null.
                    startActivity(ShopCollect1Activity.intent(this, viewModel.store.id ?: -1))
                } else {
                    finish()
                }
            }
        }
        viewModel.shop.observe(this) { shop ->
            // 店面状态
            binding.tvShopStatus.setText(if (shop.status in 1..opStatusMap.size) {
                opStatusMap.entries.lastOrNull { it.value == shop.status }?.key ?: ""
            } else {
                ""
            })
            // 非存续状态的提交按钮显示保存并结束
            if (shop.status != 1) {
                binding.btnCommit.text = "保存并结束"
            }
            // 店名
            binding.etShopName.setText(shop.name)
            // 所在区域
            region = Region(code = shop.region ?: "", name = shop.regionName ?: "")
            binding.tvStreet.setText(region?.name ?: "")
            // 地址
            binding.etAddress.setText(shop.address)
            // 店招尺寸
            binding.etWidth.setText(shop.signboardWidth)
            binding.etHeight.setText(shop.signboardHeight)
            // 店招设置时间
            binding.etDianZhaoTime.setText(shop.signboardDate)
            // 店招是否违规
            binding.swWeigui.isChecked = shop.signboardIllegal == 1
            // 门店近景图片
            shop.picsNear?.let {
                if (it.isNotEmpty()) {
                    // The server sends comma-separated relative paths, so each one is prefixed
                    // with the base URL.
                    val imgPaths = it.split(",").map { "${ServerConfig.baseUrl}$it" }.toList()
                    binding.shopFlex.removeAllViews()
                    // addImageView inserts at index 0, so "a,b" is shown as b then a.
                    imgPaths.forEach { path -> addImageView(path, binding.shopFlex) }
                    viewModel.imgPaths.clear()
                    // Storing the reversed list gives [b, a], which lines up with the child order
                    // so deletion by index removes the right entry.
                    viewModel.imgPaths.addAll(imgPaths.reversed())
                }
            }
            // 门店远景图片
            shop.picsFar?.let {
                if (it.isNotEmpty()) {
                    val yuanJingUrls =
                        it.split(",").map { "${ServerConfig.baseUrl}$it" }.toList()
                    binding.shopYuanFlex.removeAllViews()
                    yuanJingUrls.forEach { path -> addImageView(path, binding.shopYuanFlex) }
                    viewModel.yuanJingUrls.clear()
                    viewModel.yuanJingUrls.addAll(yuanJingUrls.reversed())
                }
            }
            // 店招图片
            shop.picsSignboard?.let {
                if (it.isNotEmpty()) {
                    val teXieUrls =
                        it.split(",").map { "${ServerConfig.baseUrl}$it" }.toList()
                    binding.shopDianZhaoFlex.removeAllViews()
                    teXieUrls.forEach { path -> addImageView(path, binding.shopDianZhaoFlex) }
                    viewModel.teXieUrls.clear()
                    viewModel.teXieUrls.addAll(teXieUrls.reversed())
                }
            }
        }
        // New shops skip the detail request and keep the defaults set in initView().
        if (id != -1) {
            viewModel.getShopDetail(id)
        }
    }

    private fun initView() {
        if (id == -1) {
            binding.topBar.setTitle("店铺采集")
            binding.tvShopStatus.setText("存续")
        } else {
            binding.topBar.setTitle("详情")
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.addLeftBackImageButton().setOnClickListener { super.onBackPressed() }
        binding.tvStreet.setOnClickListener { regionDialog.show(supportFragmentManager) }
        binding.btnCommit.setChangeAlphaWhenPress(true)
        binding.btnCommit.setOnClickListener {
            val shopName = binding.etShopName.text.toString().trim()
            val shopAddress = binding.etAddress.text.toString().trim()
            // The checks short-circuit, so only the first failing field's message is shown, in
            // this order. The sign board photos are never checked.
            if (unqualified(shopName, "请输入店铺名称")
                || unqualified(shopAddress, "请选择店铺地址")
                || unqualified(region, "请选择所在区划")
                || unqualified(viewModel.imgPaths, "请拍摄门店近景")
                || unqualified(viewModel.yuanJingUrls, "请拍摄门店远景")
            ) return@setOnClickListener
            with(viewModel.store) {
                this.id = this@ShopCollectActivity.id
                this.name = shopName
                this.address = shopAddress
                this.region = this@ShopCollectActivity.region?.code
                this.regionName = this@ShopCollectActivity.region?.name
                this.signboardHeight = binding.etHeight.text.toString().trim()
                this.signboardWidth = binding.etWidth.text.toString().trim()
                this.signboardDate = binding.etDianZhaoTime.text.toString().trim()
                this.signboardIllegal = binding.swWeigui.isChecked.getStatus()
                // An unknown label falls back to code 1.
                this.status = opStatusMap[binding.tvShopStatus.text.toString().trim()] ?: 1
            }
            viewModel.collect()
        }
        binding.tvShopStatus.setOnClickListener {
            val builder =
                QMUIBottomSheet.BottomListSheetBuilder(this)
            opStatusMap.forEach { entry ->
                builder.addItem(entry.key)
            }
            builder.setOnSheetItemClickListener { dialog, _, position, _ ->
                binding.tvShopStatus.setText(opStatusMap.keys.elementAt(position))
                // Position 0 is the first status, the only one that leads to the next page, so its
                // button text differs from the others.
                if (position ==0) binding.btnCommit.text = "保存并进入下一页" else binding.btnCommit.text = "保存并结束"
                dialog.dismiss()
            }
            builder.setGravityCenter(true)
            builder.build().show()
        }
        binding.ivAddress.setOnClickListener {
            cRequest.permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                .onGranted {
                    cRequest.start4Result(
                        SelectLocationActivity.intent(this)
                    ) { _, resultCode, data ->
                        if (resultCode != Activity.RESULT_OK || data == null) return@start4Result
                        val address = data.getStringExtra(SelectLocationActivity.RESULT_KEY_ADDRESS)
                        // -1.0 serves as the missing-value marker for both coordinates, and no
                        // location is written unless both are present.
                        val lat = data.getDoubleExtra(SelectLocationActivity.RESULT_KEY_LAT, -1.0)
                        val lng = data.getDoubleExtra(SelectLocationActivity.RESULT_KEY_LNG, -1.0)
                        if (lat != -1.0 && lng != -1.0) {
                            // The picker's coordinates are converted from GCJ-02 to WGS-84 before
                            // they are stored.
                            val wgsCoord = GCJ2WGSUtil.gcj02ToWgs84(lat, lng)
                            // Stored as a "[longitude,latitude]" string, longitude first.
                            viewModel.store.location = "[${wgsCoord.longitude},${wgsCoord.latitude}]"
                        }
                        // The address text is updated even when the coordinates were missing.
                        binding.etAddress.setText(address)
                    }
                }
                .onRationale { tool, permissions ->
                    tool.showRetryDialog(
                        msg = "我们需要使用您的位置权限来获取附近店铺，请重新申请并允许此项权限",
                        permissions = permissions
                    )
                }
                .onDenied { tool, _ ->
                    tool.showGoSettingDialog(
                        msg = "我们需要使用您的位置权限来获取附近店铺，请前往设置允许此项权限"
                    )
                }
                .request()
        }
        binding.btnRecord.setOnClickListener { takePic(binding.shopFlex, viewModel.imgPaths) }
        binding.btnYuanRecord.setOnClickListener { takePic(binding.shopYuanFlex, viewModel.yuanJingUrls) }
        binding.btnDianZhaoRecord.setOnClickListener { takePic(binding.shopDianZhaoFlex, viewModel.teXieUrls) }
    }

    /**
     * Photos taken here are local file paths, while those loaded from the server are full URLs, so
     * one list can hold both kinds.
     */
    private fun takePic(parent: FlexboxLayout, urls: LinkedList<String>) {
        cRequest.permissions(Manifest.permission.CAMERA)
            .onGranted {
                cRequest.takePhoto { path ->
                    if (path == null) return@takePhoto
                    addImageView(path, parent)
                    // addFirst mirrors the view being inserted at index 0, which keeps the list
                    // and the children aligned.
                    urls.addFirst(path)
                }
            }
            .onDenied { tool, _ ->
                tool.showGoSettingDialog(
                    msg = "我们需要使用您的相机权限来进行拍照，请前往设置允许此项权限"
                )
            }
            .onRationale { tool, permissions ->
                tool.showRetryDialog(
                    msg = "我们需要使用您的相机权限来进行拍照，请允许此项此项权限",
                    permissions = permissions
                )
            }
            .request()
    }

    internal fun addImageView(path: String, parent: FlexboxLayout) {
        val imageView = DeletableImageView(this).apply {
            // Each thumbnail is an 88dp square with 4dp margins, converted to pixels for this
            // screen.
            layoutParams = FlexboxLayout.LayoutParams(this@ShopCollectActivity.dp2px(88f), this@ShopCollectActivity.dp2px(88f))
                .apply {
                    val margin = this@ShopCollectActivity.dp2px(4f)
                    setMargins(margin, margin, margin, margin)
                }
        }
        // Server images are loaded by URL and new photos from the local file.
        if (path.startsWith("http")) {
            GlideApp.with(this)
                .load(path)
                .into(imageView.imageView)
        } else {
            GlideApp.with(this)
                .load(File(path))
                .into(imageView.imageView)
        }

        parent.addView(imageView, 0)
        imageView.delImage.setOnClickListener {
            // The child index doubles as the list index because views and paths are always both
            // prepended; the list is chosen by the strip's view id.
            val index = parent.indexOfChild(imageView)
            when (parent.id) {
                R.id.shopFlex -> viewModel.imgPaths.removeAt(index)
                R.id.licenseFlex -> viewModel.licenseUrls.removeAt(index)
                R.id.shopYuanFlex -> viewModel.yuanJingUrls.removeAt(index)
                R.id.shopDianZhaoFlex -> viewModel.teXieUrls.removeAt(index)
                R.id.chanquanFlex -> viewModel.chanQuanUrls.removeAt(index)
                R.id.businessFlex -> viewModel.businessUrls.removeAt(index)
            }
            // The view is removed after the list entry so that indexOfChild still finds it above.
            parent.removeView(imageView)
        }
        // The same path, URL or file, is passed to the full-screen viewer.
        imageView.imageView.setOnClickListener { startActivity(PhotoViewActivity.intent(this, path)) }
    }

    /**
     * Turns the violation switch into the 1 or 0 value stored on the shop, the same encoding read
     * back from signboardIllegal.
     */
    private fun Boolean.getStatus() = if (this) 1 else 0
}

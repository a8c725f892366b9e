/*
 * Shows and edits the remaining survey fields of one shop. It loads the shop whose id arrives in
 * the intent, copies the observed shop into switches, radio groups, check boxes and text fields,
 * and on commit writes the widget states back into the view model's store as numeric or
 * comma-separated codes before calling collect. A true collect result returns to MainActivity.
 * Bottled-gas photos are taken through CRequest after a camera permission check and shown in
 * pingzhuangFlex, while viewModel.yehuaqiUrls is kept in the same order as the flex children,
 * newest first.
 */
package com.lzy.umale.ui.main.shop.collect

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopCollect4Binding
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.view.DeletableImageView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.io.File
import java.util.LinkedList
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.velroto.crequest.CRequest

class ShopCollect4Activity : BaseActivity<ActivityShopCollect4Binding>() {
    companion object {
        /**
         * Puts the shop id under the "id" extra, which bind reads back with -1 as the missing
         * value.
         */
        fun intent(context: Context, id: Int) =
            Intent(context, ShopCollect4Activity::class.java).putExtra("id", id)
    }

    private val viewModel by viewModel<ShopCollectViewModel>()
    private lateinit var cRequest: CRequest
    /**
     * Stays -1 when the intent carries no id; bind then stops before requesting details.
     */
    private var id = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cRequest must exist before initView, because the photo button's handler uses this
        // lateinit field and reading it earlier would throw.
        cRequest = CRequest.create(this)
        initView()
        // bind runs after initView so the change listeners are already registered when the
        // observer sets checked states, and the dependent rows get shown or hidden to match the
        // loaded data.
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle("其它统计信息")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // Leaves for MainActivity without committing anything entered on this screen.
        binding.topBar.addRightTextButton("退出", R.id.btnScan).setOnClickListener {
            startActivity(MainActivity.intent(this))
            finish()
        }
        binding.btnAddPingZhuangPhoto.setOnClickListener {
            takePic(binding.pingzhuangFlex, viewModel.yehuaqiUrls)
        }
        binding.btnCommit.setOnClickListener {
            // Maps the selected ISP button to a string code; nothing selected or an unknown id
            // gives "0", which bind maps back to rbIspNone.
            viewModel.store.intIsp = when (binding.rgIsp.getSelectId()) {
                R.id.rbYidong -> "2"
                R.id.rbLiantong -> "3"
                R.id.rbDianxin -> "1"
                R.id.rbIspOther -> "10"
                else -> "0"
            }
            viewModel.store.intShop = getStatus(binding.swStore.isChecked)
            viewModel.store.intShopName = binding.etName.text.toString().trim()
            viewModel.store.intShopPlatform = binding.etPlatform.text.toString().trim()
            viewModel.store.intSupportDelivery = getStatus(binding.swTakeoutFood.isChecked)
            viewModel.store.secCctv = getStatus(binding.swMonitor.isChecked)
            viewModel.store.secRqjc = getStatus(binding.swIntrusion.isChecked)
            viewModel.store.secHzbj = getStatus(binding.swFire.isChecked)
            // Stores 1 for rbGd, 2 for rbPz and 0 otherwise, matching the codes bind uses to
            // restore the group.
            viewModel.store.secGas = when (binding.rgGas.checkedRadioButtonId) {
                R.id.rbGd -> 1
                R.id.rbPz -> 2
                else -> 0
            }
            // Builds comma-separated codes in check box order, and a comma is added only when the
            // builder already holds something; for example, ticking only cbMhq and cbFymz gives
            // "2,4", and ticking nothing gives an empty string.
            val sbQC = StringBuilder()
            if (binding.cbXfs.isChecked) sbQC.append("1")
            if (binding.cbMhq.isChecked) {
                if (sbQC.isNotEmpty()) sbQC.append(",")
                sbQC.append("2")
            }
            if (binding.cbFht.isChecked) {
                if (sbQC.isNotEmpty()) sbQC.append(",")
                sbQC.append("3")
            }
            if (binding.cbFymz.isChecked) {
                if (sbQC.isNotEmpty()) sbQC.append(",")
                sbQC.append("4")
            }
            if (binding.cbQCOther.isChecked) {
                if (sbQC.isNotEmpty()) sbQC.append(",")
                sbQC.append("5")
            }
            viewModel.store.secXfqc = sbQC.toString()
            val sbJJ = StringBuilder()
            if (binding.cbJjb.isChecked) sbJJ.append("1")
            if (binding.cbAED.isChecked) {
                if (sbJJ.isNotEmpty()) sbJJ.append(",")
                sbJJ.append("2")
            }
            if (binding.cbJJOther.isChecked) {
                if (sbJJ.isNotEmpty()) sbJJ.append(",")
                sbJJ.append("3")
            }
            viewModel.store.secJjqc = sbJJ.toString()
            // Only rbFb yields 1; rbBfb or no selection yields 0.
            viewModel.store.envPark = if (binding.rgPark.checkedRadioButtonId == R.id.rbFb) 1 else 0
            val sbTraffic = StringBuilder()
            if (binding.cbDt.isChecked) sbTraffic.append("1")
            if (binding.cbGjc.isChecked) {
                if (sbTraffic.isNotEmpty()) sbTraffic.append(",")
                sbTraffic.append("2")
            }
            if (binding.cbGxdc.isChecked) {
                if (sbTraffic.isNotEmpty()) sbTraffic.append(",")
                sbTraffic.append("3")
            }
            viewModel.store.envTraffic = sbTraffic.toString()
            viewModel.store.envToilet = if (binding.rgCeSuo.checkedRadioButtonId == R.id.rbCsFb) 1 else 0
            viewModel.store.intCrm = when (binding.rgCrm.getSelectId()) {
                R.id.rbKhglxt -> 1
                R.id.rbSysWeChat -> 2
                R.id.rbSysUnderLine -> 3
                R.id.rbSysOther -> 4
                else -> 0
            }
            viewModel.store.intCrmRemark = binding.etGuanliMark.text.toString().trim()
            // secGasSupplier is assigned only when one of the two buttons is checked; otherwise
            // the store keeps whatever value it already had.
            if (binding.rbBj.isChecked) viewModel.store.secGasSupplier = 1
            else if (binding.rbPzOther.isChecked) viewModel.store.secGasSupplier = 2
            viewModel.store.envTrafficLine = binding.etRoad.text.toString().trim()
            viewModel.store.remark = binding.etRemarks.text.toString().trim()

            // The outcome arrives through collectResult, which bind observes.
            viewModel.collect()
        }
        // Hiding these rows does not clear them; etName and etPlatform are still read on commit
        // whatever the switch state.
        binding.swStore.setOnCheckedChangeListener { buttonView, isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.llStoreName.visibility = visibility
            binding.llStorePlatform.visibility = visibility
        }
        binding.rgCrm.setOnCheckedChangedListener { radioButton, id -> // 客户管理系统 - 选择"没有"的时候，不显示下方的"管理系统归属"
            binding.llCrmMark.visibility = if (radioButton.id == R.id.rbSysNone) View.GONE else View.VISIBLE
        }
        binding.rgGas.setOnCheckedChangeListener { _, checkedId -> // 燃气 - 选择瓶装的时候显示照片等瓶装信息
            val visibility = if (checkedId == R.id.rbPz) View.VISIBLE else View.GONE
            binding.llPzPic.visibility = visibility
            binding.llPzBrand.visibility = visibility
        }
        binding.cbGjc.setOnCheckedChangeListener { _, isChecked -> // 选择"靠近高架桥"的时候显示"周边道路"
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.llRoadMark.visibility = visibility
        }
    }

    /**
     * Turns a switch or check state into the 1/0 code used by the store fields.
     */
    private fun getStatus(checked: Boolean) = if (checked) 1 else 0

    /**
     * Photos are taken only after the camera permission is granted. A null path from takePhoto
     * adds nothing. addImageView inserts at child 0 and addFirst puts the path at list index 0, so
     * list and child positions stay aligned for the delete handler.
     */
    private fun takePic(parent: FlexboxLayout, urls: LinkedList<String>) {
        cRequest.permissions(Manifest.permission.CAMERA)
            .onGranted {
                cRequest.takePhoto { imagePath ->
                    if (imagePath != null) {
                        addImageView(imagePath, parent)
                        urls.addFirst(imagePath)
                    }
                }
            }
            .onDenied { tool, _ ->
                tool.showGoSettingDialog(msg = "我们需要使用您的相机权限来进行拍照，请前往设置允许此项权限")
            }
            .onRationale { tool, permissions ->
                tool.showRetryDialog(msg = "我们需要使用您的相机权限来进行拍照，请允许此项此项权限", permissions = permissions)
            }
            .request()
    }

    /**
     * Registers both observers before reading the id and requesting the shop, so the detail
     * emission is observed.
     */
    private fun bind() {
        viewModel.shop.observe(this) {
            binding.swStore.isChecked = it.intShop == 1
            binding.etName.setText(it.intShopName)
            binding.etPlatform.setText(it.intShopPlatform)
            binding.swTakeoutFood.isChecked = it.intSupportDelivery == 1
            binding.swMonitor.isChecked = it.secCctv == 1
            binding.swIntrusion.isChecked = it.secRqjc == 1
            binding.swFire.isChecked = it.secHzbj == 1
            binding.rgGas.check(
                when (it.secGas) {
                    1 -> R.id.rbGd
                    2 -> R.id.rbPz
                    else -> R.id.rbGasNone
                }
            )
            // Matching uses contains on the whole string, so "2,4" ticks cbMhq and cbFymz. Boxes
            // are only ever set to checked here, never cleared, and a null or empty value leaves
            // them as they are.
            it.secXfqc?.let { qc ->
                if (qc.isNotEmpty()) {
                    if (qc.contains("1")) binding.cbXfs.isChecked = true
                    if (qc.contains("2")) binding.cbMhq.isChecked = true
                    if (qc.contains("3")) binding.cbFht.isChecked = true
                    if (qc.contains("4")) binding.cbFymz.isChecked = true
                    if (qc.contains("5")) binding.cbQCOther.isChecked = true
                }
            }
            it.secJjqc?.let { jj ->
                if (jj.isNotEmpty()) {
                    if (jj.contains("1")) binding.cbJjb.isChecked = true
                    if (jj.contains("2")) binding.cbAED.isChecked = true
                    if (jj.contains("3")) binding.cbJJOther.isChecked = true
                }
            }
            // A null value leaves the group unchanged; 0 selects rbBfb and any other number
            // selects rbFb.
            it.envPark?.let { park -> binding.rgPark.check(if (park == 0) R.id.rbBfb else R.id.rbFb) }
            it.envTraffic?.let { ev ->
                if (ev.isNotEmpty()) {
                    if (ev.contains("1")) binding.cbDt.isChecked = true
                    if (ev.contains("2")) binding.cbGjc.isChecked = true
                    if (ev.contains("3")) binding.cbGxdc.isChecked = true
                }
            }
            it.envToilet?.let { toilet -> binding.rgCeSuo.check(if (toilet == 0) R.id.rbCsBfb else R.id.rbCsFb) }
            val ispId = when (it.intIsp) {
                "2" -> R.id.rbYidong
                "3" -> R.id.rbLiantong
                "1" -> R.id.rbDianxin
                "10" -> R.id.rbIspOther
                else -> R.id.rbIspNone
            }
            // rgIsp's setSelect takes the button itself, so the id chosen above is looked up with
            // findViewById.
            binding.rgIsp.setSelect(findViewById<RadioButton>(ispId))
            val crmId = when (it.intCrm) {
                1 -> R.id.rbKhglxt
                2 -> R.id.rbSysWeChat
                3 -> R.id.rbSysUnderLine
                4 -> R.id.rbSysOther
                else -> R.id.rbSysNone
            }
            binding.rgCrm.setSelect(findViewById<RadioButton>(crmId))
            binding.etGuanliMark.setText(it.intCrmRemark)
            // Any other value, including 0, leaves rgPzGas untouched.
            when (it.secGasSupplier) {
                1 -> binding.rgPzGas.check(R.id.rbBj)
                2 -> binding.rgPzGas.check(R.id.rbPzOther)
            }
            binding.etRoad.setText(it.envTrafficLine)
            binding.etRemarks.setText(it.remark)

            // Each comma-separated entry is prefixed with ServerConfig.baseUrl. For "a.jpg,b.jpg",
            // b is added last at index 0 and so is shown first, and the reversed list [b, a] keeps
            // yehuaqiUrls in the same order as the children.
            it.secGasPics?.let { pics ->
                if (pics.isNotEmpty()) {
                    val paths = pics.split(",")
                        .map { it -> "${ServerConfig.baseUrl}$it" }
                    binding.pingzhuangFlex.removeAllViews()
                    for (p in paths) {
                        addImageView(p, binding.pingzhuangFlex)
                    }
                    // Clear first so a repeated shop emission does not leave stale URLs, as the
                    // views were removed above.
                    viewModel.yehuaqiUrls.clear()
                    viewModel.yehuaqiUrls.addAll(paths.reversed())
                }
            }
        }
        // A false result is ignored and the screen stays open for another try.
        viewModel.collectResult.observe(this) {
            if (it) {
                startActivity(MainActivity.intent(this))
                finish()
            }
        }
        id = intent.getIntExtra("id", -1)
        // apply { return } leaves bind itself, so getShopDetail is not called after the toast.
        if (id == -1) "详情获取失败".toastShort().apply { return }
        viewModel.getShopDetail(id)
    }

    /**
     * Adds an 88dp square thumbnail with 4dp margins as the first child of parent. A path starting
     * with "http" (this includes https) is loaded as a remote URL and anything else as a local
     * file.
     */
    fun addImageView(path: String, parent: FlexboxLayout) {
        val deletableImageView = DeletableImageView(this)
        val lp =
            FlexboxLayout.LayoutParams(this.dp2px(88f), this.dp2px(88f))
        val margin = this.dp2px(4f)
        lp.setMargins(margin, margin, margin, margin)
        deletableImageView.layoutParams = lp

        if (path.startsWith("http")) {
            GlideApp.with(this).load(path).into(deletableImageView.imageView)
        } else {
            GlideApp.with(this).load(File(path)).into(deletableImageView.imageView)
        }

        parent.addView(deletableImageView, 0)
        deletableImageView.delImage.setOnClickListener {
            // The index is read at click time because earlier deletions shift child positions; it
            // matches the yehuaqiUrls index only because both are kept in the same order.
            val index = parent.indexOfChild(deletableImageView)
            if (parent.id == R.id.pingzhuangFlex) {
                viewModel.yehuaqiUrls.removeAt(index)
            }
            parent.removeView(deletableImageView)
        }
        deletableImageView.imageView.setOnClickListener {
            // Opens the full-size viewer with the same path, remote URL or local file, that the
            // thumbnail was loaded from.
            startActivity(PhotoViewActivity.intent(this, path))
        }
    }
}

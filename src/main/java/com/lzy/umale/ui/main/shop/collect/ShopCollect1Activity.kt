/*
 * Runs the first page of a shop-information form: it loads an existing shop record, lets the user
 * edit licence and landlord fields, attach photos and pre-fill fields from a scanned licence or a
 * credit-code lookup, then saves into the shared view model. onCreate reads the shop id, wires the
 * listeners in initView, then registers observers and requests the shop detail in bind. Photo URLs
 * live in three view-model LinkedLists whose order mirrors the child order of the matching
 * FlexboxLayout. Both lists and views add new entries at the front, so a child's index is also its
 * list index. On a successful save the page either returns to the main screen or opens the second
 * page with the same id.
 */
package com.lzy.umale.ui.main.shop.collect

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopCollect1Binding
import com.lzy.umale.model.entity.LicenseEntity
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.ui.scan.ScanCreditCodeActivity
import com.lzy.umale.utils.unqualified
import com.lzy.umale.view.DeletableImageView
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.velroto.crequest.CRequest
import java.io.File
import java.util.LinkedList

/**
 * 店铺信息采集第一页
 * @see ShopCollectViewModel
 */
class ShopCollect1Activity : BaseActivity<ActivityShopCollect1Binding>() {
    /**
     * Created in onCreate before initView, because the scan button, photo buttons and go2Scan all
     * use it for permission requests and activity results.
     */
    private lateinit var cRequest: CRequest
    private val viewModel: ShopCollectViewModel by viewModel()
    /**
     * Holds -1 when the launching intent carries no "id" extra. In that case bind skips the detail
     * request.
     */
    private var id: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cRequest = CRequest.create(this)
        id = intent.getIntExtra("id", -1)
        initView()
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle("店铺基础信息")
        binding.topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // The scan button is an icon-font glyph drawn as text, so the font and a 25dp size are set
        // on the returned button. Tapping it asks for camera permission before go2Scan runs.
        binding.topBar.addRightTextButton(R.string.icon_scan, R.id.btnScan).run {
            typeface = ResourcesCompat.getFont(this@ShopCollect1Activity, R.font.iconfont)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
            setOnClickListener {
                cRequest.permissions(Manifest.permission.CAMERA)
                    .onGranted { go2Scan() }
                    .onDenied { tool, _ ->
                        tool.showGoSettingDialog(msg = "我们需要使用您的相机权限来进行扫码和拍照，请前往设置允许此项权限")
                    }
                    .onRationale { tool, rationalePermissions ->
                        tool.showRetryDialog(
                            msg = "我们需要使用您的相机权限来进行扫码和拍照，请允许此项此项权限",
                            permissions = rationalePermissions
                        )
                    }
                    .request()
            }
        }


        binding.btnCommit.setOnClickListener {
            val creditCode = binding.edtCreditCode.text.toString().trim()
            val shopName = binding.edtShopName.text.toString().trim()
            val address = binding.edtShopLeaderAddress.text.toString().trim()
            val scope = binding.edtScope.text.toString().trim()
            val legalPerson = binding.etLegalPerson.text.toString().trim()
            val mianji = binding.etMianJi.text.toString().trim()
            // With no licence, refusal ticked, or "not on wall" ticked, nothing is checked and
            // empty strings are saved as they are. When unqualified returns true for a field, the
            // click ends before anything is written.
            if (binding.rbHasLic.isChecked && !binding.cbReject.isChecked && !binding.cbNoWall.isChecked) {
                // 有证、未拒绝且已上墙时才校验必填项
                if (unqualified(creditCode, "请填写统一信用代码")) return@setOnClickListener
                if (unqualified(shopName, "请填写营业执照名称")) return@setOnClickListener
                if (unqualified(address, "请填写经营地址")) return@setOnClickListener
                if (unqualified(scope, "请填写经营范围")) return@setOnClickListener
                if (unqualified(legalPerson, "请填写法人代表")) return@setOnClickListener
                if (unqualified(mianji, "请填写店铺面积")) return@setOnClickListener
                // The photo check runs on the URL list itself, not on a text value, so at least
                // one business-licence photo must be attached.
                if (unqualified(viewModel.businessUrls, "请拍摄营业执照照片")) return@setOnClickListener
            }
            // The store fields are written in place on the view model's object, and collect() then
            // sends that object. The result comes back through the collectResult observer in bind.
            viewModel.store.licCode = creditCode
            viewModel.store.licName = shopName
            viewModel.store.licAddress = address
            viewModel.store.licBussiness = scope
            viewModel.store.licLegalPersion = legalPerson
            viewModel.store.licLegalPersionPhone =
                binding.edtLegalPersonPhone.text.toString().trim()
            viewModel.store.businessArea = mianji
            viewModel.store.landlordName = binding.etFangDong.text.toString().trim()
            viewModel.store.landlordContact = binding.etLianXiRen.text.toString().trim()
            viewModel.store.landlordPhone = binding.edtLianXiRenPhone.text.toString().trim()
            // These codes are the reverse of those bind reads back. No-licence is stored as 2,
            // otherwise 1. "Not on wall" ticked is stored as 0, otherwise 1.
            viewModel.store.licOwn = if (binding.rgLic.checkedRadioButtonId == R.id.rbNoneLic) 2 else 1
            viewModel.store.licOnWall = if (binding.cbNoWall.isChecked) 0 else 1
            viewModel.collect()
        }

        binding.btnChanQuanRecord.setOnClickListener {
            takePic(binding.chanquanFlex, viewModel.chanQuanUrls);
        }

        binding.btnAddBusinessPhoto.setOnClickListener {
            takePic(binding.businessFlex, viewModel.businessUrls);
        }

        binding.btnAddLicensePhoto.setOnClickListener {
            takePic(binding.licenseFlex, viewModel.licenseUrls)
        }

        // Only the label changes here. The different navigation after saving is chosen in the
        // collectResult observer, which checks this box again.
        binding.cbReject.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.btnCommit.text = "保存并结束"
            } else {
                binding.btnCommit.text = "保存并进入下一页"
            }
        }

        // A blank code shows a toast and sends no request. Otherwise the reply fills the fields
        // through the businessInfoResult observer.
        binding.btnSearchInfo.setOnClickListener {
            val creditCode = binding.edtCreditCode.text.toString().trim()
            if (creditCode.isEmpty()) {
                "请输入统一社会信用代码或注册号".toastShort()
                return@setOnClickListener
            }
            viewModel.getBusinessInfo(creditCode)
        }
    }


    private fun bind() {
        // Each emission overwrites every text field and both toggles. The picture fields hold
        // comma-separated relative paths, each prefixed with the server base URL. For example,
        // "a.jpg,b.jpg" becomes [base+a.jpg, base+b.jpg].
        viewModel.shop.observe(this) {
            binding.edtCreditCode.setText(it.licCode)
            binding.edtShopName.setText(it.licName)
            binding.etLegalPerson.setText(it.licLegalPersion)
            binding.edtLegalPersonPhone.setText(it.licLegalPersionPhone)
            binding.edtShopLeaderAddress.setText(it.licAddress)
            binding.edtScope.setText(it.licBussiness)
            binding.etMianJi.setText(it.businessArea)
            binding.etFangDong.setText(it.landlordName)
            binding.etLianXiRen.setText(it.landlordContact)
            binding.edtLianXiRenPhone.setText(it.landlordPhone)

            binding.rgLic.check(if (it.licOwn == 2) R.id.rbNoneLic else R.id.rbHasLic)
            binding.cbNoWall.isChecked = it.licOnWall != null && it.licOnWall == 0
            // When a picture field is null or empty, the existing views and URL list for that
            // group are left untouched.
            if (!it.licPics.isNullOrEmpty()) {
                val urls = it.licPics!!.split(",").map { str ->
                    ServerConfig.baseUrl + str
                }
                binding.businessFlex.removeAllViews()
                urls.forEach { str ->
                    addImageView(str, binding.businessFlex)
                }
                // Clearing first stops a repeated shop emission from doubling the list, as the
                // views were cleared above.
                viewModel.businessUrls.clear()
                // addImageView inserts each view at index 0, so [a,b,c] ends up as children
                // [c,b,a]. Reversing the list to [c,b,a] keeps list index equal to child index,
                // which the delete handler in addImageView depends on.
                viewModel.businessUrls.addAll(urls.reversed())
            }
            if (!it.licOtherPics.isNullOrEmpty()) {
                val urls = it.licOtherPics!!.split(",").map { str ->
                    ServerConfig.baseUrl + str
                }
                binding.licenseFlex.removeAllViews()
                urls.forEach { str ->
                    addImageView(str, binding.licenseFlex)
                }
                viewModel.licenseUrls.clear()
                viewModel.licenseUrls.addAll(urls.reversed())
            }
            if (!it.landlordCertificate.isNullOrEmpty()) {
                val urls = it.landlordCertificate!!.split(",").map { str ->
                    ServerConfig.baseUrl + str
                }
                binding.chanquanFlex.removeAllViews()
                urls.forEach { str ->
                    addImageView(str, binding.chanquanFlex)
                }
                viewModel.chanQuanUrls.clear()
                viewModel.chanQuanUrls.addAll(urls.reversed())
            }
        }

        // This can overwrite values just filled in by a licence scan, since go2Scan starts this
        // lookup after filling the fields.
        viewModel.businessInfoResult.observe(this) {
            binding.edtCreditCode.setText(it.creditCode)
            binding.edtShopName.setText(it.companyName)
            binding.etLegalPerson.setText(it.faRen)
            binding.edtScope.setText(it.bussinessDes)
            binding.edtShopLeaderAddress.setText(it.address)
        }
        // Only the legal person, scope and company name are replaced. The other fields keep their
        // current text.
        viewModel.licenseInfo.observe(this) {
            binding.etLegalPerson.setText(it.legalPerson)
            binding.edtScope.setText(it.opScope)
            binding.edtShopName.setText(it.companyName)

        }

        // A false result does nothing, so the user stays on this page. When refusal is ticked, the
        // activity finishes after opening the main screen. Otherwise it stays on the back stack
        // under the second page.
        viewModel.collectResult.observe(this) {
            if (it) {
                if (binding.cbReject.isChecked) {
                    startActivity(MainActivity.intent(this))
                    finish()
                } else {
                    startActivity(ShopCollect2Activity.intent(this, id))
                }
            }
        }

        // The observers above are already registered, so a missing id only skips the detail fetch
        // and leaves the form empty.
        if (id == -1) {
            "详情获取失败".toastShort()
            return
        }
        viewModel.getShopDetail(id)
    }


    /**
     * A null path from takePhoto adds nothing. Otherwise the view goes to the front of parent and
     * the path to the front of urls, so their indexes stay aligned.
     */
    private fun takePic(parent: FlexboxLayout, urls: LinkedList<String>) {
        cRequest.permissions(Manifest.permission.CAMERA)
            .onGranted {
                cRequest.takePhoto {
                    it?.let { path ->
                        addImageView(path, parent)
                        urls.addFirst(path)
                    }
                }
            }
            .onDenied { tool, _ ->
                tool.showGoSettingDialog(msg = "我们需要使用您的相机权限来进行拍照，请前往设置允许此项权限")
            }
            .onRationale { tool, rationalePermissions ->
                tool.showRetryDialog(
                    msg = "我们需要使用您的相机权限来进行拍照，请允许此项此项权限",
                    permissions = rationalePermissions
                )
            }
            .request()
    }

    /**
     * Each photo is an 88dp square with 4dp margins on every side. Paths that start with "http"
     * load as URLs, and anything else loads as a local file.
     */
    fun addImageView(path: String, parent: FlexboxLayout) {
        val image = DeletableImageView(this)
        val params = FlexboxLayout.LayoutParams(dp2px(88f), dp2px(88f))
        val margin = dp2px(4f)
        params.setMargins(margin, margin, margin, margin)
        image.layoutParams = params
        if (path.startsWith("http")) {
            GlideApp.with(this)
                .load(path)
                .into(image.imageView)
        } else {
            GlideApp.with(this)
                .load(File(path))
                .into(image.imageView)
        }
        parent.addView(image, 0)
        image.delImage.setOnClickListener {
            // The child's current index is taken at click time, not when the view is added, so
            // deleting earlier photos does not shift the wrong entry. The container's id picks
            // which view-model list to trim. Containers with any other id only lose the view.
            val indexOfChild = parent.indexOfChild(image)
            when (parent.id) {
                R.id.businessFlex -> {
                    viewModel.businessUrls.removeAt(indexOfChild)
                }
                R.id.chanquanFlex -> {
                    viewModel.chanQuanUrls.removeAt(indexOfChild)
                }
                R.id.licenseFlex -> {
                    viewModel.licenseUrls.removeAt(indexOfChild)

                }
                R.id.shopFlex -> {
                    viewModel.imgPaths.removeAt(indexOfChild)
                }
                R.id.shopDianZhaoFlex -> {
                    viewModel.teXieUrls.removeAt(indexOfChild)
                }
                R.id.shopYuanFlex -> {
                    viewModel.yuanJingUrls.removeAt(indexOfChild)
                }
                else -> {
                }
            }
            parent.removeView(image)
        }
        // Tapping the picture opens the full-size viewer with the same path that was loaded,
        // whether a URL or a local file.
        image.imageView.setOnClickListener {
            startActivity(PhotoViewActivity.intent(this@ShopCollect1Activity, path))
        }
    }

    fun go2Scan() {
        cRequest.start4Result(
            ScanCreditCodeActivity.intent(this)
        ) { _, resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The scanner is expected to return a LicenseEntity under RESULT_KEY whenever
                // the result is OK. If that extra is missing, the !! throws.
                val license = data?.getSerializableExtra(ScanCreditCodeActivity.RESULT_KEY)!! as LicenseEntity
                // The parsed licence is logged as JSON under the "NetWork" tag.
                Logger.t("NetWork").json(GsonUtil.toJson(license))
                // A recognised field that is null becomes an empty string, which clears the
                // matching input. An empty credit code also stops the lookup below.
                val creditCode = license.words_result.creditCode?.words ?: ""
                binding.edtCreditCode.setText(creditCode)
                binding.edtShopName.setText(license.words_result.companyName?.words ?: "")
                binding.etLegalPerson.setText(license.words_result.legalPerson?.words ?: "")
                binding.edtScope.setText(license.words_result.scope?.words ?: "")
                val address = license.words_result.address?.words ?: ""
                binding.edtShopLeaderAddress.setText(address)
                // The scanner may also return the photo it captured. When it does, the photo is
                // added to the business-licence list and view with the same front-insert order as
                // takePic.
                val photo = data.getSerializableExtra(ScanCreditCodeActivity.RESULT_FILE) as File?
                photo?.let { viewModel.businessUrls.addFirst(it.absolutePath);addImageView(it.absolutePath, binding.businessFlex) }
                if (creditCode.isNotEmpty()) {
                    viewModel.getBusinessInfo(creditCode)
                }
            }
        }
    }

    companion object {
        /**
         * The "id" extra set here is the one onCreate reads. It defaults to -1 when absent.
         */
        fun intent(context: Context, id: Int) = Intent(context, ShopCollect1Activity::class.java)
            .putExtra("id", id)
    }
}

/*
 * Shows one shop's details. A caller builds the Intent with the shop id. onCreate sets up the top
 * bar, then bind observes the view model's shopDetail and asks it to load that id. When the detail
 * arrives, the observer fills the text fields and adds one tappable image per comma-separated
 * photo path. If a video path exists, it also plays that video looped, pausing and resuming it
 * with the activity and releasing it on destroy.
 */
package com.lzy.umale.ui.main.shop.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopDetailBinding
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopDetailActivity : BaseActivity<ActivityShopDetailBinding>() {
    private val viewModel by viewModel<ShopDetailViewModel>()

    /**
    * 店铺状态字典
    */
    private val opStatusMap = mapOf(
        0 to "未知",
        1 to "存续",
        2 to "开业",
        3 to "吊销",
        4 to "注销",
        5 to "迁入",
        6 to "迁出",
        7 to "停业",
        8 to "清算"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle("详情")
        binding.topBar
                .addLeftBackImageButton()
                .setOnClickListener { super.onBackPressed() }
    }

    private fun bind() {
        viewModel.shopDetail.observe(this) {
            binding.tvLicenseCode.text = it.businessLicenseCode
            binding.tvShopName.text = it.name
            binding.tvShopType.text = it.typeName ?: ""
            binding.tvShopState.text = opStatusMap[it.operatingStatus]
            binding.tvPerson.text = it.director
            binding.tvPhone.text = it.directorPhone
            binding.tvStreet.text = it.regionName ?: ""
            binding.tvAddress.text = it.address
            binding.tvMonitor.text = it.monitorName ?: ""

            // 店铺照片
            if(!it.image.isNullOrEmpty()) {
                // Example: "a.jpg,b.jpg" becomes baseUrl + "a.jpg" and baseUrl + "b.jpg", so
                // stored paths are taken as relative to ServerConfig.baseUrl.
                it.image!!.split(",").map {
                    "${ServerConfig.baseUrl}$it"
                }.forEach {
                    addImageView(it)
                }

                // The image heading and flex container become visible only when the image field is
                // non-empty.
                binding.tvImage.visibility = View.VISIBLE
                binding.flex.visibility = View.VISIBLE
            }

            if(!it.recognizeVideo.isNullOrEmpty()) {
                // 抓拍视频
                binding.tvVideo.visibility = View.VISIBLE
                binding.player.visibility = View.VISIBLE
                binding.player.setVideoPath("${ServerConfig.baseUrl}${it.recognizeVideo!!}")
                binding.player.isLooping = true
                binding.player.start()
            }
        }

        // -1 marks a missing extra; then no request is made and a toast is shown instead.
        val shopId = intent.getIntExtra("shopId", -1)
        if(shopId != -1) {
            viewModel.getShopDetail(shopId)
        } else {
            "店铺详情获取失败".toastShort()
        }
    }

    private fun addImageView(url: String) {
        ImageView(this).apply {
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                val margin = this@ShopDetailActivity.dp2px(4f)
                it.bottomMargin = margin
                it.rightMargin = margin
            }

            GlideApp.with(this@ShopDetailActivity)
                .load(url)
                .into(this)

            // Inserting at index 0 puts each new image first, so photos appear in reverse of their
            // order in the string.
            binding.flex.addView(this, 0)

            // Tapping an image opens PhotoViewActivity with the same full URL.
            setOnClickListener { startActivity(PhotoViewActivity.intent(this@ShopDetailActivity, url)) }
        }
    }

    companion object {
        /**
         * Builds the Intent this activity reads, with the id stored under the shopId key.
         */
        fun intent(context: Context, shopId: Int) =
            Intent(context, ShopDetailActivity::class.java)
                .putExtra("shopId", shopId)
    }

    /**
     * Pauses the video while the activity is hidden; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        binding.player.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.player.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.player.stopPlayback()
        binding.player.release()
    }
}

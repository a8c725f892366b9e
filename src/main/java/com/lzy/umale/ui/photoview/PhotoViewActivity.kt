/*
 * Shows one image full screen: intent() puts its location in the "imgUrl" extra, onCreate reads it
 * back and loads it with Glide, and a tap on the image closes the screen.
 */
package com.lzy.umale.ui.photoview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lzy.umale.app.GlideApp
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityPhotoViewBinding
import java.io.File

/**
 * description :图片预览
 */
class PhotoViewActivity : BaseActivity<ActivityPhotoViewBinding>() {
    companion object {
        fun intent(context: Context, imgUrl:String): Intent{
            return Intent(context,PhotoViewActivity::class.java).putExtra("imgUrl",imgUrl)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.photoView.setOnClickListener { super.onBackPressed() }
        val imgUrl = intent.getStringExtra("imgUrl")
        if(imgUrl == null)return
        // A value starting with "http" is loaded as a URL; any other value is treated as a local
        // file path.
        if (imgUrl.startsWith("http")) {
            GlideApp.with(this).load(imgUrl).into(binding.photoView)
        } else {
            GlideApp.with(this).load(File(imgUrl)).into(binding.photoView)
        }
    }
}

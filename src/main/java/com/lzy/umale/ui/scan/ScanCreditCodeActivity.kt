/*
 * Gets a unified credit code for the caller, either by scanning a QR code or by photographing a
 * business licence and sending it to Baidu OCR. The bottom bar switches the scanner view between
 * spotting mode, which shows the flash toggle, and capture mode, which shows the shutter. onResume
 * restarts the camera and re-applies that mode, and onStop and onDestroy release the camera. Both
 * paths finish the same way: they return a LicenseEntity whose words_result.creditCode.words holds
 * the code, with RESULT_OK. Any failure shows a toast and leaves the screen open so the user can
 * retry.
 */
package com.lzy.umale.ui.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityScanCreditCodeBinding
import com.lzy.umale.model.entity.LicenseEntity
import com.lzy.umale.model.entity.OCRWords
import com.lzy.umale.model.entity.WordsResult
import com.lzy.umale.utils.FileUtil
import com.lzy.umale.utils.getCacheDirPath
import java.io.File
import java.util.regex.Pattern

/**
 * description :扫描统一信用代码
 */
class ScanCreditCodeActivity : BaseActivity<ActivityScanCreditCodeBinding>(), QRCodeView.Delegate{
    companion object {
        /**
         * The caller reads RESULT_KEY as the LicenseEntity. RESULT_FILE, the saved photo File, is
         * set only on the OCR path.
         */
        const val RESULT_KEY = "credit_code"
        const val RESULT_FILE = "photo"
        fun intent(context: Context)= Intent(context,ScanCreditCodeActivity::class.java)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.zxingView.setDelegate(this)
        binding.ivBack.setOnClickListener { super.onBackPressed() }
        binding.bottomBar.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.qrcode -> {
                    binding.zxingView.startSpotAndShowRect()
                    binding.tdCapture.visibility = View.GONE
                    binding.cbFlash.visibility = View.VISIBLE
                }
                R.id.camera -> {
                    binding.zxingView.stopSpotAndHiddenRect()
                    binding.tdCapture.visibility = View.VISIBLE
                    binding.cbFlash.visibility = View.GONE
                }
                else -> {}
            }
            // Returning true lets the bar mark the tapped item as selected, which onResume later
            // reads back.
            return@setOnNavigationItemSelectedListener true
        }

        binding.cbFlash.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.zxingView.openFlashlight()
            } else {
                binding.zxingView.closeFlashlight()
            }
        }
        binding.tdCapture.setOnClickListener {
            // Every tap stores its time, so each tap is compared with the one before it.
            val clickTime = it.getTag(R.id.clickTime) as Long?
            if (clickTime == null) {
                it.setTag(R.id.clickTime, System.currentTimeMillis())
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                it.setTag(R.id.clickTime, currentTimeMillis)
                // A tap is ignored when it comes less than 800 ms after the previous one. For
                // example, taps at 1000 and 1500 ms: 1500 − 1000 = 500, so the second is dropped.
                // A third tap at 2400 gives 2400 − 1500 = 900, so it takes a picture.
                if ((currentTimeMillis - clickTime) < 800) {
                    return@setOnClickListener
                }
            }
            binding.zxingView.takePicture {
                // The loading indicator stays up until the OCR callback or the save-failure branch
                // dismisses it.
                showLoading()
                // The file name is the current time in milliseconds, so each capture gets its own
                // file in the cache directory.
                var file = File(getCacheDirPath(), "${System.currentTimeMillis()}.jpg")
                if (FileUtil.saveBitmap(it, file)) {
                    val param = OcrRequestParams()
                    param.imageFile = file
                    OCR.getInstance(this)
                        .recognizeBusinessLicense(param,
                            object : OnResultListener<OcrResponseResult> {
                                override fun onResult(result: OcrResponseResult) {
                                    this@ScanCreditCodeActivity.dismissLoading()
                                    // Malformed JSON is treated as no result
                                    val entity: LicenseEntity? = try {
                                        GsonUtil.gson.fromJson<LicenseEntity>(
                                            result.jsonRes,
                                            object : TypeToken<LicenseEntity>() {}.type
                                        )
                                    } catch (e: JsonSyntaxException) {
                                        null
                                    }
                                    // Input that did not parse, or parsed to nothing, is reported
                                    // as a failed recognition.
                                    if (entity == null) {
                                        toastShort("识别失败")
                                        return
                                    }
                                    // A licence read without credit-code words counts as a
                                    // failure. The activity stays open so the user can take
                                    // another photo.
                                    if (entity.words_result?.creditCode?.words.isNullOrEmpty()) {
                                        toastShort("识别失败请重新拍摄统一信用代码")
                                        return
                                    }

                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(RESULT_KEY, entity)
                                            .putExtra(RESULT_FILE, file)
                                    )
                                    finish()
                                }

                                // The OCR error message is appended to the toast, and the loading
                                // indicator is dismissed so the shutter can be used again.
                                override fun onError(error: OCRError) {
                                    toastShort("识别失败请重新拍摄统一信用代码${error.message}")
                                    this@ScanCreditCodeActivity.dismissLoading()
                                }
                            })
                } else {
                    toastShort("照片拍摄失败，识别失败")
                    dismissLoading()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.zxingView.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        // After the camera starts, the spotting state is set again from the selected bottom-bar
        // item, so the view matches the current tab.
        if (binding.bottomBar.selectedItemId == R.id.camera) {
            binding.zxingView.stopSpotAndHiddenRect()
        } else {
            binding.zxingView.startSpotAndShowRect()
        }
    }

    override fun onStop() {
        super.onStop()
        binding.zxingView.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.zxingView.onDestroy() // 销毁二维码扫描控件
    }

    /**
     * The QR path returns only the code. No photo file is attached.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        if (result == null) return
        var creditCode: String? = ""
        try {
            if (result.startsWith("http")) {
                val uri = Uri.parse(result)
                // If the URL has no "uniscid" parameter, this gives null, which the empty check
                // below rejects.
                creditCode = uri.getQueryParameter("uniscid")
            } else {
                // Takes the first substring in either form. The first form is 18 characters: 2
                // from the restricted set, then 6 digits, then 10 from the set. The second form is
                // 15 digits starting with 1 to 9.
                val pattern = Pattern.compile("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}|[1-9]\\d{14}")
                val matcher = pattern.matcher(result)
                if (matcher.find()){
                    creditCode = matcher.group(0)
                }
            }
        } catch (e: Exception) {
        }
        // If an exception is thrown above, creditCode keeps its last value, so that case also ends
        // at this check.
        if (creditCode.isNullOrEmpty()) {
            toastShort("扫描失败")
            return
        }

        // Builds the same nested shape the OCR path returns, so the caller reads both results the
        // same way.
        val code = OCRWords()
        code.words = creditCode
        val words = WordsResult();
        words.creditCode = code

        val entity = LicenseEntity()
        entity.words_result = words
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, entity))
        finish()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    /**
     * Only a toast is shown. The screen stays open.
     */
    override fun onScanQRCodeOpenCameraError() {
        toastShort("相机打开失败")
    }

}

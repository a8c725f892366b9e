/*
 * Tests ScanCreditCodeActivity, started for result from step 1 of a store's collection, in two
 * ways. One is a QR code pushed in as a raw NV21 preview frame. The other is a photo delivered by
 * the PhotoCamera shadow. Native graphics mode lets the app decode the JPEG bytes as a real
 * bitmap. `scan` taps step 1's scan button and launches the queued request. `answer` waits for the
 * scanner to finish and passes its result code and intent back to step 1, whose code and name
 * fields are then checked.
 */
package com.lzy.umale.ui.main.shop

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.lzy.umale.AppDriver
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.ui.main.shop.collect.ShopCollect1Activity
import com.lzy.umale.ui.main.shop.collect.ShopCollectActivity
import com.lzy.umale.ui.scan.ScanCreditCodeActivity
import com.lzy.umale.view.MyZxingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import java.awt.Color

/** The credit-code scan for step 1, by QR code and by licence photo, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScanCreditCodeTest.PhotoCamera::class])
class ScanCreditCodeTest : StandInTest() {
    /** The device camera: Robolectric's, with the shots this test holds up to it. */
    @Implements(Camera::class)
    class PhotoCamera : ShadowCamera() {
        /**
         * Robolectric injects the real Camera this shadow belongs to, and it is handed back to the
         * picture callback.
         */
        @RealObject lateinit var real: Camera

        /**
         * Only the jpeg callback is called, at once and on the calling thread, with the current
         * `shot`. The shutter and raw callbacks are never called.
         */
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            jpeg?.onPictureTaken(shot, real)
        }

        /**
         * Kept in the companion so every camera instance returns the same picture. The test sets
         * it before each capture, and it is empty until then.
         */
        companion object { var shot = ByteArray(0) }
    }

    companion object {
        /**
         * Encodes `text` as a 300×300 QR matrix, which includes QRCodeWriter's default quiet
         * margin.
         */
        fun qr(text: String): BitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    }

    /** Opens the scanner from step 1's scan button. */
    private fun scan(step1: Activity): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, ScanCreditCodeActivity> {
        step1.findViewById<View>(R.id.btnScan).performClick()
        // The request is removed from the queue so later reads of started activities don't return
        // it, and it is kept for `answer`.
        val request = shadowOf(step1).nextStartedActivityForResult.also { shadowOf(step1).clearNextStartedActivities() }
        return request to AppDriver.start(request.intent) as ScanCreditCodeActivity
    }

    private fun answer(step1: Activity, request: org.robolectric.shadows.ShadowActivity.IntentForResult, scan: Activity) {
        // The scanner must finish by itself after a successful read; only then is its result
        // forwarded.
        assertTrue(AppDriver.waitUntil { scan.isFinishing })
        shadowOf(step1).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
    }

    @Test
    fun aQrCodeOrALicencePhotoGivesStepOneTheCreditCode() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CAMERA)
        val step0 = ShopFlow.openRow(ShopFlow.openShopTab(), "老王烧腊") as ShopCollectActivity
        assertTrue(AppDriver.waitUntil { step0.findViewById<EditText>(R.id.etShopName).text.isNotEmpty() })
        step0.findViewById<View>(R.id.btnCommit).performClick()
        val step1 = AppDriver.follow(step0, 20) as ShopCollect1Activity
        val code = step1.findViewById<EditText>(R.id.edtCreditCode)
        val name = step1.findViewById<EditText>(R.id.edtShopName)
        // Step 1 starts with the credit code already stored for this store.
        assertTrue(AppDriver.waitUntil { code.text.toString() == "91440106MA59ABCD1X" })

        // a QR code held up to the preview: a gsxt link carrying uniscid, as a frame of the camera's preview (NV21)
        val (request, scanner) = scan(step1)
        val matrix = qr("http://www.gsxt.gov.cn/index.html?uniscid=92440106MA5C0XYZ2B")
        // An NV21 frame of 640×480 has 307200 luma bytes followed by 153600 chroma bytes, 460800
        // in all. The byte -1 is luma 255 (white) and -128 is chroma 128 (no colour), so the frame
        // starts as a blank white image.
        val frame = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) -1 else -128 }
        // Each dark module becomes luma 0 at offset (170, 90). The 300×300 code therefore spans x
        // 170–469 and y 90–389, inside the frame.
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) if (matrix[x, y]) frame[(y + 90) * 640 + x + 170] = 0
        // Reflection reads the scanner view's private `mCamera`, so the frame can go through that
        // camera's preview callback.
        val camera = cn.bingoogolapple.qrcode.core.QRCodeView::class.java.getDeclaredField("mCamera")
            .apply { isAccessible = true }.get(scanner.findViewById<MyZxingView>(R.id.zxingView)) as Camera
        // The shadow calls the registered preview callback with `frame`, as if the camera had
        // produced it.
        Shadow.extract<ShadowCamera>(camera).invokePreviewCallback(frame)
        answer(step1, request, scanner)
        // Only the uniscid value from the link reaches the code field.
        assertEquals("92440106MA5C0XYZ2B", code.text.toString())
        // The name is filled in asynchronously for the new code.
        assertTrue(AppDriver.waitUntil { name.text.toString() == "广州市天河区阿强糖水店" })

        // the licence photo: a shot without a readable code is refused, the licence itself is read by the OCR call
        val (request2, scanner2) = scan(step1)
        // Selecting the camera item switches the scanner from live preview to photo capture.
        scanner2.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.camera
        // A plain white 800×600 photo has no code in it, so the capture must be rejected with the
        // toast below.
        PhotoCamera.shot = ShopFlow.jpeg(800, 600, Color.WHITE)
        scanner2.findViewById<View>(R.id.tdCapture).performClick()
        assertTrue(AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "识别失败请重新拍摄统一信用代码" })
        val licence = qr("91440106MA59ABCD1X")
        // The 300×300 code is drawn at (450, 250), ending at (749, 549), inside the 800×600 photo.
        PhotoCamera.shot = ShopFlow.jpeg(800, 600, Color.WHITE) { img ->
            for (y in 0 until licence.height) for (x in 0 until licence.width) if (licence[x, y]) img.setRGB(x + 450, y + 250, 0)
        }
        // The test sleeps 850 ms of wall-clock time before the second capture.
        Thread.sleep(850)
        scanner2.findViewById<View>(R.id.tdCapture).performClick()
        answer(step1, request2, scanner2)
        assertEquals("91440106MA59ABCD1X", code.text.toString())
        assertTrue(AppDriver.waitUntil { name.text.toString() == "广州市天河区老王烧腊店" })
        // the photo comes back with the code and is the licence photo of step 1
        assertEquals(1, step1.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.businessFlex).childCount)
    }
}

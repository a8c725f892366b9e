/*
 * Stand-in for Baidu's cloud OCR SDK (com.baidu.ocr.sdk, not served on Maven Central; its recognition runs on
 * Baidu's servers, which cannot be had). Replaces only OCR.getInstance(context).recognizeBusinessLicense(params,
 * listener). The licence photo is read on a worker thread; the QR code that business licences carry (a link with
 * the uniscid, or the bare code) is decoded with com.google.zxing:core and answered in the cloud service's JSON
 * shape ({"log_id", "words_result_num", "words_result": {"社会信用代码": {"words"}}}, "无" for a field not found).
 * Only the credit code can be recognised this way. An unreadable photo ends in onError, as the cloud's image
 * errors do. Results are delivered on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        new Thread(() -> {
            Bitmap bitmap = params.getImageFile() == null ? null : BitmapFactory.decodeFile(params.getImageFile().getPath());
            if (bitmap == null) {
                handler.post(() -> listener.onError(new OCRError(216201, "image format error")));
                return;
            }
            String code = creditCode(bitmap);
            JsonObject words = new JsonObject();
            JsonObject creditCode = new JsonObject();
            creditCode.addProperty("words", code == null ? "无" : code);
            words.add("社会信用代码", creditCode);
            JsonObject json = new JsonObject();
            json.addProperty("log_id", System.nanoTime());
            json.addProperty("words_result_num", words.size());
            json.add("words_result", words);
            OcrResponseResult result = new OcrResponseResult();
            result.setJsonRes(json.toString());
            handler.post(() -> listener.onResult(result));
        }).start();
    }

    /** The credit code from the licence's QR code, or null. */
    private static String creditCode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
        return text.startsWith("http") ? Uri.parse(text).getQueryParameter("uniscid") : text.trim();
    }
}

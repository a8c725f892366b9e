package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** Saves as JPEG in folderName under the app's external files folder (internal files if none); returns the path, or "" on failure. */
    public static String saveBitmap(Context context, String folderName, Bitmap bitmap) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is used then.
        File dir = new File(base != null ? base : context.getFilesDir(), folderName);
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full JPEG quality; the path is returned whenever no IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.i("saveBitmap failed: " + e);
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        // A null path returns false instead of throwing.
        return path != null && new File(path).delete();
    }
}

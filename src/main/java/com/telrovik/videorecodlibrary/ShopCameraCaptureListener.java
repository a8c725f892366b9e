/*
 * Handles a still photo for the shop camera screen: it saves the full bitmap, maps the on-screen
 * crop frame into bitmap pixels, and records the saved path and the crop rectangle in the slot the
 * thumbnail adapter marks as current. When no slot in the activity's photo path list is empty, it
 * ends capture on the camera view. It writes the activity's fields directly, so photoPaths and
 * cropRects must already hold one entry per slot for List.set to succeed.
 */
package com.telrovik.videorecodlibrary;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.telrovik.videorecodlibrary.bean.CropRect;

class ShopCameraCaptureListener implements MediaCaptureListener {
    final ShopCameraActivity activity;

    ShopCameraCaptureListener(ShopCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        String shopThumbPath = FileUtil.saveBitmap(activity,"XiaoShanApp",bitmap);
        int width = activity.cropFrameView.getWidth();
        int height = activity.cropFrameView.getHeight();
        int x = (int)activity.cropFrameView.getX();
        int y = (int)activity.cropFrameView.getY();
        // map the crop frame from view coordinates to bitmap coordinates
        int x1 = x*bitmap.getWidth() / activity.sourceWidth;
        // Integer scaling multiplies before dividing. For example, a frame at y 300 in a 1000-high
        // source over a 2000-high bitmap gives y1 600.
        int y1 = y*bitmap.getHeight() / activity.sourceHeight;
        int width1 = width*bitmap.getWidth() / activity.sourceWidth;
        int height1 = height*bitmap.getHeight() / activity.sourceHeight;
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, x1, y1, width1, height1);
        String cropPath = FileUtil.saveBitmap(activity,"XiaoShanApp",cropBitmap);
        Log.e("radiusPath", "radiusPath" );
        activity.photoPaths.set(activity.thumbAdapter.getCurrentPosition(),shopThumbPath);
        activity.cropRects.set(activity.thumbAdapter.getCurrentPosition(),new CropRect(x1,y1,width1,height1));
        // Capture ends only when every slot holds a path; until then the user keeps filling the
        // remaining thumbnails.
        boolean hasComplete = true;
        for(int i = 0;i < activity.photoPaths.size();i ++){
            if (TextUtils.isEmpty(activity.photoPaths.get(i))){
                hasComplete = false;
                break;
            }
        }
        if (hasComplete){
            activity.cameraView.finishCapture();
        }
        activity.thumbAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCaptureResult(String url, Bitmap firstFrame) {
    }
}

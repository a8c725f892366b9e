/*
 * Sets up the shop photo screen. Five empty slots, each an empty path and a blank CropRect, are
 * created before the horizontal slot list is bound. The camera view's size is read after layout.
 * The camera view's error, capture, confirm, left and right events go to separate handler classes,
 * each given this activity. The camera view follows the activity's pause and resume.
 */
package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.ShopJCameraView;
import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.bean.CropRect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Shop photos: fills the photo slots (each also cropped to the frame), then uploads them and hands
 * {"thumb":[crop rects], "photo":[urls]} to the host's listener.
 */
public class ShopCameraActivity extends Activity {
    /**
     * Slot count. onCreate fills both lists to this size, so indexes 0 to 4 are valid from the
     * start.
     */
    private static final int MAX_ITEMS = 5;

    ShopJCameraView cameraView;
    View cropFrameView;
    ShopPhotoAdapter photoAdapter;
    ShopPhotoAdapter thumbAdapter;
    /**
     * photoPaths and cropRects run in parallel, one entry per slot. The adapter holds this same
     * list, so changes made here show after a notify.
     */
    List<String> photoPaths = new ArrayList<>();
    List<CropRect> cropRects = new ArrayList<>();
    int sourceWidth;
    int sourceHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_camera_util);
        for (int i = 0; i < MAX_ITEMS; i++) {
            photoPaths.add("");
            cropRects.add(new CropRect());
        }
        cameraView = findViewById(R.id.jcameraview);
        cropFrameView = findViewById(R.id.crop_frame);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = photoAdapter = new ShopPhotoAdapter(photoPaths);
        list.setAdapter(thumbAdapter);
        // the crop frame is placed in the camera view's coordinates
        cameraView.post(() -> {
            // Queued to run after the view is laid out. Read directly in onCreate, both sizes
            // would still be 0.
            sourceWidth = cameraView.getWidth();
            sourceHeight = cameraView.getHeight();
        });
        // Saves under a JCamera folder at the root of external storage.
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        cameraView.setFeatures(257);
        cameraView.setErrorLisenter(new ShopCameraErrorListener(this));
        cameraView.setJCameraLisenter(new ShopCameraCaptureListener(this));
        cameraView.setOnConfirmListener(new ShopCameraCallback(this, new Gson()));
        cameraView.setLeftClickListener(new ShopCameraFinishListener(this));
        cameraView.setRightClickListener(new ShopCameraRightListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}

/*
 * Sets up a photo screen around one ShopJCameraView. onCreate gives it a save folder, a feature
 * setting and four listeners built with this activity, and the pause and resume calls are passed
 * on to the view.
 */
package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.cjt2325.cameralibrary.ShopJCameraView;

import java.io.File;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Takes one photo and returns 101 with its saved path (103 on a camera error).
 */
public class CameraActivity extends Activity {

    private ShopJCameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_util);
        cameraView = findViewById(R.id.jcameraview);
        // The save folder is JCamera directly under the external storage root.
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        cameraView.setFeatures(257);
        cameraView.setErrorLisenter(new CameraErrorListener(this));
        cameraView.setJCameraLisenter(new CapturePhotoListener(this));
        cameraView.setLeftClickListener(new BackClickListener(this));
        cameraView.setRightClickListener(new CameraRightClickListener(this));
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

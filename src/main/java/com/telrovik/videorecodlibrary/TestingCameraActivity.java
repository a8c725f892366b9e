/*
 * Runs a full-screen camera screen locked to portrait, built on TestingJCameraView. onCreate sets
 * the save folder, feature value and quality, and attaches error, capture, confirm and button
 * listeners, each given this activity. onPause and onResume release and reopen the camera through
 * the view, and onStart hides the system bars.
 */
package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.telrovik.videorecodlibrary.view.TestingJCameraView;

import java.io.File;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingCameraActivity extends Activity {

    private TestingJCameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设置布局
        setContentView(R.layout.activity_testing_camera_util);

        // Every setter below goes through this view, so it must be found before they run.
        cameraView = findViewById(R.id.jcameraview);

        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        //设置只能录像或只能拍照或两种都可以
        cameraView.setFeatures(258);

        //设置视频质量
        cameraView.setMediaQuality(2000000);

        //设置错误回调
        cameraView.setErrorLisenter(new TestingCameraErrorListener(this));

        //JCameraView监听
        cameraView.setJCameraLisenter(new TestingCameraCaptureListener(this));

        // Confirmation from the view is routed to TestingJsonListener.
        cameraView.setOnConfirmListener(new TestingJsonListener(this));

        //左边按钮点击事件
        cameraView.setLeftClickListener(new TestingCameraFinishListener(this));

        //右边按钮点击事件
        cameraView.setRightClickListener(new TestingCameraRightListener(this));
        Log.i("CJT", DeviceUtil.getDeviceModel());
    }

    /**
     * cameraView is assigned in onCreate, which always runs before onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //锁屏，释放camera资源
        cameraView.onPause();
    }

    /**
     * Unlike the landscape screens, onResume here does not re-check the orientation. Portrait is
     * requested only once, in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //解锁屏幕，重新打开camera资源
        cameraView.onResume();
    }

    /**
     * Runs each time the activity becomes visible, so the system bars are hidden again after
     * returning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //定义全屏参数
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            //设置当前Activity的Window所在的View
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            // Before KitKat the immersive sticky flag does not exist, so only the fullscreen flag
            // is applied.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}

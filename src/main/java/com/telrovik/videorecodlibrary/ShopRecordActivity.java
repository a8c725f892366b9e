/*
 * Runs a full-screen recording screen locked to landscape, built on ShopJRecordView. onCreate
 * fills five placeholder slots, sets the view's save folder, feature value and quality, and
 * attaches the ShopRecord listeners, each given this activity. onPause and onResume release and
 * reopen the camera through the view. onActivityResult passes a finished crop result back to this
 * activity's own caller.
 */
package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.ShopJRecordView;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.bean.CropRect;
import com.telrovik.videorecodlibrary.http.BaseConfig;

import java.io.File;
import java.util.ArrayList;

import uni.dcloud.io.uniplugin_videoutil.R;

public class ShopRecordActivity extends Activity {

    private ShopJRecordView cameraView;
    private int screenWidth, screenHeight;
    /**
     * onCreate fills photoPaths, thumbPaths and thumbItems with maxItems placeholder entries, so
     * every slot index from 0 to maxItems - 1 exists from the start.
     */
    private ArrayList<String> photoPaths;
    private ArrayList<String> thumbPaths;
    private ArrayList<CropRect> thumbItems;
    /**
     * Sets how many placeholder slots onCreate creates in each of the three lists.
     */
    private int maxItems = 5;
    private ImageView smallImageView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode是所设置的intent的resultCode，
        if (resultCode == BaseConfig.CROP_IMAGE_FINISH_CODE) {
            // Only this result code is handled, and requestCode is ignored. The three extras are
            // copied from data into a new Intent and returned under the same code, then this
            // screen closes. data must be non-null here. Any other code leaves the activity open.
            Intent intent = new Intent();
            intent.putExtra("shopImgs", data.getStringExtra("shopImgs"));
            intent.putExtra("imageUrl", data.getStringExtra("imageUrl"));
            intent.putExtra("videoUrl", data.getStringExtra("videoUrl"));
            setResult(BaseConfig.CROP_IMAGE_FINISH_CODE, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置布局
        setContentView(R.layout.activity_camera_shop_record_util);

        //获取屏幕的宽高
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);

        photoPaths = new ArrayList<>();
        thumbPaths = new ArrayList<>();
        thumbItems = new ArrayList<>();
        // Example: with maxItems 5, each list ends with 5 entries, either empty strings or new
        // CropRect objects.
        for (int i = 0; i < maxItems; i++) {
            photoPaths.add("");
            thumbPaths.add("");
            thumbItems.add(new CropRect());
        }

        cameraView = findViewById(R.id.jcameraview);

        // The small preview image is found inside the camera view's layout, not the activity's.
        smallImageView = cameraView.findViewById(R.id.iv_bmp_small);

        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        //设置只能录像或只能拍照或两种都可以
        cameraView.setFeatures(258);

        //设置视频质量
        cameraView.setMediaQuality(2000000);

        //设置错误回调
        cameraView.setErrorLisenter(new ShopRecordErrorListener(this));

        // The confirm listener gets its own new Gson instance along with this activity.
        cameraView.setOnConfirmListener(new ShopRecordCancelListener(this, new Gson()));

        //JCameraView监听
        cameraView.setJCameraLisenter(new ShopRecordMediaListener(this));

        //左边按钮点击事件
        cameraView.setLeftClickListener(new ShopRecordFinishListener(this));

        //右边按钮点击事件
        cameraView.setRightClickListener(new ShopRecordRightListener(this));
        Log.i("CJT", DeviceUtil.getDeviceModel());
    }

    @Override
    protected void onPause() {
        // The view releases the camera after the system pause work has run, and onResume reopens
        // it.
        super.onPause();
        //锁屏，释放camera资源
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //解锁屏幕，重新打开camera资源
        cameraView.onResume();
        // Re-applies landscape on every resume if the requested orientation has changed since
        // onCreate.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Runs each time the activity becomes visible, so the system bars are hidden again after
     * returning from another screen.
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
            // Below KitKat only SYSTEM_UI_FLAG_FULLSCREEN is set, because the immersive sticky
            // flag used above was added in API 19.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}

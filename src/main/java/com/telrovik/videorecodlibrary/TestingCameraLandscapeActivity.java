/*
 * Runs a full-screen inspection camera locked to landscape, built on TestingLandscapeJCameraView,
 * and lists the results of photo detection. onCreate passes the auid and detectUrl extras to the
 * view, builds a vertical RecyclerView with a summary header backed by resultCases, and attaches
 * capture, tracking and detection listeners, each given this activity. startTipsBlink,
 * stopTipsBlink and showDetectResult are package-private, so the listener classes in this package
 * can reach them. onDestroy sends an empty JSON result to the registered location callback, then
 * releases the timer and the view's threads.
 */
package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.TestingLandscapeJCameraView;
import com.cjt2325.cameralibrary.TestingLandscapePhotoAdapter;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.previewlibrary.ZoomMediaLoader;
import com.telrovik.videorecodlibrary.image.ImageCase;
import com.telrovik.videorecodlibrary.image.TestImageLoader;
import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingCameraLandscapeActivity extends Activity {

    TestingLandscapeJCameraView cameraView;
    /**
     * Built in initCountDownTimer and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    RecyclerView recyclerView;
    ImageView smallImageView;
    /**
     * Each startTipsBlink call creates a new animation here. stopTipsBlink cancels the latest one,
     * so it must only be called after a start.
     */
    private AlphaAnimation blinkAnimation;

    private View tipsPoint;
    private TextView tipsText;

    int screenWidth, screenHeight;
    /**
     * imageCases and resultCases each start with itemCount + 1 placeholders, and resultCases is
     * the list behind photoAdapter.
     */
    ArrayList<ImageCase> imageCases;
    ArrayList<ImageCase> resultCases;
    TestingLandscapePhotoAdapter photoAdapter;
    private int itemCount = 5;

    private TextView resultText;
    private ImageView showImage;
    /**
     * Running totals shown in the header. Each showDetectResult call increments exactly one of
     * them.
     */
    int normalCount;
    int abnormalCount;

    /**
     * showDetectResult draws sample names, dates and addresses from these arrays when it receives
     * no ImageCase.
     */
    String[] nameArray = new String[]{
            "街角小馆",
            "路边小吃",
            "123456789012345678901234567890",
            "示例俱乐部1111111111111111111"};

    String[] dateArray = new String[]{
            "2019-07-10",
            "2019-08-11",
            "2015-07-05"
    };

    String[] addressArray = new String[]{
            "示例小区1栋",
            "样板花园3号",
            "测试广场A21111111111111111111"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化图片预览加载器
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //设置布局
        setContentView(R.layout.activity_testing_landscape_camera_util);

        //初始化定时器
        initCountDownTimer();

        // The timer was constructed just above, before any view or list exists; it is not started
        // there.
        showImage = findViewById(R.id.show_image);

        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);

        imageCases = new ArrayList<>();
        resultCases = new ArrayList<>();
        // With itemCount 5 this loop adds 6 placeholders to each list.
        for (int i = 0; i < itemCount + 1; i++) {
            imageCases.add(new ImageCase(""));
            resultCases.add(new ImageCase(""));
        }

        cameraView = findViewById(R.id.jcameraview);
        // getStringExtra returns null when an extra is missing, and either value is passed to the
        // view unchanged.
        cameraView.setAuid(getIntent().getStringExtra("auid"));
        cameraView.setDetectUrl(getIntent().getStringExtra("detectUrl"));

        // These views belong to the camera view's own layout, so they are looked up on cameraView.
        recyclerView = cameraView.findViewById(R.id.rv_list);
        smallImageView = cameraView.findViewById(R.id.iv_bmp_small);
        tipsPoint = cameraView.findViewById(R.id.point_tv_testing_tips);
        tipsText = cameraView.findViewById(R.id.tv_testing_tips);

        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A vertical list that is not reversed, so position 0 is at the top.
        recyclerView.setLayoutManager(layoutManager);

        //设置列表间隔样式
        recyclerView.addItemDecoration(new ListItemDecoration(this));

        //设置适配器
        photoAdapter = new TestingLandscapePhotoAdapter(R.layout.test_land_gv_filter_image, resultCases);
        // The header is inflated with no parent, so no container supplies its layout params here.
        // It is tagged with its own layout id.
        View view = getLayoutInflater().inflate(R.layout.list_header_tips, null);
        resultText = view.findViewById(R.id.tv_result);
        view.setTag(R.layout.list_header_tips);
        recyclerView.setAdapter(photoAdapter);
        // The header is added after setAdapter, and its resultText shows the abnormal/normal
        // totals.
        photoAdapter.addHeaderView(view);
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));

        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        //设置只能录像或只能拍照或两种都可以
        cameraView.setFeatures(257);

        //设置视频质量
        cameraView.setMediaQuality(2000000);

        //设置错误回调
        cameraView.setErrorLisenter(new LandscapeErrorListener(this));

        //JCameraView拍照和录视频的监听
        cameraView.setJCameraLisenter(new LandscapeCameraListener(this));

        //左边按钮点击事件
        cameraView.setLeftClickListener(new LandscapeLeftClickListener(this));

        //右边按钮点击事件
        cameraView.setRightClickListener(new LandscapeRightClickListener(this));
        Log.i("CJT", DeviceUtil.getDeviceModel());

        //设置图片的监听
        cameraView.captureLayout.setIvCaptureIngListener(new CaptureProgressListener(this));
        // Both capture listeners are set directly on the view's public captureLayout.
        cameraView.captureLayout.setIvCaptureListener(new CaptureListener(this));

        //设置物体跟踪识别的回调
        cameraView.setOnTrackResultListener(new TrackResultListener(this));

        //设置物体识别的回调
        cameraView.setOnDetectResultListener(new DetectResultListener(this));
    }

    /**
     * The empty JSON is sent before super.onDestroy, so a registered result listener gets a reply
     * whenever this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        //退出时回调空结果
        if(LocationCallbackHolder.getInstance().getResultListener() != null){
            JSONObject json = new JSONObject();
            LocationCallbackHolder.getInstance().getResultListener().onResult(json);
        }
        // countDownTimer and cameraView are assigned in onCreate, so these calls rely on onCreate
        // having completed.
        super.onDestroy();
        //释放定时器资源
        countDownTimer.cancel();
        //销毁各种自定义View内的资源
        cameraView.stopThreads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //锁屏，释放camera资源
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //解锁屏幕，重新打开camera资源
        cameraView.onResume();
        // Re-applies landscape on every resume if the requested orientation has changed.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onStart() {
        // Runs on each start, so the system bars are hidden again when the screen returns.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    final void startTipsBlink() {
        // Alpha runs from 0.3 to 1.0 over 500 ms, and REVERSE then plays it back, so each pulse
        // lasts about one second. With Integer.MAX_VALUE repeats it keeps going until
        // stopTipsBlink cancels it.
        blinkAnimation = new AlphaAnimation(0.3f, 1.0f);
        blinkAnimation.setDuration(500); //闪烁时间
        blinkAnimation.setRepeatCount(Integer.MAX_VALUE); //闪烁次数
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        // One animation object drives both views, so they pulse in step.
        tipsPoint.startAnimation(blinkAnimation);
        tipsText.startAnimation(blinkAnimation);
        tipsPoint.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
    }

    final void stopTipsBlink() {
        // Cancelling the shared animation stops both views, which are then removed from the layout
        // with GONE.
        blinkAnimation.cancel();
        tipsPoint.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
    }

    /**
     * Adds one detection entry to the list, updates the header totals and, after a short delay,
     * hands rv and blinkView to ResultDelayRunnable. When imageCase is null, a new entry is built
     * from imagePath and a random sample set.
     */
    final void showDetectResult(View blinkView, RecyclerView rv, String imagePath, ImageCase imageCase) {
        // canScrollVertically(-1) is true when the list is not at its top, and in that case it
        // first scrolls smoothly back to position 0.
        if (rv.canScrollVertically(-1)) {
            //已经滚动过，则返回顶部
            rv.smoothScrollToPosition(0);
        }
        // A null ImageCase counts as abnormal because errorState becomes 1. Below, any non-zero
        // state is abnormal and 0 is normal.
        int errorState = imageCase != null ? imageCase.isError() : 1;

        Random random = new Random();
        // nextInt(3) gives 0, 1 or 2, which stays inside the three-entry date and address arrays.
        // The same index picks the name, date and address together.
        int index = random.nextInt(3);

        if (imageCase != null) {
            photoAdapter.addPhoto(imageCase);
        } else {
            photoAdapter.addPhoto(new ImageCase(imagePath, errorState, nameArray[index], dateArray[index], addressArray[index], null));
        }

        if (errorState != 0) {
            abnormalCount++;
        } else {
            normalCount++;
        }
        // Example: after two abnormal results and one normal result the header reads "检测结果：异常2 /
        // 正常 1".
        resultText.setText("检测结果：异常" + abnormalCount + " / 正常 " + normalCount);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread. ResultDelayRunnable runs 320 ms later.
        new Handler().postDelayed(new ResultDelayRunnable(this, rv, blinkView), 320);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its size in pixels.
     * If that name is not found, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void initCountDownTimer() {
        String url1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1562650728400&di=c4201cabe6cd801e3a8f376df4fcd862&imgtype=0&src=http%3A%2F%2Fwww.t-jiaju.com%2FtujjJDEwLmFsaWNkbi5jb20vaTEvMjI1OTg5MjM4NC9UQjIwNUpjZVFmYl91SmtIRkNjWFhYYWdGWGFfISEyMjU5ODkyMzg0JDk.jpg";
        String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1562650815668&di=ce5a7539c0823dbbc611ead9de002db5&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190625%2Fa95c0e25e3e8448d8ae7fc28e4efa5cc.jpeg";
        String url3 = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=319352889,92964403&fm=26&gp=0.jpg";
        String url4 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1114945022,418624218&fm=26&gp=0.jpg";
        // Passes 10000, 1000 and four remote image URLs to ImageCountDownTimer. This method only
        // constructs the timer and does not start it.
        countDownTimer = new ImageCountDownTimer(this, 10000, 1000, new String[]{url1, url2, url3, url4});
    }

}

/*
 * Camera screen for photos and video built on a FrameLayout: it inflates a layout with a preview
 * surface, flash, switch and back buttons, a capture bar, a focus marker and a shop info panel,
 * and connects them to a CameraStateManager and the shared VideoRecordManager singleton. The
 * constructor reads styled attributes, then initData creates the state manager before initView
 * wires buttons, so the flash setup there can reach it. Creating the surface opens the camera on a
 * separate thread, and the host drives onResume and onPause. One finger focuses, two fingers zoom,
 * and finished photos or videos come back through onCaptured and onCaptureState to the host's
 * MediaCaptureListener.
 */
package com.telrovik.videorecodlibrary.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.FoucsView;
import com.cjt2325.cameralibrary.TestingCaptureLayout;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.telrovik.videorecodlibrary.http.ShopInfoBean;

import java.io.File;

import org.json.JSONObject;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingJCameraView extends FrameLayout implements com.cjt2325.cameralibrary.VideoRecordManager.CameraOpenListener, SurfaceHolder.Callback,
        com.cjt2325.cameralibrary.view.CaptureViewCallback {

    Context context;
    // 闪光灯模式：33 自动，34 打开，35 关闭
    int flashMode = 35;

    private com.cjt2325.cameralibrary.listener.MediaCaptureListener jCameraListener;
    private com.cjt2325.cameralibrary.listener.CameraErrorListener errorListener;
    com.cjt2325.cameralibrary.listener.ButtonClickListener leftListener;
    com.cjt2325.cameralibrary.listener.ButtonClickListener rightListener;
    ConfirmListener confirmListener;

    VideoView videoPreview;
    TestingCaptureLayout captureLayout;
    ImageView flashView;
    private ImageView switchView;
    private ImageView backView;
    private ImageView photoView;

    LinearLayout infoLayout;

    private ImageView shopPhotoView;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView testTimeView;

    FoucsView focusView;
    private int screenWidth;

    private String videoPath;
    private Bitmap videoThumb;
    private Bitmap photoBitmap;

    /**
     * Preview height divided by width; it stays 0 until onMeasure sees a measured width, and that
     * value is what startPreview receives.
     */
    float aspectRatio = 0.0f;
    private int iconSize = 0;
    private int iconMargin = 0;
    private int iconSrc = 0;
    private int iconLeft = 0;
    private int iconRight = 0;
    /**
     * Longest recording in milliseconds, handed to the capture bar in initView.
     */
    private int maxDuration = 0;
    private int zoomStep = 0;

    /**
     * Built in initData before initView runs, because updateFlashMode in initView calls
     * setFlashMode on it.
     */
    com.cjt2325.cameralibrary.state.CameraStateManager cameraState;
    CountDownTimer detectionTimer;
    /**
     * Set only while a recorded video is played back; stopPlayer releases it and sets it back to
     * null.
     */
    MediaPlayer mediaPlayer;
    String shopInfoJson;

    public TestingJCameraView(Context context) {
        this(context, null);
    }

    public TestingJCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestingJCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept for inflation, screen size and VideoRecordManager registration.
        this.context = context;

        //get AttributeSet
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.JCameraView, defStyleAttr, 0);
        // Dimensions fall back to sp values converted to pixels: at a scaled density of 3, the 35
        // sp default becomes 105 px.
        iconSize = a.getDimensionPixelSize(R.styleable.JCameraView_iconSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
        iconMargin = a.getDimensionPixelSize(R.styleable.JCameraView_iconMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        iconSrc = a.getResourceId(R.styleable.JCameraView_iconSrc, R.drawable.ic_camera);
        iconLeft = a.getResourceId(R.styleable.JCameraView_iconLeft, 0);
        iconRight = a.getResourceId(R.styleable.JCameraView_iconRight, 0);
        // Without the attribute the limit is 30 * 1000 = 30000 ms.
        maxDuration = a.getInteger(R.styleable.JCameraView_duration_max, 30 * 1000);
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();


        // Order matters: initView calls updateFlashMode, which needs the cameraState that initData
        // creates.
        initData();
        initTimer();
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = videoPreview.getMeasuredWidth();
        int h = videoPreview.getMeasuredHeight();

        // Zero means unset: the ratio is taken from the first measure that gives the preview a width.
        if (aspectRatio == 0 && w > 0) {
            // A preview measured at 1080 x 1920 gives 1.78; later measures keep that value.
            aspectRatio = (float) h / w;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The raw action is compared, so only the plain DOWN, UP and MOVE codes reach the cases;
        // secondary-pointer events carry other codes and fall through.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getPointerCount() == 1) {
                    //第一个点按下时显示对焦区域
                    focusAt(ev.getX(), ev.getY());
                }
                if (ev.getPointerCount() == 2) {
                    Log.i("CJT", "ACTION_DOWN = 2");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger forces the next two-finger move to record a fresh baseline
                // distance.
                firstTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:

                if (ev.getPointerCount() == 1) {
                    // A one-finger move also resets the baseline, so a pinch that starts after it
                    // measures from its own start.
                    firstTouch = true;
                }

                if (ev.getPointerCount() == 2) {
                    float point_1_X = ev.getX(0);
                    float point_1_Y = ev.getY(0);

                    float point_2_X = ev.getX(1);
                    float point_2_Y = ev.getY(1);

                    // Straight-line distance between the two pointers: points (100, 500) and (400,
                    // 900) are 500 pixels apart.
                    float result = (float) Math.sqrt(Math.pow(point_1_X - point_2_X, 2) + Math.pow(point_1_Y - point_2_Y, 2));
                    // The first two-finger move after a reset only records the baseline; its own
                    // difference is then 0.
                    if (firstTouch) {
                        pinchDistance = result;
                        firstTouch = false;
                    }
                    // Signed change since the baseline, positive when the fingers move apart.
                    float zoom = result - pinchDistance;
                    // zoomStep is screenWidth / 16; a 1080-pixel screen gives 67, so the camera
                    // zooms once the pinch changes by at least 67 pixels, then the reference
                    // resets. A screen narrower than 16 pixels would make this divide by zero.
                    int factor = (int) zoom / zoomStep;
                    if (factor != 0) {
                        firstTouch = true;
                        // Zooming also resets the baseline, so a long pinch zooms in steps rather
                        // than once.
                        cameraState.zoom(zoom, 145);
                    }
                }
                break;

        }
        return true;
    }

    /**
     * True means the next two-finger move stores a new baseline in pinchDistance.
     */
    private boolean firstTouch = true;
    /**
     * Baseline finger distance in pixels that each pinch step is measured from.
     */
    private float pinchDistance = 0;

    public void setErrorLisenter(com.cjt2325.cameralibrary.listener.CameraErrorListener errorLisenter) {
        this.errorListener = errorLisenter;

        // The listener is also registered on the shared VideoRecordManager, so camera errors
        // reported there reach it.
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().setErrorListener(errorLisenter);
    }

    /**
     * 设置功能按键可用
     *
     * @param state 按键功能状态
     */
    public void setFeatures(int state) {
        this.captureLayout.setButtonFeatures(state);
    }

    /**
     * 设置录制质量
     *
     * @param quality
     */
    public void setMediaQuality(int quality) {
        // Quality and save path go to the shared VideoRecordManager, not to this view.
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().setMediaQuality(quality);
    }

    /**
     * 设置提示
     *
     * @param tip
     */
    public void setTip(String tip) {
        captureLayout.setTip(tip);
    }

    /**
     * 设置保存路径
     *
     * @param path
     */
    public void setSaveVideoPath(String path) {
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().setSaveVideoPath(path);
    }

    public interface ConfirmListener {

        void cancel();

        void onConfirm(JSONObject value);
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setLeftClickListener(com.cjt2325.cameralibrary.listener.ButtonClickListener leftClickListener) {
        this.leftListener = leftClickListener;
    }

    public void setRightClickListener(com.cjt2325.cameralibrary.listener.ButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }

    /**
     * 设置拍摄结果回调
     *
     * @param listener
     */
    public void setJCameraLisenter(com.cjt2325.cameralibrary.listener.MediaCaptureListener listener) {
        this.jCameraListener = listener;
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Float division, then truncation: a 1080-pixel screen gives 67.5, stored as 67.
        zoomStep = (int) (screenWidth / 16f);
        LogUtil.i("zoom = " + zoomStep);

        // This view is passed for both listener parameters, as the implementer of the callback
        // interfaces it declares.
        cameraState = new com.cjt2325.cameralibrary.state.CameraStateManager(getContext(), this, this);
    }

    private void initTimer() {
        // Runs for 10 s with a tick every 500 ms.
        detectionTimer = new DetectionCountdownTimer(this, 10000L, 500L);
    }

    private void initView() {
        // Turns drawing back on for this ViewGroup so its onDraw is called.
        setWillNotDraw(false);
        // Passing this as root attaches the inflated layout directly into this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.testing_camera_view_util, this);
        videoPreview = view.findViewById(R.id.video_preview);
        photoView = view.findViewById(R.id.image_photo);
        infoLayout = view.findViewById(R.id.ll_info);
        switchView = view.findViewById(R.id.image_switch);
        // iconSrc falls back to R.drawable.ic_camera when the attribute is absent.
        switchView.setImageResource(iconSrc);
        flashView = view.findViewById(R.id.image_flash);

        shopPhotoView = view.findViewById(R.id.iv_shop_photo);
        shopNameView = view.findViewById(R.id.tv_shop_name);
        shopAddressView = view.findViewById(R.id.tv_shop_address);
        testTimeView = view.findViewById(R.id.tv_shop_test_time);


        // Needs flashView, found just above, and cameraState from initData; with the initial mode
        // 35 it shows the off icon and sets the flash off.
        updateFlashMode();
        backView = view.findViewById(R.id.btn_back);
        backView.setOnClickListener(new CloseClickListener(this));
        flashView.setOnClickListener(new FlashClickListener(this));
        captureLayout = view.findViewById(R.id.capture_layout);
        captureLayout.setDuration(maxDuration);
        captureLayout.setIconResources(iconLeft, iconRight);

        focusView = view.findViewById(R.id.fouce_view);
        // Registering here makes surfaceCreated start the camera once the surface exists.
        videoPreview.getHolder().addCallback(this);


        switchView.setOnClickListener(new SwitchCameraClickListener(this));
        captureLayout.setCaptureLisenter(new CaptureCallback(this));
        captureLayout.setTypeLisenter(new ShopResultCallback(this));
        captureLayout.setLeftClickListener(new LeftClickAdapter(this));
        captureLayout.setRightClickListener(new RightClickAdapter(this));
        captureLayout.setIvCaptureIngListener(new CancelClickListener(this));
        captureLayout.setIvCaptureListener(new TimerStartClickListener(this));
    }

    /**
     * 切换闪光灯模式
     */
    final void updateFlashMode() {
        // Each known mode sets both the icon and the camera flash parameter; any other value
        // leaves both as they were.
        switch (flashMode) {
            case 33:
                flashView.setImageResource(R.drawable.ic_flash_auto);
                cameraState.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case 34:
                flashView.setImageResource(R.drawable.ic_flash_on);
                cameraState.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case 35:
                flashView.setImageResource(R.drawable.ic_flash_off);
                cameraState.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;

        }
    }

    /**
     * Stops playback, hides the photo, shows the controls again, then deactivates and unregisters
     * the shared manager; onResume undoes the registration.
     */
    public void onPause() {
        LogUtil.i("JCameraView onPause");
        stopPlayer();

        this.onStateChanged(1);
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().setActive(false);
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().unregisterContext(context);

    }

    public void onResume() {
        LogUtil.i("JCameraView onResume");
        // State 4 restores the full-size preview layout before the camera preview starts again.
        onStateChanged(4);
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().registerContext(context);
        // If the preview has not yet been measured, aspectRatio is still 0 here.
        cameraState.startPreview(videoPreview.getHolder(), aspectRatio);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i("JCameraView SurfaceCreated");

        // Camera opening runs on its own thread rather than in this surface callback.
        new CameraInitThread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i("JCameraView SurfaceDestroyed");
        // The camera held by the shared manager is released whenever the surface goes away.
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().releaseCamera();
    }

    /**
     * A second call after release does nothing, since the field is then null.
     */
    public void stopPlayer() {
        // A player is released and cleared whether or not it is still playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 按视频宽高比调整预览区域的高度
     */
    final void fixPreviewSize(float videoWidth, float videoHeight) {
        if (videoWidth > videoHeight) {
            // Height keeps the video's ratio at full width: a 1920 x 1080 video in a view 1080
            // wide gives height 607. Nothing changes for a video as tall as or taller than wide.
            int height = (int) ((videoHeight / videoWidth) * getWidth());
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            // The shorter preview is centred vertically in the layout.
            p.gravity = Gravity.CENTER;
            videoPreview.setLayoutParams(p);
        }
    }

    /**
     * 显示简单商户信息
     *
     * @param shopInfo
     */
    void showShopInfo(ShopInfoBean shopInfo) {
        // Without a bean or its result the info panel stays as it was.
        if (shopInfo == null || shopInfo.getResult() == null) {
            return;
        }
        infoLayout.setVisibility(VISIBLE);
        // A missing picture URL becomes an empty string, so the path below ends in the separator
        // alone.
        String picture = shopInfo.getResult().getPictureUrl() == null ? "" : shopInfo.getResult().getPictureUrl();
        // image host: system property umale.camera.image.server
        String path = System.getProperty("umale.camera.image.server", "http://203.0.113.10") + File.separator + picture.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
        Glide.with(this)
                .load(path)
                .into(shopPhotoView);

        shopNameView.setText(shopInfo.getResult().getName());
        // District and street names are joined with no separator between them.
        shopAddressView.setText(shopInfo.getResult().getDistrictAreaName() + shopInfo.getResult().getStreetAreaName());
        testTimeView.setText(shopInfo.getResult().getCheckTime());
    }

    private void focusAt(float x, float y) {
        // Focus runs through the state manager; HideViewListener receives its callback.
        cameraState.focus(x, y, new HideViewListener(this));
    }

    @Override
    public void restartPreview() {
        // Restarts the preview through the shared manager directly, with the current aspectRatio.
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().startPreview(videoPreview.getHolder(), aspectRatio);
    }

    @Override
    public void onStateChanged(int state) {
        // 1 hides the photo; 2 stops playback, deletes the recorded video file and restarts a
        // full-size preview; 4 only restores the full-size layout. Every state, including unlisted
        // ones, then shows the flash button and the capture controls.
        switch (state) {
            case 1:
                photoView.setVisibility(INVISIBLE);
                break;
            case 2:
                stopPlayer();
                FileUtil.deleteFile(videoPath);
                videoPreview.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cameraState.startPreview(videoPreview.getHolder(), aspectRatio);
                break;
            case 4:
                videoPreview.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
        }
        flashView.setVisibility(View.VISIBLE);
        captureLayout.showCaptureControls();
    }


    @Override
    public void onCaptured(Bitmap bitmap, String path) {
        // A null path marks a photo, which is passed on at once through onCaptureState(1) without
        // a preview step.
        if (path == null) {
            // a picture: confirmed at once
            photoBitmap = bitmap;
            onCaptureState(1);
            return;
        }
        videoPath = path;
        videoThumb = bitmap;
        // videoPath and videoThumb are stored before the preparer thread starts, so later
        // onCaptureState(2) and onStateChanged(2) can use them.
        new Thread(new VideoPlayerPreparer(this, path)).start();
    }

    @Override
    public boolean showFocus(float x, float y) {
        // Touches on or below the top of the capture bar are refused, and the marker is not shown.
        if (y > captureLayout.getTop()) {
            return false;
        }

        focusView.setVisibility(VISIBLE);
        // The point is clamped so the marker stays on screen: with a marker 120 wide and
        // screenWidth 1080, x 20 becomes 60 and x 1070 becomes 1020. Half the marker's width is
        // used as the margin for y as well.
        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > screenWidth - focusView.getWidth() / 2) {
            x = screenWidth - focusView.getWidth() / 2;
        }
        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > captureLayout.getTop() - focusView.getWidth() / 2) {
            y = captureLayout.getTop() - focusView.getWidth() / 2;
        }
        // The marker's top-left corner is placed so its centre sits on the clamped point.
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        // setDuration applies to each child, so the scale runs 400 ms, then the blink 400 ms more.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();
        return true;
    }

    @Override
    public void onCaptureState(int type) {
        // 1 hands photoBitmap to the listener; 2 stops playback, restores the full-size preview
        // and passes the video path and thumbnail on. Unlike onStateChanged(2), the video file is
        // kept here.
        switch (type) {
            case 1:
                photoView.setVisibility(INVISIBLE);
                if (jCameraListener != null) {
                    jCameraListener.captureSuccess(photoBitmap);
                }
                break;

            case 2:
                stopPlayer();

                videoPreview.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cameraState.startPreview(videoPreview.getHolder(), aspectRatio);
                if (jCameraListener != null) {
                    jCameraListener.onCaptureResult(videoPath, videoThumb);
                }

                break;
        }
        captureLayout.showCaptureControls();
    }

}

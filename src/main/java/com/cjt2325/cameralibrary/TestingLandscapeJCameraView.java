/*
 * Hosts a camera preview surface with capture, flash, switch and back controls, and runs an object
 * detector over preview frames in the background. The constructor reads styled attributes, loads
 * the detection model from assets, inflates the layout and wires click and capture listeners to
 * helper classes that receive this view. The first onResume starts a detection thread, a jitter
 * thread that nudges the box and posts UI refreshes, and a shop-info fetch; later calls only
 * restart the preview. detectFrame reads the shared frameData, previewWidth and previewHeight
 * fields and writes the box fields and detectBoxes, which the jitter thread also touches. Both
 * loops run while the volatile running flag is true, and the view's monitor guards the box
 * coordinates.
 */
package com.cjt2325.cameralibrary;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaPlayer;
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
import android.widget.VideoView;

import com.cjt2325.cameralibrary.bean.ShopInfoResultBean;
import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.listener.ButtonClickListener;
import com.cjt2325.cameralibrary.state.CameraStateManager;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.cjt2325.cameralibrary.view.CaptureViewCallback;
import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.bean.FloatRect;
import com.telrovik.videorecodlibrary.image.ImageCase;
import com.telrovik.videorecodlibrary.listener.DetectionListener;
import com.telrovik.videorecodlibrary.ncnn.MobileNetssd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * The view passes itself as both callbacks to CameraStateManager, and registers itself as the
 * preview surface's SurfaceHolder callback.
 */
public class TestingLandscapeJCameraView extends FrameLayout implements VideoRecordManager.CameraOpenListener, SurfaceHolder.Callback, CaptureViewCallback {

    private DetectionListener trackResultListener;
    Context context;

    VideoView videoPreview;
    CameraStateManager stateManager;
    FoucsView focusView;
    ImageView switchView;
    ImageView flashView;
    private ImageView backView;
    ButtonClickListener leftClickListener;
    ButtonClickListener rightClickListener;
    private ImageView changeVideoView;
    ImageView smallBmpView;
    private ImageView photoView;

    private LinearLayout bottomLayout;
    public TestingLandscapeCaptureLayout captureLayout;

    private FrameLayout videoContainer;

    /**
     * updateFlashMode maps 33 to auto, 34 to on and 35 to off, so the view starts with the flash
     * off.
     */
    int flashMode = 35;
    private MediaCaptureListener jCameraListener;
    private CameraErrorListener errorListener;

    /**
     * Preview height divided by width, taken once in onMeasure; 0 means not yet measured, and
     * every startPreview call passes it on.
     */
    float previewRatio = 0.0f;


    //切换摄像头按钮的大小
    private int iconSize = 0;

    /**
     * Read from attributes with a default of 15sp converted to pixels.
     */
    private int iconMargin = 0;

    //切换摄像头按钮的图标
    private int iconSrc = 0;

    //左边按钮图标
    private int iconLeft = 0;

    //右边按钮图标
    private int iconRight = 0;

    //录制视频的总时间
    private int maxDuration = 0;


    /**
     * Screen size in pixels; it scales detection fractions into box coordinates and bounds the
     * focus ring vertically.
     */
    private int screenWidth;

    private int screenHeight;

    //缩放梯度
    private int zoomStep = 0;

    /**
     * True when the next two-finger move should take its distance as a new zoom start point.
     */
    private boolean pointerReset = true;

    //缩放手势起点
    private float startDistance = 0;


    //模型加载是否成功！
    private boolean modelLoaded = false;

    /**
     * Becomes usable only if loadModel's Init call succeeds, which is recorded in modelLoaded.
     */
    private MobileNetssd detector = new MobileNetssd();
    /**
     * Only indices 2 and 3 are read, as the detector's input width and height of 100 by 100.
     */
    private int[] inputSize = new int[]{1, 3, 100, 100};
    byte[] frameData;
    /**
     * Detection passes since the last one that found a box; once it exceeds 12, the box is
     * cleared.
     */
    int frameCount;
    int previewWidth;
    int previewHeight;

    boolean detecting;
    /**
     * Copy-on-write, so another thread can iterate it while the detection thread clears and
     * refills it.
     */
    CopyOnWriteArrayList<FloatRect> detectBoxes;
    /**
     * Screen-pixel box of the first detection, written by both background threads under the view's
     * lock.
     */
    float boxX, boxY, boxWidth, boxHeight;
    /**
     * Read by both loops on every pass; clearing it ends them after their current sleep.
     */
    volatile boolean running = true;
    /**
     * Cleared by onPause, so DetectLoop keeps sleeping without detecting until onResume sets it
     * again.
     */
    private volatile boolean previewActive = true;

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    public TestingLandscapeJCameraView(Context context) {
        this(context, null);
    }

    public TestingLandscapeJCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bitmap from the last onCaptured call, handed to jCameraListener when a capture of type 2
     * ends.
     */
    Bitmap photoBitmap;

    ConfirmListener confirmListener;

    MediaPlayer mediaPlayer;


    /**
     * Attributes must be read before initViews, which uses iconSrc, maxDuration and the left and
     * right icons. initCamera must come first because initViews calls updateFlashMode, which needs
     * stateManager.
     */
    public TestingLandscapeJCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //get AttributeSet
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.JCameraView, defStyleAttr, 0);
        // Default icon size is 35sp converted to pixels for the current display.
        iconSize = a.getDimensionPixelSize(R.styleable.JCameraView_iconSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
        iconMargin = a.getDimensionPixelSize(R.styleable.JCameraView_iconMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        iconSrc = a.getResourceId(R.styleable.JCameraView_iconSrc, R.drawable.ic_camera);
        iconLeft = a.getResourceId(R.styleable.JCameraView_iconLeft, 0);
        iconRight = a.getResourceId(R.styleable.JCameraView_iconRight, 0);
        // Default maximum recording time is 30000 ms.
        maxDuration = a.getInteger(R.styleable.JCameraView_duration_max, 30 * 1000);
        //recycle rescource
        a.recycle();
        initCamera();
        initViews();

        initSurface();
        generatePhotoName();
    }

    String photoName;

    /**
     * Current milliseconds followed by a random number below 9999999 padded to seven digits; for
     * example, nextInt returning 42 appends "0000042".
     */
    private void generatePhotoName() {
        photoName = System.currentTimeMillis() + String.format("%07d", new Random().nextInt(9999999));
    }

    private void initSurface() {

    }

    /**
     * Runs LocationTask on its own thread, so the caller returns at once.
     */
    private void getLocation() {
        new Thread(new LocationTask(this)).start();
    }

    private void initCamera() {

        detectBoxes = new CopyOnWriteArrayList<>();
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // One zoom step is a sixteenth of the screen width; for example, a 1080-pixel width gives
        // 67.
        zoomStep = (int) (screenWidth / 16f);
        LogUtil.i("zoom = " + zoomStep);
        stateManager = new CameraStateManager(getContext(), this, this);

        // A failed model load is only logged; modelLoaded stays false and the constructor carries
        // on.
        try {
            loadModel();
        } catch (IOException e) {
            Log.e("MainActivity", "initMobileNetSSD error");
        }

        // Both loops run until stopThreads clears running (at the latest when the view is detached);
        // they start with the first onResume, once the activity has set auid and detectUrl (not
        // here in the constructor).
    }

    /**
     * Keeps startLoops to a single run, so each onResume after a pause does not start another pair
     * of threads.
     */
    private boolean loopsStarted;

    /**
     * Starts three independent threads. None of them is joined; the two loops stop only through
     * running.
     */
    private void startLoops() {
        loopsStarted = true;
        new Thread(new DetectLoop()).start();

        new Thread(new JitterTask()).start();

        fetchShopInfo("");
    }


    String authId;


    public void setAuid(String authId) {
        this.authId = authId;
    }

    String detectUrl;
    // The shop of auid, loaded by ShopInfoFetcher from detectUrl.
    ShopInfoResultBean shopInfo;

    public void setDetectUrl(String detectUrl) {
        this.detectUrl = detectUrl;
    }

    private void fetchShopInfo(String config) {
        new Thread(new ShopInfoFetcher(this, new Gson())).start();
    }

    /**
     * Reads each asset whole into a byte array sized by available(), then hands both arrays to
     * detector.Init. An IOException from either open or read reaches initCamera.
     */
    private void loadModel() throws IOException {
        AssetManager mgr = getContext().getAssets();
        InputStream modelParamData = mgr.open("store2.param.bin");
        int modelParamLength = modelParamData.available();
        byte[] customParam = new byte[modelParamLength];
        modelParamData.read(customParam);
        modelParamData.close();
        InputStream modelWeightDat = mgr.open("store2.bin");
        int modelWeightLength = modelWeightDat.available();
        byte[] customWeightDat = new byte[modelWeightLength];
        modelWeightDat.read(customWeightDat);
        modelWeightDat.close();
        modelLoaded = detector.Init(customParam, customWeightDat);
        Log.d("load model", "MobileNetSSD_load_model_result:" + modelLoaded);
    }

    /**
     * setWillNotDraw(false) lets this FrameLayout run its own drawing, which it would otherwise
     * skip. The inflated layout is attached directly to this view.
     */
    private void initViews() {
        setWillNotDraw(false);
        View view = LayoutInflater.from(context).inflate(R.layout.testing_landscape_camera_view_util, this);
        videoContainer = view.findViewById(R.id.fl_video);
        videoPreview = view.findViewById(R.id.video_preview);
        changeVideoView = view.findViewById(R.id.iv_change_video);
        photoView = view.findViewById(R.id.image_photo);
        smallBmpView = view.findViewById(R.id.iv_bmp_small);
        bottomLayout = view.findViewById(R.id.ll_bottom);

        switchView = view.findViewById(R.id.image_switch);
        switchView.setImageResource(iconSrc);
        flashView = view.findViewById(R.id.image_flash);
        backView = view.findViewById(R.id.btn_back);
        backView.setOnClickListener(new BackClickListener(this));
        // Sets the flash icon and the camera's flash mode to match the initial flashMode value.
        updateFlashMode();
        flashView.setOnClickListener(new FlashClickListener(this));
        captureLayout = view.findViewById(R.id.capture_layout);
        captureLayout.setDuration(maxDuration);
        captureLayout.setIconResources(iconLeft, iconRight);
        focusView = view.findViewById(R.id.fouce_view);
        // Surface creation and destruction are what open and release the camera, through
        // surfaceCreated and surfaceDestroyed.
        videoPreview.getHolder().addCallback(this);
        switchView.setOnClickListener(new SwitchCameraClickListener(this));
        captureLayout.setCaptureLisenter(new CameraStateCaptureListener(this));
        captureLayout.setTypeLisenter(new CaptureTypeListener(this));
        captureLayout.setLeftClickListener(new LeftClickAdapter(this));
        captureLayout.setRightClickListener(new RightClickAdapter(this));
        changeVideoView.setOnClickListener(new ChangeVideoClickListener(this));
    }


    /**
     * Runs on the DetectLoop thread. Frames are skipped until both a frame and a positive preview
     * size exist.
     */
    private void detectFrame() {
        if (frameData == null) {
            return;
        }
        if (previewWidth > 0 && previewHeight > 0) {
            try {
                // The result is a flat float array that holds six values per detected box.
                float[] result = detector.DetectYuv(previewWidth, previewHeight, inputSize[2], inputSize[3], frameData);

                // Each box is six floats; indices 2 to 5 are left, top, right and bottom fractions
                // of the frame.
                float[][] boxes = toBoxes(result);
                // For example, a result of length 12 holds 2 boxes; any floats beyond a multiple
                // of six are ignored by toBoxes as well.
                int boxNum = result.length / 6;
                // The box is set under the view's lock, as the jitter thread moves it.
                synchronized (this) {
                    // 连续多帧未检测到目标时清空检测框
                    if (frameCount > 12) {
                        boxX = 0;
                        boxY = 0;
                        boxWidth = 0;
                        boxHeight = 0;
                        detectBoxes.clear();
                    }
                    frameCount++;
                    if (boxNum > 0) {
                        // Only the first box is tracked. For example, fractions 0.1, 0.2, 0.5 and
                        // 0.6 on a 1920 by 1080 screen give x 192, y 216, width 768 and height
                        // 432.
                        boxX = boxes[0][2] * screenWidth;
                        boxY = boxes[0][3] * screenHeight;
                        boxWidth = (boxes[0][4] - boxes[0][2]) * screenWidth;
                        boxHeight = (boxes[0][5] - boxes[0][3]) * screenHeight;
                        frameCount = 0;
                    }
                }
                // The list is replaced only when this pass found boxes; otherwise the old boxes
                // stay until the frameCount rule clears them.
                for (int i = 0; i < boxNum; i++) {
                    if (i == 0) {
                        detectBoxes.clear();
                    }
                    // These boxes use a fixed 640 by 480 space, not the screen; the same fractions
                    // as above give 64, 96, 256 and 192.
                    float x = boxes[i][2] * 640;
                    float y = boxes[i][3] * 480;
                    float w = (boxes[i][4] - boxes[i][2]) * 640;
                    float h = (boxes[i][5] - boxes[i][3]) * 480;
                    detectBoxes.add(new FloatRect(x, y, w, h));
                }
            } catch (Exception e) {

                // Any detector or indexing failure is printed and the pass ends, so the loop moves
                // on to the next frame.
                e.printStackTrace();
            }
        }
    }

    // 随机微调检测框位置并刷新界面
    class JitterTask implements Runnable {

        @Override
        public void run() {
            while (running) {
                refreshUi();
                // Under the view's lock, so a position the detection thread sets is not lost.
                synchronized (TestingLandscapeJCameraView.this) {
                    if (new Random().nextBoolean()) {
                        boxX += new Random().nextInt(3);
                    } else {
                        boxX -= new Random().nextInt(3);
                    }
                    if (new Random().nextBoolean()) {
                        boxY += new Random().nextInt(3);
                    } else {
                        boxY -= new Random().nextInt(3);
                    }
                }


                try {
                    // A sleep that is interrupted is printed and the loop continues; only running
                    // ends it.
                    Thread.sleep(16L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Unlike JitterTask, an interrupt during the sleep ends this loop at once.
     */
    class DetectLoop implements Runnable {

        @Override
        public void run() {
            // Detection on whatever frame is current, then a 40 ms pause.
            while (running) {
                if (previewActive && frameData != null) {
                    detectFrame();
                }
                try {
                    Thread.sleep(40L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }


    /**
     * Groups the flat result into rows of six, in order. For example, 13 floats give 2 rows, and
     * the last float is dropped.
     */
    public float[][] toBoxes(float[] floats) {
        int length = floats.length;
        float[][] boxes = new float[length / 6][6];
        int loc = 0;
        for (int i = 0; i < boxes.length; i++) {

            for (int j = 0; j < 6; j++) {
                boxes[i][j] = floats[loc];
                loc++;
            }
        }
        return boxes;
    }


    /**
     * Only a pass made while previewRatio is still 0 sets it; for example, a 1080-high by
     * 1920-wide preview gives 0.5625.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = videoPreview.getMeasuredWidth();
        float height = videoPreview.getMeasuredHeight();
        if (previewRatio == 0) {
            previewRatio = height / width;
        }
    }

    /**
     * One finger down asks for focus at the touch point; a two-finger move drives zoom. Returning
     * true keeps the later events of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    focusAt(event.getX(), event.getY());
                }
                if (event.getPointerCount() == 2) {
                    Log.i("CameraView", "ACTION_DOWN = 2");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    pointerReset = true;
                }
                if (event.getPointerCount() == 2) {
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    // The distance between the two pointers is compared with the distance taken
                    // when pointerReset was last true.
                    float distance = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
                    if (pointerReset) {
                        startDistance = distance;
                        pointerReset = false;
                    }
                    float delta = distance - startDistance;
                    // 双指距离变化超过缩放梯度时缩放
                    if ((int) delta / zoomStep != 0) {
                        // Re-basing after each zoom makes every following zoom wait for another
                        // full step from the current spread.
                        pointerReset = true;
                        stateManager.zoom(delta, 145);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerReset = true;
                break;
        }
        return true;
    }

    /**
     * Any other flashMode value leaves both the icon and the camera mode unchanged.
     */
    final void updateFlashMode() {
        switch (flashMode) {
            case 33:
                flashView.setImageResource(R.drawable.ic_flash_auto);
                stateManager.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case 34:
                flashView.setImageResource(R.drawable.ic_flash_on);
                stateManager.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case 35:
                flashView.setImageResource(R.drawable.ic_flash_off);
                stateManager.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i("JCameraView SurfaceCreated");
        // Work on surface creation runs on its own task thread rather than in this callback.
        new SurfaceCreatedTask(this).start();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i("JCameraView SurfaceDestroyed");
        // Camera release goes through the shared VideoRecordManager instance.
        VideoRecordManager.getInstance().releaseCamera();
    }

    /**
     * Called from JitterTask's background thread; UiUpdateTask runs on the UI thread. It does
     * nothing when the context is not an Activity.
     */
    private void refreshUi() {
        if (context instanceof Activity) {
            ((Activity) (context)).runOnUiThread(new UiUpdateTask(this));
        }
    }

    /**
     * 启动Camera了
     */
    public void onResume() {
        previewActive = true;
        if (!loopsStarted) {
            startLoops();
        }
        LogUtil.i("JCameraView onResume");
        onStateChanged(4);
        VideoRecordManager.getInstance().registerContext(context);
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        VideoRecordManager.getInstance().setRecordErrorListener(new RecordErrorResetListener(this));
    }


    /**
     * Stops any playback, hides the photo through state 1, pauses detection, and detaches this
     * context and the error listener from the shared manager. The loops keep running.
     */
    public void onPause() {
        LogUtil.i("JCameraView onPause");
        this.releasePlayer();
        onStateChanged(1);
        previewActive = false;
        VideoRecordManager.getInstance().setActive(false);
        VideoRecordManager.getInstance().unregisterContext(context);
        VideoRecordManager.getInstance().setRecordErrorListener(null);
    }

    /**
     * 停止检测线程
     */
    public void stopThreads() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loops end with the view, also when no caller has invoked stopThreads.
        stopThreads();
    }

    private void focusAt(float x, float y) {
        stateManager.focus(x, y, new HideFocusViewListener(this));
    }


    /**
     * Type 2 discards any player, restores the full-size preview and reports videoPath and
     * photoBitmap from the last onCaptured. Every type ends with the idle controls.
     */
    @Override
    public void onCaptureState(int type) {
        if (type == 2) {
            releasePlayer();
            videoPreview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            stateManager.startPreview(videoPreview.getHolder(), previewRatio);
            if (jCameraListener != null) {
                jCameraListener.onCaptureResult(videoPath, photoBitmap);
            }
        }

        captureLayout.showIdleState();
    }


    @Override
    public void restartPreview() {
        // Goes straight to the shared manager, not through stateManager as onResume does.
        VideoRecordManager.getInstance().startPreview(videoPreview.getHolder(), previewRatio);
    }

    /**
     * State 1 hides the photo, state 2 deletes the recorded file and restarts the preview, and
     * state 4 resets the preview layout. Every state hides the switch button, shows the flash
     * button and resets the controls.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 1) {
            photoView.setVisibility(View.INVISIBLE);
        } else if (state == 2) {
            releasePlayer();
            FileUtil.deleteFile(videoPath);
            videoPreview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        } else if (state == 4) {
            videoPreview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        switchView.setVisibility(View.GONE);
        flashView.setVisibility(View.VISIBLE);
        captureLayout.showIdleState();
    }

    /**
     * 重置状态
     */
    public void resetCapture() {
        captureLayout.showStartState();
    }

    // 宽大于高时按比例计算预览高度并居中显示
    final void updatePreviewSize(float width, float height) {
        // For example, a 1920 by 1080 source in a 1080-wide view gives a height of 607, centred
        // vertically. Sources that are square or taller than wide leave the layout unchanged.
        if (width > height) {
            int viewHeight = (int) (height / width * getWidth());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight);
            params.gravity = Gravity.CENTER;
            videoPreview.setLayoutParams(params);
        }
    }

    public void setLeftClickListener(ButtonClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ButtonClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setMediaQuality(int quality) {
        VideoRecordManager.getInstance().setMediaQuality(quality);
    }

    /**
     * 设置保存视频的路径
     *
     * @param path
     */
    public void setSaveVideoPath(String path) {
        VideoRecordManager.getInstance().setSaveVideoPath(path);
    }

    /**
     * 设置拍摄按钮的功能
     *
     * @param state
     */
    public void setFeatures(int state) {
        captureLayout.setButtonFeatures(state);
    }

    /**
     * 设置提示文本
     *
     * @param text
     */
    public void setTip(String text) {
        captureLayout.setTip(text);
    }

    @Override
    public boolean showFocus(float x, float y) {
        // A tap at or right of the bottom controls' left edge gets no ring, and false is returned.
        if (x > bottomLayout.getLeft()) {
            return false;
        }
        focusView.setVisibility(VISIBLE);
        // The ring's centre is clamped so the whole ring stays on screen and left of the controls;
        // the width is used for both axes. For example, a 120-pixel ring tapped at y 20 is centred
        // at y 60.
        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > screenHeight - focusView.getWidth() / 2) {
            y = screenHeight - focusView.getWidth() / 2;
        }

        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > bottomLayout.getLeft() - focusView.getWidth() / 2) {
            x = bottomLayout.getLeft() - focusView.getWidth() / 2;
        }
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 0.5f, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 0.5f, 0.3f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // Both scale animations run together and the alpha blink follows. setDuration gives each
        // child 400 ms, so the effect lasts about 800 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();
        return true;

    }

    /**
     * Path from the last onCaptured call; state 2 in onStateChanged deletes this file.
     */
    private String videoPath;

    @Override
    public void onCaptured(Bitmap bitmap, String videoPath) {
        this.videoPath = videoPath;
        this.photoBitmap = bitmap;
        new Thread(new SavePhotoTask(this, videoPath)).start();
    }

    /** Takes a picture; it comes back through onCaptured. */
    public void capture() {
        stateManager.capture();
    }

    public void setJCameraLisenter(MediaCaptureListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setOnTrackResultListener(DetectionListener trackResultListener) {
        this.trackResultListener = trackResultListener;
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public ConfirmListener getOnConfirmListener() {
        return confirmListener;
    }

    public void setErrorLisenter(CameraErrorListener errorLisenter) {
        this.errorListener = errorLisenter;
        // The listener is also passed to the shared VideoRecordManager, not only kept here.
        VideoRecordManager.getInstance().setErrorListener(errorLisenter);
    }


    public void setIsDetecting(boolean isDetecting) {
        this.detecting = isDetecting;
    }

    public interface DetectResultListener {
        void onDetect(ImageCase imageCase);
    }

    DetectResultListener detectResultListener;

    public void setOnDetectResultListener(DetectResultListener listener) {
        detectResultListener = listener;
    }


    /**
     * Converts an NV21 frame to a bitmap by encoding it as a JPEG at quality 100 and decoding the
     * result. Returns null if the stream fails or decoding yields nothing.
     */
    final Bitmap yuvToBitmap(byte[] data, int w, int h) {
        Bitmap bitmap = null;
        try {
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, w, h), 100, baos);
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only a player that is currently playing is stopped, released and dropped; one that is not
     * playing stays referenced.
     */
    public void releasePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns photoView's drawing cache, built on demand, so it shows whatever the view currently
     * displays.
     */
    public Bitmap getPhotoBmp() {

        photoView.buildDrawingCache();
        return photoView.getDrawingCache();
    }
}

/*
 * Camera view that runs an SSD detector loaded from the app's assets over live frames and lets the
 * user drag out a rectangle on the preview. onCameraFrame stores the newest gray and RGBA frames
 * in shared fields and returns the gray one. A background DetectionLoop reads the RGBA frame every
 * 40 ms; detect scales it to the network input size and hands the raw result, the frame and the
 * label list to the DetectionListener. onCameraViewStarted loads the model and labels that detect
 * relies on; onOpenCvLoadSuccess starts the thread and onDetachedFromWindow interrupts it.
 */
package com.telrovik.videorecodlibrary.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrovik.videorecodlibrary.listener.DetectionListener;
import com.telrovik.videorecodlibrary.listener.ObjectTrackingListener;
import com.telrovik.videorecodlibrary.listener.CalcBackProjectListener;
import com.telrovik.videorecodlibrary.ncnn.MobileNetssd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

/**
 * 可人工选定跟踪区域的追踪类
 */
public class ObjectPlaqueTrackingView extends BaseCameraView implements View.OnTouchListener, CalcBackProjectListener {
    private static final org.opencv.core.Scalar BOX_COLOR = new org.opencv.core.Scalar(255,255,0,255);
    private static final String[] CLASS_NAMES = {"background",
            "aeroplane", "bicycle", "bird", "boat",
            "bottle", "bus", "car", "cat", "chair",
            "cow", "diningtable", "dog", "horse",
            "motorbike", "person", "pottedplant",
            "sheep", "sofa", "train", "tvmonitor"};

    /**
     * Selected region in frame pixel coordinates, built on ACTION_UP from the drag's start and end
     * points.
     */
    private org.opencv.core.Rect trackRect;
    /**
     * Cleared on every touch down and set again only when the finished drag has nonzero width and
     * height.
     */
    private boolean hasTrackRect;
    private CalcBackProjectListener calcBackProjectListener;
    private ObjectTrackingListener trackingListener;
    private DetectionListener trackResultListener;
    private ImageView previewView;
    /**
     * Holds what detector.Init returned for the most recent model load; it is only logged here.
     */
    private boolean modelLoaded = false;
    // The sub-thread for ncnn ssd to do object detection
    private boolean running = true;
    private Thread detectThread;
    /**
     * DetectionLoop calls detect only while this is true; a false value keeps the thread sleeping
     * and polling.
     */
    private boolean detecting = true;

    /**
     * Touch-down point already shifted into frame coordinates; ACTION_UP pairs it with the release
     * point to form trackRect.
     */
    int startX = 0;
    int startY = 0;


    // Labels loaded from words.txt
    private List<String> labels = new ArrayList<String>();
    private MobileNetssd detector = new MobileNetssd();

    final int minWidth = 30;
    final int minHeight = 30;
    final float scale = 1.0f;
    final double inputScale = 0.007843;
    final double meanValue = 127.5;
    final double threshold = 0.20;
    /**
     * Batch, channels, width, height; detect scales each frame to inputSize[2] wide and
     * inputSize[3] high, here 300 x 300.
     */
    private int[] inputSize = {1, 3, 300, 300};

    /**
     * Registers the view as its own touch listener so drags reach onTouch.
     */
    public ObjectPlaqueTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Reads the network description and the weights from assets into byte arrays sized by
     * available() and passes both to detector.Init; an IOException from either asset stops before
     * Init and reaches onCameraViewStarted.
     */
    private void loadModel() throws IOException {
        // Load model network architecture and net parameters
        InputStream assetsInputStream = getContext().getAssets().open("store2.param.bin");
        int available = assetsInputStream.available();
        byte[] model_param = new byte[available];
        assetsInputStream.read(model_param);
        assetsInputStream.close();

        assetsInputStream = getContext().getAssets().open("store2.bin");
        available = assetsInputStream.available();
        byte[] model_bin = new byte[available];
        assetsInputStream.read(model_bin);
        assetsInputStream.close();
        // modelLoaded keeps its earlier value if loading fails before this line.
        modelLoaded = detector.Init(model_param, model_bin);
        Log.d("load model", "MobileNetSSD_load_model_result:" + modelLoaded);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {

        requestPermissions();
    }


    /**
     * Each line of words.txt becomes one label, in file order, so label index i is line i. Any
     * exception is logged and leaves whatever lines were read before it.
     */
    private void loadLabels() {
        try {
            AssetManager am = getContext().getAssets();
            InputStream inputStream = am.open("words.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                labels.add(readLine);
            }
            reader.close();
        } catch (Exception e) {
            Log.e("labelCache", "error " + e);
        }
    }

    /**
     * 请求未授权的权限
     */
    private void requestPermissions() {
        // Collects only the permissions not yet granted, so an already granted set leads to no
        // request.
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // A request needs at least one missing permission and an Activity context; any other
        // context gets nothing requested. The result arrives with request code 1.
        if (!permissions.isEmpty() && getContext() instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) getContext()), permissions.toArray(new String[permissions.size()]), 1);
        }
    }


    @Override
    public void onOpenCvLoadFail() {
        Log.i("ObjectTrackingView", "onOpenCVLoadFail: ");
    }

    @Override
    public void onOpenCvLoadSuccess() {

        Log.i("ObjectTrackingView", "onOpenCVLoadSuccess: ");

        // Starts a detection thread on every successful OpenCV load, that is on every attach; it
        // runs until the view is detached.
        startDetectThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interrupt makes the loop's sleep throw, and DetectionLoop returns; an interrupt
        // during detect stays flagged and the next sleep throws at once.
        if (detectThread != null) {
            detectThread.interrupt();
        }
    }

    // Define the thread for object detecting
    class DetectionLoop implements Runnable {
        @Override
        public void run() {
            // Detection on the latest frame, then a 40 ms pause.
            while (running) {
                // grayFrame serves as the sign that at least one frame has arrived; onCameraFrame
                // assigns it together with rgbaFrame, and the RGBA frame is the one detected.
                if (detecting && grayFrame != null)
                    detect(rgbaFrame);
                // An interrupt (the view detached) ends the loop here.
                try {
                    Thread.sleep(40L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Each call creates and starts a new thread and stores it in detectThread, replacing any
     * earlier reference.
     */
    public void startDetectThread() {
        detectThread = new Thread(new DetectionLoop());
        detectThread.start();
    }

    /**
     * Runs the model load, the permission check, the label load and the ImageView creation in that
     * order. Labels are read only while the list is empty, so later camera starts keep the first
     * list, while the model is loaded again on each start.
     */
    @Override
    public void onCameraViewStarted(int width, int height) {

        /**
         * 初始化 模型
         */
        try {
            // A failed load is only logged; the method goes on to permissions and labels.
            loadModel();
        } catch (IOException e) {
            Log.e("MainActivity", "initMobileNetSSD error");
        }

        /**
         * 检查权限
         */
        checkPermissions();

        /**
         * 加载图片标签
         */
        if (labels.isEmpty()) {
            loadLabels();
        }
        // Replaces any ImageView handed in earlier through setForeground.
        previewView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        previewView.setLayoutParams(layoutParams);
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);

        Log.i("ObjectTrackingView", "Network loaded successfully");
    }


    @Override
    public Mat onCameraFrame(CvCameraViewFrame inputFrame) {
        // Both frames are stored for the detection thread and onTouch; the gray frame, not the
        // RGBA one, is returned.
        grayFrame = inputFrame.gray();
        rgbaFrame = inputFrame.rgba();
        return grayFrame;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the first frame there is no size to map touches onto, so the event is consumed
        // and ignored.
        if (grayFrame == null) return true;
        int cols = grayFrame.cols();
        int rows = grayFrame.rows();
        // The frame is taken as centred in the view: a view 1080 wide showing a frame of 640
        // columns gives x_offset 220, so a touch at x 500 maps to frame x 280.
        int x_offset = (getWidth() - cols) / 2;
        int y_offset = (getHeight() - rows) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch drops the previous selection until a valid drag completes.
                hasTrackRect = false;
                startX = (int) event.getX() - x_offset;
                startY = (int) event.getY() - y_offset;
                break;
            }
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX() - x_offset;
                int y = (int) event.getY() - y_offset;
                // abs and min make any drag direction give a positive size: start (300, 200) and
                // release (100, 250) give a rect at x 100, y 200, 200 wide and 50 high.
                int wid = Math.abs(x - startX);
                int hei = Math.abs(y - startY);
                //如果选择的区域不为0
                if (wid != 0 && hei != 0) {
                    // A tap, or a drag straight along one axis, gives zero width or height and
                    // leaves hasTrackRect false from touch down.
                    trackRect = new org.opencv.core.Rect(Math.min(startX, x), Math.min(startY, y), wid, hei);
                    hasTrackRect = true;
                    Toast.makeText(getContext().getApplicationContext(), "已经选中跟踪目标！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this
        // listener.
        return true;
    }

    /*设置前景 imageview*/
    public void setForeground(ImageView previewImageView) {
        // onCameraViewStarted later replaces this view with a new ImageView.
        this.previewView = previewImageView;

    }


    /*回调侦听器*/
    public void setOnCalcBackProjectListener(CalcBackProjectListener listener) {
        this.calcBackProjectListener = listener;
    }

    /*经过跟踪回调的图片*/
    public void setOnObjectTrackingListener(ObjectTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    /*返回监测结果的侦听器*/
    public void setOnTrackResultListener(DetectionListener listener) {
        this.trackResultListener = listener;
    }


    // Function calls this method to do object detection
    private void detect(Mat image) {
        // This is a variable to judge weather the image to be detected is valid
        boolean validImage = true;
        // If the image is not valid then do not do detection
        if (image == null)
            return;
        else {
            // A frame with no columns or rows leaves validImage false, so nothing is converted or
            // detected.
            if (image.cols() <= 0 || image.rows() <= 0)
                validImage = false;
        }
        // Do object detection if the image is valid
        Bitmap input_bmp = null;
        if (validImage) {
            // Convert Mat to Bitmap
            Bitmap bmp = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888);
            // The RGBA Mat is copied into an ARGB_8888 bitmap of the frame's own size before
            // scaling.
            Utils.matToBitmap(image, bmp);

            Bitmap mutableBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            // Scaled to 300 x 300 without filtering and without keeping the aspect ratio, so a 640
            // x 480 frame is stretched to a square.
            input_bmp = Bitmap.createScaledBitmap(mutableBmp, inputSize[2], inputSize[3], false);
            try {
                // Start time
                long start = System.currentTimeMillis();
                // Do detection using ncnn
                float[] result = detector.Detect(input_bmp);
                // End time
                long end = System.currentTimeMillis();
                if (result.length > 0) {
                    Log.d("ObjectTrackingView", "origin predict result:" + Arrays.toString(result));
                }

                if (result.length > 0) {//多个结果则继续执行
                    Log.d("result length", "length of result: " + String.valueOf(result.length));


                }
                // The listener gets the detector's raw float array, the full-size frame Mat rather
                // than the scaled bitmap, and the label list; an empty result is not delivered.
                if (trackResultListener != null && result != null && result.length > 0) {
                    trackResultListener.onDetectionResult(result, image, labels);
                }

            } catch (Exception e) {
                // Exceptions from Detect or from the listener are printed, and the loop goes on
                // with the next frame.
                e.printStackTrace();
            }
        }
    }

}

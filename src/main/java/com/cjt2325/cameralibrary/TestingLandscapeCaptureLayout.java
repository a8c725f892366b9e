/*
 * Builds the same recording control strip as TestingCaptureLayout, but sized as a vertical column:
 * its height is the full screen height and its width is derived from the button size. The
 * constructor computes the size, logs it, creates the children in initViews and hides the side
 * buttons; onMeasure then reports that fixed size. Callers switch states with showStartState,
 * showIdleState, showCaptureControls and slideSideButtonsIn, and set the tip text with or without
 * a fade. Clicks and capture events go to the Landscape handler classes, each built with this
 * layout, which can read the package-private listener fields filled by the setters.
 */
package com.cjt2325.cameralibrary;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cjt2325.cameralibrary.listener.CaptureListener;
import com.cjt2325.cameralibrary.listener.ReturnListener;
import com.cjt2325.cameralibrary.listener.ButtonClickListener;
import com.cjt2325.cameralibrary.listener.TypeListener;
import com.cjt2325.cameralibrary.util.ScreenUtils;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingLandscapeCaptureLayout extends FrameLayout {

    /**
     * Fixed width reported by onMeasure and derived from buttonSize, so here the width is the
     * small side.
     */
    private int viewWidth;
    /**
     * Full screen height in pixels, whatever the orientation.
     */
    private int viewHeight;
    /**
     * Side of the capture and side buttons: the screen height divided by 4.5.
     */
    private int buttonSize;
    /**
     * Custom icon for the left control. When it is 0, FlashButton is kept, and showCaptureControls
     * and slideSideButtonsIn pick flashImage or flashButton by this value.
     */
    private int flashResId = 0;
    /**
     * Custom right icon; when it is 0, the state methods leave rightImage alone.
     */
    private int rightResId = 0;
    private int reserved = 0;

    /**
     * Shared by fadeInTip and fadeOutTip. The first to run clears it and nothing here resets it,
     * so only one fade plays per instance.
     */
    private boolean animationPending=true;



    ImageView startImage,recordingImage;//默认的开始按钮，录制按钮
    private CaptureButton captureButton;  /*拍照 录制按钮*/
    private FlashButton flashButton;  //闪光灯按钮
    private TextView tipText;  /*提示文字*/
    private TextView warningText,shopStatusText; /*警告*/
    private ImageView flashImage; //当设置按钮图片时显示
    private ImageView rightImage; //右侧按钮图片
    SideButton leftButton;  /*左边按钮*/
    SideButton rightButton; /*右边按钮*/

    private ReturnListener returnListener;/*返回按钮监听*/
    /**
     * Listener fields are package-private and stay null until their setters run; the Landscape
     * handlers get this layout and can read them.
     */
    CaptureListener captureListener;  /*拍照 录制按钮监听*/
    TypeListener typeListener;  /*拍照或录制后接结果按钮监听*/
    ButtonClickListener leftClickListener;  /*左边按钮监听*/
    ButtonClickListener rightClickListener;  /*右边按钮监听*/
    ButtonClickListener ivCaptureListener;  /*拍照按钮监听*/
    ButtonClickListener ivCaptureIngListener;  /*录制按钮监听*/


    public TestingLandscapeCaptureLayout(Context context) {
        this(context, null);
    }

    public TestingLandscapeCaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every child size below depends on these metrics, so they are read first.
     */
    public TestingLandscapeCaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080 px high display gives buttonSize (int)(1080 / 4.5) = 240 and viewWidth =
        // 240 + 240/5*2 + 100 = 240 + 96 + 100 = 436. The division by 5 truncates before doubling.
        viewHeight = outMetrics.heightPixels;
        buttonSize = (int) (viewHeight / 4.5f);
        viewWidth = buttonSize + buttonSize/5*2+100;//+button+text +padding
        // Logs the three computed sizes at error level under the tag "land " on every
        // construction.
        Log.e("land ", "width"+viewWidth+",height" +viewHeight+",size"+buttonSize);
        // hideButtons must follow initViews because it uses the views created there.
        initViews();
        hideButtons();
    }

    private void initViews(){
        // Turns on drawing for this ViewGroup, which skips it by default.
        setWillNotDraw(false);
        captureButton = new CaptureButton(getContext(),buttonSize);
        LayoutParams layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layout_param.gravity = Gravity.CENTER;
        captureButton.setLayoutParams(layout_param);
        // Capture events go to a CaptureCallbackLandscape built with this layout.
        captureButton.setCaptureLisenter(new CaptureCallbackLandscape(this));//横屏的实现这个接口


        leftButton = new SideButton(getContext(),1,buttonSize);
        LayoutParams left_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        left_layout_param.gravity = Gravity.CENTER_VERTICAL;
        // The margin uses the narrow width: 436/4 - 240/2 = 109 - 120 = -11 px for the example
        // above.
        left_layout_param.setMargins(viewWidth/4 - buttonSize/2,0,0,0);
        leftButton.setLayoutParams(left_layout_param);
        leftButton.setOnClickListener(new CancelClickHandlerLandscape(this));

        rightButton = new SideButton(getContext(), 2,buttonSize);
        LayoutParams right_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        right_layout_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;//中间偏右
        // Same value, mirrored on the right edge.
        right_layout_param.setMargins(0,0,viewWidth/4 - buttonSize/2,0);//边缘偏左
        rightButton.setLayoutParams(right_layout_param);
        rightButton.setOnClickListener(new ConfirmClickHandlerLandscape(this));

        // For the example this is (int)(240 / 2.5) = 96 px. flashImage and rightImage get the same
        // square size, inset viewWidth/6 = 72 px from their edges.
        flashButton = new FlashButton(getContext(), (int) (buttonSize / 2.5f));
        LayoutParams flash_layout_param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        flash_layout_param.gravity = Gravity.CENTER_VERTICAL;
        flash_layout_param.setMargins(viewWidth/6,0,0,0);
        flashButton.setLayoutParams(flash_layout_param);
        flashButton.setOnClickListener(new FlashClickHandlerLandscape(this));

        flashImage = new ImageView(getContext());
        LayoutParams flashImage_layout_param = new LayoutParams((int) (buttonSize / 2.5f),(int) (buttonSize / 2.5f));
        flashImage_layout_param.gravity = Gravity.CENTER_VERTICAL;
        flashImage_layout_param.setMargins(viewWidth/6,0,0,0);
        flashImage.setLayoutParams(flashImage_layout_param);
        flashImage.setOnClickListener(new FlashImageClickHandlerLandscape(this));

        rightImage = new ImageView(getContext());
        LayoutParams rightImage_layout_param = new LayoutParams((int) (buttonSize / 2.5f),(int) (buttonSize / 2.5f));
        rightImage_layout_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightImage_layout_param.setMargins(0,0,viewWidth/6,0);
        rightImage.setLayoutParams(rightImage_layout_param);
        rightImage.setOnClickListener(new RightImageClickHandlerLandscape(this));


        tipText = new TextView(getContext());
        // Full-width tip text. With only horizontal gravity it sits at the top of the strip.
        LayoutParams text_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        text_layout_param.gravity = Gravity.CENTER_HORIZONTAL;
        text_layout_param.setMargins(0, 0, 0, 0);
        tipText.setTextColor(0xFF00FF57);

        tipText.setGravity(Gravity.CENTER);
        tipText.setLayoutParams(text_layout_param);



    /*警告相关放到一个布局里*/
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Horizontal row at the top center holding the warning label and the shop status text.
        LayoutParams line_layout_param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        line_layout_param.gravity = Gravity.CENTER_HORIZONTAL;
        line_layout_param.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(line_layout_param);


    /*通用警告*/
        warningText = new TextView(getContext());
        LayoutParams text_layout_param2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        text_layout_param2.gravity = Gravity.CENTER_HORIZONTAL;
        text_layout_param2.setMargins(0, 0, 0, 0);
        warningText.setPadding(ScreenUtils.dip2px(getContext(), 4), ScreenUtils.dip2px(getContext(), 4), ScreenUtils.dip2px(getContext(), 4),ScreenUtils.dip2px(getContext(), 4));
        warningText.setText("警告");

        Drawable warningIcon = ContextCompat.getDrawable(getContext(),R.drawable.shop_warning);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first, or the icon would have no size.
        warningIcon.setBounds(0, 0, warningIcon.getMinimumWidth(), warningIcon.getMinimumHeight());
        warningText.setCompoundDrawables(warningIcon,null,null,null);

        warningText.setTextColor(0xFFFF2F2F);
        warningText.setTextSize(12);
        warningText.setBackgroundResource(R.drawable.bg_warn);

        warningText.setGravity(Gravity.CENTER);
        warningText.setLayoutParams(text_layout_param2);




        /*店铺状态的特定警告*/
        shopStatusText = new TextView(getContext());
        LayoutParams shopStatus_layout_param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        shopStatus_layout_param.gravity = Gravity.CENTER_HORIZONTAL;
        shopStatus_layout_param.setMargins(ScreenUtils.dip2px(getContext(), 4), 0, 0, 0);
        shopStatusText.setPadding(ScreenUtils.dip2px(getContext(), 4), ScreenUtils.dip2px(getContext(), 4), ScreenUtils.dip2px(getContext(), 4),ScreenUtils.dip2px(getContext(), 4));
        shopStatusText.setText("当前店铺未录入！             ");
        shopStatusText.setTextColor(0xFFFF2F2F);
        shopStatusText.setTextSize(12);
        shopStatusText.setBackgroundResource(R.drawable.bg_warn);

        shopStatusText.setGravity(Gravity.CENTER);
        shopStatusText.setLayoutParams(shopStatus_layout_param);
        shopStatusText.setVisibility(View.GONE);


        // The warning and the shop status text start hidden; this layout has no call that shows
        // them, and showStartState hides them.
        warningText.setVisibility(View.GONE);  /*默认不可见*/
        linearLayout.addView(warningText);
        linearLayout.addView(shopStatusText);




        // Fills the strip, centered; clicks go to a StartClickHandlerLandscape built with this
        // layout.
        startImage = new ImageView(getContext());
        LayoutParams startImage_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//控件宽——高
        startImage_layout_param.gravity = Gravity.CENTER;
        startImage.setLayoutParams(startImage_layout_param);

        startImage.setClickable(true);
        startImage.setFocusable(true);
        startImage.setImageResource(R.drawable.shop_record_start);
        startImage.setOnClickListener(new StartClickHandlerLandscape(this));


        recordingImage = new ImageView(getContext());
        LayoutParams recordingImage_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//控件宽——高
        recordingImage_layout_param.gravity = Gravity.CENTER;
        recordingImage.setLayoutParams(recordingImage_layout_param);
        recordingImage.setClickable(true);
        recordingImage.setFocusable(true);
        recordingImage.setImageResource(R.drawable.shop_recording);
        // Shares the centered spot with startImage, and the state methods here keep at most one of
        // the two visible.
        recordingImage.setVisibility(View.GONE);  /*初始开始界面时不可见*/

        recordingImage.setOnClickListener(new RecordingClickHandlerLandscape(this));



        // Later children draw above earlier ones in a FrameLayout, so the tip and warning row sit
        // over the two images, which sit over the side buttons.
        addView(leftButton);
        addView(rightButton);

        addView(startImage);
        addView(recordingImage);
        addView(tipText);
        addView(linearLayout);
    }

    /**
     * The tip and warning row are left as they are.
     */
    public void showIdleState(){  /*不显示左边、右边按钮，显示中间按钮*/
        leftButton.setVisibility(GONE);  /*左边按钮*/
        rightButton.setVisibility(GONE);  /*右边按钮*/
        recordingImage.setVisibility(GONE);
        startImage.setVisibility(VISIBLE);
    }

    /**
     * Called from the constructor, so a new strip shows no side buttons and no custom right icon.
     */
    public void hideButtons() {
        rightImage.setVisibility(GONE);
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
    }

    /**
     * Unlike showIdleState, this also clears the tip and warnings, but it leaves the side buttons
     * unchanged.
     */
    public void showStartState(){  /*隐藏提示和警告，显示开始按钮*/
        warningText.setVisibility(GONE);
        shopStatusText.setVisibility(GONE);
        tipText.setVisibility(GONE);
        recordingImage.setVisibility(GONE);
        startImage.setVisibility(VISIBLE);
    }
    /*点击录制或者录制开始之后，不显示右边和左边的按钮*/
    public void showCaptureControls(){

        // The capture button is reset before it is shown. flashResId decides which flash control
        // appears, and rightResId decides whether rightImage does.
        captureButton.resetState();
        leftButton.setVisibility(GONE);  /*左边按钮*/
        rightButton.setVisibility(GONE);  /*右边按钮*/
        captureButton.setVisibility(VISIBLE);  /*拍照录制按钮*/

        if(flashResId != 0){
            flashImage.setVisibility(VISIBLE);
        }else {
            flashButton.setVisibility(VISIBLE);
        }
        if(rightResId != 0)
            rightImage.setVisibility(VISIBLE);
    }
    public void fadeInTip() {
        // Plays only if no fade has run yet on this instance.
        if(animationPending) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0f, 1f);
            animator.setDuration(500);
            animator.start();
            animationPending=false;
        }
    }
    public void fadeOutTip() {
        // Once fadeInTip has run, this never plays, since both share the flag.
        if(animationPending) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 1f, 0f);
            animator.setDuration(500);
            animator.start();
            animationPending=false;
        }
    }

    /**
     * Hides the capture controls and slides the two side buttons outward together in 200 ms.
     */
    public void slideSideButtonsIn() {

        if(flashResId != 0){
            flashImage.setVisibility(GONE);
        }else {
            flashButton.setVisibility(GONE);
        }
        if(rightResId != 0)
            rightImage.setVisibility(GONE);
        captureButton.setVisibility(GONE);  /*拍照录制按钮*/

        leftButton.setVisibility(VISIBLE);
        rightButton.setVisibility(VISIBLE);

        // The side buttons enter unclickable, and this method does not re-enable them; any
        // follow-up is left to SlideAnimationListenerLandscape.
        leftButton.setClickable(false);
        rightButton.setClickable(false);
        // With the example width 436, the left button starts 109 px to the right and the right one
        // 109 px to the left, and both end at translation 0.
        ObjectAnimator animLeft = ObjectAnimator.ofFloat(leftButton, "translationX", viewWidth/4, 0);
        ObjectAnimator animRight = ObjectAnimator.ofFloat(rightButton, "translationX", -viewWidth/4, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animLeft,animRight);
        animSet.addListener(new SlideAnimationListenerLandscape(this));
        animSet.setDuration(200);
        animSet.start();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children against the parent's specs; this view's own size is then
        // replaced by the fixed viewWidth by viewHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Delegates to the capture button, which interprets state.
     */
    public void setButtonFeatures(int state){
        captureButton.setButtonFeatures(state);
    }

    public void setCaptureLisenter(CaptureListener captureLisenter) {
        this.captureListener = captureLisenter;
    }

    public void setDuration(int duration) {
        captureButton.setDuration(duration);
    }

    public void setIvCaptureIngListener(ButtonClickListener ivCaptureIngListener) {
        this.ivCaptureIngListener = ivCaptureIngListener;
    }

    public void setIvCaptureListener(ButtonClickListener ivCaptureListener) {
        this.ivCaptureListener = ivCaptureListener;
    }

    public void setLeftClickListener(ButtonClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setReturnLisenter(ReturnListener returnLisenter) {
        this.returnListener = returnLisenter;
    }

    public void setRightClickListener(ButtonClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * 带动画效果
     */
    public void setTextWithAnimation(String tip){
        tipText.setText(tip);
        // Keyframes 0, 1, 1, 0 are spread evenly across 2500 ms: about 833 ms fading in, 833 ms
        // holding and 833 ms fading out, ending fully transparent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0f, 1f,1f, 0f);
        animator.setDuration(2500);
        animator.start();
    }

    /**
     * 不带动画效果
     */
    public void setTip(String tip){
        // Only the text changes; alpha and visibility stay as earlier calls left them, so text
        // hidden by showStartState or faded out stays unseen.
        tipText.setText(tip);
    }

    public void setTypeLisenter(TypeListener typeLisenter) {
        this.typeListener = typeLisenter;
    }


    /**
     * 设置左右图标
     * 当值为0时，显示默认图标，值非0，显示自定义图标
     */
    public void setIconResources(int leftResId, int rightResId){
        // Kept so that showCaptureControls and slideSideButtonsIn later toggle the same control
        // shown here.
        this.flashResId=leftResId;
        this.rightResId=rightResId;

        if(leftResId != 0){
            flashImage.setImageResource(leftResId);
            flashImage.setVisibility(VISIBLE);
            flashButton.setVisibility(GONE);
        }else {
            flashImage.setVisibility(GONE);
            flashButton.setVisibility(VISIBLE);
        }
        if(rightResId != 0){
            rightImage.setImageResource(rightResId);
            rightImage.setVisibility(VISIBLE);
        }else {
            rightImage.setVisibility(GONE);
        }
    }

}

/*
 * Builds, in code, the control strip of a recording screen and switches which of its children are
 * visible as the screen moves between states. The constructor fixes the strip's size from the
 * display width, creates the children in initViews, then hides the side buttons; onMeasure later
 * forces that fixed size. Callers drive the visible state through showStartState, showIdleState,
 * showCaptureControls, showSideButtons and slideSideButtonsIn, and through showTip and
 * showWarning, which hide each other. Clicks and capture events go to handler objects built with
 * this layout, and the listener fields set by the setters are package-private, so those handlers
 * in this package can read them.
 */
package com.cjt2325.cameralibrary;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

/**
 * 拍照 录制 按钮 。。。的布局
 */
public class TestingCaptureLayout extends FrameLayout{

  /**
   * Width reported in onMeasure: the full screen width in portrait, half of it otherwise. Child
   * sizes and margins below are derived from it.
   */
  private int viewWidth;
  /**
   * Fixed height reported in onMeasure, computed from buttonSize in the constructor.
   */
  private int viewHeight;
  /**
   * Side length given to the capture and side buttons; the flash controls use buttonSize / 2.5.
   */
  private int buttonSize;
  /**
   * Custom icon for the left control, stored by setIconResources. When it is 0, FlashButton is
   * used instead of flashImage, and showCaptureControls and slideSideButtonsIn check it to pick
   * which one to toggle.
   */
  private int flashResId=0;
  /**
   * Custom icon for rightImage; when 0, showCaptureControls and slideSideButtonsIn leave
   * rightImage alone.
   */
  private int rightResId=0;
  private int reserved =0;

  /**
   * Shared by fadeInTip and fadeOutTip. Whichever runs first clears it, and nothing in this class
   * sets it back to true, so at most one of those fades plays per instance.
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
   * Each listener field stays null until its setter runs; the handler classes created in initViews
   * get this layout and can read these package-private fields.
   */
  CaptureListener captureListener;  /*拍照 录制按钮监听*/
  TypeListener typeListener;  /*拍照或录制后接结果按钮监听*/
  ButtonClickListener leftClickListener;  /*左边按钮监听*/
  ButtonClickListener rightClickListener;  /*右边按钮监听*/
  ButtonClickListener ivCaptureListener;  /*拍照按钮监听*/
  ButtonClickListener ivCaptureIngListener;  /*录制按钮监听*/

  public TestingCaptureLayout(Context context) {
    this(context, null);
  }

  public TestingCaptureLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Display metrics are read before any child is built because every size below depends on
   * viewWidth.
   */
  public TestingCaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


    DisplayMetrics outMetrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(outMetrics);
    // Example: a 1080 px wide portrait screen gives viewWidth 1080; in landscape a 2340 px width
    // gives 1170.
    if(getResources().getConfiguration().orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT){
      viewWidth = outMetrics.widthPixels;
    }else {
      viewWidth = outMetrics.widthPixels/2;
    }
    // Integer arithmetic: with viewWidth 1080, buttonSize = (int)(1080 / 4.5) = 240 and viewHeight
    // = 240 + 240/5*2 + 100 = 240 + 96 + 100 = 436. The division by 5 truncates before doubling.
    buttonSize = (int) (viewWidth / 4.5f);
    viewHeight = buttonSize + buttonSize/5*2+100;//+button+text +padding
    // initViews must run before hideButtons, which uses the views it creates.
    initViews();
    hideButtons();


  }

  /**
   * Hides the side buttons and the custom right icon without touching the start, recording or tip
   * views. It is called from the constructor, so a new layout shows no side buttons.
   */
  public void hideButtons() {
    rightImage.setVisibility(GONE);
    leftButton.setVisibility(GONE);
    rightButton.setVisibility(GONE);
  }

  private void initViews(){
    // ViewGroups skip their own drawing by default; this turns drawing on for the layout.
    this.setWillNotDraw(false);
    captureButton = new CaptureButton(getContext(),buttonSize);
    LayoutParams layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    layout_param.gravity = Gravity.CENTER;
    captureButton.setLayoutParams(layout_param);
    // Capture events from the button go to a CaptureCallback holding this layout.
    captureButton.setCaptureLisenter(new CaptureCallback(this));


    leftButton = new SideButton(getContext(), 1,buttonSize);
    LayoutParams left_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    left_layout_param.gravity = Gravity.CENTER_VERTICAL;
    // Centers the left button on the first quarter of the width: 1080/4 - 240/2 = 150 px from the
    // left edge.
    left_layout_param.setMargins(viewWidth/4 - buttonSize/2,0,0,0);
    leftButton.setLayoutParams(left_layout_param);
    leftButton.setOnClickListener(new CancelClickHandler(this));


    rightButton = new SideButton(getContext(), 2,buttonSize);
    LayoutParams right_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    right_layout_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;//中间偏右
    // Mirror of the left margin, 150 px from the right edge for a 1080 px strip.
    right_layout_param.setMargins(0,0,viewWidth/4 - buttonSize/2,0);//边缘偏左
    rightButton.setLayoutParams(right_layout_param);
    rightButton.setOnClickListener(new ConfirmClickHandler(this));

    // The flash control is a fraction of the main button: (int)(240 / 2.5) = 96 px for a 240 px
    // button. flashImage and rightImage get the same square size.
    flashButton = new FlashButton(getContext(), (int) (buttonSize / 2.5f));
    LayoutParams flash_layout_param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    flash_layout_param.gravity = Gravity.CENTER_VERTICAL;
    // Inset of viewWidth/6, which is 180 px for a 1080 px strip. flashImage uses the same inset,
    // and rightImage uses it from the right edge.
    flash_layout_param.setMargins(viewWidth/6,0,0,0);
    flashButton.setLayoutParams(flash_layout_param);
    flashButton.setOnClickListener(new FlashClickHandler(this));

    flashImage = new ImageView(getContext());
    LayoutParams flashImage_layout_param = new LayoutParams((int) (buttonSize / 2.5f),(int) (buttonSize / 2.5f));
    flashImage_layout_param.gravity = Gravity.CENTER_VERTICAL;
    flashImage_layout_param.setMargins(viewWidth/6,0,0,0);
    flashImage.setLayoutParams(flashImage_layout_param);
    flashImage.setOnClickListener(new FlashImageClickHandler(this));

    rightImage = new ImageView(getContext());
    LayoutParams rightImage_layout_param = new LayoutParams((int) (buttonSize / 2.5f),(int) (buttonSize / 2.5f));
    rightImage_layout_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    rightImage_layout_param.setMargins(0,0,viewWidth/6,0);
    rightImage.setLayoutParams(rightImage_layout_param);
    rightImage.setOnClickListener(new RightImageClickHandler(this));


    tipText = new TextView(getContext());
    // Full-width tip text. Its gravity has no vertical part, so the FrameLayout puts it at the
    // top.
    LayoutParams text_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    text_layout_param.gravity = Gravity.CENTER_HORIZONTAL;
    text_layout_param.setMargins(0, 0, 0, 0);
    tipText.setTextColor(0xFF00FF57);

    tipText.setGravity(Gravity.CENTER);
    tipText.setLayoutParams(text_layout_param);



    /*警告相关放到一个布局里*/
    LinearLayout linearLayout = new LinearLayout(getContext());
    // The warning label and the shop status text sit side by side in this one horizontal row at
    // the top center.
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
    // setCompoundDrawables draws at the drawable's current bounds, so the bounds are set to its
    // minimum size first; without this the icon would have no size.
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
    // Starts hidden. showWarning makes it visible with the caller's text, and hideWarning, showTip
    // and showStartState hide it again.
    shopStatusText.setVisibility(View.GONE);


    // The warning label keeps its fixed text; showWarning only changes shopStatusText.
    warningText.setVisibility(View.GONE);  /*默认不可见*/
    linearLayout.addView(warningText);
    linearLayout.addView(shopStatusText);




    // Fills the strip, centered; clicks go to a StartClickHandler built with this layout.
    startImage = new ImageView(getContext());
    LayoutParams startImage_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//控件宽——高
    startImage_layout_param.gravity = Gravity.CENTER;
    startImage.setLayoutParams(startImage_layout_param);

    startImage.setClickable(true);
    startImage.setFocusable(true);
    startImage.setImageResource(R.drawable.shop_record_start);
    startImage.setOnClickListener(new StartClickHandler(this));


    recordingImage = new ImageView(getContext());
    LayoutParams recordingImage_layout_param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//控件宽——高
    recordingImage_layout_param.gravity = Gravity.CENTER;
    recordingImage.setLayoutParams(recordingImage_layout_param);
    recordingImage.setClickable(true);
    recordingImage.setFocusable(true);
    recordingImage.setImageResource(R.drawable.shop_recording);
    // Hidden at start. recordingImage and startImage share the same centered spot, and the state
    // methods here keep at most one of them visible.
    recordingImage.setVisibility(View.GONE);  /*初始开始界面时不可见*/

    recordingImage.setOnClickListener(new RecordingClickHandler(this));


    // In a FrameLayout, add order sets drawing order, and later children draw above earlier ones.
    // The tip text and warning row therefore sit over the start and recording images, which sit
    // over the side buttons.
    addView(leftButton);
    addView(rightButton);

    addView(startImage);
    addView(recordingImage);
    addView(tipText);
    addView(linearLayout);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure measures the children against the parent's specs. The fixed size then
    // replaces this layout's own measured size, whatever the specs say.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(viewWidth, viewHeight);
  }

  /**
   * Passes straight to the capture button, which interprets state.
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
    // The four alpha keyframes are spread evenly over 2500 ms: fade in over about 833 ms, hold,
    // then fade out. The tip is left fully transparent until alpha is changed again.
    tipText.setText(tip);
    ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0f, 1f,1f, 0f);
    animator.setDuration(2500);
    animator.start();
  }

  /**
   * 不带动画效果
   */
  public void setTip(String tip){
    // Only the text changes; alpha and visibility stay as earlier calls left them, so a faded or
    // hidden tip stays unseen.
    tipText.setText(tip);
  }

  public void setTypeLisenter(TypeListener typeLisenter) {
    this.typeListener = typeLisenter;
  }

  /**
   * Tip and warning are exclusive, so showing the tip first hides the warning row.
   */
  public void showTip(String warnTip){
    hideWarning();  /*显示提示时要取消警告展示*/
    tipText.setVisibility(VISIBLE);
    tipText.setText(warnTip);
  }
  /**
   * Only the status text takes warnTip; the warning label keeps its own text. The tip is hidden
   * last.
   */
  public void showWarning(String warnTip){
    warningText.setVisibility(VISIBLE);
    shopStatusText.setVisibility(VISIBLE);
    shopStatusText.setText(warnTip);
    hideTip();  /*显示警告时要取消提示展示*/
  }
  public void hideWarning(){
    warningText.setVisibility(GONE);
    shopStatusText.setVisibility(GONE);
  }


  public void hideTip(){
    tipText.setVisibility(GONE);
  }

  /*初始界面*/
  public void showStartState(){  /*隐藏提示和警告，显示开始按钮*/
    warningText.setVisibility(GONE);
    shopStatusText.setVisibility(GONE);
    tipText.setVisibility(GONE);
    recordingImage.setVisibility(GONE);
    startImage.setVisibility(VISIBLE);
  }

  /*不显示左边、右边按钮，显示开始按钮*/
  public void showIdleState(){
    leftButton.setVisibility(GONE);  /*左边按钮*/
    rightButton.setVisibility(GONE);  /*右边按钮*/
    recordingImage.setVisibility(GONE);
    startImage.setVisibility(VISIBLE);
  }



  /*点击录制或者录制开始之后，不显示右边和左边的按钮*/
  public void showCaptureControls(){
    // The capture button is reset before it is shown again. The flash control that matches
    // flashResId is shown, and rightImage appears only when a custom right icon was set.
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


  /**
   * 设置左右图标
   * 当值为0时，显示默认图标，值非0，显示自定义图标
   */
  public void setIconResources(int leftResId, int rightResId){
    // showCaptureControls and slideSideButtonsIn read these ids later, so they toggle the same
    // control this call showed.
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

  public void fadeInTip() {
    // Plays only if no fade has run yet; the first call clears the flag.
    if(animationPending) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0f, 1f);
      animator.setDuration(500);
      animator.start();
      animationPending=false;
    }
  }
  /**
   * Shows both side buttons and hides both center images at once, with no animation and no change
   * to clickability.
   */
  public void showSideButtons() {
    leftButton.setVisibility(VISIBLE);
    rightButton.setVisibility(VISIBLE);
    recordingImage.setVisibility(GONE);
    startImage.setVisibility(GONE);
  }
  public void fadeOutTip() {
    // Shares the flag with fadeInTip, so if fadeInTip runs first this fade never plays.
    if(animationPending) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 1f, 0f);
      animator.setDuration(500);
      animator.start();
      animationPending=false;
    }
  }

  /**
   * Hides the capture controls, shows the side buttons and slides them outward together over 200
   * ms.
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

    // The side buttons are not clickable when the slide starts, and this method does not turn them
    // back on itself.
    leftButton.setClickable(false);
    rightButton.setClickable(false);

    // The left button starts viewWidth/4 to the right (270 px for a 1080 px strip) and the right
    // one 270 px to the left. Both begin toward the center and end at their laid-out positions.
    ObjectAnimator animLeft = ObjectAnimator.ofFloat(leftButton, "translationX", viewWidth/4, 0);
    ObjectAnimator animRight = ObjectAnimator.ofFloat(rightButton, "translationX", -viewWidth/4, 0);
    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(animLeft,animRight);
    // Any follow-up after the slide is left to SlideAnimationListener, which is given this layout.
    animSet.addListener(new SlideAnimationListener(this));
    animSet.setDuration(200);
    animSet.start();
  }
}

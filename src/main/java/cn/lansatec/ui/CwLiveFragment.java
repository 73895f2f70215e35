/*
 * Liveness-detection screen built on CwBaseLiveFragment: it inflates the layout, wires the views
 * from the UI config, and answers base-class hooks (step changes, tips, countdown, failures,
 * result) by updating a round mask, a text switcher, an animated hint image, a countdown label and
 * voice prompts. A shared handler carries two message kinds: a self-rescheduling "detecting" dots
 * animation while the hack dialog is up, and a request to show the failure dialog.
 * actionGroupCount tracks the remaining action groups: failures restart detection until only one
 * remains, after which they go to the dialog. When flash colours are configured, the background
 * cycles through four colours once action 1 has finished.
 */
package cn.lansatec.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveResultActivity;
import cn.lansatec.libproject.callback.NoDoubleClickListener;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.dialog.LiveTimeOutDialog;
import cn.lansatec.libproject.dialog.OnDialogClickListener;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.live.CwBaseLiveFragment;
import cn.lansatec.libproject.live.CwLiveCallback;
import cn.lansatec.libproject.view.RoundMaskView;
import cn.lansatec.util.VoiceUtil;
import cn.obdavio.sdk.zallero.R;

import java.util.Locale;

@SuppressWarnings("ALL")
public class CwLiveFragment extends CwBaseLiveFragment {

  /**
   * Delay in milliseconds between two frames of the detecting-dots text, as passed to
   * sendMessageDelayed.
   */
  public static final int UODATE_TIPS_PERIOD = 500;
  /**
   * The two message codes are handled in dispatchHandleMessage; they must not clash with codes the
   * base class puts on the same handler.
   */
  public static final int MESSAGE_UPDATE_TIPS_TEXT = 3001;
  public static final int MESSAGE_SOHW_TIPS_DIALOG = 3002;

  /**
   * Kept after inflation so the flash-colour runnable can repaint its background.
   */
  public View rootView = null;

  public TextView timeoutTextView;
  public RoundMaskView roundMaskView;
  public AnimationDrawable actionAnimation;
  public ImageView tipsImageView;

  // 动作提示
  public TextSwitcher tipsTextSwitcher;

  /**
   * Built once in initView and reused for every failure; showTipsDialog only rewrites its texts
   * and click listener.
   */
  public LiveTimeOutDialog liveTimeOutDialog;
  public TextView liveDialogTitle;
  public TextView liveDialogExit;
  public TextView liveDialogContent;
  public TextView liveDialogRestart;

  /**
   * Countdown maximum stored by setMaxProgress; updateProgressBar switches to the big style at
   * half of it.
   */
  public int maxProjress;

  /**
   * Remaining action groups: set from config in initView and on restart, decremented by
   * dispatchFail; at 1 the failure goes to the dialog instead of restarting.
   */
  public volatile int actionGroupCount;

  /**
   * Makes the repeat prompt in updateProgressBar play at most once per step; cleared by
   * updateStepView and on restart.
   */
  public boolean isPlayedAgainVoice;

  /**
   * Index into the four flash colours, wrapping modulo 4; flashing is off until action 1 finishes.
   */
  public int mColorIndex = 0;
  public boolean mEnableColorFlash = false;

  public CwLiveUiConfig cwLiveUiConfig;

  /**
   * Reads the config, finds the views, styles them from cwLiveUiConfig and attaches the click
   * handlers; onCreateView calls it before super.onCreateView, so these fields are set by then.
   */
  private void initView(View rootView) {
    actionGroupCount = mConfig.getActionGroupCount();
    // The cast requires the base UI config to be a CwLiveUiConfig, else it throws
    // ClassCastException.
    cwLiveUiConfig = (CwLiveUiConfig) mConfig.getCwBaseUiConfig();
    rootView.setBackgroundColor(cwLiveUiConfig.liveBackgroundColor);
    View mCwLiveActionBar = rootView.findViewById(R.id.cw_live_action_bar);
    cwCameraView = (CwCameraView) rootView.findViewById(R.id.cw_live_preview_view);
    roundMaskView = (RoundMaskView) rootView.findViewById(R.id.cw_live_mask_view);
    timeoutTextView = (TextView) rootView.findViewById(R.id.cw_live_time_out);
    tipsImageView = (ImageView) rootView.findViewById(R.id.cw_live_tips_imageview);
    tipsTextSwitcher = (TextSwitcher) rootView.findViewById(R.id.cw_live_tips_textswitcher);
    // The standalone back button and the action bar are mutually exclusive; one is always visible
    // and the other hidden but still laid out.
    if (cwLiveUiConfig.showActionbar) {
      rootView.findViewById(R.id.cw_live_back).setVisibility(View.INVISIBLE);
      mCwLiveActionBar.setVisibility(View.VISIBLE);
    } else {
      rootView.findViewById(R.id.cw_live_back).setVisibility(View.VISIBLE);
      mCwLiveActionBar.setVisibility(View.INVISIBLE);
    }
    // The switcher calls this factory for its child TextViews, so each one gets the configured
    // size and colour and stays single-line.
    tipsTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cwLiveUiConfig.actionTipsTextSize);
        textView.setTextColor(cwLiveUiConfig.actionTipsTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return textView;
      }
    });
    liveTimeOutDialog = new LiveTimeOutDialog(getContext(), R.layout.cw_dialog_live_time_out);
    liveDialogTitle = (TextView) liveTimeOutDialog.getRootView()
        .findViewById(R.id.cw_live_dialog_title);
    liveDialogContent = (TextView) liveTimeOutDialog.getRootView()
        .findViewById(R.id.cw_live_dialog_content);
    liveDialogExit = (TextView) liveDialogContent.getRootView().findViewById(R.id.cw_live_cancel);
    liveDialogRestart = (TextView) liveDialogContent.getRootView().findViewById(R.id.cw_live_restart);
    timeoutTextView.setPadding(0, 0, 0, cwLiveUiConfig.timeoutTextMarginBottom);
    roundMaskView.setRoundColor(cwLiveUiConfig.liveBackgroundColor);
    // One listener serves both the standalone back button and the action bar's left image, so both
    // routes go through onBackPressed.
    NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        onBackPressed();
      }
    };
    rootView.findViewById(R.id.cw_live_back).setOnClickListener(onClickListener);
    mCwLiveActionBar.findViewById(R.id.cw_action_bar_left_image).
        setOnClickListener(onClickListener);
    ImageView ivVoice = (ImageView) mCwLiveActionBar.findViewById(R.id.cw_action_bar_right_image);
    ivVoice.setImageResource(mConfig.isPlaySound() ? R.drawable.cw_live_voice_open : R.drawable.cw_live_voice_close);
    ivVoice.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // Toggles the sound flag and then reads it back to choose the icon; turning sound off also
        // cuts any prompt already playing.
        mConfig.playSound(!mConfig.isPlaySound());
        if (mConfig.isPlaySound()) {
          ivVoice.setImageResource(R.drawable.cw_live_voice_open);
        } else {
          ivVoice.setImageResource(R.drawable.cw_live_voice_close);
          VoiceUtil.stopVoice();
        }
      }
    });
    // Only facing 0 is pushed to the camera view; any other value leaves its default facing in
    // place.
    int facing = mConfig.getFacing();
    if(facing == 0){
      cwCameraView.setFacing(facing);
    }
  }

  /**
   * Sizes the preview and the mask after super has run, changing screenPoint in place. Landscape,
   * page width 0: 1920x1080 gives y=720, radius=540, and a 640x480 preview gives 720x540.
   * Portrait: 1080x1920 has ratio 0.5625, so x stays and width=810, height=810*640/480=1080.
   */
  @Override public void adjustPreviewView(Size previewSize, Point screenPoint, int displayOrientation) {
    super.adjustPreviewView(previewSize, screenPoint, displayOrientation);
    RelativeLayout.LayoutParams cwCameraViewLp =
        (RelativeLayout.LayoutParams) cwCameraView.getLayoutParams();
    if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      if(mConfig.getPageWidth()==0){
        // With no configured page width the usable landscape height is taken as two thirds of the
        // screen height.
        screenPoint.y = (int) ((screenPoint.y * 1.0) / 1.5);
      }else{
        screenPoint.y = mConfig.getPageWidth();
      }
      int radius = Math.min(screenPoint.x, screenPoint.y) * 3 / 4;
      cwCameraViewLp.width = (int) ((radius * 1.0) * previewSize.getWidth() / previewSize.getHeight());
      cwCameraViewLp.height = radius;
    } else {
      if(mConfig.getPageWidth()==0){
        // A near-square or wide portrait screen (width over 0.8 of height) has its width halved
        // before the three-quarter rule.
        if ((screenPoint.x * 1.0) / screenPoint.y > 0.8) {
          screenPoint.x = screenPoint.x / 2;
        }
      }else{
        screenPoint.x = mConfig.getPageWidth();
      }
      cwCameraViewLp.width = Math.min(screenPoint.x, screenPoint.y) * 3 / 4;
      cwCameraViewLp.height = (int) ((cwCameraViewLp.width * 1.0) * previewSize.getWidth() / previewSize.getHeight());
    }
    cwCameraView.setLayoutParams(cwCameraViewLp);
    // The mask shares the very same layout params object, so it always covers the preview exactly.
    roundMaskView.setLayoutParams(cwCameraViewLp);
    cwCameraView.roundPreview(R.drawable.cw_live_round_mask, R.color.cw_black, null);
  }

  /**
   * Removing pending MESSAGE_UPDATE_TIPS_TEXT messages ends the dots loop begun in showHackDialog,
   * since each frame only schedules the next.
   */
  @Override public void dismissHackDialog() {
    super.dismissHackDialog();
    roundMaskView.stopAnim();
    handler.removeMessages(MESSAGE_UPDATE_TIPS_TEXT);
  }

  @Override public void dismissProgress(int type) {
    super.dismissProgress(type);
    // type is used directly as a View visibility constant.
    timeoutTextView.setVisibility(type);
  }

  /**
   * Returns true only on the last group when the code is neither 703 nor an intercepted code with
   * error dialogs enabled; every other path handles the failure here and returns false. Example:
   * count 3, fails give restart and 2, restart and 1, then the dialog path.
   */
  @Override public boolean dispatchFail(int errorCode, int result) {
    if ((mConfig.getActionGroupCount() == 1 || actionGroupCount == 1)) {
      if (errorCode == 703) {
        //超时
        //活体超时dialog弹窗显示
        handler.obtainMessage(MESSAGE_SOHW_TIPS_DIALOG, errorCode, result).sendToTarget();
        return false;
      }
      if (mConfig.isErrorDialog() && (mConfig.getInterceptErrorCode().contains(errorCode))) {
        //其他活体中断地不需要当前页面回调,中断之后直接弹窗显示
        handler.obtainMessage(MESSAGE_SOHW_TIPS_DIALOG, errorCode, result).sendToTarget();
        return false;
      }
      return true;
    }
    // Clearing the interrupted flag lets startTipsVoice play prompts again after the restart.
    isInterruptedLive = false;
    // Code 705 skips the restart but still uses up a group.
    if (errorCode != 705) {
      restartActionDetect();
    }
    actionGroupCount -= 1;
    return false;
  }

  @Override
  public void dispatchHandleMessage(Message msg) {
    super.dispatchHandleMessage(msg);
    switch (msg.what){
      case MESSAGE_SOHW_TIPS_DIALOG:
        showTipsDialog(msg.arg1);
        break;
      case MESSAGE_UPDATE_TIPS_TEXT:
        int count = msg.arg1;
        // Cycles one, two, three dots, padded with spaces to a constant width: counts 0, 1, 2, 3
        // show one, two, three, then one dot again.
        switch (count % 3) {
          case 0:
            tipsTextSwitcher.setCurrentText("正在检测.  ");
            break;
          case 1:
            tipsTextSwitcher.setCurrentText("正在检测.. ");
            break;
          default:
            tipsTextSwitcher.setCurrentText("正在检测...");
            break;
        }
        // Reschedules itself with the counter incremented, so the loop runs until its messages are
        // removed.
        Message message = handler.obtainMessage(MESSAGE_UPDATE_TIPS_TEXT, ++count, 0);
        handler.sendMessageDelayed(message, UODATE_TIPS_PERIOD);
        break;
      default:
        break;
    }
  }

  /**
   * With flash colours on, starts a runnable that reposts itself every second whether or not
   * flashing is enabled; it keeps running until onDetach clears the handler.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    CwLiveConfig cwLiveConfig = Builder.getCwLiveConfig();
    if (cwLiveConfig != null && cwLiveConfig.isLiveByFlashColors()) {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (mEnableColorFlash) {
            Integer[] colors = {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};
            rootView.setBackgroundColor(colors[mColorIndex]);
            // Steps through red, yellow, blue, green and wraps from index 3 back to 0.
            mColorIndex = ++mColorIndex % 4;
          }
          handler.postDelayed(this, 1000);
        }
      }, 1000);
      // Registered only in flash mode; all it does is enable flashing once action 1 finishes.
      setCwLiveCallback(new CwLiveCallback() {
        @Override
        public void onActionFinished(int action) {
          if (1 == action) {
            mEnableColorFlash = true;
          }
        }
      });
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment returns the view and the framework attaches it.
    rootView = inflater.inflate(R.layout.cw_fragment_live, container, false);
    initView(rootView);
    super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  /**
   * Stops the hint animation and closes the failure dialog so neither outlives the view.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (actionAnimation != null && actionAnimation.isRunning()) {
      actionAnimation.stop();
    }
    if (liveTimeOutDialog != null && liveTimeOutDialog.isShowing()) {
      liveTimeOutDialog.dismiss();
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    CwLiveConfig cwLiveConfig = Builder.getCwLiveConfig();
    if (cwLiveConfig != null && cwLiveConfig.isLiveByFlashColors()) {
      // Clears the flash runnable together with every other pending message, including the dots
      // loop.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override public void setMaxProgress(int maxProgress) {
    super.setMaxProgress(maxProgress);
    this.maxProjress = maxProgress;
  }

  /**
   * 设置动作提示
   */
  public void setTipsMessage() {
    // Restores the mask text for the current action: arrow flags are (true, false) for 2 and
    // (false, true) for 4; other actions, including 1, leave the mask unchanged.
    switch (getCurrentAction()) {
      case 2:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_action_head_left), true, false);
        break;
      case 4:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_action_head_right), false, true);
        break;
      case 8:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_action_blink_eye), false, false);
        break;
      case 16:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_action_open_mouth), false, false);
        break;
      default:
        break;
    }
  }

  private void showTipsDialog(final int errorCode) {
    // While the dialog is visible, later failures are ignored, so the first code keeps its texts
    // and listener.
    if (liveTimeOutDialog.isShowing()) {
      return;
    }
    // Code 703 gets the timeout title; every other code gets the failure title with a
    // code-specific message, and unknown codes fall back to the generic tips text.
    switch (errorCode) {
      case 700:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_tips_no_face);
        break;
      case 705:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_tips_action_restart_live);
        break;
      case 702:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_tips_change_face);
        break;
      case 704:
      case 735:
      case 736:
      case 737:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_tips_action_not_standard_2);
        break;
      case 703:
        liveDialogTitle.setText(R.string.cw_live_tips_dialog_timeout);
        liveDialogContent.setText(R.string.cw_live_tips_dialog_tips);
        break;
      case 714:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText("请检查您的授权码");
        break;
      case 707:
      case 708:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_result_fail);
        break;
      default:
        liveDialogTitle.setText(R.string.cw_live_result_fail);
        liveDialogContent.setText(R.string.cw_live_tips_dialog_tips);
        break;
    }
    // The listener captures errorCode, so the buttons act on the failure that opened the dialog.
    liveTimeOutDialog.setOnDialogClickListener(new OnDialogClickListener() {
      @Override public void onDialogClick(Dialog dialog, int viewId) {
        if (viewId == R.id.cw_live_cancel) {
          // Cancel finishes the activity and, when a front-detect callback is set, reports the
          // code with recorded video bytes if a recorder view exists.
          finishActivity();
          if (mConfig.getFrontDetectCallback() != null) {
            ErrorInfo errorInfo = new ErrorInfo(errorCode);
            if (cwVideoRecordView != null) {
              errorInfo.setVideoData(cwVideoRecordView.getBytesVideo());
            }
            mConfig.getFrontDetectCallback().onLivenessFail(errorInfo);
          }
        } else if (viewId == R.id.cw_live_restart) {
          // For 714 the dialog stays open even though detection restarts.
          if (errorCode != 714) {
            dialog.dismiss();
          }
          // Restart resets the group count and per-run flags before restartActionDetect, and
          // clears isInterruptedLive only after it.
          actionGroupCount = mConfig.getActionGroupCount();
          isPlayedAgainVoice = false;
          isSetResult = false;
          isStartActivity = false;
          restartActionDetect();
          isInterruptedLive = false;
        }
      }
    });
    liveTimeOutDialog.show(1);
  }

  @Override public void showHackDialog() {
    super.showHackDialog();
    // Mask animation mode 2 runs with the hack dialog; the dots loop starts at count 0 after one
    // period.
    roundMaskView.startAnim(2);
    Message message = handler.obtainMessage(MESSAGE_UPDATE_TIPS_TEXT, 0, 0);
    handler.sendMessageDelayed(message, UODATE_TIPS_PERIOD);
  }

  /**
   * Code 618 is checked against the success-page setting and any other code against the fail-page
   * setting; after super, every path with an activity finishes it, and the result page opens only
   * when the relevant setting is on.
   */
  @Override
  public void start2ResultPage(int code) {
    super.start2ResultPage(code);
    FragmentActivity activity = getActivity();
    // Returns when the fragment is no longer attached to an activity.
    if(activity == null){
      return;
    }
    if(code == 618 && !mConfig.isShowSuccessResultPage()){
      activity.finish();
      return;
    }
    if(code != 618 && !mConfig.isShowFailResultPage()){
      activity.finish();
      return;
    }
    LiveResultActivity.start2LiveFrontResultActivity(activity, code, mConfig.isFrontHack());
    activity.finish();
  }

  /**
   * One-shot flag: the preparation mask animation runs only on the first startPreviewAnim.
   */
  public boolean showPrepareViewAnim = true;

  @Override public void startPreviewAnim() {
    super.startPreviewAnim();
    if (showPrepareViewAnim) {
      showPrepareViewAnim = false;
      roundMaskView.startAnim(0);
    }
  }

  @Override public void startTipsVoice(int action) {
    super.startTipsVoice(action);
    // No prompt when sound is off or the run was interrupted.
    if (!mConfig.isPlaySound() || isInterruptedLive) {
      return;
    }
    switch (action) {
      case 1:
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_main);
        break;
      case 8:
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_eye);
        break;
      case 2:
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_left);
        break;
      case 4:
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_right);
        break;
      case 16:
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_mouth);
        break;
      case 6:
        // The "good" prompt for action 6 is skipped while the current action is still 1.
        if (getCurrentAction() == 1) {
          return;
        }
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_good);
        break;
      default:
        break;
    }
  }

  @Override public void stopTipsVoice() {
    super.stopTipsVoice();
    VoiceUtil.stopVoice();
  }

  /**
   * Example with maxProjress 10: seconds 6 uses the normal style, 5 and below use the big style.
   * isbig ends false in that second half, which is when the one-time repeat prompt may play.
   */
  @Override public void updateProgressBar(int seconds) {
    super.updateProgressBar(seconds);
    boolean isbig = true;
    if (seconds <= maxProjress / 2) {
      timeoutTextView.setTextColor(cwLiveUiConfig.timeoutTextBigColor);
      timeoutTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cwLiveUiConfig.timeoutBigTextSize);
      isbig = false;
    } else {
      timeoutTextView.setTextColor(cwLiveUiConfig.timeoutTextNormalColor);
      timeoutTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cwLiveUiConfig.timeoutNormalTextSize);
      isbig = true;
    }
    timeoutTextView.setText(
        String.format(Locale.CHINA, "超时提示：%dS", seconds));
    int action = getCurrentAction();
    // The repeat prompt never plays during action 1; action 16 gets its own "open widely" clip,
    // and every other action gets the generic one.
    if (action != 1 && !isbig && !isPlayedAgainVoice && mConfig.isPlaySound()) {
      isPlayedAgainVoice = true;
      if (action == 16) {
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_open_widely);
      } else {
        VoiceUtil.playVoice(getContext(), R.raw.lansatec_again);
      }
    }
  }

  /**
   * Clears the repeat-prompt flag for the new step, clears the mask text when arrows are off, sets
   * the text and hint image for the action, then restarts the hint animation.
   */
  @Override public void updateStepView(int action) {
    super.updateStepView(action);
    isPlayedAgainVoice = false;
    if (!mConfig.isShowArrow()) {
      roundMaskView.setTipsMessage("");
    }
    switch (action) {
      case 1:
        tipsImageView.setVisibility(View.GONE);
        tipsTextSwitcher.setText(getString(R.string.cw_live_action_ready));
        if (mConfig.isShowArrow()) {
          roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_not_center));
        }
        break;
      case 8:
        tipsTextSwitcher.setText(getString(R.string.cw_live_action_blink_eye));
        tipsImageView.setVisibility(View.VISIBLE);
        tipsImageView.setImageResource(R.drawable.cw_live_eye_anim);
        if (mConfig.isShowArrow()) {
          roundMaskView.setTipsMessage(getString(R.string.cw_live_action_blink_eye));
        }
        break;
      case 2:
        tipsTextSwitcher.setText(getString(R.string.cw_live_action_head_left));
        tipsImageView.setVisibility(View.VISIBLE);
        tipsImageView.setImageResource(R.drawable.cw_live_head_left_anim);
        if (mConfig.isShowArrow()) {
          roundMaskView.setTipsMessage(getString(R.string.cw_live_action_head_left), true, false);
        }
        break;
      case 4:
        tipsTextSwitcher.setText(getString(R.string.cw_live_action_head_right));
        tipsImageView.setVisibility(View.VISIBLE);
        tipsImageView.setImageResource(R.drawable.cw_live_head_right_anim);
        if (mConfig.isShowArrow()) {
          roundMaskView.setTipsMessage(getString(R.string.cw_live_action_head_right), false, true);
        }
        break;
      case 16:
        tipsTextSwitcher.setText(getString(R.string.cw_live_action_open_mouth));
        tipsImageView.setVisibility(View.VISIBLE);
        tipsImageView.setImageResource(R.drawable.cw_live_mouth_anim);
        if (mConfig.isShowArrow()) {
          roundMaskView.setTipsMessage(getString(R.string.cw_live_action_open_mouth));
        }
        break;
      default:
        break;
    }
    // For action 1 the image keeps its old drawable; if the drawable is null or not an
    // AnimationDrawable, the exception is swallowed, and mask animation 1 is skipped as well.
    try {
      if (actionAnimation != null && actionAnimation.isRunning()) {
        actionAnimation.stop();
      }
      actionAnimation = (AnimationDrawable) tipsImageView.getDrawable();
      actionAnimation.start();
      roundMaskView.startAnim(1);
    } catch (Exception ignored) {
    }
  }

  /**
   * Maps face-quality results to mask texts; unknown results leave the mask unchanged.
   */
  @Override public void updateTipsView(int result, int type) {
    super.updateTipsView(result, type);
    switch (result) {
      case 16:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_mask));
        break;
      case 10:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_occlusion));
        break;
      case 2:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_too_far));
        break;
      case 4:
      case 8:
      case 9:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_not_center));
        break;
      case 3:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_too_close));
        break;
      case 5:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_not_stable));
        break;
      case 7:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_too_bright));
        break;
      case 6:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_too_dark));
        break;
      case 15:
        roundMaskView.setTipsMessage(getString(R.string.cw_live_tips_balck_glass));
        break;
      case 0:
        // With arrows on, result 0 restores the current action's tip (not during action 1) and
        // returns; with arrows off it clears the mask text.
        if(mConfig.isShowArrow()){
          if (getCurrentAction() != 1) {
            setTipsMessage();
          }
          return;
        }
        roundMaskView.setTipsMessage("");
        break;
      default:
        break;
    }
  }
}

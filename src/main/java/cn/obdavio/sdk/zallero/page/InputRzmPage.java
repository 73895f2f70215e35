/*
 * Collects an eight-character code on a page driven by a bound SecureKeyboard and hands the result
 * to nextCallback. A TextWatcher does the work. The first full entry clears firstInputPending.
 * With autoSubmit it is submitted at once. Otherwise a PaperAnimation on the page's grandparent
 * leads to a retitled page that slides in for a confirmation entry, and that entry enables the
 * button. onClick compares the two entries and either submits or starts a RetryAction with an
 * on-screen warning. bindController must run after initViews and before any typing, since keyboard
 * is used without null checks.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.widget.RzmEditText;

import app.identity.AuthSdk;
import zallero.internal.core.common.action.RetryAction;
import dialog.PaperAnimation;
import callback.ActionCallback;
import zallero.lvdt.callback.ValueCallback2;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SecureKeyboard;

public class InputRzmPage extends BasePage implements View.OnClickListener {
    /**
     * Holds the first complete entry. In autoSubmit mode it is the value passed to nextCallback.
     */
    public String firstInput;
    public String secondInput;
    /**
     * Starts true and is cleared once the first eight characters arrive, so every later full entry
     * goes to the confirmation branch.
     */
    public boolean firstInputPending = true;

    public TextView titleView;
    public RzmEditText codeEditText;
    public Button btnNext;

    /**
     * When true, the first complete entry is submitted without confirmation, and the button is
     * disabled while the entry is shorter than eight characters.
     */
    public boolean autoSubmit;

    public SecureKeyboard keyboard;
    public ValueCallback2<String> nextCallback;

    public InputRzmPage(Context context) {
        this(context, null);
    }

    public InputRzmPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputRzmPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_input_rzm;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = findViewById(R.id.tv_title);
        codeEditText = findViewById(R.id.edt_rzm);
        btnNext = findViewById(R.id.btn_next);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws the custom edit text on every change, including the clear at the start
                // of the slide animation.
                codeEditText.invalidate();

                // Only an exact length of 8 counts. At 7 characters the method returns here, and
                // at 9 it would as well.
                if (s.toString().length() != 8) {
                    // 未输入满8位, 关闭按钮
                    if (!firstInputPending || autoSubmit) {
                        btnNext.setEnabled(false);
                    }
                    return;
                }

                // 输入满8位
                if (firstInputPending) {
                    firstInput = s.toString();
                    firstInputPending = false;

                    if (autoSubmit) {
                        keyboard.hide();
                        if (autoSubmit) {
                            // 自动提交
                            if (nextCallback != null) {
                                nextCallback.onValue(firstInput);
                            }
                        }
                        return;
                    }

                    // 首次输入完成, 允许二次输入, 使用动画切换到二次输入
                    ActionCallback callback = new ActionCallback() {
                        @Override
                        public void onAction() {
                            keyboard.hide();

                            titleView.setText("请再次输入认证码*");
                            btnNext.setVisibility(VISIBLE);

                            // 使用动画切换到二次输入
                            slideParent(InputRzmPage.this, new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Clearing at the start of the slide hides the first code.
                                    // Because firstInputPending is already false, the resulting
                                    // length-0 change disables the button.
                                    if (codeEditText.getText() != null) {
                                        codeEditText.getText().clear();
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    AuthSdk.simulateTap(codeEditText);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    };
                    // The animation runs on the parent of the page's parent, so the page must sit
                    // at least two View levels deep for these casts to work.
                    View parent = (View) ((View)getParent()).getParent();
                    PaperAnimation paperAnimation = new PaperAnimation();
                    paperAnimation.callback = callback;
                    parent.startAnimation(paperAnimation);
                } else {
                    // 二次输入完成, 打开按钮
                    secondInput = s.toString();
                    codeEditText.reset();

                    keyboard.eyeOpen = false;
                    keyboard.updateSpecialKey(11);
                    btnNext.setEnabled(true);
                    keyboard.hide();
                }
            }
        };
        codeEditText.addTextChangedListener(textWatcher);
        btnNext.setOnClickListener(this);
    }

    /**
     * The parent moves from -1.0 of its own height, which is fully above, down to 0 over 400 ms.
     * For a 300 px parent it starts 300 px higher. The listener gets the start and end events used
     * to clear and tap the field.
     */
    public static void slideParent(InputRzmPage target, Animation.AnimationListener listener) {
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(400);
        translate.setAnimationListener(listener);
        ((View) target.getParent()).startAnimation(translate);
    }

    public void setTips(String tips) {
        titleView.setText(tips);
    }

    public void setNextListener(ValueCallback2<String> nextCallback) {
        this.nextCallback = nextCallback;
    }

    /**
     * Binds codeEditText to the keyboard as its only input. codeEditText must already be set by
     * initViews.
     */
    public void bindController(SecureKeyboard controller) {
        keyboard = controller;
        // 初始化键盘
        SecureKeyboard.BoundInput boundInput = new SecureKeyboard.BoundInput(codeEditText, 11);

        boundInput.listener = new SecureKeyboard.BoundInput.BoundInputListener() {};
        keyboard.bindInputs(new SecureKeyboard.BoundInput[]{boundInput});
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            keyboard.hide();
            // In autoSubmit mode the button resubmits firstInput without any comparison.
            if(autoSubmit){
                if (nextCallback != null) {
                    nextCallback.onValue(firstInput);
                }
            }else {
                if (firstInput.equals(secondInput)) {
                    // The button is disabled before the callback so that a second tap cannot
                    // submit the same code twice.
                    btnNext.setEnabled(false);
                    nextCallback.onValue(secondInput);
                } else {
                    // On mismatch a RetryAction becomes the PaperAnimation callback on the
                    // grandparent, the same path the first entry used.
                    RetryAction retryAction = new RetryAction(this);
                    View parent = (View) ((View) getParent()).getParent();
                    PaperAnimation paperAnimation = new PaperAnimation();
                    paperAnimation.callback = retryAction;
                    parent.startAnimation(paperAnimation);
                    Context context = getContext();
                    // The context is unwrapped one level only. If the result is a BaseActivity,
                    // the warning is posted to its handler as a dialog; otherwise a short Toast
                    // shows it.
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) context;
                        activity.handler.post(new BaseActivity.ShowDialogRunnable(activity,
                                "两次输入的认证码不一致，请重新输入",
                                null, null, null, null, true, false));
                    } else {
                        Toast.makeText(getContext(), "两次输入的认证码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The int is a string resource id, passed to TextView.setText(int).
     */
    public void setBtnText(int text) {
        btnNext.setText(text);
    }
}

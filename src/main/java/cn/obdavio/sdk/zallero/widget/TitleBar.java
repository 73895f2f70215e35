/*
 * Builds a horizontal bar of one to three equal-width tab labels from XML attributes, with thin
 * vertical dividers only in the three-label layout. initFromAttributes runs once from the
 * constructor. It creates the TitleTextView children and leaves the first one selected and the
 * others clickable. The setters afterwards reach those children through the public fields, and
 * most of them skip any label that was not created. Each TitleTextView tracks a colour state,
 * darkens while pressed in the clickable state, and stops being clickable for a delay after each
 * click so quick repeated taps are dropped. setTitles can later hide the third label and both
 * dividers so the bar shows as two tabs.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.obdavio.sdk.zallero.R;

/**
 * 1个 or 2个 or 3个文字组成，3个时竖线分割
 * <p>
 * 触有颜色变化
 * <p>
 * 禁点：设定的时间内点击无效
 */
public class TitleBar extends LinearLayout {

    public TitleTextView titleFirst;
    public View lineFirst;
    public TitleTextView titleSecond;
    public View lineSecond;
    public TitleTextView titleThird;

    /**
     * Display density truncated to an int, e.g. 2.75 becomes 2; it is used only for the divider
     * width.
     */
    public final int density;
    /**
     * Number of labels built, decided once in initFromAttributes.
     */
    public int titleCount;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        density = (int) getResources().getDisplayMetrics().density;
        initFromAttributes(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * @param ms 禁点时间，毫秒
     */
    public void setDisableClickTime(int ms) {
        // Zero and negative values are ignored here, so a delay of 0 can only be set on a
        // TitleTextView directly.
        if (ms > 0) {
            if (titleFirst != null) {
                titleFirst.setDisableClickTime(ms);
            }
            if (titleSecond != null) {
                titleSecond.setDisableClickTime(ms);
            }
            if (titleThird != null) {
                titleThird.setDisableClickTime(ms);
            }
        }

    }

    public void setFirstListener(OnClickListener listener) {
        if (titleFirst != null) {
            titleFirst.setOnClickListener(listener);
        }
    }

    public void setSecondListener(OnClickListener listener) {
        if (titleSecond != null) {
            titleSecond.setOnClickListener(listener);
        }
    }

    public void setThirdListener(OnClickListener listener) {
        if (titleThird != null) {
            titleThird.setOnClickListener(listener);
        }
    }


    public void setTitleFirstText(int textId) {
        titleFirst.setText(textId);
    }

    public void setTitleFirstText(String text) {
        titleFirst.setText(text);
    }

    /**
     * No null check: on a bar built with a single label titleSecond is never created, so this
     * throws NullPointerException.
     */
    public void setTitleSecondText(int textId) {
        titleSecond.setText(textId);
    }

    public void setTitleSecondText(String text) {
        titleSecond.setText(text);
    }

    public void setTitleThirdText(String text) {
        if (titleThird != null) {
            titleThird.setText(text);
        }
    }

    /**
     * Leaves the third label, if any, in its current state.
     */
    public void setTwoTitleStates(int one, int two) {
        if (titleFirst != null) {
            titleFirst.setState(one);
        }
        if (titleSecond != null) {
            titleSecond.setState(two);
        }
    }

    public void setThreeTitleStates(int one, int two, int three) {
        if (titleFirst != null) {
            titleFirst.setState(one);
        }
        if (titleSecond != null) {
            titleSecond.setState(two);
        }
        if (titleThird != null) {
            titleThird.setState(three);
        }
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaTitleBar);
        String titleOneText = a.getString(R.styleable.WaTitleBar_firstTitle);
        // The count starts at 3 and is overwritten by each non-empty title in order, so the last
        // non-empty attribute decides it. Only the second set gives 2, first and third set gives
        // 3, and none set leaves 3 with labels that have no text.
        titleCount = 3;
        if (!TextUtils.isEmpty(titleOneText)) {
            titleCount = 1;
        }
        String titleTwoText = a.getString(R.styleable.WaTitleBar_secondTitle);
        if (!TextUtils.isEmpty(titleTwoText)) {
            titleCount = 2;
        }
        String titleThreeText = a.getString(R.styleable.WaTitleBar_thirdTitle);
        if (!TextUtils.isEmpty(titleThreeText)) {
            titleCount = 3;
        }

        if (titleCount == 0) {
            return;
        }
        // getDimension returns pixels, and the value is passed to setTextSize as pixels. The
        // fallback is 18sp converted to pixels.
        float titleSize = a.getDimension(R.styleable.WaTitleBar_titleSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18F, getResources().getDisplayMetrics()));

        // Width 0 with weight 1 splits the bar equally among visible labels; this one LayoutParams
        // instance is shared by every label.
        LayoutParams paramsTitle = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Children are added left to right as label, divider, label, divider, label, skipping the
        // parts the count excludes.
        if (titleCount > 0) {
            titleFirst = new TitleTextView(context);
            titleFirst.setId(R.id.title_first);
            titleFirst.setLayoutParams(paramsTitle);
            titleFirst.setText(titleOneText);
            titleFirst.setGravity(Gravity.CENTER);
            titleFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            addView(titleFirst);
        }

        if (titleCount == 3) {
            // Divider width is half the truncated density in pixels, truncated again: density 3
            // gives (int) 1.5 = 1 pixel.
            LayoutParams paramsLine = new LayoutParams((int) (0.5F * density), ViewGroup.LayoutParams.MATCH_PARENT);
            lineFirst = new View(context);
            lineFirst.setLayoutParams(paramsLine);
            lineFirst.setId(R.id.line_first);
            lineFirst.setBackgroundColor(ContextCompat.getColor(context, R.color.wa_line_label));
            addView(lineFirst);
        }

        if (titleCount > 1) {
            titleSecond = new TitleTextView(context);
            titleSecond.setId(R.id.title_second);
            titleSecond.setLayoutParams(paramsTitle);
            titleSecond.setText(titleTwoText);
            titleSecond.setGravity(Gravity.CENTER);
            titleSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            addView(titleSecond);
        }

        if (titleCount == 3) {
            LayoutParams paramsLine = new LayoutParams((int) (0.5F * density), ViewGroup.LayoutParams.MATCH_PARENT);
            lineSecond = new View(context);
            lineSecond.setLayoutParams(paramsLine);
            lineSecond.setId(R.id.line_second);
            lineSecond.setBackgroundColor(ContextCompat.getColor(context, R.color.wa_line_label));
            addView(lineSecond);
        }

        if (titleCount > 2) {
            titleThird = new TitleTextView(context);
            titleThird.setId(R.id.title_third);
            titleThird.setLayoutParams(paramsTitle);
            titleThird.setText(titleThreeText);
            titleThird.setGravity(Gravity.CENTER);
            titleThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            addView(titleThird);
        }


        // The TypedArray is recycled only after every attribute has been read into locals.
        a.recycle();

        // Starts with the first label selected and not clickable and the rest clickable;
        // setThreeTitleStates skips labels that were not built.
        setThreeTitleStates(TitleTextView.DEFAULT, TitleTextView.NORMAL, TitleTextView.NORMAL);

        // Same value as the TitleTextView default clickDelay, passed down to each built label.
        setDisableClickTime(400);
    }

    /**
     * 设置标签名
     */
    public void setTitles(String strOne, String strTwo, String strThree) {
        if (titleFirst != null) {
            titleFirst.setText(strOne);
        }
        if (titleSecond != null) {
            titleSecond.setText(strTwo);
        }

        // A null third title, or a bar without a third label, collapses to two tabs: GONE views
        // take no space, so the remaining weighted labels widen to fill the bar.
        if (strThree == null || titleThird == null) {

            if (titleThird != null) {
                // The listener is dropped here and not restored when the label is shown again, so
                // setThirdListener must be called again after re-showing it.
                titleThird.setOnClickListener(null);
                titleThird.setVisibility(GONE);
            }
            if (lineFirst != null) {
                lineFirst.setVisibility(GONE);
            }
            if (lineSecond != null) {
                lineSecond.setVisibility(GONE);
            }

        } else {
            if (titleThird != null) {
                titleThird.setVisibility(VISIBLE);
            }
            if (lineFirst != null) {
                lineFirst.setVisibility(VISIBLE);
            }
            if (lineSecond != null) {
                lineSecond.setVisibility(VISIBLE);
            }

            // Reached only when titleThird is non-null, so no check is needed.
            titleThird.setText(strThree);
        }

    }

    /**
     * 设置标签名
     */
    public void setTitlesFromResources(int resIdFirst, int resIdSecond) {
        Resources resources = getResources();
        // toString drops any styling spans from the resource text.
        String strFirst = resources.getText(resIdFirst).toString();
        String strSecond = resources.getText(resIdSecond).toString();
        // Passing null as the third title always hides the third label and both dividers.
        setTitles(strFirst, strSecond, null);
    }

    /**
     * Label whose colours and enabled flag follow its state, with press feedback and click
     * throttling.
     */
    public static class TitleTextView extends AppCompatTextView {

        // selected: main color text on white, not clickable
        private static final int DEFAULT = 10;
        /**
         * White text on the disable colour, not clickable.
         */
        private static final int DISABLED = 11;
        // clickable: white text on main color
        private static final int NORMAL = 12;
        // pressed
        private static final int DARK = 13;

        /**
         * Colour ints resolved once in initColors; colorText serves both as the white text and, in
         * DEFAULT, as the white background.
         */
        public int colorDefault;
        public int colorDisabled;
        public int colorText;
        public int colorDark;
        /**
         * Current state; values other than the four constants are stored but change no colours.
         */
        public int state;

        /**
         * Milliseconds the view stays unclickable after each click.
         */
        public int clickDelay = 400;

        public TitleTextView(Context context) {
            this(context, null);
        }

        public TitleTextView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initColors(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Press feedback applies only in NORMAL; a DOWN on a DEFAULT or DISABLED label leaves
            // its colours unchanged.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (state == NORMAL) {
                        setState(DARK);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Re-applies the pressed colours on every move while pressed, so dragging off
                    // the view keeps them until the gesture ends.
                    if (state == DARK) {
                        setState(DARK);
                    }

                    break;
                default:
                    // Any other action, such as UP or CANCEL, restores NORMAL before the
                    // superclass handles the event and triggers any click, so a listener that
                    // changes the state is not overwritten here.
                    if (state == DARK) {
                        setState(NORMAL);
                    }
                    break;
            }

            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {

            // Blocking clicks until clickDelay passes drops repeat taps: with 400, a second tap
            // 200 ms later gets no click, while one at 450 ms does.
            setClickable(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs whatever the state is by then; it only restores the clickable flag, not
                    // the enabled flag that setState controls.
                    setClickable(true);
                }
            }, clickDelay);
            return super.performClick();
        }

        public void setDisableClickTime(int ms) {
            // Accepts 0, unlike TitleBar.setDisableClickTime; negative values are ignored.
            if (ms >= 0) {
                clickDelay = ms;
            }
        }

        public void setState(int newState) {
            this.state = newState;
            switch (newState) {
                case DEFAULT:
                    setTextColor(colorDefault);
                    setBackgroundColor(colorText);
                    // A disabled view gets no clicks from the superclass, so the selected tab
                    // cannot be tapped.
                    setEnabled(false);
                    break;
                case DISABLED:
                    setTextColor(colorText);
                    setBackgroundColor(colorDisabled);
                    setEnabled(false);
                    break;
                case NORMAL:
                    setTextColor(colorText);
                    setBackgroundColor(colorDefault);
                    setEnabled(true);
                    break;
                case DARK:
                    setTextColor(colorText);
                    setBackgroundColor(colorDark);
                    // Leaves the enabled flag untouched, so a view pressed from NORMAL stays
                    // enabled.
                    break;
                default:
                    break;
            }
        }


        public final void initColors(Context context) {
            // The view starts clickable; performClick toggles this flag for throttling.
            setClickable(true);
            colorDefault = ContextCompat.getColor(context, R.color.wa_main_default);
            colorDisabled = ContextCompat.getColor(context, R.color.wa_disable);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            colorText = -1;
            colorDark = ContextCompat.getColor(context, R.color.wa_main_dark);
        }


    }
}

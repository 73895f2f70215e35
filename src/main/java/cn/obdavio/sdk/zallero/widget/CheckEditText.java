/*
 * An AppCompatEditText that checks its content after every edit according to checkMode, colors the
 * text with the pass or error color, and reports the result through OnCheckListener. Mode 0 runs
 * an 18-character weighted checksum, mode 1 matches names made of characters in the U+2E80–U+FE4F
 * range, and any other mode only reports whether the text is non-empty. updateFilters ties each
 * mode to a maximum length. A clear icon in the right drawable slot is shown while the field is
 * focused and non-empty, and a tap on it empties the text. The watcher and listener are detached
 * when the view leaves the window and restored when it is attached again.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.obdavio.sdk.zallero.R;

public class CheckEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * Resolved only in initClearIcon during construction, from the XML right drawable or the
     * default delete icon. setClearIconVisible swaps it in and out of the right slot.
     */
    public Drawable clearIcon;
    public boolean hasFocus;
    public OnCheckListener listener;
    /**
     * Holds the listener while the view is detached from the window, so onAttachedToWindow can
     * restore it.
     */
    private OnCheckListener detachedListener;
    public int checkMode = -1;
    public final int passColor;
    public final int errorColor;

    public String phoneCode;
    public boolean drawableEnable;
    public int position=0;

    public boolean arrowClear = true;

    public CheckEditText(Context context) {
        this(context, null);
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaCheckEditText);
        checkMode = ta.getInt(R.styleable.WaCheckEditText_checkMode, -1);
        // Colors applied by setFontColor. They default to the tips color for pass and red for
        // error when the XML does not set them.
        passColor = ta.getColor(R.styleable.WaCheckEditText_checkPassColor, getResources().getColor(R.color.wa_text_tips));
        errorColor = ta.getColor(R.styleable.WaCheckEditText_checkEorrColor, getResources().getColor(R.color.ctid_red));
        drawableEnable = ta.getBoolean(R.styleable.WaCheckEditText_drawableEnable, true);
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(this);
        ta.recycle();
        // Runs after drawableEnable has been read from XML, so a false attribute skips loading the
        // icon. The length filter for the XML mode is still applied.
        initClearIcon(context);
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Every edit triggers the check, and then, if arrowClear is set, shows the clear icon only
     * while the text is non-empty.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkText(CheckEditText.this, s);
            if (arrowClear) {
                setClearIconVisible(s.toString().length() > 0);
            }
        }
    };

    private void setFontColor(boolean checkPass) {
        setTextColor(checkPass ? passColor : errorColor);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered the watcher. Removing it first means repeated
        // attaches leave exactly one copy registered, so each edit is checked once.
        removeTextChangedListener(textWatcher);
        addTextChangedListener(textWatcher);
        // A listener set while the view was detached takes precedence over the saved one.
        if (listener == null) listener = detachedListener;

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener and the watcher on detach; both are restored when the view is
        // attached again.
        detachedListener = listener;
        listener = null;
        removeTextChangedListener(textWatcher);
    }

    public final void initClearIcon(Context context) {
        updateFilters();
        if (!drawableEnable) return;
        // Index 2 is the right drawable, so an icon given in XML is used before the default one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.wa_ic_edt_delete);
        }
        if (clearIcon != null) {
            // Without bounds, a drawable passed to setCompoundDrawables would not be drawn at its
            // intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        setClearIconVisible(false);
    }


    public interface OnCheckListener {
        void onTextCheck(boolean pass);

        void onNameCheck(boolean pass);

        void onIdCheck(boolean pass);
    }


    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Maximum text length per mode: 2 → 11, 0 → 18, 1 → 15, 3 → 6. Mode 4 and any other value,
     * including the default -1, end with a 100-character limit. Any filter set earlier, such as
     * one from setTextMaxLength, is replaced.
     */
    public final void updateFilters() {
        InputFilter fil;
        switch (checkMode) {
            case 2:
                fil = new InputFilter.LengthFilter(11);
                break;
            case 0:
                fil = new InputFilter.LengthFilter(18);
                break;
            case 1:

                fil = new InputFilter.LengthFilter(15);
                break;
            case 3:
                fil = new InputFilter.LengthFilter(6);
                break;
            case 4:
                setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            default:
                fil = new InputFilter.LengthFilter(100);
        }
        this.setFilters(new InputFilter[]{fil});
    }


    /*************************************** Public *******************************************/

    public void setTextMaxLength(int maxLen) {
        // A later setMode call replaces this limit with the mode's own limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public void setMode(int checkMode) {
        this.checkMode = checkMode;
        updateFilters();
    }

    public void setDrawableEnable(boolean enable) {
        this.drawableEnable = enable;
    }

    public void setArrowClear(boolean arrowClear) {
        this.arrowClear = arrowClear;
    }

    public void setClearIconVisible(boolean visible) {
        // With drawableEnable false, this does nothing and the right drawable is left as it is.
        // The other three drawables are always kept.
        if (!drawableEnable) return;
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // When the caret sits in empty text, it is put back at position 0.
        if ((selStart == selEnd) && getText() != null && getText().length() == 0) {
            setSelection(0);
        }
    }

    /**
     * check text on finish input
     *
     * @param et
     * @param editable
     */
    public static void checkText(CheckEditText et, Editable editable) {
        // Reads checkMode at call time, so a setMode call affects the next edit. Only modes 0 and
        // 1 change the text color.
        switch (et.checkMode) {
            case 0:
                String id = editable.toString();
                boolean valid;

                {
                    int[] Wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    char[] Verify_code = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

                    // Empty text and text whose trimmed length is not 18 fail. Any 18-character
                    // text containing "***" passes without a checksum.
                    if (id == null || id.isEmpty()) {
                        valid = false;
                    } else {
                        id = id.trim();
                        if (id.length() != 18) {
                            valid = false;
                        } else if (id.contains("***")) {
                            valid = true;
                        } else {
                            char[] Ai = id.toCharArray();
                            char Cj = Ai[17];
                            int WiAiSum = 0;
                            // Each of the first 17 characters contributes (char - '0') times its
                            // weight. For example, all seventeen digits '1' sum to the total of
                            // the weights, 95, and 95 % 11 = 7 selects '5', so the 18th character
                            // must be '5'.
                            for (int i = 0; i < 17; i++) {
                                WiAiSum += ((int) Ai[i] - 48) * Wi[i];
                            }
                            int Cj1 = WiAiSum % 11;
                            // A character below '0' can make the sum negative, and Java's % then
                            // gives a negative remainder. The >= 0 test rejects that case before
                            // the table is indexed. The last character is compared in upper case,
                            // so 'x' matches 'X'.
                            valid = (Cj1 >= 0) && (Character.toUpperCase(Cj) == Verify_code[Cj1]);
                        }
                    }
                }
                et.setFontColor(valid);
                if (et.listener != null) et.listener.onIdCheck(valid);
                break;
            case 1:
                String name = editable.toString();
                // At least two characters from the range, optionally followed by more groups of
                // two or more, each separated by '·'. A single character or a leading '·' fails.
                boolean ispass = !TextUtils.isEmpty(name) && name.matches("[\\u2E80-\\uFE4F]{2,}(?:·[\\u2E80-\\uFE4F]{2,})*");
                et.setFontColor(ispass);
                if (et.listener != null) et.listener.onNameCheck(ispass);
                break;
            default:
                // Reports only whether the text is non-empty. The text color is left unchanged.
                if (et.listener != null) et.listener.onTextCheck(!editable.toString().isEmpty());
        }
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getAction();

        // The clear-icon tap is handled only when arrowClear is set, the field is focused and an
        // icon is showing. The event still reaches the superclass afterwards.
        if (action == MotionEvent.ACTION_UP && arrowClear) {
            if (hasFocus) {
                if (getCompoundDrawables()[2] != null) {

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int height = getCompoundDrawables()[2].getBounds().height();
                    int top = (getHeight() - height) / 2;
                    int bottom = top + height;

                    // The x band lies between the text area's right edge and the right padding.
                    // For example, width 300, padding 10 and total right padding 60 give 240 < x <
                    // 290. The y band centers the icon's height, e.g. height 100 and icon 40 give
                    // 30 < y < 70.
                    boolean xAvailable = x > getWidth() - getTotalPaddingRight() &&
                            x < getWidth() - getPaddingRight();
                    boolean yAvailable = y > top && y < bottom;

                    if (xAvailable && yAvailable) {
                        setText("");
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Cached because onTouchEvent tests focus on every ACTION_UP.
        this.hasFocus = hasFocus;
        if (!hasFocus) {
            if (arrowClear) {
                setClearIconVisible(false);
            } else {
                // With arrowClear off, losing focus leaves the right drawable as it is.
                return;
            }
        } else {
            setClearIconVisible(getText() != null && getText().length() > 0);
        }

    }

}

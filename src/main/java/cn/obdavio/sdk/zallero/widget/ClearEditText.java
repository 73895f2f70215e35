/*
 * An AppCompatEditText that shows a clear icon in its right drawable slot while it is focused and
 * non-empty. A tap on the icon empties the text. It registers itself as its only real TextWatcher
 * and forwards each callback to the single watcher an outside caller supplied, recording the
 * current text in realText along the way. While focused, the hint is moved into the view's tag and
 * the field shows no hint. The hint is restored from the tag when focus is lost.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.obdavio.sdk.zallero.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    public Drawable clearIcon;

    /**
     * Only one outside watcher is kept: each addTextChangedListener call replaces the previous one
     * rather than adding to it.
     */
    public TextWatcher watcher;
    public boolean focused;
    /**
     * Updated on every text change and readable through getRealText. setRealText changes it only
     * until the next edit.
     */
    public String realText;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initClearIcon(context);
    }

    public final void initClearIcon(Context context) {

        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.wa_ic_edt_delete);
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        // super is used because the overridden addTextChangedListener would only store the watcher
        // and never register it with the view.
        super.addTextChangedListener(this);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the icon, while enabling does not show it again. It returns on the next
        // edit while focused or on the next focus gain.
        if (!enabled) {
            setClearIconVisible(enabled);
        }
    }
    public void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        this.watcher = watcher;
    }

    /*************************** TextWatcher **********************************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (watcher != null) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon follows the text only while focused, so programmatic text changes without focus
        // leave it hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }

        realText = s.toString();

        if (watcher != null) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (watcher != null) {
            watcher.afterTextChanged(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike CheckEditText, there is no focus check here: any ACTION_UP inside the icon's band
        // clears the text. The x and y bands are computed the same way.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                int top = (getHeight() - height) / 2;
                int bottom = top + height;

                boolean xAvailable = x > getWidth() - getTotalPaddingRight() &&
                        x < getWidth() - getPaddingRight();
                boolean yAvailable = y > top && y < bottom;

                if (xAvailable && yAvailable) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public String getRealText() {
        return realText;
    }

    public void setRealText(String realText) {
        this.realText = realText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // The listener is only registered on this view, so the cast is to this view itself.
        EditText et = (EditText) v;

        if (hasFocus) {
            setClearIconVisible(getText() != null && getText().length() > 0);
            // The hint is kept in the tag and cleared while focused. A null hint is kept as an empty string.
            et.setTag(et.getHint() == null ? "" : et.getHint().toString());
            et.setHint("");
        } else {
            setClearIconVisible(false);
            // Restores the hint that was saved in the tag when focus was gained.
            et.setHint(et.getTag().toString());
        }
    }
}

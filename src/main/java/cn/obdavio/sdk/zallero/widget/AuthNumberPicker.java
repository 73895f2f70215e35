/*
 * A NumberPicker subclass that restyles its input EditText and draws the selector wheel itself,
 * using state read from the platform NumberPicker's private fields by reflection. Each addView
 * overload styles an EditText child (16sp, dark color, fake bold), and the two overloads that take
 * layout params also give the child a 10dp top margin and no bottom margin. On every frame, onDraw
 * first calls getMyValue to copy the wheel paint, row height, scroll offset, input EditText, index
 * list and string cache into public fields. It then draws each cached string, with row 1 dark and
 * bold and the other rows in the normal color, dropping one leading '0'.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.obdavio.sdk.zallero.R;

import java.lang.reflect.Field;

public class AuthNumberPicker extends NumberPicker {

    /**
     * Always refers to this picker; the reflective reads in getMyValue use it as the instance
     * whose private fields are read.
     */
    public NumberPicker pick;
    public final Context context;

    /**
     * These fields are refreshed from NumberPicker's private state by getMyValue at the start of
     * every onDraw, so they only hold current values during and after a draw.
     */
    public int elementHeight;
    public int scrollOffset;
    public EditText inputText;
    public int left;
    public int right;
    public Paint selectorPaint;
    public boolean hideWheelUntilFocused;
    public int[] selectorIndices;
    public SparseArray<String> stringCache;
    public AuthNumberPicker(Context context) {
        super(context);
        pick=this;
        this.context=context;
    }

    public AuthNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pick=this;
        this.context=context;
    }

    public AuthNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pick=this;
        this.context=context;
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {

        // The params must be LinearLayout.LayoutParams, or this cast throws ClassCastException.
        // The margin is truncated to whole pixels, e.g. 10dp at density 2.75 is 27.5, stored as
        // 27.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;

        // push the child 10dp down and drop its bottom margin
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        lp.bottomMargin = 0;
        super.addView(child, index, lp);
        styleEditText(child);
    }

    @Override
    public void addView(View child,
                        ViewGroup.LayoutParams params) {

        // Same cast precondition and margin handling as the indexed overload above.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;

        // push the child 10dp down and drop its bottom margin
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        lp.bottomMargin = 0;
        super.addView(child, lp);
        styleEditText(child);
    }

    @Override
    public void addView(View child) {
        // This overload leaves margins untouched and only applies the text styling.
        super.addView(child);
        styleEditText(child);
    }

    /**
     * Non-EditText children pass through unchanged. Only the child view's own text is styled, not
     * the wheel rows, which onDraw paints separately.
     */
    public final void styleEditText(final View child) {
        if (child instanceof EditText) {
            final EditText editText = (EditText) child;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.wa_text_default_dark));
            editText.getPaint().setFakeBoldText(true);
        }
    }


    /**
     * Each loop scans NumberPicker's own declared fields (a subclass cannot see them otherwise),
     * makes the match accessible and stops at the first field with the given name. If a name is
     * not found, or access fails and only a stack trace is printed, the matching public field
     * keeps its previous value, which is null or 0 before the first successful read.
     */
    private void getMyValue() {
        left=super.getLeft();
        right=super.getRight();
        int bottom=super.getBottom();

        Class class1 = NumberPicker.class;
        Field[] declaredFields = class1.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorWheelPaint")) {
                try {
                    selectorPaint = (Paint) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields){
            field.setAccessible(true);
            if (field.getName().equals("mSelectorElementHeight")) {
                try {
                    elementHeight = (int) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields){
            field.setAccessible(true);
            if (field.getName().equals("mCurrentScrollOffset")){
                try {
                    scrollOffset= (int) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mInputText")) {
                try {
                    inputText = (EditText) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    stringCache=(SparseArray<String>) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorIndices")) {
                try {
                    selectorIndices=(int [])field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        boolean hasSelectorWheel;
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mHasSelectorWheel")) {

                try {
                    hasSelectorWheel=(boolean)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mHideWheelUntilFocused")) {

                try {
                    hideWheelUntilFocused=(boolean)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mScrollState")) {

                try {
                    int mScrollState =(int)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mTopSelectionDividerTop")) {

                try {
                    int mTopSelectionDividerTop =(int)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mBottomSelectionDividerBottom")) {

                try {
                    int mBottomSelectionDividerBottom =(int)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectionDivider")) {

                try {
                    Drawable mSelectionDivider =(Drawable)field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields){
            field.setAccessible(true);
            if (field.getName().equals("mSelectorElementHeight")) {
                try {
                    elementHeight = (int) field.get(pick);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * super.onDraw is not called, so NumberPicker's own wheel drawing is replaced by the loop
     * below, while child views such as the input EditText are still drawn by the view group.
     */
    @Override
    public void onDraw(Canvas canvas) {
        getMyValue();
        // The paint belongs to NumberPicker itself, so settings made here stay on it between
        // frames until they are overwritten again.
        selectorPaint.setFakeBoldText(true);
        selectorPaint.setColor(ContextCompat.getColor(getContext(), R.color.wa_text_default_dark));
        // With hideWheelUntilFocused set, the non-selected rows are drawn only while the picker
        // has focus. Otherwise they are always drawn.
        final boolean showSelectorWheel = hideWheelUntilFocused ? hasFocus() : true;
        // Integer division of the view width, e.g. left 0 and right 301 give x = 150. Text is
        // drawn at this x with whatever alignment the paint carries.
        final float x = (right - left) / 2;
        // The first row's baseline starts at the current scroll offset, so the wheel moves as the
        // offset changes during a fling or drag.
        float y = scrollOffset;
        // draw the selector wheel
        int[] selectorIndices = this.selectorIndices;
        for (int i = 0; i < selectorIndices.length; i++) {
            int selectorIndex = selectorIndices[i];
            // A null entry in the cache would throw on charAt below; an empty string is left as is.
            String scrollSelectorValue = stringCache.get(selectorIndex);
            // Only one leading '0' is removed, so "07" becomes "7" and "007" becomes "07".
            if (!scrollSelectorValue.isEmpty() && scrollSelectorValue.charAt(0) == '0'){
               scrollSelectorValue= subString(scrollSelectorValue);
            }

            // Row 1 is treated as the selected row: dark and bold, while every other row uses the
            // normal date color without bold. Both branches set the same size so the paint never
            // keeps a size from an earlier row.
            if (i!=1){
                selectorPaint.setColor(ContextCompat.getColor(getContext(), R.color.wa_date_normal_color));
                // Sp-to-pixel conversion rounded to the nearest integer, e.g. scaledDensity 3.0
                // gives 48.5, cast to 48.
                selectorPaint.setTextSize((int) (context.getResources().getDisplayMetrics().scaledDensity * 16 + 0.5f));
                selectorPaint.setFakeBoldText(false);
            }else {
                selectorPaint.setColor(ContextCompat.getColor(getContext(), R.color.wa_text_default_dark));
                selectorPaint.setTextSize((int) (context.getResources().getDisplayMetrics().scaledDensity * 16 + 0.5f));
                selectorPaint.setFakeBoldText(true);
            }
            // Three cases: when the input text is selected, every row is drawn. Otherwise
            // non-selected rows are drawn only when the wheel is shown, and row 1 only when the
            // EditText is not visible, since a visible EditText already shows that value.
            if (inputText.isSelected()) {
                Rect bounds = new Rect();
                selectorPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                canvas.drawText(scrollSelectorValue, x, y, selectorPaint);
            } else if (showSelectorWheel && i != 1) {
                Rect bounds = new Rect();
                selectorPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                canvas.drawText(scrollSelectorValue, x, y, selectorPaint);
            } else if (i == 1 && inputText.getVisibility() != VISIBLE) {
                Rect bounds = new Rect();
                selectorPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                canvas.drawText(scrollSelectorValue, x, y, selectorPaint);
            }

            // Rows are spaced by one element height, e.g. offset -20 and height 60 give baselines
            // at -20, 40 and 100.
            y += elementHeight;
        }
    }


    /**
     * Returns the string without its first character, e.g. "05" gives "5" and "0" gives an empty
     * string.
     */
    private String subString(String scrollSelectorValue) {
        String str = null;
        str=scrollSelectorValue.substring(1,scrollSelectorValue.length());
        return str;
    }

}

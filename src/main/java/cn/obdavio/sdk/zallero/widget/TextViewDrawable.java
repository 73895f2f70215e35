/*
 * Lets a TextView's compound drawables take sizes from XML attributes instead of their intrinsic
 * sizes. readAttributes reads a width and height per side, where 0 means intrinsic, plus the
 * alignCenter flag. When the view's size changes, onSizeChanged stores the width, sizes each
 * present drawable with setDrawableBounds and hands them back through setCompoundDrawables, which
 * keeps the bounds already set on them. With alignCenter false, side drawables are moved up
 * towards the first line and the top drawable is moved left.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.obdavio.sdk.zallero.R;

/**
 * 可设置复合图片大小的TextView。
 * 使用说明：1、默认图片四边去图片的intrinsic值，2、图片的四边也可使用自定义的宽高边距值进行设置。
 */
@SuppressWarnings("unused")
public class TextViewDrawable extends AppCompatTextView {
    public int leftWidth;
    public int topWidth;
    public int rightWidth;
    public int bottomWidth;
    public int leftHeight;
    public int topHeight;
    public int rightHeight;
    public int bottomHeight;
    /**
     * Stored in onSizeChanged before any bounds are set, because the top case of setDrawableBounds
     * reads it.
     */
    public int viewWidth;
    public boolean alignCenter=true;//图片居中


    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    /**
     * 覆盖此函数进行复合图片属性的设置
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        Drawable[] drawables = this.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom in that order, matching the
        // type codes 0 to 3 used by setDrawableBounds.
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];

        if (left != null) {
            setDrawableBounds(left, 0, leftWidth, leftHeight);
        }

        if (top != null) {
            setDrawableBounds(top, 1, topWidth, topHeight);
        }

        if (right != null) {
            setDrawableBounds(right, 2, rightWidth, rightHeight);
        }

        if (bottom != null) {
            setDrawableBounds(bottom, 3, bottomWidth, bottomHeight);
        }

        this.setCompoundDrawables(left, top, right, bottom);

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Each size defaults to 0, which setDrawableBounds treats as "use the intrinsic size";
        // alignCenter defaults to true. The TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaTextViewDrawable);
        leftWidth = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableLeftWidth, 0);
        topWidth = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableTopWidth, 0);
        rightWidth = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableRightWidth, 0);
        bottomWidth = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableBottomWidth, 0);
        leftHeight = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableLeftHeight, 0);
        topHeight = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableTopHeight, 0);
        rightHeight = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableRightHeight, 0);
        bottomHeight = ta.getDimensionPixelSize(R.styleable.WaTextViewDrawable_drawableBottomHeight, 0);
        alignCenter=ta.getBoolean(R.styleable.WaTextViewDrawable_isAliganCenter, true);
        ta.recycle();
    }


    /**
     * setBounds takes edges rather than sizes, so width and height hold the right and bottom
     * edges, each equal to its offset plus the size. This keeps the drawn size at widthSetting by
     * heightSetting wherever the offset places it.
     */
    public final void setDrawableBounds(Drawable drawable, int type, int widthSetting,
                                   int heightSetting) {
        int offsetLeft = 0;
        int width = 0;
        int offsetTop = 0;
        int height = 0;

        // 如果设置宽度或高度为0,则选择Drawable的固有宽度和高度.
        if (widthSetting == 0) {
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables that have no
            // intrinsic size.
            widthSetting = drawable.getIntrinsicWidth();
        }
        if (heightSetting == 0) {
            heightSetting = drawable.getIntrinsicHeight();
        }

        switch (type) {
            case 0: // left
                if(alignCenter){
                    offsetTop = 0;
                }else {
                    // A side drawable sits centred on the whole text block, so this shift moves it
                    // up to the first line. Three lines of 40px give -60 + 20 = -40.
                    offsetTop = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                height = offsetTop + heightSetting;
                width = widthSetting;
                break;
            case 2: // right
                if(alignCenter){
                    offsetTop = 0;
                }else {
                    offsetTop = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                height = offsetTop + heightSetting;
                width = widthSetting;
                break;
            case 1: // top
                if(alignCenter){
                    offsetLeft = 0;
                }else {
                    // Moves the top drawable from the centre to the left edge. A 300px view with a
                    // 40px icon gives -150 + 20 = -130.
                    offsetLeft = -viewWidth / 2 + widthSetting / 2;
                }
                width = offsetLeft + widthSetting;
                height = heightSetting;
                break;
            // A bottom drawable uses the configured or intrinsic size with no offset.
            case 3: // bottom
                width = widthSetting;
                height = heightSetting;
                break;
        }
        drawable.setBounds(offsetLeft, offsetTop, width, height);
    }
}

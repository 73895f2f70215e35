/*
 * Draws typed characters into eight equal cells laid over a fixed background bitmap, with the
 * keyboard disabled through TYPE_NULL. init loads the bitmap, sets up the paint and measures half
 * the size of the glyph "0". onMeasure sizes the view from the bitmap plus padding unless given an
 * exact size, and derives cellWidth and centerY, which onDraw then uses to centre each character.
 * While masked is false, onDraw also draws a dot on each filled cell.
 */
package cn.obdavio.sdk.zallero.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;

import cn.obdavio.sdk.zallero.R;

public class RzmEditText extends AppCompatEditText {

    public Paint paint;
    public Bitmap background;
    public Editable text;
    public boolean masked;
    /**
     * cellWidth and centerY are set in onMeasure. density and the char half sizes are set in init.
     */
    public int measuredWidth, measuredHeight, cellWidth, centerY, density, charHalfWidth, charHalfHeight;
    /**
     * Used both as the text size and as the dot diameter.
     */
    public float dotSize;

    public RzmEditText(Context context) {
        super(context);
        init();
    }

    public RzmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RzmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        text = getText();
        canvas.drawBitmap(background, 0, 0, paint);
        if (text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                // Cell i has its centre at cellWidth*(i+1) - cellWidth/2, and subtracting
                // charHalfWidth centres the glyph there. With cellWidth 100, charHalfWidth 8 and
                // density 2, the first character starts at x = 50 - 8 + 4 = 46; the baseline at
                // centerY + charHalfHeight centres the glyph vertically.
                canvas.drawText(text.charAt(i) + "", cellWidth * (i + 1) - cellWidth / 2 - charHalfWidth + 2 * density, centerY + charHalfHeight, paint);
                if (!masked) {
                    canvas.drawCircle(cellWidth * (i + 1) - cellWidth / 2 + 2 * density, centerY, dotSize / 2, paint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // EXACTLY takes the parent's size, AT_MOST caps the bitmap-plus-padding size, and
            // UNSPECIFIED takes that size as is.
            measuredWidth = widthSpecSize;
        } else {
            int desire = getPaddingLeft() + getPaddingRight()
                    + background.getWidth();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(desire, widthSpecSize);
            } else {
                measuredWidth = desire;
            }
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else {
            int desire = getPaddingTop() + getPaddingBottom()
                    + background.getHeight();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(desire, heightSpecSize);
            } else {
                measuredHeight = desire;
            }
        }
        // Integer division into eight cells, so an 801px width gives cells of 100px.
        cellWidth = measuredWidth / 8;
        centerY = measuredHeight / 2;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void reset() {
        // Clearing masked makes onDraw draw the dots again on the next pass.
        masked = false;
        invalidate();
    }

    public final void init() {
        // Truncated to an int, so a 1.5 density becomes 1, which also scales dotSize and the text
        // offsets.
        density = (int) getContext().getResources().getDisplayMetrics().density;
        background = BitmapFactory.decodeResource(getResources(), R.drawable.wa_bg_rzm_edit);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        dotSize = 15 * density;
        paint.setTextSize(dotSize);
        setInputType(InputType.TYPE_NULL);
        text = getText();
        Rect rect = new Rect();
        // The bounds of "0" stand in for every character when centring the glyphs in onDraw.
        paint.getTextBounds("0", 0, 1, rect);
        charHalfWidth = rect.width() / 2;
        charHalfHeight = rect.height() / 2;
    }
}

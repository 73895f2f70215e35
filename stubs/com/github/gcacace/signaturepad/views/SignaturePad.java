// Stand-in for signature-pad's SignaturePad: draws the finger's strokes (thinner when faster, between min and max width) and hands them out as a bitmap.
package com.github.gcacace.signaturepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignaturePad extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMinWidth = 3;
    private float mMaxWidth = 7;
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureCanvas;
    private float mLastX, mLastY;
    private long mLastTime;
    private boolean mIsEmpty = true;
    private OnSignedListener mOnSignedListener;

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /** The signature on a white background, the size of the pad. */
    public Bitmap getSignatureBitmap() {
        Bitmap result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
        return result;
    }

    public void clear() {
        if (mSignatureBitmap != null) {
            mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        mIsEmpty = true;
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mSignatureCanvas = new Canvas(bitmap);
            if (mSignatureBitmap != null) {
                mSignatureCanvas.drawBitmap(mSignatureBitmap, 0, 0, null);
            }
            mSignatureBitmap = bitmap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = x;
                mLastY = y;
                mLastTime = event.getEventTime();
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                long time = Math.max(1, event.getEventTime() - mLastTime);
                float velocity = (float) Math.hypot(x - mLastX, y - mLastY) / time;
                mPaint.setStrokeWidth(Math.max(mMinWidth, mMaxWidth - (mMaxWidth - mMinWidth) * Math.min(1f, velocity / 3f)));
                if (mSignatureCanvas != null) {
                    mSignatureCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
                }
                mIsEmpty = false;
                mLastX = x;
                mLastY = y;
                mLastTime = event.getEventTime();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsEmpty && mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
    }
}

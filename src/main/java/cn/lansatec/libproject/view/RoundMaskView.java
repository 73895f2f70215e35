/*
 * Draws a circular viewfinder mask. It paints a filled disc with a transparent hole erased by a
 * CLEAR transfer mode, plus a ring of tick marks, optional gradient rings, a tips line over an
 * arc-shaped background with an optional arrow, and a timeout line below it. onSizeChanged must
 * run before drawing, because it fills the bounds, outerRadius, the ring rectangles, the text
 * anchor and the ring shaders that onDraw reads. The view drives its own animation as a Runnable:
 * startAnim sets animType and running and posts the view, run dispatches to a step method that
 * changes the tick index, ring progress or hole radius and re-posts itself, and onDraw renders
 * that state. stopAnim, also called on detach, removes pending posts and resets that state.
 */
package cn.lansatec.libproject.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.obdavio.sdk.zallero.R;

/**
 * Implementing Runnable lets posting and removing this same instance schedule and cancel the
 * animation steps.
 */
public class RoundMaskView extends View implements Runnable {
    public Paint tipsPaint, timeoutPaint, textBackgroundPaint, maskPaint, circlePaint, tickPaint, staticRingPaint,
            dynamicsRingPaint;
    /**
     * tickIndex is the animation position among the ticks: in step mode it is the count of
     * highlighted ticks, and in wait mode it is the first tick of the highlighted window.
     * tipsTextX and tipsTextY are the centred baseline of the tips text, set in onSizeChanged.
     */
    public int textColor, textBackgroundColor, outerRadius, tickCount, tickLength, tickIndex = 0, tickDelay,
            timeoutTextY, timeoutTextX, tickColor, tickColor2, tipsTextY, tipsTextX, ringOffset, textStartAngle,
            textEndAngle;

    /**
     * Ring angles follow Canvas.drawArc, in degrees clockwise from three o'clock. ringEndAngle is
     * used as the sweep of the static ring and as the cap of ringProgress, which is the sweep of
     * the dynamic ring.
     */
    public int ringWidth, staticRingStartColor, dynamicsRingStartColor, staticRingEndColor, dynamicsRingEndColor,
            ringStartAngle, ringEndAngle, ringProgress;
    public RectF ringRect, ringArcRect;
    /**
     * textSize is kept in sp units and converted by dpToPx when the paint is set. innerRadius is
     * the radius of the transparent hole.
     */
    public float tickAngle, textSize = 20.0f, innerRadius;
    /**
     * Time of the last accepted tips change, used to drop changes that arrive within 500 ms of it.
     */
    public long lastTipsTime;
    public boolean showOuterCircle, showInnerCircle, showTickMarks, showTips = true, running, showStaticRing,
            showDynamicsRing;
    public String tipsText = "", timeoutText = "";
    public Rect bounds;
    /**
     * Hides the tips while the entry animation runs; run clears it and the end of the second spin
     * sets it again.
     */
    public volatile boolean tipsVisible = true;
    /**
     * Values of animType. stopAnim sets -1, which each switch treats as its default case.
     */
    public static final int ANIM_TYPE_START_PREVIEW = 0;
    public static final int ANIM_TYPE_NEXT_ACTION = 1;
    public static final int ANIM_TYPE_WAIT = 2;
    public int animType;
    /**
     * Whether drawTips adds an arrow pointing left or right beside the tips text; left wins when
     * both are set.
     */
    public boolean tipsLeft = false, tipsRight = false;
    /**
     * Number of consecutive ticks highlighted by the wait animation.
     */
    public static final int HIGHLIGHT_TICK_COUNT = 9;
    public static final int DEFAULT_TICK_COUNT = 40;
    public static final int DEFAULT_TICK_LENGTH = 40;
    /**
     * rotateAnimSet spins the whole view once while the hole opens, and startAnimSet spins it once
     * more after the hole is fully open. Each set is built on first use and then reused.
     */
    public AnimatorSet startAnimSet, rotateAnimSet;

    /**
     * Rotates (x, y) by angle radians, normalises the result and scales it to length, returning
     * the new x and y. A zero input vector has zero norm, so an arrow's start and end must differ.
     */
    private double[] rotateVector(float x, float y, double angle, double length) {
        double rotationX = x * Math.cos(angle) - y * Math.sin(angle);
        double rotationY = x * Math.sin(angle) + y * Math.cos(angle);
        double norm = Math.sqrt(rotationX * rotationX + rotationY * rotationY);
        rotationX /= norm;
        rotationY /= norm;
        return new double[] { rotationX * length, rotationY * length };
    }

    /**
     * Returns this view, so post, postDelayed and removeCallbacks all refer to one Runnable.
     */
    private Runnable getRunnable() {
        return this;
    }

    public RoundMaskView(Context context) {
        this(context, null);
    }

    public RoundMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses scaledDensity, so the result follows the font scale as well as density, and adds 0.5 to
     * round. For example, 14 at scaledDensity 3 gives 42.5, which truncates to 42.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.scaledDensity + 0.5f);
    }

    public RoundMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Reads the NewLiveMaskView attributes, each with a default when unset, then builds the
        // paints. The TypedArray is recycled only after all values have been copied out.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.NewLiveMaskView);

        showOuterCircle = a.getBoolean(R.styleable.NewLiveMaskView_cwShowOuterCircle, true);
        showInnerCircle = a.getBoolean(R.styleable.NewLiveMaskView_cwShowInnerCircle, true);
        int circleColor = a.getInteger(R.styleable.NewLiveMaskView_cwCircleColor,
                getResources().getColor(R.color.cw_black));
        showTickMarks = a.getBoolean(R.styleable.NewLiveMaskView_cwShowTickMarks, true);
        tickCount = a.getInteger(R.styleable.NewLiveMaskView_cwTickMarksCount, DEFAULT_TICK_COUNT);
        tickLength = a.getInteger(R.styleable.NewLiveMaskView_cwTickMarksLength, DEFAULT_TICK_LENGTH);
        tickColor = a.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor,
                getResources().getColor(R.color.cw_grey_A0A0A0));
        tickColor2 = a.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor2,
                getResources().getColor(R.color.cw_green_44d7b6));
        // With the default 40 ticks, ticks are 9 degrees apart and a step lasts 25 ms, so one step
        // pass takes about a second. tickCount must be nonzero for the integer division.
        tickAngle = 360f / tickCount;
        tickDelay = 1000 / tickCount;

        showTips = a.getBoolean(R.styleable.NewLiveMaskView_cwShowText, true);
        textColor = a.getInteger(R.styleable.NewLiveMaskView_cwTextColor, getResources().getColor(R.color.cw_white));
        // Only an explicit attribute replaces the default of 20. The pixel dimension is divided
        // back into sp so that dpToPx scales it exactly once.
        textSize = a.hasValue(R.styleable.NewLiveMaskView_cwTextSize)
                ? a.getDimension(R.styleable.NewLiveMaskView_cwTextSize, textSize)
                        / getResources().getDisplayMetrics().scaledDensity
                : textSize;
        textBackgroundColor = a.getInteger(R.styleable.NewLiveMaskView_cwTextBackground,
                getResources().getColor(R.color.cw_red_70f44e58));
        // The defaults start at -30 degrees and sweep -120 counter-clockwise, about two o'clock to
        // ten o'clock across the top, where drawTips fills the text background.
        textStartAngle = a.getInteger(R.styleable.NewLiveMaskView_cwTextStartAngle, -30);
        textEndAngle = a.getInteger(R.styleable.NewLiveMaskView_cwTextEndAngle, -120);

        showStaticRing = a.getBoolean(R.styleable.NewLiveMaskView_cwShowStaticRing, false);
        staticRingStartColor = a.getColor(R.styleable.NewLiveMaskView_cwStaticRingStartColor, Color.parseColor("#eeeeee"));
        staticRingEndColor = a.getColor(R.styleable.NewLiveMaskView_cwStaticRingEndColor, Color.parseColor("#eeeeee"));

        showDynamicsRing = a.getBoolean(R.styleable.NewLiveMaskView_cwShowDynamicsRing, false);
        dynamicsRingStartColor = a.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingStartColor, Color.parseColor("#5C78EB"));
        dynamicsRingEndColor = a.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingEndColor, Color.parseColor("#54B8F4"));

        // Ring width and offset are read as plain integers and used as pixels without density
        // scaling.
        ringWidth = a.getInteger(R.styleable.NewLiveMaskView_cwRingWidth, 10);
        ringStartAngle = a.getInteger(R.styleable.NewLiveMaskView_cwRingStartAngle, 0);
        ringEndAngle = a.getInteger(R.styleable.NewLiveMaskView_cwRingEndAngle, 360);
        ringOffset = a.getInteger(R.styleable.NewLiveMaskView_cwRingOffset, 30);

        a.recycle();

        bounds = new Rect();
        // A software layer makes maskPaint's CLEAR mode erase pixels this view has already drawn,
        // which is how the hole becomes transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(xfermode);
        maskPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(6);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(tickColor);

        ringArcRect = new RectF();

        tipsPaint = new Paint();
        tipsPaint.setAntiAlias(true);
        tipsPaint.setStrokeWidth(5);
        tipsPaint.setColor(textColor);
        tipsPaint.setStyle(Paint.Style.FILL);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        tipsPaint.setTextSize(dpToPx(textSize));

        timeoutPaint = new Paint();
        timeoutPaint.setAntiAlias(true);
        timeoutPaint.setStrokeWidth(4);
        timeoutPaint.setColor(textColor);
        timeoutPaint.setStyle(Paint.Style.FILL);
        timeoutPaint.setTextAlign(Paint.Align.CENTER);

        textBackgroundPaint = new Paint();
        textBackgroundPaint.setAntiAlias(true);
        textBackgroundPaint.setStrokeWidth(4);
        textBackgroundPaint.setColor(textBackgroundColor);
        textBackgroundPaint.setStyle(Paint.Style.FILL);

        staticRingPaint = new Paint();
        staticRingPaint.setAntiAlias(true);
        staticRingPaint.setStrokeWidth(ringWidth);
        staticRingPaint.setStyle(Paint.Style.STROKE);

        ringRect = new RectF();

        dynamicsRingPaint = new Paint();
        dynamicsRingPaint.setAntiAlias(true);
        dynamicsRingPaint.setStrokeWidth(ringWidth);
        dynamicsRingPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int outerRadius;
        int left, top, right, bottom;
        // Fits the largest centred square. In portrait it spans the full width; for 1080 by 1920
        // this gives bounds (0, 420, 1080, 1500) and outerRadius 540.
        if (height >= width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = height - top;
            outerRadius = right / 2;
        } else {
            left = (width - height) / 2;
            top = 20;
            right = width - left - 20;
            bottom = height - 20;
            outerRadius = (bottom - top) / 2;
            // Left is shifted only after right is computed, so a 20 px margin remains on each
            // side. For 1920 by 1080 this gives bounds (440, 20, 1480, 1060) and outerRadius 520.
            left += 20;
        }
        bounds.set(left, top, right, bottom);

        this.outerRadius = outerRadius;
        // Inset by the tick length so that the text background arc lies inside the tick marks.
        ringArcRect.set(bounds.left + tickLength, bounds.top + tickLength, bounds.right - tickLength,
                bounds.bottom - tickLength);

        int ticksRadius = this.outerRadius - tickLength / 2;
        tipsTextX = bounds.centerX();
        tipsTextY = bounds.centerY();
        // With outerRadius 540 and tickLength 40, ticksRadius is 520, so the tips baseline sits
        // 260 px plus dpToPx(14) above the centre.
        tipsTextY = tipsTextY - (int) (ticksRadius * 0.5) - dpToPx(14);

        ringRect.set(left + ringOffset, top + ringOffset, right - ringOffset, bottom - ringOffset);
        // The shaders depend on the ring centre, so they are rebuilt on each size change; a
        // SweepGradient begins its colours at three o'clock.
        staticRingPaint.setShader(new SweepGradient(ringRect.centerX(), ringRect.centerY(), staticRingStartColor, staticRingEndColor));
        dynamicsRingPaint.setShader(new SweepGradient(ringRect.centerX(), ringRect.centerY(), dynamicsRingStartColor, dynamicsRingEndColor));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here removes any posted step, so no callback runs for a detached view.
        stopAnim();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The disc and hole are drawn first and the ticks and text after them, so the CLEAR hole
        // cannot erase anything drawn later.
        super.onDraw(canvas);
        drawCircles(canvas);
        if (showTickMarks) {
            drawTicks(canvas);
        }
        if (showTips && tipsVisible) {
            drawTips(canvas);
        }
        drawTimeout(canvas);
    }

    @Override
    public void run() {
        // Once stopAnim has cleared running, a step that is already queued does nothing.
        if (!running) {
            return;
        }
        switch (animType) {
            case ANIM_TYPE_START_PREVIEW:
                // Tips stay hidden until startAnimSet's end listener shows them again.
                tipsVisible = false;
                runEntryAnimation();
                break;
            case ANIM_TYPE_NEXT_ACTION:
                stepTickAnimation();
                break;
            case ANIM_TYPE_WAIT:
                stepLoadingAnimation();
                break;
            default:
                break;
        }
    }

    // 设置提示信息
    public void setTipsMessage(String message, boolean left, boolean right) {
        // The flags are set after the one-argument call resets them, so they apply even when that
        // call drops an unchanged or too-early message.
        setTipsMessage(message);
        tipsLeft = left;
        tipsRight = right;
    }

    // 设置超时信息
    public void setTimeout(String str, int color, int textSize) {
        // Places the timeout text 1.5 tips-text heights below the tips baseline, measured from the
        // current tipsText, so tips should be set first. With empty tips the height is 0 and both
        // baselines coincide.
        timeoutTextX = tipsTextX;
        Rect rect = new Rect();
        tipsPaint.getTextBounds(tipsText, 0, tipsText.length(), rect);
        timeoutTextY = (int) (tipsTextY + 1.5f * rect.height());
        timeoutPaint.setTextSize(dpToPx(textSize));
        timeoutPaint.setColor(color);
        timeoutText = str;
        invalidate();
    }

    // 设置提示信息
    public void setTipsMessage(String message) {
        // A null message changes nothing, not even the arrows. Identical text returns after the
        // arrows are cleared, and new text within 500 ms of the last accepted text is dropped, not
        // queued.
        if (message == null)
            return;
        tipsLeft = false;
        tipsRight = false;
        if (message.equals(tipsText)) {
            return;
        }
        if (System.currentTimeMillis() - lastTipsTime < 500) {
            return;
        }
        lastTipsTime = System.currentTimeMillis();
        tipsText = message;
        invalidate();
    }

    private void stepLoadingAnimation() {
        // tickIndex cycles from 1 to tickCount plus 1, advancing one tick every 25 ms regardless
        // of tickDelay; drawTicks maps it to a nine-tick window.
        if (tickIndex > tickCount) {
            tickIndex = 0;
        }
        tickIndex++;
        invalidate();

        postDelayed(getRunnable(), 25);
    }

    private void stepTickAnimation() {
        // Continues while either the ticks or the ring are unfinished, adding one tick and 10
        // degrees each step. With 40 ticks and a 360 sweep, the ticks need 40 steps and the ring
        // 36.
        if (tickIndex < tickCount || ringProgress < ringEndAngle) {
            tickIndex++;
            if (tickIndex >= tickCount) {
                tickIndex = tickCount;
            }
            ringProgress += 10;
            if (ringProgress >= ringEndAngle) {
                ringProgress = ringEndAngle;
            }
            invalidate();
            postDelayed(getRunnable(), tickDelay);
        } else {
            // After both values reach their caps, the next draw shows plain ticks and no dynamic
            // ring. running stays true, but nothing is re-posted.
            removeCallbacks(getRunnable());
            tickIndex = 0;
            ringProgress = 0;
            setLineColor(tickColor);
            invalidate();
        }
    }

    private void drawCircles(Canvas canvas) {
        if (showOuterCircle) {
            canvas.save();
            // Translating by outerRadius and drawing at the bounds corner puts the centre at left
            // plus radius and top plus radius, which is the centre of the square.
            canvas.translate(outerRadius, outerRadius);
            canvas.drawCircle(bounds.left, bounds.top, outerRadius, circlePaint);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(outerRadius, outerRadius);
        // With showInnerCircle off, the hole takes the full outer radius and the disc is erased
        // entirely.
        canvas.drawCircle(bounds.left, bounds.top, showInnerCircle ? innerRadius : outerRadius, maskPaint);
        canvas.restore();

        if (showStaticRing) {
            // ringEndAngle is passed as the sweep, so start 90 with end 360 still draws a full
            // circle, beginning at six o'clock.
            canvas.drawArc(ringRect, ringStartAngle, ringEndAngle, false, staticRingPaint);
        }
        if (showDynamicsRing) {
            if (ringProgress != 0) {
                canvas.drawArc(ringRect, ringStartAngle, ringProgress, false, dynamicsRingPaint);
            }
        }
    }

    private void drawTimeout(Canvas canvas) {
        // Nothing is drawn until setTimeout has given non-empty text; it also fixes the position.
        if (TextUtils.isEmpty(timeoutText)) {
            return;
        }
        canvas.save();
        canvas.drawText(timeoutText, timeoutTextX, timeoutTextY, timeoutPaint);
        canvas.restore();
    }

    public int getOuterRadius() {
        return outerRadius;
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        // Rotating 180 degrees starts the first tick at the top. Ticks are drawn as lines along
        // the local y axis, at x equal to 0, after the canvas has been translated to the
        // centre.
        canvas.rotate(180);
        int color;
        for (int i = 0; i < tickCount; i++) {
            // The colour is chosen per tick because the single tickPaint is recoloured before each
            // line.
            switch (animType) {
                case ANIM_TYPE_START_PREVIEW:
                    color = tickColor;
                    break;
                case ANIM_TYPE_NEXT_ACTION:
                    // Ticks below tickIndex are highlighted, so tickIndex 10 highlights ticks 0 to
                    // 9.
                    color = i >= tickIndex ? tickColor : tickColor2;
                    break;
                case ANIM_TYPE_WAIT:
                    // With 40 ticks and tickIndex 35, endIndex is 44, so ticks 35 to 39 and 0 to 3
                    // are highlighted, nine in all.
                    int endIndex = tickIndex + HIGHLIGHT_TICK_COUNT;
                    if (endIndex >= tickCount) {//highlighted range wraps past the last tick
                        color = i >= endIndex - tickCount && i < tickIndex ? tickColor : tickColor2;
                    } else {
                        color = i < tickIndex || i >= endIndex ? tickColor : tickColor2;
                    }
                    break;
                default:
                    color = tickColor;
            }
            setLineColor(color);

            // While the hole opens, ticks run from innerRadius plus tickLength in to half that, so
            // they move outward with the hole; otherwise they sit on the rim, half a tick length
            // long.
            if (running && animType == ANIM_TYPE_START_PREVIEW && innerRadius < outerRadius) {
                float radius = innerRadius;
                canvas.drawLine(0, radius + tickLength, 0, radius + tickLength * 0.5f, tickPaint);
            } else {
                canvas.drawLine(0, outerRadius, 0, 1f * outerRadius - tickLength * 1f * 0.5f, tickPaint);
            }
            // Rotations accumulate, so after tickCount ticks the canvas has turned a full circle.
            canvas.rotate(tickAngle);
        }
        canvas.restore();
    }

    private void drawTips(Canvas canvas) {
        if (TextUtils.isEmpty(tipsText)) {
            return;
        }
        canvas.save();
        // With FILL style and useCenter false, the arc fills the circular segment cut off by its
        // chord, forming the text background.
        canvas.drawArc(ringArcRect, textStartAngle, textEndAngle, false, textBackgroundPaint);
        canvas.drawText(tipsText, tipsTextX, tipsTextY, tipsPaint);
        int d = dpToPx(7);
        // The arrow sits 7 units above the text baseline.
        int minD = tipsTextY - d;
        if (tipsLeft) {
            // The shaft runs from one fifth to three tenths of the ring width left of centre, so
            // the head points outward; the right arrow mirrors it.
            drawArrow(canvas, textColor, dpToPx(10), ringRect.centerX() - ringRect.width() * 1 / 5, minD,
                    ringRect.centerX() - ringRect.width() * 0.3f, minD);
        } else if (tipsRight) {
            drawArrow(canvas, textColor, dpToPx(10), ringRect.centerX() + ringRect.width() * 1 / 5, minD,
                    ringRect.centerX() + ringRect.width() * 0.3f, minD);
        }
        canvas.restore();
    }

    // 绘制箭头
    public void drawArrow(Canvas canvas, int color, float length, float startX, float startY, float endX, float endY) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(3));
        // The shaft and head strokes use textColor and a width of dpToPx(3).
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawLine(startX, startY, endX, endY, paint);

        // atan(0.75) is the angle of a 3-4-5 triangle, about 36.9 degrees. Each head stroke goes
        // length pixels back from the tip along the shaft direction, rotated by that angle either
        // way.
        double angle = Math.atan(0.75);
        double[] rotatedVector1 = rotateVector(endX - startX, endY - startY, angle, length);
        double[] rotatedVector2 = rotateVector(endX - startX, endY - startY, -angle, length);

        // The head corners are truncated to whole pixels.
        int x1 = Double.valueOf(endX - rotatedVector1[0]).intValue();
        int y1 = Double.valueOf(endY - rotatedVector1[1]).intValue();
        int x2 = Double.valueOf(endX - rotatedVector2[0]).intValue();
        int y2 = Double.valueOf(endY - rotatedVector2[1]).intValue();

        Path path = new Path();
        path.moveTo(endX, endY);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();

        int arrowLineOffset = dpToPx(0.8f);
        // The head strokes meet 0.8 units above and below the tip, with the sides swapped for a
        // left-pointing arrow.
        if (tipsLeft) {
            canvas.drawLine(x1, y1, endX, endY - arrowLineOffset, paint);
            canvas.drawLine(x2, y2, endX, endY + arrowLineOffset, paint);
        } else {
            canvas.drawLine(x1, y1, endX, endY + arrowLineOffset, paint);
            canvas.drawLine(x2, y2, endX, endY - arrowLineOffset, paint);
        }
    }

    public void setOuterRadius(int radius) {
        // Overrides the radius computed in onSizeChanged until the next size change.
        this.outerRadius = radius;
        invalidate();
    }

    public void setInnerRadius(int radius) {
        this.innerRadius = radius;
        invalidate();
    }

    public void setRoundColor(int color) {
        circlePaint.setColor(color);
        maskPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        // drawTicks resets this colour for each tick, so outside it the call only affects the next
        // draw.
        tickPaint.setColor(color);
    }

    private void runEntryAnimation() {
        // Once the hole reaches the rim, stepping stops, the first spin is ended and the second
        // spin starts. Its listener, attached only once at creation, shows the tips again.
        if (innerRadius >= outerRadius) {
            removeCallbacks(getRunnable());
            if (rotateAnimSet != null && rotateAnimSet.isRunning()) {
                rotateAnimSet.end();
            }
            if (startAnimSet == null) {
                startAnimSet = new AnimatorSet();
                ObjectAnimator oa = ObjectAnimator.ofFloat(RoundMaskView.this, "rotation", 0, 360).setDuration(1000);
                startAnimSet.setInterpolator(new DecelerateInterpolator());
                startAnimSet.play(oa);
                oa.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tipsVisible = true;
                        invalidate();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

            }
            startAnimSet.start();
        } else {
            // The hole grows 5 px per step and re-posts without delay, so outerRadius 540 takes
            // 108 steps.
            innerRadius += 5;
            invalidate();
            post(getRunnable());
        }
    }

    public void startAnim(int animType) {
        // Start-preview closes the hole and starts the first spin, while step and wait modes
        // restart at tick 0. ringProgress is only zeroed by stopAnim or by the end of a step pass.
        this.animType = animType;
        switch (animType) {
            case ANIM_TYPE_START_PREVIEW:
                innerRadius = 0;
                if (rotateAnimSet == null) {
                    rotateAnimSet = new AnimatorSet();
                    ObjectAnimator oa = ObjectAnimator.ofFloat(RoundMaskView.this, "rotation", 0, 360).setDuration(1000);
                    rotateAnimSet.setInterpolator(new DecelerateInterpolator());
                    rotateAnimSet.play(oa);
                }
                rotateAnimSet.start();
                break;
            case ANIM_TYPE_NEXT_ACTION:
            case ANIM_TYPE_WAIT:
                tickIndex = 0;
                break;
            default:
                break;
        }
        running = true;
        post(getRunnable());
    }

    public void stopAnim() {
        // animType -1 makes every tick use tickColor, and innerRadius equal to outerRadius leaves
        // the hole fully open.
        removeCallbacks(getRunnable());
        running = false;
        animType = -1;
        if (startAnimSet != null && startAnimSet.isRunning()) {
            startAnimSet.cancel();
        }
        tickIndex = 0;
        ringProgress = 0;
        innerRadius = outerRadius;
        invalidate();
    }
}

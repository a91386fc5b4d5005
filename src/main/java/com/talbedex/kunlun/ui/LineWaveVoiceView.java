/*
 * Draws three rounded bars, a long one in the middle with a shorter one above and below, and fades
 * each in and out to make a pulsing voice wave. startRecord stops any earlier run and submits a
 * LineJitterTask to the executor. That task loops on a background thread: it advances the fade
 * through refreshElement, sleeps updateSpeed ms, then posts an invalidate so onDraw repaints with
 * the paints' new alphas. The loop ends once stopRecord clears isStart or a newer task replaces
 * the task field. Bar sizes, colour and interval come from styled attributes, with dp defaults.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talbedex.kunlun.R;
import com.galrelor.utils.DensityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义声波动画
 */
public class LineWaveVoiceView extends View {

    /**
     * Paint for the centre bar; leftPaint is for the bar drawn below it and rightPaint for the bar
     * drawn above it.
     */
    private Paint paint = new Paint();
    private Paint leftPaint = new Paint();
    private Paint rightPaint = new Paint();

    /**
     * Each startRecord submits a new task; a cached pool lets a new run start without waiting
     * for an earlier one to finish.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Identifies the current run; a loop whose task no longer matches this field exits on its next
     * check.
     */
    private Runnable task;
    private int widthCentre;
    private RectF rectRight = new RectF();
    private RectF rectCent = new RectF();
    private RectF rectLeft = new RectF();
    private int heightCentre;
    /**
     * Step interval in ms, used when the layout gives no value for attribute index 0.
     */
    private final static int UPDATE_INTERVAL_TIME = 120;
    private int updateSpeed = 100;
    private int lineColor = Color.WHITE;
    private float lineShortWidth = 20;
    private float lineWidth = 28;
    private float lineHeight = 4;
    /**
     * After initView this holds gap plus bar height, i.e. the distance between bar centres.
     */
    private float heightInterval = 7;

    /**
     * Position in a 30-step fade cycle; it runs 1 to 30, then goes back to 1.
     */
    private int animationStep = 1;
    /**
     * Set by startRecord and cleared by stopRecord; the worker loop polls it every step.
     */
    public boolean isStart = false;

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before init so the paints take the attribute colour rather than the
     * default white.
     */
    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, context);
        init();
    }

    private void init() {

        paint.setColor(lineColor);
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        leftPaint.setColor(lineColor);
        leftPaint.setAlpha(0);
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setAntiAlias(true);
        leftPaint.setFilterBitmap(true);
        leftPaint.setDither(true);

        rightPaint.setColor(lineColor);
        rightPaint.setAlpha(0);
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setAntiAlias(true);
        rightPaint.setFilterBitmap(true);
        rightPaint.setDither(true);

    }

    private void initView(AttributeSet attrs, Context context) {
        // Attributes are read by raw index 0 to 5 within the styleable, so these indices must
        // follow its declaration order.
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.LineWaveVoiceView);
        lineColor=array.getColor(2,lineColor);
        // Dimension defaults are dp values turned into px, e.g. the 28dp line width becomes 56px
        // at density 2.
        lineWidth=array.getDimension(5,DensityUtils.dip2px(context,lineWidth));
        lineShortWidth=array.getDimension(4,DensityUtils.dip2px(context,lineShortWidth));
        lineHeight=array.getDimension(3,DensityUtils.dip2px(context,lineHeight));
        heightInterval=array.getDimension(1,DensityUtils.dip2px(context,heightInterval));
        updateSpeed=array.getColor(0,UPDATE_INTERVAL_TIME);
        array.recycle();
        // Folding bar height into the interval puts the outer bars a full bar height plus the gap
        // from the centre; at density 2 the defaults give 14 + 8 = 22px.
        heightInterval=heightInterval+lineHeight;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres are recomputed on each draw so the bars follow any size change.
        widthCentre = getWidth() / 2;
        heightCentre = getHeight() / 2;

        rectCent.left = widthCentre - lineWidth / 2;
        rectCent.top = heightCentre - lineHeight / 2;
        rectCent.right = widthCentre + lineWidth / 2;
        rectCent.bottom = heightCentre + lineHeight / 2;


        // This rect sits above the centre bar by heightInterval.
        rectRight.left = widthCentre - lineShortWidth / 2;
        rectRight.top = heightCentre - heightInterval - lineHeight / 2;
        rectRight.right = widthCentre + lineShortWidth / 2;
        rectRight.bottom = heightCentre - heightInterval + lineHeight / 2;

        // This rect sits below the centre bar by heightInterval.
        rectLeft.left = widthCentre - lineShortWidth / 2;
        rectLeft.top = heightCentre - lineHeight / 2 + heightInterval;
        rectLeft.right = widthCentre + lineShortWidth / 2;
        rectLeft.bottom = heightCentre + lineHeight / 2 + heightInterval;
        canvas.drawRoundRect(rectCent, 6, 6, paint);
        canvas.drawRoundRect(rectRight, 6, 6, rightPaint);
        canvas.drawRoundRect(rectLeft, 6, 6, leftPaint);
    }

    /**
     * Each call sets the three alphas for the current step and then advances it. Centre: fades in
     * over steps 6 to 9 (51, 102, 153, 204), full from 10 to 20, fades out over 21 to 24. Top bar:
     * rises over 11 to 15, reaching 255 at 15, then falls over 16 to 19. Bottom bar: rises over 1
     * to 5, full from 6 to 25, fades over 26 to 29. Synchronized with startRecord and stopRecord.
     */
    private synchronized void refreshElement() {
        if (animationStep >= 10 && animationStep <= 20) {
            paint.setAlpha(255);
        } else if (animationStep > 5 && animationStep < 10) {
            paint.setAlpha(51 * (animationStep - 5));
        } else if (animationStep > 20 && animationStep < 25) {
            paint.setAlpha(51 * (25 - animationStep));
        } else {
            paint.setAlpha(0);
        }

        if (animationStep > 10 && animationStep <= 15) {
            rightPaint.setAlpha(51 * (animationStep - 10));
        } else if (animationStep > 15 && animationStep < 20) {
            rightPaint.setAlpha(51 * (20 - animationStep));
        } else {
            rightPaint.setAlpha(0);
        }

        // Only this last block changes the step, so the two blocks above read the value before it
        // moves. At 30 it resets to 1 without incrementing.
        if (animationStep >= 30) {
            animationStep = 1;
            leftPaint.setAlpha(0);
        } else if (animationStep <= 5) {
            leftPaint.setAlpha(51 * animationStep);
            animationStep++;
        } else if (animationStep > 25 && animationStep < 30) {
            leftPaint.setAlpha(51 * (30 - animationStep));
            animationStep++;
        } else {
            animationStep++;
            leftPaint.setAlpha(255);
        }

    }

    /**
     * Runs on an executor thread, so it repaints through postInvalidate. An interrupted sleep is
     * printed and the loop carries on.
     */
    private class LineJitterTask implements Runnable {

        @Override
        public void run() {
            // Checking task == this ends an older loop even after a restart has set isStart back
            // to true.
            while (isStart && task == this) {
                refreshElement();
                try {
                    Thread.sleep(updateSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //执行重绘操作
                postInvalidate();
            }
        }
    }

    /**
     * Replacing task is what stops the previous loop; stopRecord alone would be undone by the
     * isStart = true that follows.
     */
    public synchronized void startRecord() {
        stopRecord();
        isStart = true;
        task = new LineJitterTask();
        executorService.execute(task);
    }


    /**
     * The loop finishes its current sleep before it notices the flag. The final redraw keeps
     * whatever alphas the last step left.
     */
    public synchronized void stopRecord() {
        isStart = false;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes each spec to DensityUtils.measure with 28dp by 26dp as the view's own desired
        // size.
        int width= DensityUtils.measure(widthMeasureSpec,DensityUtils.dip2px(getContext(),28));
        int height= DensityUtils.measure(heightMeasureSpec,DensityUtils.dip2px(getContext(),26));
        setMeasuredDimension(width, height);
    }



    /**
     * Read on every loop pass, so a change applies from the next sleep of a running animation.
     */
    public void setUpdateSpeed(int updateSpeed) {
        this.updateSpeed = updateSpeed;
    }
}

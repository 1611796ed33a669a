/*
 * Draws a heart-rate gauge: a scale from 30 to 180 BPM labelled at four points, and a pointer
 * bitmap that slides toward the value given to setBPM. Each onDraw moves the pointer one tenth
 * further, so callers must invalidate the view repeatedly for the slide to finish; both activities
 * do so on a 50 ms timer. The pointer image comes from a static bitmap on HeartRateMonitor and is
 * skipped while that is null.
 */
package com.zenbetra.heart_rate_monitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BPMImageView extends ImageView {

    /**
     * Scale break points; the width is split into equal thirds for 30–60, 60–90 and 90–180, and
     * BPM_LOW and BPM_HIGH are also read by BPMAdapter to colour readings.
     */
    private static int BPM_MAX = 180;
    static int BPM_HIGH = 90;
    static int BPM_LOW = 60;
    private static int BPM_MIN = 30;
    
    private int mBPM = 0;

    /**
     * Animation step from 0 to 10; only onDraw changes it and never resets it, so once the pointer
     * arrives it stays at full position.
     */
    private int mCount = 0;

    public BPMImageView(Context context) {
        super(context);
    }

    public BPMImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public BPMImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Paint mPaint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {

        // mCount is incremented after use and can reach 11, so it is clamped here before it
        // becomes the fraction.
        if (mCount > 10)
            mCount = 10;

        int width = getWidth();
        int py = width / 10;
        if (HeartRateMonitor.mPointer != null) {
            // Pointer centre sits at mCount/10 of the target x: with a target of 150 px and mCount
            // 5, the centre is at 75 px.
            float x = (float) (getPointX(mBPM) * mCount / 10.0)
                    - HeartRateMonitor.mPointer.getWidth() / 2;
            canvas.drawBitmap(HeartRateMonitor.mPointer, x, py, null);
        }

        mCount++;

        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(width / 30);
        // Labels sit slightly below the pointer's top edge, at width/10 + width/40, with text size
        // width/30 so they scale with the view.
        py = width / 10 + width / 40;
        mPaint.setTextAlign(Align.LEFT);
        canvas.drawText(String.valueOf(BPM_MIN), 0, py, mPaint);
        mPaint.setTextAlign(Align.CENTER);
        canvas.drawText(String.valueOf(BPM_LOW), width / 3, py, mPaint);
        canvas.drawText(String.valueOf(BPM_HIGH), width * 2 / 3, py, mPaint);
        mPaint.setTextAlign(Align.RIGHT);
        canvas.drawText(String.valueOf(BPM_MAX), width, py, mPaint);

        // Called last, so the ImageView's own drawable is painted over the pointer and labels.
        super.onDraw(canvas);
    }

    /**
     * Maps a BPM linearly within its band: with width 300, bpm 75 gives 15*100/30 + 100 = 150 and
     * bpm 120 gives 200 + 30*100/90 ≈ 233. Values below 30 pin to 0 and above 180 to the full
     * width; shared endpoints such as 60 give the same x from either band.
     */
    private int getPointX(int bpm) {
        int px = 0;
        int width = getWidth();

        if (bpm <= BPM_HIGH && bpm >= BPM_LOW) {
            float wx = width / 3.0f;
            px = (int) ((bpm - BPM_LOW) * wx / (BPM_HIGH - BPM_LOW) + wx);
        } else if (bpm <= BPM_LOW && bpm >= BPM_MIN) {
            float wx = width / 3.0f;
            px = (int) ((bpm - BPM_MIN) * wx / (BPM_LOW - BPM_MIN));
        } else if (bpm <= BPM_MAX && bpm >= BPM_HIGH) {
            float wx = width / 3.0f;
            px = (int) (width * 2.0 / 3.0 + (bpm - BPM_HIGH) * wx
                    / (BPM_MAX - BPM_HIGH));
        } else if (bpm <= BPM_MIN) {
            px = 0;
        } else if (bpm >= BPM_MAX) {
            px = width;
        }

        return px;
    }

    public void setBPM(int bpm) {
        mBPM = bpm;
    }
}

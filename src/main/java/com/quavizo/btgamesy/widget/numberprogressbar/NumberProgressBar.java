/*
 * A horizontal progress bar drawn by hand: a thick reached segment from the left, the integer
 * percent text right after it, and a thin unreached segment to the right edge. setMax and
 * setProgress store the value and invalidate, and onDraw recomputes every position from mProgress
 * and mMax.
 */
package com.quavizo.btgamesy.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavizo.btgamesy.R;

/**
 * @Description: 带百分比数字的水平进度条：已完成段、百分比文字、未完成段
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bar heights and the text gap are dp values turned into pixels once: 2dp, 1dp and 3dp.
     */
    private final float mReachedBarHeight;
    private final float mUnreachedBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedBarHeight = 2f * density;
        mUnreachedBarHeight = 1f * density;
        mTextOffset = 3f * density;
        mReachedPaint.setColor(getResources().getColor(R.color.number_progress_reached));
        mUnreachedPaint.setColor(getResources().getColor(R.color.number_progress_unreached));
        mTextPaint.setColor(getResources().getColor(R.color.number_progress_reached));
        mTextPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of one text line and the reached bar, plus vertical padding, then
        // fitted to the parent's spec by resolveSize.
        int textHeight = (int) Math.ceil(mTextPaint.descent() - mTextPaint.ascent());
        int height = Math.max(textHeight, (int) Math.ceil(mReachedBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates, e.g. 57 of 200 gives 5700 / 200 = 28%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;

        // The text sits right after the reached part and never runs off the end.
        float reachedEnd = left + (right - left - textWidth - mTextOffset * 2) * mProgress / mMax;
        // Example with no padding, a 300px track, 40px text and 6px offset at 50 of 100:
        // reachedEnd = (300 - 40 - 12) * 50 / 100 = 124, so the text spans 130 to 170 and the
        // unreached bar starts at 176.
        float textStart = reachedEnd + mTextOffset;
        float textEnd = textStart + textWidth;

        // At zero progress reachedEnd equals left, so no reached bar is drawn.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mReachedBarHeight / 2, reachedEnd, centerY + mReachedBarHeight / 2, mReachedPaint);
        }
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // At full progress textEnd plus the offset equals right, so the unreached bar is skipped.
        if (textEnd + mTextOffset < right) {
            canvas.drawRect(textEnd + mTextOffset, centerY - mUnreachedBarHeight / 2, right, centerY + mUnreachedBarHeight / 2, mUnreachedPaint);
        }
    }
}

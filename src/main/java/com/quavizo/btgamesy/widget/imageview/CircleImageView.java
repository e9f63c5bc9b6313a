/*
 * Draws the image clipped to a circle centred in the view, whose diameter is the smaller side.
 */
package com.quavizo.btgamesy.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * @Description: 圆形图片，以宽高中较小者为直径
 */
public class CircleImageView extends BaseImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, e.g. 200 by 120 gives radius 60
        // at (100, 60).
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

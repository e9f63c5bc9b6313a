/*
 * A NestedScrollView that tells a listener when the vertical scroll offset reaches the top or the
 * bottom; onScrollChanged compares the new offset with the largest offset the single child allows.
 */
package com.quavizo.btgamesy.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 首页的滚动容器，滑到顶部或底部时通知监听者
 */
public class NestedParent extends NestedScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public NestedParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener or a child there is nobody to tell and nothing to measure.
        if (mSmartScrollChangedListener == null || getChildCount() == 0) {
            return;
        }
        // Called only when the scroll position changes, so each arrival at an edge is told once.
        View child = getChildAt(0);
        // Example: a 3000px child in a 1000px view with 20px top and bottom padding gives 3000 -
        // 960 = 2040.
        int maxScrollY = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (t >= maxScrollY) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    /**
     * 滑动到顶部、底部的监听
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}

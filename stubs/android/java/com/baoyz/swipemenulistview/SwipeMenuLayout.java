package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the SwipeMenuListView stand-in: one list row, the adapter's view with its menu laid out
 * just past its right edge. Swiping shifts both left by the offset (0 = closed, menu width = open).
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnItemClick {
        void onClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View mContentView;
    private LinearLayout mMenuView;
    private int mMenuWidth;
    private int mOffset;

    SwipeMenuLayout(Context context) {
        super(context);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView != contentView) {
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            addView(contentView, 0);
        }
    }

    /** Replaces the menu with one button per item. */
    void setMenu(final SwipeMenu menu, final OnItemClick onItemClick) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        mMenuWidth = 0;
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            // Each button is a plain TextView showing only the title. The library's menu item view
            // can also show an icon, and this stub has no setter for one.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int itemIndex = index++;
            button.setOnClickListener(v -> onItemClick.onClick(this, menu, itemIndex));
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            mMenuWidth += item.getWidth();
        }
        addView(mMenuView);
        setOffset(0);
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    /**
     * Moves the row to the new offset at once. In the library, a menu opens and closes with a
     * scroller animation.
     */
    void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(offset, mMenuWidth));
        mContentView.setTranslationX(-mOffset);
        mMenuView.setTranslationX(-mOffset);
    }

    void open() {
        setOffset(mMenuWidth);
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, mContentView.getLayoutParams().height));
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        mMenuView.layout(width, 0, width + mMenuWidth, height);
    }
}

package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView), written from
 * this app's callers. Every row gets the menu the SwipeMenuCreator fills. Dragging a row to the
 * left moves its menu in; let go past half the menu's width it stays open, otherwise it closes.
 * A tap on a menu item calls OnMenuItemClickListener.onMenuItemClick(position, menu, index); the
 * menu then closes unless the listener returns true. A touch anywhere else closes an open menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    /** The row under the finger, and whether this gesture has been judged (swipe or not). */
    private SwipeMenuLayout mTouchView;
    private boolean mDecided;
    private boolean mSwiping;
    /** This gesture only closed an open menu. */
    private boolean mClosing;
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDecided = false;
                mSwiping = false;
                mClosing = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
                if (mOpenView != null) {
                    boolean onOpenMenu = mTouchView == mOpenView && mDownX >= mOpenView.getWidth() - mOpenView.getOffset();
                    if (!onOpenMenu) {
                        mOpenView.close();
                        mOpenView = null;
                        mClosing = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mClosing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mClosing = false;
            }
            return true;
        }
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list has seen the down: cancel its tap and scroll tracking.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                mTouchView.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
                // Only the final offset decides whether the menu stays open. The library also
                // opens the menu after a quick fling, even when the swipe was shorter than half
                // the menu's width.
                if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                    mTouchView.open();
                    mOpenView = mTouchView;
                } else {
                    mTouchView.close();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Judges the gesture once it has moved past the touch slop: a mainly sideways move swipes. */
    private boolean startSwipe(MotionEvent ev) {
        if (mDecided || mTouchView == null || mTouchView.getMenuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        mDecided = true;
        mSwiping = Math.abs(dx) > Math.abs(dy);
        if (mSwiping) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    private void onMenuItemClick(SwipeMenuLayout layout, int position, SwipeMenu menu, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            layout.close();
            if (mOpenView == layout) {
                mOpenView = null;
            }
        }
    }

    /**
     * Wraps each row of the app's adapter in a SwipeMenuLayout with a freshly created menu.
     */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, layout != null ? layout.getContentView() : null, parent);
            if (layout == null) {
                layout = new SwipeMenuLayout(getContext());
                layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            layout.setContentView(content);
            if (mOpenView == layout) {
                mOpenView = null;
            }
            // A new menu is created and filled on every call, including for a recycled row. The
            // library builds a row's menu only once, when it creates that row's layout, and reuses
            // it afterwards.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            layout.setMenu(menu, (menuLayout, swipeMenu, index) -> onMenuItemClick(menuLayout, position, swipeMenu, index));
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}

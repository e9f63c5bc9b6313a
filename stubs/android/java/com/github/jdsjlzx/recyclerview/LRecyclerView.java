package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView), written from this
 * app's callers: a RecyclerView with pull-to-refresh and load-more.
 * <ul>
 * <li>Pulling down at the top (once a listener is set) shows a text header ("下拉刷新", then
 * "释放立即刷新"); releasing it past 60dp, or forceToRefresh(), shows "正在刷新..." and calls
 * onRefresh until refreshComplete().</li>
 * <li>Scrolling down to the last item calls onBottom, unless setNoMore(true).</li>
 * <li>The LRecyclerViewAdapter set here gets the refresh header and a LoadingFooter, which
 * RecyclerViewStateUtils drives.</li>
 * </ul>
 * The refresh-progress style and the arrow image are not drawn: the header is text only. This
 * app's listeners do nothing on the other scroll callbacks, so only onRefresh and onBottom are
 * called.
 */
public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onRefresh();

        void onScrollUp();

        void onScrollDown();

        void onBottom();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private LScrollListener mLScrollListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mNoMore = false;
    private boolean mRefreshing = false;

    private final TextView mRefreshHeader;
    private final int mRefreshThreshold;
    private int mHeaderHeight;
    private float mLastY = -1;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mRefreshHeader.setTextColor(Color.GRAY);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        ((LRecyclerViewAdapter) adapter).setRefreshHeaderAndFooter(mRefreshHeader, new LoadingFooter(getContext()));
        super.setAdapter(adapter);
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    /**
     * Shows the refreshing header at the top and calls onRefresh at once.
     */
    public void forceToRefresh() {
        scrollToPosition(0);
        startRefresh();
    }

    public void refreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        mRefreshHeader.setText("正在刷新...");
        setHeaderHeight(mRefreshThreshold);
        if (mLScrollListener != null) {
            mLScrollListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = Math.max(0, height);
        LayoutParams lp = (LayoutParams) mRefreshHeader.getLayoutParams();
        lp.height = mHeaderHeight;
        mRefreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a listener nobody would refresh, or end the refresh.
        if (mPullRefreshEnabled && !mRefreshing && mLScrollListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = ev.getRawY() - mLastY;
                    mLastY = ev.getRawY();
                    if (isOnTop() && (deltaY > 0 || mHeaderHeight > 0)) {
                        // Half the finger's travel, so the header lags behind it.
                        setHeaderHeight(mHeaderHeight + (int) (deltaY / 2));
                        mRefreshHeader.setText(mHeaderHeight >= mRefreshThreshold ? "释放立即刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mHeaderHeight >= mRefreshThreshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener != null && dy > 0 && !mNoMore && !mRefreshing && isLastItemVisible()) {
            mLScrollListener.onBottom();
        }
    }

    /** Whether the list shows its first row (the refresh header, 0 high when idle) from its top. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= 0;
    }

    /** Whether the last row before the footer is on screen. */
    private boolean isLastItemVisible() {
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2;
    }
}

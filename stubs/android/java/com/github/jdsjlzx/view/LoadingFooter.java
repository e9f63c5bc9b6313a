package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView's load-more footer (com.github.jdsjlzx.view.LoadingFooter): one
 * small line of text, "加载中..." while a page loads and "已经到底了" at the end. In the Normal
 * state it takes no height.
 */
public class LoadingFooter extends FrameLayout {

    /**
     * The library's footer also has a NetWorkError state. This stub has only these three.
     */
    public enum State {
        Normal, TheEnd, Loading
    }

    private State mState = State.Normal;
    private final TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mTextView.setPadding(0, padding, 0, padding);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(Color.GRAY);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            // Shows text only, where the library's footer also shows a progress indicator while
            // loading.
            case Loading:
                mTextView.setText("加载中...");
                mTextView.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                mTextView.setText("已经到底了");
                mTextView.setVisibility(View.VISIBLE);
                break;
            default:
                mTextView.setVisibility(View.GONE);
                break;
        }
    }
}

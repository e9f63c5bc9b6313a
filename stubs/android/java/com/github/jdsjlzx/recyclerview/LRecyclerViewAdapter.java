package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerView's wrapping adapter (com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).
 * Rows: the pull-to-refresh header, the added header views, the wrapped adapter's items, then the
 * footer; LRecyclerView.setAdapter gives the header and the footer. This app announces its
 * changes on this adapter, not on the wrapped one.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeader;
    private LoadingFooter mFooterView;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public LoadingFooter getFooterView() {
        return mFooterView;
    }

    void setRefreshHeaderAndFooter(View refreshHeader, LoadingFooter footerView) {
        mRefreshHeader = refreshHeader;
        mFooterView = footerView;
    }

    /** Rows before the wrapped adapter's first item. */
    private int getTopCount() {
        return 1 + mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getTopCount() + mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getTopCount()) {
            return TYPE_HEADER_FIRST + position - 1;
        }
        position -= getTopCount();
        if (position < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(position);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new SimpleViewHolder(mRefreshHeader);
        } else if (viewType == TYPE_FOOTER) {
            return new SimpleViewHolder(mFooterView);
        } else if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + mHeaderViews.size()) {
            return new SimpleViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_FIRST));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - getTopCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package com.github.jdsjlzx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

/**
 * <p>describe：BaseRecyclerAdapter 的 Holder 基类
 * <p>The constructor binds the subclass's views with ButterKnife and then calls init(), so the
 * item view's tags (set by the adapter before the holder is built) can be read there.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected View mView;
    protected Context mContext;
    /**
     * The position of the row bound last, set by setDatas.
     */
    protected int position;

    public BaseHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        init();
    }

    public void init() {
    }

    /**
     * Binds the row at position of mDatas. Subclasses call super first.
     */
    public void setDatas(List<T> mDatas, int position) {
        this.position = position;
    }
}

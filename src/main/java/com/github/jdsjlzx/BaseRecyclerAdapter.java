package com.github.jdsjlzx;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>describe：通用 RecyclerView 适配器
 * <p>Each row inflates itemLayout and is held by holderClass, built through its public (View)
 * constructor. Tags given with setTag are put on every item view before its holder is built.
 * The adapter works on the caller's list itself.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    private List<T> mDatas;
    private int mItemLayout;
    private Class<? extends BaseHolder> mHolderClass;
    private SparseArray<Object> mTags = new SparseArray<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> datas, int itemLayout, Class<? extends BaseHolder> holderClass) {
        this.mDatas = datas;
        this.mItemLayout = itemLayout;
        this.mHolderClass = holderClass;
    }

    /**
     * key must be a resource id (e.g. R.id.tag_first), as View.setTag(int, Object) requires.
     */
    public BaseRecyclerAdapter<T> setTag(int key, Object tag) {
        mTags.put(key, tag);
        return this;
    }

    /**
     * With a listener set, a tap on a row reports its position and data.
     */
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
        for (int i = 0; i < mTags.size(); i++) {
            itemView.setTag(mTags.keyAt(i), mTags.valueAt(i));
        }
        try {
            return mHolderClass.getConstructor(View.class).newInstance(itemView);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + mHolderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(final BaseHolder<T> holder, int position) {
        holder.setDatas(mDatas, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v ->
                    mOnItemClickListener.onItemClick(v, holder.position, mDatas.get(holder.position)));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> datas) {
        mDatas.addAll(datas);
    }
}

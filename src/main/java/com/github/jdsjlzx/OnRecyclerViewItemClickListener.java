/*
 * Callback that BaseRecyclerAdapter calls when a bound row is tapped.
 */
package com.github.jdsjlzx;

import android.view.View;

/**
 * <p>describe：BaseRecyclerAdapter 的条目点击回调，data 为该位置的数据
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position, Object data);
}

/*
 * Callback the choose adapters use to report a tapped row's view and position.
 */
package com.quavizo.btgamesy.adapter;

import android.view.View;

public interface OnItemClickListenter {
    /**
     * 点击事件
     */
    void onItemClick(View view, int position);
}

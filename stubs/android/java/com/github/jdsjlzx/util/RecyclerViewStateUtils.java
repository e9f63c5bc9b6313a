package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Stand-in for LRecyclerView's footer helper (com.github.jdsjlzx.util.RecyclerViewStateUtils).
 * The footer is the LoadingFooter that LRecyclerView puts into its LRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        getFooter(recyclerView).setState(state);
    }

    /**
     * pageSize is the length of the caller's pages; the footer shows the state whatever the list
     * holds. This app passes no errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        setFooterViewState(recyclerView, state);
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return getFooter(recyclerView).getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        return ((LRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
    }
}

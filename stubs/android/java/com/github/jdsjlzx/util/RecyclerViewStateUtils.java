package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Stand-in for LRecyclerView's footer helper (com.github.jdsjlzx.util.RecyclerViewStateUtils).
 * The footer is the LoadingFooter that LRecyclerView puts into its LRecyclerViewAdapter; a list
 * with another adapter has none, and these calls leave it alone.
 */
public class RecyclerViewStateUtils {

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * pageSize is the length of the caller's pages; the footer shows the state whatever the list
     * holds. errorListener handles a tap on the footer.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
            if (errorListener != null) {
                footer.setOnClickListener(errorListener);
            }
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        return footer != null ? footer.getState() : LoadingFooter.State.Normal;
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter && ((LRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) ((LRecyclerViewAdapter) adapter).getFooterView();
        }
        return null;
    }
}

package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Stand-in for the expandable list (com.andexert.expandablelayout.library.ExpandableLayoutListView),
 * in the form this app calls it: a SwipeMenuListView whose row taps, while setCanExpand(true),
 * open or close the row's ExpandableLayoutItem if that row may expand. A row that handles its own
 * clicks (clickable) takes the tap itself instead.
 */
public class ExpandableLayoutListView extends SwipeMenuListView {

    private boolean canExpand = false;

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ExpandableLayoutItem item = findItem(view);
        if (canExpand && item != null) {
            item.toggle();
        }
        return super.performItemClick(view, position, id);
    }

    private static ExpandableLayoutItem findItem(View view) {
        if (view instanceof ExpandableLayoutItem) {
            return (ExpandableLayoutItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayoutItem item = findItem(group.getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}

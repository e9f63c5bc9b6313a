package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the expandable row (com.andexert.expandablelayout.library.ExpandableLayoutItem), in
 * the form this app calls it. Its first child is the header, always shown; its second child is
 * the content, which the layout hides and which shows while the row is open. The children stack
 * vertically. In an ExpandableLayoutListView a tap on a row that may expand (setCanExpand(true),
 * the default) opens or closes it, and the OnExpandListener hears which.
 */
public class ExpandableLayoutItem extends LinearLayout {

    private boolean canExpand = true;
    private OnExpandListener onExpandListener;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A row that may not expand is closed at once.
     */
    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
        if (!canExpand) {
            setOpened(false);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /** Opens a closed row or closes an open one, if it may expand. */
    void toggle() {
        View content = getChildAt(1);
        if (canExpand && content != null) {
            setOpened(content.getVisibility() != VISIBLE);
        }
    }

    private void setOpened(boolean open) {
        View content = getChildAt(1);
        if (content == null || (content.getVisibility() == VISIBLE) == open) {
            return;
        }
        content.setVisibility(open ? VISIBLE : GONE);
        if (onExpandListener != null) {
            onExpandListener.onExpand(open);
        }
    }
}

package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the expandable row (com.andexert.expandablelayout.library.ExpandableLayoutItem), in
 * the form this app calls it. Its first child is the header, always shown; its second child is
 * the content, hidden until the row opens. The children stack vertically. In an
 * ExpandableLayoutListView a tap on a row that may expand (setCanExpand(true), the default) opens
 * or closes it, and the OnExpandListener hears which.
 */
public class ExpandableLayoutItem extends LinearLayout {

    private boolean canExpand = true;
    private boolean opened = false;
    private OnExpandListener onExpandListener;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentLayout();
        if (content != null) {
            content.setVisibility(GONE);
        }
    }

    /**
     * A row that may not expand is closed at once.
     */
    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
        if (!canExpand) {
            hide();
        }
    }

    public boolean isCanExpand() {
        return canExpand;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        View content = getContentLayout();
        if (opened || content == null) {
            return;
        }
        content.setVisibility(VISIBLE);
        opened = true;
        if (onExpandListener != null) {
            onExpandListener.onExpand(true);
        }
    }

    public void hide() {
        View content = getContentLayout();
        if (!opened || content == null) {
            return;
        }
        content.setVisibility(GONE);
        opened = false;
        if (onExpandListener != null) {
            onExpandListener.onExpand(false);
        }
    }

    public View getContentLayout() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }
}

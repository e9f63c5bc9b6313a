package com.andexert.expandablelayout.library;

/**
 * Stand-in for the expandable-row listener (com.andexert.expandablelayout.library.OnExpandListener),
 * in the form this app calls it: told when a row opens (true) or closes (false).
 */
public interface OnExpandListener {
    void onExpand(boolean isExpand);
}

package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView's menu factory (com.baoyz.swipemenulistview.SwipeMenuCreator):
 * called once for every row the list draws, to fill that row's menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SwipeMenuListView's menu item (com.baoyz.swipemenulistview.SwipeMenuItem): a
 * titled button of a given width (px) and background. The title size is in sp.
 */
public class SwipeMenuItem {

    private Drawable background;
    private int width;
    private String title;
    private int titleSize = 14;
    private int titleColor = Color.WHITE;

    /**
     * The context is not kept here, unlike the library's item, which holds on to it.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }
}

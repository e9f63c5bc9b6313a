/*
 * An ImageView that loads a URL through Glide, bound to the view's Context, showing a placeholder
 * while loading and the same image on error.
 */
package com.quavizo.btgamesy.widget.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.quavizo.btgamesy.R;

/**
 * @Description: 通过 Glide 加载网络图片的 ImageView
 */
public class BaseImageView extends AppCompatImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载图片，加载中和失败时显示默认图，加载完成淡入
     */
    public void loadImageDefault(String url) {
        // Glide.with ties the request to the Context's lifecycle, and into on this view replaces
        // any request still pending for it.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.ic_image_default)
                .error(R.mipmap.ic_image_default)
                .into(this);
    }

    /**
     * 加载图片，不做淡入动画
     *
     * @param placeholderRes 加载中和失败时显示的图片
     */
    public void loadImageNoFade(String url, int placeholderRes) {
        // dontAnimate drops the default crossfade, so the image appears at once.
        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .dontAnimate()
                .into(this);
    }
}

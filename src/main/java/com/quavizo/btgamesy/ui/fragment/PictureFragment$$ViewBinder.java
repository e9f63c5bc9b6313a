/*
 * Binds PictureFragment's ViewPager field to the view with id viewpager and clears it on unbind.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class PictureFragment$$ViewBinder<T extends PictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view hierarchy be released after unbind.
    target.mViewPager = null;
  }
}

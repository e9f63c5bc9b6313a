/*
 * Binds the FAQ fragment's list view and sends taps on the feedback icon to feedback() through a
 * debounced listener. unbind() clears only the list field, because the icon is never stored in a
 * field.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class FAQFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.FAQFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The icon is looked up only so the click can be attached.
    view = finder.findRequiredView(source, R.id.iv_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

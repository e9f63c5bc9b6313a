/*
 * Binds the one list view of ActivitiesCenterFragment into its mLRecyclerView field, failing
 * during bind if the layout lacks that id, and clears the field on unbind.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.quavizo.btgamesy.R;

public class ActivitiesCenterFragment$$ViewBinder<T extends ActivitiesCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mLRecyclerView = null;
  }
}

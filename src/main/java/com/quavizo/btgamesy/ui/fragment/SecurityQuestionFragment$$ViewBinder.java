/*
 * Wires the three question rows of a SecurityQuestionFragment layout so that a tap on any of them
 * calls the target's showQuestion with the tapped view. Each row is looked up as a required view,
 * and the debouncing listener drops taps that arrive too close together.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class SecurityQuestionFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.SecurityQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_question_1, "method 'showQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showQuestion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_question_2, "method 'showQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showQuestion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_question_3, "method 'showQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showQuestion(p0);
      }
    });
  }

  /**
   * Nothing is released here because bind stores no view in the target, only click listeners.
   */
  @Override public void unbind(T target) {
  }
}

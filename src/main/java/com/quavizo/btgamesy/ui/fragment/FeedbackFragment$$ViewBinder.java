/*
 * Wires the feedback screen: bind looks up the instructions text, the feedback input and the
 * commit button in the source, stores the first two in the target's fields and routes debounced
 * commit-button clicks to target.commit(); unbind clears both fields.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_instructions, "field 'tvInstructions'");
    target.tvInstructions = finder.castView(view, R.id.tv_instructions, "field 'tvInstructions'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedBack'");
    target.etFeedBack = finder.castView(view, R.id.et_feedback, "field 'etFeedBack'");
    // The button is only looked up to attach the listener, so the target has no field for it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  /**
   * Only the two view fields are released; the listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tvInstructions = null;
    target.etFeedBack = null;
  }
}

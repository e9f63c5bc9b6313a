/*
 * Wires the error-page frame so that a tap calls the fragment's reLoad, through a listener that
 * ignores rapid repeat clicks; unbind has nothing to clear because no view is stored on the
 * fragment.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class ActivityInfoFragment$$ViewBinder<T extends ActivityInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_error_page, "method 'reLoad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reLoad();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}

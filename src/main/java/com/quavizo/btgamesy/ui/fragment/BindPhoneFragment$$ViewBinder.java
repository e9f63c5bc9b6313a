/*
 * Attaches click listeners to four required views: the send-code link, the bind button, the
 * change-bind button and the cannot-use-phone link. Each listener forwards to the matching public
 * method on the fragment. DebouncingOnClickListener drops rapid repeat taps, so a quick double tap
 * calls the method once.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, so all four ids must
        // exist in the layout even though only one form is shown at a time.
        view = finder.findRequiredView(source,R.id.tv_send_code,"method 'sendCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        view = finder.findRequiredView(source,R.id.btn_bind_phone,"method 'bindPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhone();
            }
        });
        view = finder.findRequiredView(source,R.id.btn_change_bind_phone,"method 'changeBindPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeBindPhone();
            }
        });
        view = finder.findRequiredView(source,R.id.tv_unable_phone,"method 'unablePhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unablePhone();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}

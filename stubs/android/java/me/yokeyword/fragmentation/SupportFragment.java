/*
 * A stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from this app's
 * callers: a fragment stack per container with start, startForResult / setFragmentResult /
 * onFragmentResult, startWithPop, pop, getPreFragment, _mActivity and hideSoftInput.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment of a stack. The stack of a container is its members in the order the fragment
 * manager added them: the root (SupportActivity.loadRootFragment) first, then each fragment
 * started over it. Only the top one is shown.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    /**
     * A member of a stack (the root or a started fragment).
     */
    boolean mInStack;
    /**
     * Name of the back stack entry that added this fragment; null for a root.
     */
    private String mStackName;
    /**
     * Set once this fragment leaves its stack (its pop may still be pending).
     */
    boolean mPopped;

    /**
     * The fragment that started this one for a result, and its request code.
     */
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private boolean mResultSet;
    private int mResultCode;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    /**
     * Adds toFragment over the top of this fragment's stack, in the same container.
     */
    public void start(SupportFragment toFragment) {
        push(toFragment, topOfStack());
    }

    /**
     * Like start. When toFragment pops, onFragmentResult(requestCode, its result code, its
     * data) is called on this fragment.
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        push(toFragment, topOfStack());
    }

    /**
     * Pops this fragment and puts toFragment in its place. In place of a root, toFragment becomes
     * the root.
     */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        if (mStackName == null) {
            mPopped = true;
            toFragment.mInStack = true;
            fragmentManager.beginTransaction()
                    .remove(this)
                    .add(getId(), toFragment)
                    .commit();
            return;
        }
        SupportFragment preFragment = getPreFragment();
        popFromStack();
        push(toFragment, preFragment);
    }

    /**
     * Removes this fragment (and any above it) from its stack and shows the one below. Popping the
     * root of an activity finishes the activity, with the result the root set, if any.
     */
    public void pop() {
        if (mPopped) {
            return;
        }
        if (mStackName == null) {
            mPopped = true;
            if (mResultSet) {
                _mActivity.setResult(mResultCode, mResultData == null ? null : new Intent().putExtras(mResultData));
            }
            _mActivity.finish();
            return;
        }
        popFromStack();
    }

    /**
     * The fragment below this one in its stack, or null for a root.
     */
    public SupportFragment getPreFragment() {
        if (!mInStack || getFragmentManager() == null) {
            return null;
        }
        SupportFragment preFragment = null;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment == this) {
                return preFragment;
            }
            if (isStackMemberOfContainer(fragment, getId())) {
                preFragment = (SupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The result handed to the fragment that started this one for a result, when this one pops.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultSet = true;
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /**
     * Called when a fragment started with startForResult pops. resultCode is 0 when it set none.
     */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    protected void hideSoftInput() {
        View focus = _mActivity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adds toFragment in this fragment's container as a back stack entry, hiding the fragment it
     * covers (this one when it is in no stack).
     */
    private void push(SupportFragment toFragment, SupportFragment covered) {
        toFragment.mInStack = true;
        toFragment.mPopped = false;
        toFragment.mStackName = toFragment.getClass().getName() + "@" + System.identityHashCode(toFragment);
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .add(getId(), toFragment, toFragment.mStackName);
        transaction.hide(covered != null ? covered : this);
        transaction.addToBackStack(toFragment.mStackName).commit();
    }

    /**
     * Pops this fragment's back stack entry (the fragment manager shows the covered one again)
     * and hands the result to the fragment that asked for it.
     */
    private void popFromStack() {
        mPopped = true;
        getFragmentManager().popBackStack(mStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (mResultTarget != null) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /**
     * The last member of the stack in this fragment's container that is not being popped.
     */
    private SupportFragment topOfStack() {
        SupportFragment top = null;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (isStackMemberOfContainer(fragment, getId()) && !((SupportFragment) fragment).mPopped) {
                top = (SupportFragment) fragment;
            }
        }
        return top;
    }

    private static boolean isStackMemberOfContainer(Fragment fragment, int containerId) {
        return fragment instanceof SupportFragment && ((SupportFragment) fragment).mInStack
                && fragment.getId() == containerId;
    }
}

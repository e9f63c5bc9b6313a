/*
 * A stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from this app's
 * callers: the activity that holds SupportFragment stacks.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Puts rootFragment in the container as the bottom of its stack. Popping it finishes this
     * activity.
     */
    public void loadRootFragment(int containerId, SupportFragment rootFragment) {
        rootFragment.mInStack = true;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, rootFragment)
                .commit();
    }

    /**
     * Back pops the top fragment of the stack (through its own pop()), or finishes when there is
     * no stack.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).mInStack
                    && !((SupportFragment) fragment).mPopped) {
                top = (SupportFragment) fragment;
            }
        }
        if (top != null) {
            top.pop();
        } else {
            super.onBackPressed();
        }
    }
}

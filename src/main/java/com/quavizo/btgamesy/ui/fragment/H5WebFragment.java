/*
 * Abstract BaseFragment subtype that declares no members of its own.
 */
package com.quavizo.btgamesy.ui.fragment;

import com.quavizo.btgamesy.base.BaseFragment;

public abstract class H5WebFragment extends BaseFragment{
}

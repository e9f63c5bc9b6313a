package com.quavizo.btgamesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseActivity;
import com.quavizo.btgamesy.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @Description: 承载单个Fragment的Activity
 * The fragment is the root of this activity's stack; popping it finishes the activity. Fragments
 * are built with arguments by their callers, so they are handed over in memory, keyed by an
 * Intent extra, not re-created from the Intent.
 */
public class FragmentHolderActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT_KEY = "fragment_key";

    private static final Map<String, SupportFragment> mFragments = new HashMap<>();

    private static int mNextKey;

    public static void startFragmentInActivity(Context context, SupportFragment fragment) {
        Intent intent = newIntent(context, fragment);
        // A plain Context (not an Activity) can start an activity only in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult gets requestCode with the result the root fragment set.
     */
    public static void startFragmentForResult(Activity activity, SupportFragment fragment, int requestCode) {
        activity.startActivityForResult(newIntent(activity, fragment), requestCode);
    }

    private static Intent newIntent(Context context, SupportFragment fragment) {
        String key = String.valueOf(mNextKey++);
        mFragments.put(key, fragment);
        return new Intent(context, FragmentHolderActivity.class).putExtra(EXTRA_FRAGMENT_KEY, key);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // A re-created activity gets its fragments back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        loadRootFragment(R.id.fl_container, mFragments.remove(getIntent().getStringExtra(EXTRA_FRAGMENT_KEY)));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_fragment_holder;
    }
}

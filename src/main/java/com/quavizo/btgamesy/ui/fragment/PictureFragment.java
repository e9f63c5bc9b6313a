/*
 * Shows a full-screen, swipeable gallery of image URLs, opening on a chosen index. newInstance
 * packs the list and index into the arguments, and bindView reads them back and gives the
 * ViewPager an inner adapter. The adapter builds one stretched image view per URL and closes the
 * fragment when a page is tapped. onStart and onStop switch full-screen mode and the system UI
 * flags on and off as the fragment becomes visible and hidden.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;

import java.util.ArrayList;

public class PictureFragment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Null when the fragment has no arguments or no list under "mUrls", in which case the pager
     * gets no adapter.
     */
    private ArrayList<String> mUrls;

    private int position;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏介绍_大图查看";
    }

    /**
     * The keys "mUrls" and "position" must match the ones read in bindView.
     */
    public static PictureFragment newInstance(ArrayList<String> mUrls, int position) {
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("mUrls", mUrls);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {

        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUrls = getArguments().getStringArrayList("mUrls");
            position = getArguments().getInt("position");
        }
        if (mUrls != null) {
            PicPageAdapter picPageAdapter = new PicPageAdapter(_mActivity, mUrls);
            // With the limit equal to the list size, every page stays alive once loaded, so
            // swiping back never reloads an image.
            mViewPager.setOffscreenPageLimit(mUrls.size());
            mViewPager.setAdapter(picPageAdapter);
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        full(true);
        // View.INVISIBLE is passed as system UI flags. onStop passes View.VISIBLE, which is 0 and
        // clears them.
        getView().setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        full(false);
        getView().setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_pictrue;
    }


    class PicPageAdapter extends PagerAdapter {

        private ArrayList<String> mUrls;
        private Context mContext;

        public PicPageAdapter(Context mContext, ArrayList<String> mUrls) {
            this.mUrls = mUrls;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return mUrls == null ? 0 : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the image view itself as the page key, so a page matches
            // only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BaseImageView baseImageView = new BaseImageView(mContext);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            baseImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(baseImageView, params);
            // Shows the default mipmap until the URL loads and if it fails.
            baseImageView.loadImageNoFade(mUrls.get(position), R.mipmap.ic_image_default_2);
            // Tapping any page pops this fragment and closes the gallery.
            baseImageView.setOnClickListener(v -> PictureFragment.this.pop());
            return baseImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's own view; the base destroyItem only throws, so it is not called.
            container.removeView((View) object);
        }

    }
}

/*
 * Shows a server-fetched list of frequently asked questions, with an icon that opens the feedback
 * screen for logged-in users. bindView sets the title, installs an adapter over an empty list and
 * then requests the data. The callback parses the JSON into a BaseBean holding FAQ beans. It
 * replaces the adapter's contents when the state is OK and data is present; otherwise it shows the
 * server's message.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.FAQInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.FAQHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FAQFragment extends BaseFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "客服_常见问题";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Bind(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @OnClick(R.id.iv_feedback)
    public void feedback() {
        // The feedback screen opens only when checkLogin() returns true.
        if (checkLogin()){
            start(new FeedbackFragment());
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("常见问题");
        // Must come before the request, because the callback writes into mAdapter.
        initList();
        getFQAList();

    }

    BaseRecyclerAdapter mAdapter;

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        // The list starts empty so the view has an adapter before any response arrives.
        List<FAQInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_faq, FAQHolder.class);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_faq;
    }

    private void getFQAList() {
        HttpApiHolder.getInstance().getFQAList(this, new DataCallBack() {
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // FAQInfoBean objects inside the list rather than generic maps.
                Type type = new TypeToken<BaseBean<List<FAQInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<FAQInfoBean>> data = gson.fromJson(json, type);
                if (data.isStateOK() && data.getData() != null) {
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // to them.
                    mAdapter.clear();
                    mAdapter.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Also reached when the state is OK but the data is null.
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }
}

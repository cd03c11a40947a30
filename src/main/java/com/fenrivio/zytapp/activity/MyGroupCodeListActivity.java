/*
 * Pickup-coupon list screen whose adapter wraps an empty list that nothing fills. The first load,
 * pull-to-refresh and error-page taps all show the empty view, and load-more does nothing.
 */
package com.fenrivio.zytapp.activity;

import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.GroupCodeAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.GroupCodeBean;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提货券。接口列表(AppDefs)中没有提货券的方法，GroupCodeBean也没有字段，所以只显示无数据。
 */
public class MyGroupCodeListActivity extends BaseListActivity {
    private List<GroupCodeBean> mList = new ArrayList<>();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView() {
        tv_title.setText("我的提货券");
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(new GroupCodeAdapter(mRecyclerView, R.layout.list_item_group_code, mList));
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void initData() {
        setEmptyView();
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        // No request is made, so the refresh animation is ended here directly.
        mPtrFrame.refreshComplete();
        setEmptyView();
    }

    @Override
    protected void onErrorPagerClick() {
        setEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

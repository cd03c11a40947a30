/*
 * Shows a vertical list of LogisticsBean entries on a screen titled 查看物流. initView binds a
 * LogisticsAdapter to the shared dataList. initData appends ten default-constructed beans and then
 * notifies that adapter, so initView must have run first.
 */
package com.fenrivio.zytapp.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.LogisticsAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {
    private RecyclerView rv_logistics;
    private List<LogisticsBean> dataList = new ArrayList<LogisticsBean>();
    private LogisticsAdapter adapter;

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_logistics_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("查看物流");
        rv_logistics = (RecyclerView) findViewById(R.id.rv_logistics);
        adapter = new LogisticsAdapter(rv_logistics,R.layout.item_timeline,dataList);
        rv_logistics.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_logistics.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Items are appended rather than replacing the list, so a second call would double it to
        // twenty entries.
        for(int i=0;i<10;i++){
            dataList.add(new LogisticsBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {

    }
}

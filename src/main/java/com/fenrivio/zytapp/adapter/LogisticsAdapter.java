/*
 * Backs a RecyclerView with a list of LogisticsBean, passing view, row layout and data straight to
 * CommonAdapter; binding leaves each row as its layout defines it.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;

import com.fenrivio.zytapp.bean.LogisticsBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 物流详情列表
 */
public class LogisticsAdapter extends CommonAdapter<LogisticsBean> {

    public LogisticsAdapter(RecyclerView v, int layoutId, List<LogisticsBean> datas) {

        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, LogisticsBean logisticsBean, int position, boolean isScrolling) {

    }
}

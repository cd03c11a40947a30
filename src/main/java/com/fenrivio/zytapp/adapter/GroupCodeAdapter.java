/*
 * Sets up a RecyclerView adapter over GroupCodeBean rows; each bind looks up the image, time,
 * content, coupon number and state views of the row layout by id.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.GroupCodeBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 我的团购码
 */
public class GroupCodeAdapter extends CommonAdapter<GroupCodeBean> {


    public GroupCodeAdapter(RecyclerView v, int layoutId, List<GroupCodeBean> datas) {
        super(v, layoutId, datas);
    }

    /**
     * Each lookup expects the row layout to contain all five ids.
     */
    @Override
    public void convert(ViewHolder holder, GroupCodeBean groupCodeBean, int position, boolean isScrolling) {
        ImageView pro_img = holder.getView(R.id.pro_img);
        TextView time = holder.getView(R.id.time);
        TextView content = holder.getView(R.id.content);
        TextView couponNum = holder.getView(R.id.couponNum);
        TextView state = holder.getView(R.id.state);

    }
}

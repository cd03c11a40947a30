/*
 * Binds each participation code entry to a RecyclerView row, showing the account, the lottery
 * number and the creation time as plain text.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.lottery.project.bean.LotteryCodebean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class LotteryCodeListAdapter extends CommonAdapter<LotteryCodebean> {

    public LotteryCodeListAdapter(RecyclerView v, int layoutId, List<LotteryCodebean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, LotteryCodebean item, int position,boolean isScrolling) {
        TextView tv_name= holder.getView(R.id.tv_name);
        TextView tv_code= holder.getView(R.id.tv_code);
        TextView tv_time= holder.getView(R.id.tv_time);

        tv_name.setText(item.getUseraccount());
        tv_code.setText(item.getLotterynumber());
        tv_time.setText(item.getCreatetime());
    }
}

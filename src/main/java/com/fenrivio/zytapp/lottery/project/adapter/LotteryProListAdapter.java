/*
 * Binds each lottery project to a RecyclerView row, showing its image, a title prefixed with the
 * period, the price per draw and a free badge. Rows switch between two layouts by product class.
 * Class 2 shows headcounts and a progress bar in ll_item, and class 1 shows the participant count
 * and end time in rl_item. The base CommonAdapter supplies mContext and calls convert each time a
 * row is bound.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.bean.LotteryBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 抽奖项目列表适配器
 */
public class LotteryProListAdapter extends CommonAdapter<LotteryBean> {


    public LotteryProListAdapter(RecyclerView v, int layoutId, List<LotteryBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryBean item, int position, boolean isScrolling) {
        final ImageView iv = holder.getView(R.id.iv);
        ImageView iv_type = holder.getView(R.id.iv_type);
        ImageView iv_free = holder.getView(R.id.iv_free);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_all_count = holder.getView(R.id.tv_all_count);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_surplus_count = holder.getView(R.id.tv_surplus_count);

        TextView tv_endtime = holder.getView(R.id.tv_endtime);
        TextView tv_canyu = holder.getView(R.id.tv_canyu);

        ProgressBar progress = holder.getView(R.id.progress);

        PicassoImageLoader.setImageViewByUrl(mContext, item.getImgurl(), iv);
        // The title reads as "(第" + period + "期)" followed by the product name, and the price gets
        // the points-coin-per-draw suffix.
        tv_title.setText("(第" + item.getLotteryperiod() + "期)" + item.getProductname());
        tv_price.setText(item.getLotteryprice() + "积分币/次");

        // Class 2 treats getJioncount as the remaining headcount, so the number who took part is
        // the total minus it. Each branch sets both layouts' visibility because a recycled holder
        // keeps the previous row's state.
        if (item.getProductClass() == 2) {
            iv_type.setImageResource(R.mipmap.icon_renman);
            ll_item.setVisibility(View.VISIBLE);
            rl_item.setVisibility(View.GONE);

            tv_all_count.setText("总需人次：" + item.getTotalcount());
            tv_surplus_count.setText("剩余人次:" + item.getJioncount());
            tv_count.setText("已参加人次:" + ((item.getTotalcount() - item.getJioncount())));
            // The share already taken, truncated by the int cast. For example, total 200 and
            // jioncount 50 give 150/200 = 0.75, so the progress is 75.
            progress.setProgress((int) (((float) (item.getTotalcount() - item.getJioncount()) / (float) item.getTotalcount()) * 100));
        } else if (item.getProductClass() == 1) {
            iv_type.setImageResource(R.mipmap.icon_dingshi);
            ll_item.setVisibility(View.GONE);
            rl_item.setVisibility(View.VISIBLE);

            tv_canyu.setText("已参加人数:" + item.getJioncount());
            tv_endtime.setText(item.getEndTime());
        }

        // Any price above zero hides the free badge, and zero or less shows it. Both cases are set
        // so a recycled row never keeps a stale badge.
        if (item.getLotteryprice() > 0) {
            iv_free.setVisibility(View.GONE);
        } else {
            iv_free.setVisibility(View.VISIBLE);
        }


    }
}

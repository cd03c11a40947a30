/*
 * Fills the home page product grid with lottery items: an image cell sized from half the screen
 * width, a title carrying the period number, and either a remaining-share row or an end-time row
 * chosen by product class. A free badge appears when the lottery price is zero or less.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.bean.LotteryBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.List;

/**
 * 首页商品
 */
public class LotteryHomeProListAdapter extends CommonAdapter<LotteryBean> {


    public LotteryHomeProListAdapter(Context context, List<LotteryBean> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder helper, final LotteryBean item, final int position) {
        FrameLayout fl_iv = helper.getView(R.id.fl_iv);
        ImageView iv = helper.getView(R.id.iv);
        ImageView iv_free = helper.getView(R.id.iv_free);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        RelativeLayout rl_item = helper.getView(R.id.rl_item);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_surplus_count = helper.getView(R.id.tv_surplus_count);
        TextView tv_endtime = helper.getView(R.id.tv_endtime);
        TextView tv_canyu = helper.getView(R.id.tv_canyu);
        ProgressBar progress = helper.getView(R.id.progress);
        PicassoImageLoader.setImageViewByUrl(mContext, item.getImgurl(), iv);

        // Each cell is half the screen width minus 8dp wide and half the screen width tall, with a
        // 2dp left margin, e.g. 1080px at density 3 gives 516 by 540 with a 6px margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MainApp.theApp.width / 2 - (int) ViewUtil.dip2px(mContext, 8), MainApp.theApp.width / 2);
        lp.leftMargin = (int) ViewUtil.dip2px(mContext, 2);
        fl_iv.setLayoutParams(lp);

        // The period number is put in brackets before the product name.
        tv_title.setText("(第" + item.getLotteryperiod() + "期)" + item.getProductname());
        // Class 2 shows the remaining share, (total - joined) / total * 100 truncated, e.g. 200
        // total with 50 joined gives 75% and a progress of 75; the same value feeds both the text
        // and the bar.
        if (item.getProductClass() == 2) {
            ll_item.setVisibility(View.VISIBLE);
            rl_item.setVisibility(View.GONE);
            tv_surplus_count.setText((int) (((float) (item.getTotalcount() - item.getJioncount())) / ((float) item.getTotalcount()) * 100f) + "%");
            progress.setProgress((int) (((float) (item.getTotalcount() - item.getJioncount())) / ((float) item.getTotalcount()) * 100f));
        } else if (item.getProductClass() == 1) {
            ll_item.setVisibility(View.GONE);
            rl_item.setVisibility(View.VISIBLE);
            tv_canyu.setText("已参加人数:" + item.getJioncount());
            tv_canyu.setVisibility(View.GONE);
            tv_endtime.setText(item.getEndTime());
        }

        // Only a price above zero hides the free badge; 0 or a negative price shows it.
        if (item.getLotteryprice() > 0) {
            iv_free.setVisibility(View.GONE);
        } else {
            iv_free.setVisibility(View.VISIBLE);
        }


    }
}

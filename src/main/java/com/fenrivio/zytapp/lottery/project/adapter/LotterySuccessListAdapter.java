/*
 * Binds one user's won-lottery records to RecyclerView rows. Each row shows the image, a title
 * prefixed with the period, the total needed, the draw count, the lucky number and the open time.
 * setUserId records whose list is shown, and convert compares it with MainApp.theApp.userid to
 * decide whether the evaluate button appears. Tapping that button opens LotteryEvaluateActivity
 * for the row's lottery.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.LotteryEvaluateActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryMySuccessProBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 抽奖中奖记录适配器
 */
public class LotterySuccessListAdapter extends CommonAdapter<LotteryMySuccessProBean> {

    /**
     * This stays 0 until setUserId is called, so set it before rows are bound or the owner check
     * compares against 0.
     */
    private int userId; // 列表所属用户id
    public void setUserId(int id){
        this.userId = id;
    }

    public LotterySuccessListAdapter(RecyclerView v, int layoutId, List<LotteryMySuccessProBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryMySuccessProBean item, int position, boolean isScrolling) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_user_count = holder.getView(R.id.tv_user_count);
        TextView tv_luck_code = holder.getView(R.id.tv_luck_code);
        TextView tv_time = holder.getView(R.id.tv_time);
        View line = holder.getView(R.id.line);
        TextView tv_eva = holder.getView(R.id.tv_eva);

        // The evaluate entry and its divider show only when the logged-in user owns the list and
        // the record is not marked "Y". A null comment counts as not marked, since the constant
        // sits on the left of equals.
        if (MainApp.theApp.userid == userId) {
            line.setVisibility(View.VISIBLE);
            tv_eva.setVisibility(View.VISIBLE);
            if ("Y".equals(item.getLotteryComment())){
                line.setVisibility(View.GONE);
                tv_eva.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
                tv_eva.setVisibility(View.VISIBLE);
            }
        } else {
            line.setVisibility(View.GONE);
            tv_eva.setVisibility(View.GONE);
        }

        PicassoImageLoader.setImageViewByUrl(mContext, item.getImgurl(),iv);
        tv_title.setText("(第"+item.getLotteryperiod()+"期)"+item.getProductname());
        // Class 1 hides the total-needed count, but its text is filled in regardless.
        if (item.getProductClass() == 1){
            tv_count.setVisibility(View.GONE);
        }else {
            tv_count.setVisibility(View.VISIBLE);
        }
        tv_count.setText("总需："+item.getTotalcount());
        tv_user_count.setText(item.getLotterycount()+"");
        tv_luck_code.setText(item.getLuckynumber());
        tv_time.setText(item.getOpentime());

        // The listener is replaced on each bind and captures the final item. It opens the lottery
        // of the row now shown, passed under "lotteryId".
        tv_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,LotteryEvaluateActivity.class);
                intent.putExtra("lotteryId",item.getLotteryid());
                mContext.startActivity(intent);
            }
        });
    }


}

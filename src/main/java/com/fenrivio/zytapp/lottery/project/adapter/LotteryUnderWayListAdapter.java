/*
 * Binds a user's in-progress lottery entries to RecyclerView rows. Product fields come from each
 * item's nested getComValue() bean, and the user's own number count comes from getRetNumberCount.
 * Class 2 rows show a progress bar and remaining count, while class 1 rows show total participants
 * and the end time. setUserId sets whose list this is. convert compares it with
 * MainApp.theApp.userid to decide the buy button and the link label, and the link opens
 * LotteryCodeListActivity with the list owner's id.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.LotteryCodeListActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryMyUnderwayProBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 抽奖中进行中的项目列表适配器
 */
public class LotteryUnderWayListAdapter extends CommonAdapter<LotteryMyUnderwayProBean> {

    /**
     * This defaults to 0 until setUserId runs. Call it before binding so the owner checks and the
     * code-list link use the right user.
     */
    private int userId; // 列表所属用户id
    public void setUserId(int id){
        this.userId = id;
    }

    public LotteryUnderWayListAdapter(RecyclerView v, int layoutId, List<LotteryMyUnderwayProBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryMyUnderwayProBean item, int position, boolean isScrolling) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv_buy = holder.getView(R.id.tv_buy);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_surplus_count = holder.getView(R.id.tv_surplus_count);
        TextView tv_user_count = holder.getView(R.id.tv_user_count);
        TextView tv_show = holder.getView(R.id.tv_show);
        LinearLayout ll_ing = holder.getView(R.id.ll_ing);

        RelativeLayout rl_endtime = holder.getView(R.id.rl_endtime);
        TextView tv_endtime = holder.getView(R.id.tv_endtime);
        View line = holder.getView(R.id.line);

        ProgressBar progress = holder.getView(R.id.progress);

        PicassoImageLoader.setImageViewByUrl(mContext, item.getComValue().getImgurl(), iv);
        tv_title.setText("(第" + item.getComValue().getLotteryperiod() + "期)" + item.getComValue().getProductname());

        // The buy button and its divider appear only for class 2, when the logged-in user owns the
        // list and the status is 1.
        if (item.getComValue().getProductClass() == 2){
            if (MainApp.theApp.userid == userId && item.getComValue().getLotteryStatus() == 1){
                tv_buy.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }else {
                tv_buy.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            progress.setVisibility(View.VISIBLE);
            tv_surplus_count.setVisibility(View.VISIBLE);
            tv_count.setText("总需：" + item.getComValue().getTotalcount());
            rl_endtime.setVisibility(View.GONE);
            // The share taken, with jioncount as the remaining count. For example, total 100 and
            // jioncount 40 give 60/100*100 = 60; the int cast truncates fractions.
            progress.setProgress((int) (((float) (item.getComValue().getTotalcount() - item.getComValue().getJioncount()) / (float) (item.getComValue().getTotalcount())) * 100));
        }else if (item.getComValue().getProductClass() == 1){
            tv_buy.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            rl_endtime.setVisibility(View.VISIBLE);
            tv_surplus_count.setVisibility(View.GONE);
            tv_count.setText("总参与人数："+item.getComValue().getJioncount());
            tv_endtime.setText(item.getComValue().getEndTime());
        }

        // Status 1 hides ll_ing and any other status shows it, whatever the class.
        if (item.getComValue().getLotteryStatus() == 1){
            ll_ing.setVisibility(View.GONE);
        }else {
            ll_ing.setVisibility(View.VISIBLE);
        }
        // This text is set for every row, though class 1 hides the view.
        tv_surplus_count.setText("剩余：" + item.getComValue().getJioncount());
        tv_user_count.setText(item.getRetNumberCount()+"");

        // The owner's own list shows "view my numbers", and anyone else's list shows "view their
        // numbers".
        if (userId == MainApp.theApp.userid) {
            tv_show.setText("查看我的号码");
        }else {
            tv_show.setText("查看TA的号码");
        }

        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,LotteryCodeListActivity.class);
                intent.putExtra("lotteryid",item.getComValue().getLotteryid());
                // The order id is always 0 here. userid is the list owner, who need not be the
                // logged-in user.
                intent.putExtra("lotteryorderid",0);
                intent.putExtra("userid",userId);
                mContext.startActivity(intent);
            }
        });
    }


}

/*
 * Binds finished draws into a RecyclerView. Each row shows the product image and title, a count
 * line, and the winner's account, draw count, lucky number and open time. The adapter's userId
 * decides the button label at bind time, and the value it holds at tap time is passed on when the
 * number list opens.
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
import com.fenrivio.zytapp.lottery.project.activity.LotteryCodeListActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryMineActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryMyOverProBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class LotteryOverListAdapter extends CommonAdapter<LotteryMyOverProBean> {

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Stays 0 until setUserId is called; it is compared with the app's own user id to pick the
     * label.
     */
    private int userId;

    public LotteryOverListAdapter(RecyclerView v, int layoutId, List<LotteryMyOverProBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryMyOverProBean item, int position, boolean isScrolling) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_user_count = holder.getView(R.id.tv_user_count);
        TextView tv_show = holder.getView(R.id.tv_show);
        TextView tv_people = holder.getView(R.id.tv_people);
        TextView tv_otheruser_count = holder.getView(R.id.tv_otheruser_count);
        TextView tv_luck_code = holder.getView(R.id.tv_luck_code);
        TextView tv_time = holder.getView(R.id.tv_time);

        PicassoImageLoader.setImageViewByUrl(mContext,item.getComValue().getImgurl(),iv);
        // Product class 1 shows the total number of participants; any other class shows the total
        // needed.
        if (item.getComValue().getProductClass()==1) {
            tv_count.setText("总参与人数："+item.getComValue().getJioncount());
        } else {
            tv_count.setText("总需："+item.getComValue().getTotalcount());
        }
        tv_title.setText("（第" + item.getComValue().getLotteryperiod() + "期）" + item.getComValue().getProductname());
        tv_user_count.setText("" + item.getRetNumberCount());
        tv_people.setText(item.getRetLuckyUserValue().getUseraccount());
        tv_otheruser_count.setText("" + item.getRetLuckyUserValue().getLotterycount());
        tv_luck_code.setText(item.getRetLuckyUserValue().getLuckynumber());
        tv_time.setText(item.getRetLuckyUserValue().getOpentime());
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The order id is sent as 0, and the user id is this adapter's rather than the
                // winner's, so the list opened is for the user the adapter was set to.
                Intent intent = new Intent(mContext, LotteryCodeListActivity.class);
                intent.putExtra("lotteryid", item.getComValue().getLotteryid());
                intent.putExtra("lotteryorderid", 0);
                intent.putExtra("userid", userId);
                mContext.startActivity(intent);
            }
        });
        // A match with the logged-in user gives the "my numbers" label; otherwise the label refers
        // to the other user's numbers.
        if (userId==MainApp.theApp.userid){
            tv_show.setText("查看我的号码");
        }else {
            tv_show.setText("查看TA的号码");
        }
        tv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    // Tapping the winner's name opens that winner's page, using the winner's own
                    // user id.
                    Intent intent = new Intent(mContext, LotteryMineActivity.class);
                    intent.putExtra("userid", item.getRetLuckyUserValue().getUserid());
                    mContext.startActivity(intent);
                }
        });
    }
}

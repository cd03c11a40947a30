/*
 * Binds the participation entries for one draw into a RecyclerView, showing the account, order
 * count and time. It wires two taps: the code label opens that order's number list, and the name
 * opens the participant's page.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.lottery.project.activity.LotteryCodeListActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryMineActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryParticipateBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class LotteryParticipateCodeListAdapter extends CommonAdapter<LotteryParticipateBean> {

    /**
     * Read when a code label is tapped, not at bind time, so setLotteryId can be called any time
     * before the tap; it is 0 if never set.
     */
    private int lotteryid;

    public void setLotteryId(int lotteryid) {
        this.lotteryid=lotteryid;
    }
    public LotteryParticipateCodeListAdapter(RecyclerView v, int layoutId, List<LotteryParticipateBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryParticipateBean item, int position,boolean isScrolling) {
        TextView tv_name= holder.getView(R.id.tv_name);
        TextView tv_code= holder.getView(R.id.tv_code);
        TextView tv_time= holder.getView(R.id.tv_time);
        TextView tv_count= holder.getView(R.id.tv_count);
        tv_name.setText(item.getUseraccount());
        // The code view gets no text here; only its click is wired.
        tv_count.setText(""+item.getLotteryOrderCount());

        tv_time.setText(item.getCreatetime());
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the draw id together with the row's own order id and user id. The
                // finished-draw list, by contrast, sends order id 0.
                Intent intent = new Intent(mContext, LotteryCodeListActivity.class);
                intent.putExtra("lotteryid", lotteryid);
                intent.putExtra("lotteryorderid", item.getLotteryorderid());
                intent.putExtra("userid", item.getUserid());
                mContext.startActivity(intent);
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, LotteryMineActivity.class);
                intent.putExtra("userid", item.getUserid());
                mContext.startActivity(intent);
            }
        });
    }
}

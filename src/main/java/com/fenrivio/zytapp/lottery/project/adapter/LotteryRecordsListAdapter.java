/*
 * Binds one RecyclerView row per lottery award record. Each row shows the prize image, a title
 * prefixed with the period, the winner's account, the draw count, the lucky number and the open
 * time. Tapping the account opens LotteryMineActivity for that record's user.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.LotteryMineActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryAwardRecordData;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 抽奖记录适配器
 */
public class LotteryRecordsListAdapter extends CommonAdapter<LotteryAwardRecordData> {



    public LotteryRecordsListAdapter(RecyclerView v, int layoutId, List<LotteryAwardRecordData> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryAwardRecordData item, int position, boolean isScrolling) {
        ImageView iv = holder.getView(R.id.pro_iv);
        TextView tv_title = holder.getView(R.id.pro_content);
        TextView tv_people = holder.getView(R.id.tv_people);
        TextView tv_user_count = holder.getView(R.id.tv_user_count);
        TextView tv_luck_code = holder.getView(R.id.tv_luck_code);
        TextView tv_time = holder.getView(R.id.tv_time);

        PicassoImageLoader.setImageViewByUrl(mContext, item.getIcon(), iv);
        tv_title.setText("(第" + item.getPeriod() + "期)" + item.getLotteryTitle());
        tv_people.setText(item.getUseraccount());
        // The count and the lucky number are turned into strings before display, so setText
        // receives text.
        tv_user_count.setText(item.getLotterycount()+"");
        tv_luck_code.setText(item.getLucknumber()+"");
        tv_time.setText(item.getOpentime());

        // A new listener is attached on every bind and captures the final item. A recycled row
        // therefore opens the user of the record it currently shows, not an earlier one.
        tv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,LotteryMineActivity.class);
                // The record's user id travels under the "userid" extra key.
                intent.putExtra("userid",item.getUserid());
                mContext.startActivity(intent);
            }
        });
    }

}

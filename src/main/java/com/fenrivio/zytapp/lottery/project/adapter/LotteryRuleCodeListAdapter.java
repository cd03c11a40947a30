/*
 * Fills one ListView row per participation record with its join time, calculate number and user
 * account, on a gray_line background.
 */
package com.fenrivio.zytapp.lottery.project.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.lottery.project.bean.LotteryPartInRecordData;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;

import java.util.List;

public class LotteryRuleCodeListAdapter extends CommonAdapter<LotteryPartInRecordData> {


    /**
     * The constructor takes the data list before the layout id, then passes them to the base class
     * in its own order, layout first.
     */
    public LotteryRuleCodeListAdapter(Context context, List<LotteryPartInRecordData> mDatas, int itemLayoutId) {
        super(context, itemLayoutId , mDatas);
    }


    @Override
    public void convert(ViewHolder helper, LotteryPartInRecordData item, int position) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_code = helper.getView(R.id.tv_code);
        TextView tv_time = helper.getView(R.id.tv_time);
        LinearLayout ll = helper.getView(R.id.ll);

        // Every row gets the same background color, applied again on each bind.
        ll.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
        // The view ids don't follow the data: tv_name shows the join time, and tv_time shows the
        // account.
        tv_name.setText(item.getPartInRecord_PartInTime());
        tv_code.setText(item.getPartInRecord_CalculateNumber());
        tv_time.setText(item.getPartInRecord_User_Account());
    }


}

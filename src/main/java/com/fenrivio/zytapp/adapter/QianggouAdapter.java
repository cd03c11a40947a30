/*
 * Lays out DayDiscountData deals for a list-style view (the abslistview CommonAdapter). Each item
 * shows a product image sized to a third of the screen width, the current price, the original
 * price struck through, and the title.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.DayDiscountData;
import com.fenrivio.zytapp.imageload.GlideImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.List;

public class QianggouAdapter extends CommonAdapter<DayDiscountData> {

    public QianggouAdapter(Context context, List<DayDiscountData> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder helper, DayDiscountData item, int position) {
        //设置每个条目的图片设置成屏幕的三分之一
        ImageView iv_pro = helper.getView(R.id.iv_pro);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        TextView tv_desc = helper.getView(R.id.tv_desc);

        // The width is MainApp.theApp.width / 3 minus 11dp converted to pixels, and the height is
        // the full third. For example, a width of 1080 at density 3 gives 360 − 33 = 327 by 360
        // px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MainApp.theApp.width / 3 - (int) ViewUtil.dip2px(mContext, 11),
                MainApp.theApp.width / 3);

        iv_pro.setLayoutParams(lp);
        GlideImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), iv_pro);
        tv_price.setText("￥" + item.getTeam_NowPrice());
        tv_old_price.setText("￥" + item.getTeam_Price());
        tv_desc.setText(item.getTeam_Title());
        // setFlags replaces the paint's flags with the strike-through flag, which crosses out the
        // original price.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }
}

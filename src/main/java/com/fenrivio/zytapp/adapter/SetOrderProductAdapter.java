/*
 * Fills the product rows of the order confirmation list from CartProductBean items: image, title,
 * spec summary, current price, struck-through market price and quantity.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 确认订单1-商品列表-适配器
 */

public class SetOrderProductAdapter extends CommonAdapter<CartProductBean> {

    public SetOrderProductAdapter(Context context, int layoutId, List<CartProductBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void convert(ViewHolder holder, CartProductBean item, int position) {
        final ImageView pro_img = holder.getView(R.id.pro_img);
        TextView content = holder.getView(R.id.content);
        TextView pro_type = holder.getView(R.id.pro_type);
        TextView price = holder.getView(R.id.price);
        TextView market_price = holder.getView(R.id.market_price);
        TextView tv_count = holder.getView(R.id.tv_count);

        PicassoImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), pro_img);
        content.setText(item.getTeam_Title());
        pro_type.setText(item.getTeam_NormBrief());
        price.setText("￥" + item.getTeam_NowPrice());
        market_price.setText("￥" + item.getTeam_Price());
        // setFlags replaces the paint's flags with strike-through, crossing out the market price.
        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Appending "" turns the count into text, so the CharSequence setText is used rather than
        // the int overload, which treats its argument as a string resource id.
        tv_count.setText(item.getCart_Count() + "");

    }

}

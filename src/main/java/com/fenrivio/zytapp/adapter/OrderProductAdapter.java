/*
 * Fills one row per product inside an order. Each row shows the image loaded from the icon URL
 * through PicassoImageLoader, the title, the promotion text, the current price and the ordered
 * count.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.OrderProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 订单列表-订单内的商品
 */
public class OrderProductAdapter extends CommonAdapter<OrderProductBean> {

    public OrderProductAdapter(Context context, List<OrderProductBean> datas) {
        super(context, R.layout.list_pro_order_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, OrderProductBean item, int position) {
        ImageView pro_img = holder.getView(R.id.pro_img);
        TextView content = holder.getView(R.id.content);
        TextView pro_type = holder.getView(R.id.pro_type);
        TextView price = holder.getView(R.id.price);
        TextView market_price = holder.getView(R.id.market_price);
        TextView tv_count = holder.getView(R.id.tv_count);
        PicassoImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), pro_img);
        content.setText(item.getTeam_Title());
        pro_type.setText(item.getTeam_Promotions());
        // The float is appended with Java's default formatting, so 12.5 shows as "￥12.5" and 12.0
        // as "￥12.0".
        price.setText("￥" + item.getTeam_NowPrice());
        // The market price view is hidden on every row this adapter binds.
        market_price.setVisibility(View.GONE);
        // Appending "" turns the int into text; passing the raw int to setText would make Android
        // treat it as a string resource id.
        tv_count.setText(item.getTeamOrder_Count() + "");
    }
}

/*
 * Binds each UserDiscountCard to a RecyclerView row as a coupon, showing the discount amount,
 * spend threshold, title, usage range and validity period as text.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.UserDiscountCard;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends CommonAdapter<UserDiscountCard> {


    public CouponAdapter(RecyclerView v, int layoutId, List<UserDiscountCard> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserDiscountCard item, int position, boolean isScrolling) {
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_man_price = holder.getView(R.id.tv_man_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_shiyong = holder.getView(R.id.tv_shiyong);
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_price.setText("￥" + item.getUserCoupons_Reduce());
        // The threshold label wraps the Full value, e.g. 100 reads as 满100元减, while tv_price shows
        // the Reduce amount after a ￥ sign.
        tv_man_price.setText("满" + item.getUserCoupons_Full() + "元减");
        tv_title.setText(item.getUserCoupons_Title());
        tv_shiyong.setText("使用范围:" + item.getUserCoupons_RangeDescribe());
        // The period is OpenTime and ValidTime joined by a hyphen exactly as the bean returns
        // them, with no date formatting.
        tv_time.setText("有效期:" + item.getUserCoupons_OpenTime() + "-" + item.getUserCoupons_ValidTime());

    }
}

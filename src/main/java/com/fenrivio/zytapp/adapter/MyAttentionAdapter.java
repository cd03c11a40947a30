/*
 * Binds each followed product (CollectionBean) to a RecyclerView row with image, title, promotion
 * text, current price and a struck-out original price; the share label is hidden in every row.
 */
package com.fenrivio.zytapp.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CollectionBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionAdapter extends CommonAdapter<CollectionBean> {

    public MyAttentionAdapter(RecyclerView v, int layoutId, List<CollectionBean> datas) {

        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CollectionBean item, int position, boolean isScrolling) {
        ImageView pro_img = holder.getView(R.id.pro_img);
        TextView content = holder.getView(R.id.content);
        TextView name = holder.getView(R.id.name);
        TextView price = holder.getView(R.id.price);
        TextView old_price = holder.getView(R.id.old_price);
        TextView tv_share = holder.getView(R.id.tv_share);
        PicassoImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), pro_img);
        content.setText(item.getTeam_Title());
        // The second text line carries Team_Promotions, where the browse history list shows the
        // sold count instead.
        name.setText(item.getTeam_Promotions());
        tv_share.setVisibility(View.GONE);
        price.setText("￥" + item.getTeam_NowPrice());
        old_price.setText("￥" + item.getTeam_Price());
        // setFlags replaces the paint's whole flag set, so ANTI_ALIAS_FLAG is combined with the
        // strike-through to keep the text smoothed.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }
}

/*
 * Binds each GoodsTorm item to a row showing its name and a check icon that follows its isChoice
 * flag, so callers change the selection by updating items and notifying the adapter.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.GoodsTorm;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 商品规格选择列表
 */
public class GoodsTormListAdapter extends CommonAdapter<GoodsTorm> {

    public GoodsTormListAdapter(Context context, List<GoodsTorm> datas) {
        super(context, R.layout.list_item_goods_torm, datas);
    }

    @Override
    public void convert(ViewHolder holder, GoodsTorm item, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_check = holder.getView(R.id.iv_check);
        tv_name.setText(item.getTeamNormal_Name());
        // Rows are recycled, so the icon is set for both states on every bind; setting it only for
        // chosen items would leave stale checks.
        iv_check.setImageResource(item.isChoice() ? R.mipmap.check : R.mipmap.uncheck);
    }
}

/*
 * Binds each image URL string in the list to one item's ImageView through PicassoImageLoader. The
 * adapter keeps no state beyond the list held by its base class.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 填写与支付页 - 商品图片滑动条目-适配器
 */

public class PayAndExpressProAdapter extends CommonAdapter<String> {

    public PayAndExpressProAdapter(RecyclerView recyclerView, int layoutId, List<String> datas) {
        super(recyclerView, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position, boolean isScrolling) {
        final ImageView iv = holder.getView(R.id.iv);
        PicassoImageLoader.setImageViewByUrl(mContext, s, iv);
    }

}

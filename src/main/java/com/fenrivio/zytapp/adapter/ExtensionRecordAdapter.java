/*
 * Binds each ExtensionBean to a RecyclerView row as a promotion record: a round avatar, the
 * sub-user's nickname and the record's creation time.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.ExtensionBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;
import com.belvetor.zhj.mylibrary.views.CircleImageView;

import java.util.List;

/**
 * 推广记录
 */
public class ExtensionRecordAdapter  extends CommonAdapter<ExtensionBean> {


    public ExtensionRecordAdapter(RecyclerView v, int layoutId, List<ExtensionBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ExtensionBean item, int position, boolean isScrolling) {
        CircleImageView photo = holder.getView(R.id.photo);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        // Passes R.mipmap.photo to the loader along with the avatar URL.
        PicassoImageLoader.setImageViewByUrl_df(mContext, item.getUserAvatar(), photo, R.mipmap.photo);
        tv_name.setText(item.getSubNickName());
        // The creation time is shown as the bean returns it, with no formatting.
        tv_time.setText(item.getRebate_Record_Create());

    }
}

/*
 * Fills each category cell of an AbsListView-based list with the image, name and Ename read from a
 * CategoryBean.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CategoryBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 首页分类
 */
public class CategoryAdapter extends CommonAdapter<CategoryBean> {


    public CategoryAdapter(Context context, int layoutId, List<CategoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CategoryBean item, int position) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_sub_title = holder.getView(R.id.tv_sub_title);
        // Loads the image through the loader's setImageViewByUrl_ci variant rather than the plain
        // setImageViewByUrl used by the other adapters.
        PicassoImageLoader.setImageViewByUrl_ci(mContext, item.getCategory_Img(), iv);
        tv_title.setText(item.getCategory_Name());
        tv_sub_title.setText(item.getCategory_Ename());


    }
}

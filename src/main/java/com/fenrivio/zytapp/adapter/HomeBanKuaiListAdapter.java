/*
 * Shows each SpecialProductBean of the home page block list as a banner image in an AbsListView,
 * sizing the image from the screen width before loading it through Glide.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.SpecialProductBean;
import com.fenrivio.zytapp.imageload.GlideImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.abslistview.CommonAdapter;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.List;

/**
 * 首页板块列表
 */
public class HomeBanKuaiListAdapter extends CommonAdapter<SpecialProductBean> {
    public HomeBanKuaiListAdapter(Context context, List<SpecialProductBean> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder helper, final SpecialProductBean item, final int position) {
        ImageView iv = helper.getView(R.id.iv);
        // Width is the screen width less 20dp and height is 0.373 of that, truncated, e.g. 1080px
        // at density 3 gives 1020 by 380.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MainApp.theApp.width - (int) ViewUtil.dip2px(mContext, 20), (int) ((MainApp.theApp.width - (int) ViewUtil.dip2px(mContext, 20)) * 0.373));
        iv.setLayoutParams(lp);
        // The image comes from Category_Img, with R.mipmap.default2 passed alongside it.
        GlideImageLoader.setImageViewByUrl_df(mContext, item.getCategory_Img(), iv, R.mipmap.default2);


    }
}

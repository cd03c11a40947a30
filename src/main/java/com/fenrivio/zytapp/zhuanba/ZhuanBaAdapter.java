/*
 * Binds one ShopBean to each row of a RecyclerView list. convert looks up the row's icon,
 * distance, title and rating views in the holder and fills them from the bean. The icon is loaded
 * from its URL through PicassoImageLoader.
 */
package com.fenrivio.zytapp.zhuanba;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class ZhuanBaAdapter extends CommonAdapter<ShopBean> {


    public ZhuanBaAdapter(RecyclerView recyclerView, int layoutId, List<ShopBean> datas) {
        super(recyclerView, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ShopBean shopBean, int position, boolean isScrolling) {

        ImageView iv = holder.getView(R.id.iv);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        TextView tv_title = holder.getView(R.id.tv_title);
        RatingBar rb_score = holder.getView(R.id.rb_score);

        PicassoImageLoader.setImageViewByUrl(mContext, shopBean.getManager_Icon(), iv);
        // The distance is shown with a km suffix appended, so a value of 3 shows as 3km.
        tv_distance.setText(shopBean.getDistance() + "km");
        tv_title.setText(shopBean.getManager_Title());
        rb_score.setRating(shopBean.getManager_Score());
    }


}

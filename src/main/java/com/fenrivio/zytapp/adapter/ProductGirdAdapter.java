/*
 * Binds ProductBean items into grid cells that show the icon, title and current price. Taps on a
 * cell's cart icon go to an OnCartClickListener along with the item position and the tapped icon
 * view.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.ProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 购物车类目的网格布局-适配器
 */

public class ProductGirdAdapter extends CommonAdapter<ProductBean> {

    private OnCartClickListener listener;
    private boolean hasTop;//列表是否带头部

    public ProductGirdAdapter(RecyclerView recyclerView, int layoutId, List<ProductBean> datas) {
        super(recyclerView, layoutId, datas);
    }

    /**
     * @param productBean 商品实体
     * @param position 当前条目的位置
     */
    @Override
    public void convert(ViewHolder holder, ProductBean productBean, final int position, boolean isScrolling) {
        // The views are looked up on every bind, because the holder may carry a previous product's
        // cell.
        final ImageView pro_iv = holder.getView(R.id.pro_iv);
        TextView pro_content = holder.getView(R.id.pro_content);
        TextView pro_price = holder.getView(R.id.pro_price);
        final ImageView iv_cart = holder.getView(R.id.iv_cart);

        PicassoImageLoader.setImageViewByUrl(mContext, productBean.getTeam_Icon(),pro_iv);
        pro_content.setText(productBean.getTeam_Title());
        // The price text is the current price prefixed with a yen sign, for example ￥12.5.
        pro_price.setText("￥" + productBean.getTeam_NowPrice());
        // The listener is read at click time, so setting it after binding still takes effect; with
        // no listener set, the tap is ignored.
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null) {
                    listener.onCartClick(position, iv_cart);
                }
            }
        });
    }

    public void setHasTop(boolean hasTop) {
        this.hasTop = hasTop;
    }

    public void setOnCartClickListener(OnCartClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the tapped cart icon itself along with its item position.
     */
    public interface OnCartClickListener {
        public void onCartClick( int position, View view);
    }

}

/*
 * Binds each exchange product to a row that shows its image, title, price and sales count, and
 * wires two taps. Tapping the buy label opens the pay screen for that product when a user id is
 * set, and the login screen otherwise. Tapping anywhere else on the row opens the product detail
 * screen. Both product screens receive the product id under the same "productId" extra key.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.ASBProductDetailActivity;
import com.fenrivio.zytapp.activity.ASBProductPayActivity;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.bean.ASBProductListBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class ASBBuyAdapter extends CommonAdapter<ASBProductListBean> {

	public ASBBuyAdapter(RecyclerView v, int layoutId,
			List<ASBProductListBean> datas) {
		super(v, layoutId, datas);
		
	}

	@Override
	public void convert(ViewHolder holder, final ASBProductListBean item,
			int position, boolean isScrolling) {
		ImageView iv = holder.getView(R.id.iv);
		TextView tv_content = holder.getView(R.id.tv_content);
		TextView tv_price = holder.getView(R.id.tv_price);
		TextView tv_sales = holder.getView(R.id.tv_sales);
		TextView tv_buy = holder.getView(R.id.tv_buy);
		LinearLayout ll_item = holder.getView(R.id.ll_item);
		
		// The price is cut to a whole number by the int cast. Joining it with an empty string
		// picks the text overload of setText, because a bare int would be read as a resource id.
		tv_price.setText(""+(int)item.getExchangeTeam_Price());
		tv_sales.setText(""+item.getExchangeTeam_SaleCount());
		PicassoImageLoader.setImageViewByUrl(mContext,item.getExchangeTeam_Img(), iv);
		tv_content.setText(item.getExchangeTeam_Title());
		
		tv_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A user id above zero counts as logged in, so zero or a negative id sends the
				// user to login instead of payment.
				if(MainApp.theApp.userid > 0){
					Intent intent = new Intent();
					intent.setClass(mContext, ASBProductPayActivity.class);
					intent.putExtra("productId", item.getExchangeTeam_id());
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					intent.putExtra("index", -1);
					mContext.startActivity(intent);
				}
			}
		});
		
		ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ASBProductDetailActivity.class);
				intent.putExtra("productId", item.getExchangeTeam_id());
				mContext.startActivity(intent);
			}
		});
	}

}

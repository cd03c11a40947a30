/*
 * Binds shopping-cart items and keeps selection and quantity in step with the server and a host
 * listener. Each row shows image, title, spec, the current price and the struck-through list
 * price, quantity, and a state line for items that are off the shelf or over stock. Ticking a row
 * flips its select flag and reports +1 or -1 through onChange. The minus and plus buttons send a
 * one-unit change to the server. Only after a success code is the stored count adjusted and, for a
 * selected item, update reported.
 */
package com.fenrivio.zytapp.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UpdateUserCartJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

import org.json.JSONObject;

public class CartAdapter extends CommonAdapter<CartProductBean> {
	
	private OnChangeClickListener listener;

	public CartAdapter(RecyclerView v, int layoutId, List<CartProductBean> datas) {
		super(v, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, final CartProductBean item, final int position, boolean isScrolling) {
		ImageView pro_check = holder.getView(R.id.pro_check);
		ImageView pro_img = holder.getView(R.id.pro_img);
		TextView content = holder.getView(R.id.content);
		TextView pro_type = holder.getView(R.id.pro_type);
		TextView tv_state = holder.getView(R.id.tv_state);
		TextView price = holder.getView(R.id.price);
		TextView market_price = holder.getView(R.id.market_price);
		ImageView iv_minus = holder.getView(R.id.iv_minus);
		ImageView iv_add = holder.getView(R.id.iv_add);
		TextView tv_count = holder.getView(R.id.tv_count);  
		
		PicassoImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), pro_img);
		content.setText(item.getTeam_Title());
		pro_type.setText(item.getTeam_NormBrief());
		price.setText("￥"+item.getTeam_NowPrice());
		market_price.setText("￥"+item.getTeam_Price());
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
		tv_count.setText(""+item.getCart_Count());
		//设置商品状态
		if("Y".equals(item.getTeam_IsInvalid())){
			tv_state.setText("该产品已下架");
			tv_state.setVisibility(View.VISIBLE);
		}else if("N".equals(item.getTeam_IsInvalid())){
			// With N, the state line stays hidden while the cart count is within TeamNormal_Num,
			// as with 3 of 5, and shows the stock warning at 6 of 5. A value other than Y or N
			// leaves the line as the reused view had it.
			if(item.getCart_Count() <= item.getTeamNormal_Num()){
				tv_state.setVisibility(View.GONE);
			}else{
				tv_state.setText("该产品库存不足");
				tv_state.setVisibility(View.VISIBLE);
			}
		}
		//设置商品是否被选中
		if(item.isSelect()){
			pro_check.setImageResource(R.mipmap.check);
		}else{
			pro_check.setImageResource(R.mipmap.uncheck);
		}
		//点击商品选择按钮
		pro_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is flipped before the listener is called, so it reports the new state:
				// +1 for newly selected and -1 for deselected.
				item.setSelect(!item.isSelect());
				notifyDataSetChanged();
				if(listener != null){
					if(item.isSelect()){
						listener.onChange(position, 1);
					}else{
						listener.onChange(position, -1);
					}
				}
			}
		});
		//	减少事件
		iv_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = item.getCart_Count();
				// This button never takes the quantity below 1, so a tap at 1 is ignored.
				// Otherwise it sends a delta of -1, and the displayed count waits for the server
				// reply.
				if(count > 1){
					count--;
					UpdateUserCartJson param = new UpdateUserCartJson();
					param.setCartid(item.getCart_Id());
					param.setCount(-1);
					updateCart(param,position,-1);
				}
			}
		});
		//增加事件
		iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = item.getCart_Count();
				// The quantity is capped at TeamNormal_Num. With 3 in the cart and 3 in stock the
				// tap is ignored, and with 2 in the cart a +1 delta is sent.
				if(count < item.getTeamNormal_Num()){
					count++;
					UpdateUserCartJson param = new UpdateUserCartJson();
					param.setCartid(item.getCart_Id());
					param.setCount(1);
					updateCart(param,position,1);
				}
			}
		});
	}
	
	public void setOnChangeClickListener(OnChangeClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * count is a delta of +1 or -1, not the new quantity. It is added to the stored count only
	 * when the server answers with code 0, and a null reply only shows a toast.
	 */
	private void updateCart(UpdateUserCartJson param ,final int position,final int count){
		String [] key = new String[]{"param"};
		String[] value = new String[]{FastJsonTools.toJson(param)};
		HttpRequest.getInstance(mContext, false).postForString("https://app.shop.example/Id_Index.asmx/UpdateUserCart", key, value, new HttpRequestCallback<String>() {
			
			@Override
			public void onResult(String result) {
				if(result == null){
					Toast.makeText(mContext, "网络不稳定！", Toast.LENGTH_SHORT).show();
				}else{
					try{
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						String desc = json.getString("desc");
						if(code == 0){
							if(listener != null){
								// The stored count changes only when a listener is registered, and
								// update is reported only for items that are currently selected.
								mDatas.get(position).setCart_Count(mDatas.get(position).getCart_Count()+count);
								if(mDatas.get(position).isSelect()){
									listener.update(position, count);
								}
							}
							// Rebinding after success refreshes the count text and the stock
							// warning from the adjusted data.
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext,desc, Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	public interface OnChangeClickListener{
		void onChange(int position , int flag);
		void update(int position ,int count);
	}

}

/*
 * Lists a user's exchange orders and lets an order with status 1 be marked through a prompt dialog
 * and a server call. Each row shows the product image and title, order number, count and time, and
 * the use label appears only for status 1. The prompt's OK button posts the order number. On a
 * success code it sets the local status to 2 and rebinds the list, so the label disappears. The
 * dialog and its views live in fields that each new prompt replaces.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.UpdateExchangeOrderJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.ASBBuyRecordBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

import org.json.JSONObject;

public class ASBBuyRecordAdapter extends CommonAdapter<ASBBuyRecordBean> {

	private AlertDialog dialog;
	private View dialogView; 
	private Button bt_ok;
	private TextView tv_msg;
	/**
	 * One progress dialog is shared by every update call. It is shown before the request and
	 * dismissed first thing in the callback, whatever the result.
	 */
	protected MaterialDialog progressDialog = new MaterialDialog.Builder(mContext)
    .content("正在加载中").progress(true, 0)
    .build();

	public ASBBuyRecordAdapter(RecyclerView v, int layoutId, List<ASBBuyRecordBean> datas) {
		super(v, layoutId, datas);
	}

	private void showUseDialog(final int index){
		dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_tishi_layout, null);
		bt_ok = (Button) dialogView.findViewById(R.id.bt_ok);
		tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
		tv_msg.setText("请在确定收货后点击使用按钮");
		dialog = new AlertDialog.Builder(mContext)
		.setView(dialogView)
		.create();
		bt_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UpdateExchangeOrderJson param = new UpdateExchangeOrderJson();
				// The order is looked up by position only when OK is pressed, so the index must
				// still point at the same order in mDatas at that moment.
				param.setOrderId(mDatas.get(index).getExchangeOrder_No());
				updateOrder(param, index);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void convert(ViewHolder holder, ASBBuyRecordBean item, final int position, boolean isScrolling) {
		ImageView pro_img = holder.getView(R.id.pro_img);
		TextView content = holder.getView(R.id.content);
		TextView couponNum = holder.getView(R.id.couponNum);
		TextView tv_time = holder.getView(R.id.tv_time);
		TextView tv_use = holder.getView(R.id.tv_use);
		TextView tv_count = holder.getView(R.id.tv_count);
		
		PicassoImageLoader.setImageViewByUrl(mContext,item.getExchangeTeam_Img(), pro_img);
		tv_count.setText(""+item.getExchangeOrder_Count());
		couponNum.setText(item.getExchangeOrder_No());
		tv_time.setText(item.getExchangeOrder_AddTime());
		content.setText(item.getExchangeTeam_Title());
		// Rows are reused, so both branches are needed to reset visibility: status 1 shows the
		// label, and any other status hides it.
		if(item.getExchangeOrder_Status() == 1){
			tv_use.setVisibility(View.VISIBLE);
		}else{
			tv_use.setVisibility(View.GONE);
		}
		
		tv_use.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showUseDialog(position);
			}
		});
		
	}
	
	private void updateOrder(UpdateExchangeOrderJson param,final int position){
		progressDialog.show();
		// The server takes a single form field named param, whose value is the whole request
		// serialized to JSON.
		String [] key = new String[]{"param"};
		String[] value = new String[]{FastJsonTools.toJson(param)};
		HttpRequest.getInstance(mContext, false).postForString("https://app.shop.example/Id_Login.asmx/UpdateUserExchangeOrder", key, value, new HttpRequestCallback<String>() {
			
			@Override
			public void onResult(String result) {
				progressDialog.dismiss();
				if(result == null){
					Toast.makeText(mContext, "网络不稳定！", Toast.LENGTH_SHORT).show();
				}else{
					try{
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						// Both code and desc must be present in the reply. If either is missing,
						// the exception is caught and only printed, so the row keeps its old
						// status and no message is shown.
						String desc = json.getString("desc");
						if(code == 0){
							mDatas.get(position).setExchangeOrder_Status(2);
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

}

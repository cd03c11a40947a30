/*
 * Shows saved addresses with name, phone, and the positioning text joined directly to the detail
 * text, and hands the row actions to the host. Setting a default and deleting reach the registered
 * OnButtonClickListener by position, and deleting happens only after a confirm dialog. Editing
 * opens the address form with the whole address bean as an extra. Without a listener, the default
 * tap does nothing and confirming a delete removes nothing.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.CreateAddressActivity;
import com.fenrivio.zytapp.bean.AddressBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<AddressBean> {
	
	private OnButtonClickListener listener;
	private MaterialDialog delDialog;

	public AddressListAdapter(RecyclerView v, List<AddressBean> datas, int itemLayoutId) {
		super(v, itemLayoutId, datas);
	}
	
	/**
	 * Builds and shows a new confirm dialog on each delete tap and stores it in delDialog so the
	 * callbacks can dismiss it. The position passed in is the one bound when the row was last
	 * converted.
	 */
	private void initDeldialog(final int position){
		delDialog = new MaterialDialog.Builder(mContext)
		.title("温馨提示")
		.content("是否删除地址？")
		.positiveText("确定")
		.negativeText("取消")
		.callback(new MaterialDialog.ButtonCallback() {
			
			@Override
			public void onPositive(MaterialDialog dialog) {
				super.onPositive(dialog);
				// The delete is passed on, and the dialog dismissed here, only when a listener is
				// set.
				if(listener != null){
					listener.delAddress(position);
					delDialog.dismiss();
				}
			}
			
			@Override
			public void onNegative(MaterialDialog dialog) {
				super.onNegative(dialog);
				delDialog.dismiss();
			}
		})
		.show();
	}

	@Override
	public void convert(ViewHolder holder, final AddressBean item, final int position, boolean isScrolling) {
		TextView tv_name = holder.getView(R.id.tv_name);
		TextView tv_phone = holder.getView(R.id.tv_phone);
		TextView tv_address = holder.getView(R.id.tv_address);
		TextView tv_delete = holder.getView(R.id.tv_delete);
		TextView tv_edit = holder.getView(R.id.tv_edit);
		ImageView iv_set = holder.getView(R.id.iv_set);
		
		tv_name.setText(item.getUserAddress_Name());
		tv_phone.setText(item.getUserAddress_Phone());
		tv_address.setText(item.getUserAddress_Positioning()+item.getUserAddress_AddDetail());
		
		// State Y shows the checked icon and N the unchecked one. Any other value leaves whatever
		// icon the reused row view already held.
		if("Y".equals(item.getUserAddress_State())){
			iv_set.setImageResource(R.mipmap.check);
		}
		else if("N".equals(item.getUserAddress_State())){
			iv_set.setImageResource(R.mipmap.uncheck);
		}
		
		iv_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					// Only an address in state N asks the listener to become the default, so
					// tapping the current default does nothing.
					if("N".equals(item.getUserAddress_State())){
						listener.setDefault(position);
					}
				}
			}
		});
		
		tv_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CreateAddressActivity.class );
				intent.putExtra("address", item);
				mContext.startActivity(intent);
			}
		});
		
		tv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initDeldialog(position);
			}
		});
	}
	
	public void setOnButtonClickListener(OnButtonClickListener listener){
		this.listener = listener;
	}
	
	public interface OnButtonClickListener{
		void setDefault(int position);
		void delAddress(int position);
	}

}

/*
 * Lists rebate records with their time, remark and value, and colours the value by its sign.
 */
package com.fenrivio.zytapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.ASBRecordBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

public class AsbRecordAdapter extends CommonAdapter<ASBRecordBean> {

	public AsbRecordAdapter(RecyclerView v, int layoutId, List<ASBRecordBean> datas) {
		super(v, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, ASBRecordBean item, int position, boolean isScrolling) {
		TextView tv_asb = holder.getView(R.id.tv_asb);
		TextView tv_title = holder.getView(R.id.tv_title);
		TextView tv_time = holder.getView(R.id.tv_time);
		
		tv_time.setText(item.getRebate_Record_Create());
		tv_title.setText(item.getRebate_Record_Mark());
		// The value is kept as text, so the sign test is a substring check and not a numeric
		// comparison. A value containing a minus anywhere is shown green as given, and any other
		// value is shown pink with a plus prefix. For example, "-5" stays "-5" and "5" becomes
		// "+5".
		if(item.getRebate_Record_Value().contains("-")){
			tv_asb.setTextColor(mContext.getResources().getColor(R.color.color_green));
			tv_asb.setText(item.getRebate_Record_Value());
		}else{
			tv_asb.setTextColor(mContext.getResources().getColor(R.color.color_pink));
			tv_asb.setText("+"+item.getRebate_Record_Value());
		}
	}

}

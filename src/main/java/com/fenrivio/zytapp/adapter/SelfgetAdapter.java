/*
 * Lists pickup points by name and address. Tapping an item's show icon builds a detail dialog with
 * name, address, phone and opening hours. Tapping the phone in that dialog opens the dialer, or
 * shows a toast when there is no number.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CarryBean;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 自提点-适配器
 */

public class SelfgetAdapter extends CommonAdapter<CarryBean> {

    public SelfgetAdapter(RecyclerView recyclerView, int layoutId, List<CarryBean> datas) {
        super(recyclerView, layoutId, datas);
    }

    /**
     * Each initDialog call overwrites these fields, so they always refer to the views of the
     * latest dialog.
     */
    private MaterialDialog dialog;
    private TextView tv_title;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_time;

    /**
     * Inflates a new view and dialog on every call. Passing true to customView wraps the view in a
     * scroll container.
     */
    private void initDialog( final CarryBean carryBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_carray_address_detail_layout, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_title.setText(carryBean.getCarryShop_Name());
        tv_address.setText(carryBean.getCarryShop_Address());
        tv_phone.setText(carryBean.getCarryShop_Tel());
        tv_time.setText(carryBean.getCarryShop_OpenTime());
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number shows a toast. Otherwise "tel:" plus the number goes to
                // ACTION_DIAL, which only opens the dialer.
                if (TextUtils.isEmpty(carryBean.getCarryShop_Tel())) {
                    Toast.makeText(mContext, "没有可拨打的电话号码！", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("tel:" + carryBean.getCarryShop_Tel());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(intent);
                }
            }
        });
        dialog = new MaterialDialog.Builder(mContext)
                .customView(view, true)
                .build();

        dialog.show();
    }


    @Override
    public void convert(ViewHolder holder, final CarryBean carryBean, int position, boolean isScrolling) {
        ImageView iv_show = holder.getView(R.id.iv_show);
        // The click listener captures this bind's final carryBean, so the dialog shows the row
        // that was tapped.
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog(carryBean);
            }
        });
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_sub_title = holder.getView(R.id.tv_sub_title);
        tv_title.setText(carryBean.getCarryShop_Name());
        tv_sub_title.setText("地址：" + carryBean.getCarryShop_Address());
    }
}

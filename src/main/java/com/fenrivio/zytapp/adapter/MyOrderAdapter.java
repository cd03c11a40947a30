/*
 * Binds each OrderBean to an order card: a heading chosen by the first product's type, an optional
 * courier line, a status label, a nested product list and two action buttons whose text and
 * visibility follow TeamOrder_Status. Both button handlers switch on the same status codes again.
 * Deleting and confirming receipt each go through a confirmation dialog, which passes the row
 * position to the OnButtonClickListener. Paying builds a TeamOrderInfo and starts a pay activity.
 * Until setOnButtonClickListener is called, confirming either dialog does nothing. mDialog is
 * shared by all three dialog builders and holds the one built most recently.
 */
package com.fenrivio.zytapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.PayActivity;
import com.fenrivio.zytapp.bean.OrderBean;
import com.fenrivio.zytapp.bean.OrderProductBean;
import com.fenrivio.zytapp.bean.TeamOrderInfo;
import com.fenrivio.zytapp.wholesale.ui.PayWholesaleActivity;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;
import com.belvetor.zhj.mylibrary.views.ListViewForScrollView;

import java.util.List;

/**
 * 我的订单列表-适配器
 */

public class MyOrderAdapter extends CommonAdapter<OrderBean> {

    /**
     * Holds the most recently built dialog. The button callbacks dismiss through this field rather
     * than through their dialog parameter, which works because only one dialog is open at a time.
     */
    private MaterialDialog mDialog;
    /**
     * Receives delete and confirm-receipt requests. It is read at click time, so it may be set
     * after binding.
     */
    private OnButtonClickListener listener;

    public MyOrderAdapter(RecyclerView recyclerView, int layoutId, List<OrderBean> datas) {
        super(recyclerView, layoutId, datas);
    }

    /**
     * Asks the user to confirm deletion. The adapter changes no data itself; it only forwards the
     * position to delOrder.
     */
    private void initDeldialog(final int position) {
        mDialog = new MaterialDialog.Builder(mContext)
                .title("温馨提示")
                .content("是否删除该订单？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The dismiss sits inside the null check, so without a listener the
                        // positive button calls nothing but the base callback.
                        if (listener != null) {
                            listener.delOrder(position);
                            mDialog.dismiss();
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        mDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Follows the same confirmation flow as initDeldialog, but forwards the position to sureOrder.
     */
    private void initSuredialog(final int position) {
        mDialog = new MaterialDialog.Builder(mContext)
                .title("温馨提示")
                .content("是否确认收货？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (listener != null) {
                            listener.sureOrder(position);
                            mDialog.dismiss();
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        mDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a single-button dialog describing delivery progress. It reads the order through mDatas
     * by position, so the position must still index the current list.
     */
    private void initShowdialog(final int position) {
        String mLogisStatus = "";
        // Example: LogisStatus 4 gives the "courier is delivering" message, the same value that
        // makes the confirm-receipt button visible in convert. Values outside 1–5 show the dialog
        // with no message text.
        switch (mDatas.get(position).getTeamOrder_LogisStatus()){
            case 1:
                mLogisStatus = "等待工作人员确认订单";
                break;
            case 2:
                mLogisStatus = "准备配货";
                break;
            case 3:
                mLogisStatus = "正在配货,等待配送";
                break;
            case 4:
                mLogisStatus = "快递员已在配送中";
                break;
            case 5:
                mLogisStatus = "已签收，送货完成";
                break;
            default:
                break;
        }
        mDialog = new MaterialDialog.Builder(mContext)
                .title("温馨提示")
                .content(mLogisStatus)
                .negativeText("取消")
                .contentColor(Color.parseColor("#e43286"))
                .show();
    }

    /**
     * Runs on every bind of a possibly recycled row. Each status from 1 to 8 sets both buttons'
     * visibility explicitly, and both click listeners are replaced so they capture this bind's
     * item and position.
     */
    @Override
    public void convert(ViewHolder holder, OrderBean item, final int position, boolean isScrolling) {
        final TextView tv_shop = holder.getView(R.id.tv_shop);
        final TextView tv_orderstatus = holder.getView(R.id.tv_orderstatus);
        final ListViewForScrollView pro_list = holder.getView(R.id.pro_list);
        final TextView tv_count = holder.getView(R.id.tv_count);
        final TextView tv_totalPrice = holder.getView(R.id.tv_totalPrice);
        final TextView tv_orderno = holder.getView(R.id.tv_orderno);
        final TextView tv_courier = holder.getView(R.id.tv_courier);
        final Button bt_one = holder.getView(R.id.bt_one);
        final Button bt_two = holder.getView(R.id.bt_two);
        //判断订单类型
        if(item.getListTeamData() != null  && item.getListTeamData().get(0).getTeamOrder_Type() == 1) {
            // Only the first product's TeamOrder_Type is checked: 1 gives the shopping-order
            // heading, 2 the wholesale heading.
            tv_shop.setText("购物订单状态");
        } else if (item.getListTeamData() != null  && item.getListTeamData().get(0).getTeamOrder_Type() == 2) {
            tv_shop.setText("批发订单状态");
        }
        //判断是否有物流
        if(TextUtils.isEmpty(item.getTeamOrder_CourierNo())) {
            // A null or empty courier number hides the logistics line; otherwise it shows the
            // courier name followed by the number.
            tv_courier.setVisibility(View.GONE);
        }else {
            tv_courier.setVisibility(View.VISIBLE);
            tv_courier.setText("物流信息：" +item.getTeamOrder_CourierName() + " " +item.getTeamOrder_CourierNo());
        }



        // Status codes: 1 unpaid (delete/pay), 2–4 awaiting receipt (logistics/confirm), 5
        // completed (delete/refund), 6 cancelled, 7 refund pending with no buttons, 8 refunded.
        // The click handlers below rely on these same codes, so a change here must be mirrored
        // there.
        switch (item.getTeamOrder_Status()) {
            case 1:
                tv_orderstatus.setText("待付款");
                bt_one.setText("删除订单");
                bt_two.setText("立即付款");
                bt_one.setVisibility(View.VISIBLE);
                bt_two.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                tv_orderstatus.setText("待收货");
                bt_one.setText("查看物流");
                bt_two.setText("确认收货");
                bt_one.setVisibility(View.VISIBLE);
                // Confirming receipt is offered only at LogisStatus 4. For example, status 3 with
                // LogisStatus 2 shows only the logistics button.
                if(item.getTeamOrder_LogisStatus() == 4) {
                    bt_two.setVisibility(View.VISIBLE);
                }else {
                    bt_two.setVisibility(View.GONE);
                }
                break;
            case 5:
                tv_orderstatus.setText("交易完成");
                bt_one.setText("删除订单");
                bt_two.setText("申请退款");
                bt_one.setVisibility(View.VISIBLE);
                bt_two.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_orderstatus.setText("已取消");
                bt_one.setText("删除订单");
                bt_one.setVisibility(View.VISIBLE);
                bt_two.setVisibility(View.GONE);
                break;
            case 7:
                tv_orderstatus.setText("待退款");
                bt_one.setVisibility(View.GONE);
                bt_two.setVisibility(View.GONE);
                break;
            case 8:
                tv_orderstatus.setText("已退款");
                bt_one.setText("删除订单");
                bt_one.setVisibility(View.VISIBLE);
                bt_two.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // These summary lines are filled the same way for every status.
        tv_count.setText("共" + item.getTeamOrder_TotalCount() + "件商品");
        tv_totalPrice.setText("实付：" + item.getTeamOrder_Price() + "元");
        tv_orderno.setText("订单编号：" + item.getTeamOrder_OrderNo());

        /**
         * 订单的商品列表
         */
        OrderProductAdapter adapter = new OrderProductAdapter(mContext, item.getListTeamData());
        // A fresh OrderProductAdapter over this order's ListTeamData is attached on each bind.
        pro_list.setAdapter(adapter);
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1, 5, 6 and 8 ask to delete, and 2–4 show logistics progress. Status 7
                // hides this button, so it has no case.
                switch (item.getTeamOrder_Status()) {
                    //订单状态如果是待付款、交易完成、已取消、已退款
                    case 1:
                    case 5:
                    case 6:
                    case 8:
                        initDeldialog(position);
                        break;
                    //订单状态如果是待收货
                    case 2:
                    case 3:
                        initShowdialog(position);
                        break;
                    case 4:
                        initShowdialog(position);
                    default:
                        break;
                }

            }
        });
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单状态如果是待付款
                switch (item.getTeamOrder_Status()) {
                    case 1:
                        // Converts the list row into the TeamOrderInfo the pay screens receive.
                        TeamOrderInfo order = new TeamOrderInfo();
                        order.setTeamOrder_Balance(item.getTeamOrder_Balance());
                        order.setTeamOrder_CouponPrice(item.getTeamOrder_CouponPrice());
                        order.setTeamOrder_PayPrice(item.getTeamOrder_Price());
                        // The shop price is derived as paid price plus balance plus coupon. For
                        // example, a price of 80, a balance of 15 and a coupon of 5 give 100.
                        order.setTeamOrder_ShopPrice(item.getTeamOrder_Price() + item.getTeamOrder_Balance() + item.getTeamOrder_CouponPrice());
                        order.setTeamOrder_OrderNo(item.getTeamOrder_OrderNo());
                        // The intent stays null when the list is null or the first type is neither
                        // 1 nor 2, and then nothing is started.
                        Intent intent = null;
                        //判断订单类型
                        if(item.getListTeamData() != null  && item.getListTeamData().get(0).getTeamOrder_Type() == 1) {
                            intent = new Intent(mContext, PayActivity.class);
                        } else if (item.getListTeamData() != null  && item.getListTeamData().get(0).getTeamOrder_Type() == 2) {
                            intent = new Intent(mContext, PayWholesaleActivity.class);
                        }

                        if (intent != null) {
                            // The order is passed under the "order" extra, so TeamOrderInfo must
                            // be a type putExtra accepts, such as Serializable or Parcelable.
                            intent.putExtra("order", order);
                            mContext.startActivity(intent);
                        }
                        break;
                    //订单状态如果是待收货
                    case 2:
                    case 3:
                    case 4:
                        // This button is only visible for these statuses once LogisStatus is 4, so
                        // the confirmation dialog appears only then.
                        initSuredialog(position);
                        break;
                    //订单状态如果是已完成
                    case 5:
                        // The refund button on a completed order opens the dialer prefilled with a
                        // fixed number. ACTION_DIAL does not place the call itself.
                        Uri uri = Uri.parse("tel:01000000000");
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
                        mContext.startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setOnButtonClickListener( OnButtonClickListener listener) {
        this. listener = listener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnButtonClickListener {
        public void delOrder(int position);
        public void sureOrder(int position);
    }


}

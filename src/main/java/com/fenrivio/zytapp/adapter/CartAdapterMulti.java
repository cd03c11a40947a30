/*
 * Shows a shopping cart as one row per shop, each holding a rebuilt stack of product rows with
 * check marks, prices, stock state and quantity buttons. Check taps flip the selected flag on the
 * bound shop or product bean, redraw the whole list and report +1 or -1 to the registered
 * OnChangeClickListener. Quantity taps send a one-step delta with the current cart type to the
 * cart update endpoint. Only when the server answers code 0 is the delta added to the stored
 * quantity and, for a checked product, passed to update(). Shop and product indices captured at
 * bind time are used later to find the bean again in mDatas.
 */
package com.fenrivio.zytapp.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UpdateUserCartJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.bean.CartShopBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 购物车列表（按店铺分组）
 */
public class CartAdapterMulti extends CommonAdapter<CartShopBean> {
    /**
     * Sent as the cart type of every quantity update; stays 1 unless setCartType is called before
     * the buttons are tapped.
     */
    private int cart_Type=1;
    public void setCartType(int cart_Type) {
        this.cart_Type = cart_Type;
    }
    /**
     * Field initializers run after super returns, so this relies on the CommonAdapter constructor
     * having already set mContext.
     */
    private LayoutInflater mLayoutInflater=LayoutInflater.from(mContext);
    public CartAdapterMulti(RecyclerView v, int layoutId, List<CartShopBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final CartShopBean item, final int position, boolean isScrolling) {
        final ImageView pro_check = holder.getView(R.id.pro_check);

        TextView tv_shop = holder.getView(R.id.tv_shop);
        tv_shop.setText(item.getShop_Title());
        LinearLayout ll_pro = holder.getView(R.id.ll_pro);
        if(item.getListCart()!=null){
            addProView(ll_pro,item,position);
        }
        if (item.isSelect()) {
            pro_check.setImageResource(R.mipmap.check);
        } else {
            pro_check.setImageResource(R.mipmap.uncheck);
        }
        // Only the shop's own flag flips here and its products' flags are left as they are; the
        // listener gets the shop index with 1 when now selected or -1 when cleared.
        pro_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
                if (listener != null) {
                    if (item.isSelect()) {
                        listener.onAllSelect(position,1);
                    } else {
                        listener.onAllSelect(position,-1);

                    }
                }
            }
        });

    }


    /**
     * Null until setOnChangeClickListener is called; every callback site checks it, so without a
     * listener taps still change flags and redraw but report nothing.
     */
    private OnChangeClickListener listener;

    public void setOnChangeClickListener(OnChangeClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the shop index and itemPosition the product index inside that shop. onChange and
     * onAllSelect get +1 or -1 for a check turned on or off; update gets the quantity delta after
     * the server accepted it.
     */
    public interface OnChangeClickListener {

        void onChange(int position,int itemPosition,int isSelect);
        void onAllSelect(int position,int isSelect);
        void update(int position,int itemPosition,int count);

    }
    /**
     * Inflates a fresh row for each product of the shop; position is the shop index that every
     * row's callbacks report.
     */
    private void addProView(LinearLayout ll_pro, final CartShopBean csb,final int position){
        // Holders are reused across shops, so the previous shop's product rows must go first or
        // rows would pile up on each bind.
        ll_pro.removeAllViews();

        for(int i=0;i<csb.getListCart().size();i++){

            final CartProductBean item=csb.getListCart().get(i);
            View itemview=mLayoutInflater.inflate(R.layout.list_pro_cart_multi_item,null);
            ImageView pro_check = (ImageView) itemview.findViewById(R.id.pro_check);
            ImageView pro_img = (ImageView) itemview.findViewById(R.id.pro_img);
            TextView content= (TextView) itemview.findViewById(R.id.content);
            TextView pro_type= (TextView) itemview.findViewById(R.id.pro_type);
            TextView tv_state= (TextView) itemview.findViewById(R.id.tv_state);
            TextView price= (TextView) itemview.findViewById(R.id.price);
            TextView market_price= (TextView) itemview.findViewById(R.id.market_price);
            ImageView iv_minus=(ImageView)itemview.findViewById(R.id.iv_minus);
            ImageView iv_add=(ImageView)itemview.findViewById(R.id.iv_add);
            TextView tv_count=(TextView)itemview.findViewById(R.id.tv_count);

            View ll_line= itemview.findViewById(R.id.ll_line);
            // The divider is hidden only under the last product, e.g. with 3 products rows 0 and 1
            // show it and row 2 does not.
            if(i==csb.getListCart().size()-1){
                ll_line.setVisibility(View.GONE);
            }else {
                ll_line.setVisibility(View.VISIBLE);
            }
            PicassoImageLoader.setImageViewByUrl(mContext,item.getTeam_Icon(), pro_img);
                content.setText(item.getTeam_Title());
            pro_type.setText(item.getTeam_NormBrief());
                price.setText("￥"+item.getTeam_NowPrice());
                market_price.setText("￥"+item.getTeam_Price());
            market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_count.setText(""+item.getCart_Count());
            // Copies the loop index into a final local so each click handler keeps its own product
            // index.
            final int itemPosition=i;
            // "Y" shows the delisted message; "N" shows the low-stock message only when the cart
            // quantity exceeds TeamNormal_Num, e.g. 6 against 5 warns and 5 against 5 hides the
            // label; any other value leaves the label as the inflated layout has it.
            if("Y".equals(item.getTeam_IsInvalid())){
                tv_state.setText("该产品已下架");
                tv_state.setVisibility(View.VISIBLE);
            }else if("N".equals(item.getTeam_IsInvalid())){
               if(item.getCart_Count()<=item.getTeamNormal_Num()) {
                   tv_state.setVisibility(View.GONE);
               }else{
                   tv_state.setText("该产品库存不足");
                   tv_state.setVisibility(View.VISIBLE);
               }
            }
            if (item.isSelect()) {
                pro_check.setImageResource(R.mipmap.check);
            } else {
                pro_check.setImageResource(R.mipmap.uncheck);
            }
            pro_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelect(!item.isSelect());
                    notifyDataSetChanged();
                    if (listener != null) {
                        if (item.isSelect()) {
                            listener.onChange(position,itemPosition,1);
                        } else {
                            listener.onChange(position,itemPosition,-1);

                        }
                    }
                }
            });
            // Below 2 the tap does nothing, so this button never takes a quantity under 1;
            // otherwise it asks for a delta of -1, e.g. 3 becomes 2 only after a successful reply.
            iv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = item.getCart_Count();
                    if (count > 1) {
                        int minus=-1;
                        count--;
                        UpdateUserCartJson param = new UpdateUserCartJson();
                        param.setCartid(item.getCart_Id());
                        param.setCount(minus);
                        param.setCart_Type(cart_Type);
                        updateCart(param,position,itemPosition,minus);
                    }
                }
            });

            // Asks for +1 only while the quantity is below TeamNormal_Num, e.g. with 5 of 5 in
            // cart no request is made; the shown count changes only after the server accepts.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = item.getCart_Count();
                    if (count < item.getTeamNormal_Num()) {
                        int add=1;
                        count++;
                        UpdateUserCartJson param = new UpdateUserCartJson();
                        param.setCartid(item.getCart_Id());
                        param.setCount(add);
                        param.setCart_Type(cart_Type);
                        updateCart(param,position,itemPosition,add);

                    }
                }
            });

            ll_pro.addView(itemview);
        }
    }


    /**
     * Posts the parameter bean as JSON under the single form key "param"; count is the delta that
     * was sent, not the new quantity.
     */
    private void updateCart(UpdateUserCartJson param, final int position, final int itemPosition, final int count){

        String[] key={"param"};
        String[] value={FastJsonTools.toJson(param)};
        HttpRequest.getInstance(mContext,false).postForString("https://app.example/Id_Index.asmx/UpdateUserCart", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A null result is treated as a network failure: a toast is shown and nothing
                // changes.
                if (result == null) {
                    Toast.makeText(mContext, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String desc = json.getString("desc");
                    // The bean is looked up by the indices captured at bind time, so the list must
                    // keep the same order and size between the tap and the reply.
                    if (code == 0) {
                        if (listener != null) {
                            // Adds the delta to the stored quantity, e.g. 2 plus -1 gives 1.
                            mDatas.get(position).getListCart().get(itemPosition).setCart_Count(mDatas.get(position).getListCart().get(itemPosition).getCart_Count() + count);
                            // update() is called only for a checked product, and with the delta
                            // rather than the new total.
                            if(mDatas.get(position).getListCart().get(itemPosition).isSelect()) {
                                listener.update(position, itemPosition, count);
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // Any non-zero code shows the server's desc text and leaves the quantity
                        // as it was.
                        Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks code or desc ends here; the error is
                    // printed and nothing changes.
                    e.printStackTrace();

                }


            }

        });

    }
}

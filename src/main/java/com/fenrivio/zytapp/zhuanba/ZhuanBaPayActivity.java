/*
 * Takes an amount the user enters for the merchant whose id arrives in the launching intent, and
 * pays it in two server steps followed by the Ping++ checkout screen. Tapping pay builds an order
 * request and calls addOrder. Its reply carries the saved order, whose price (turned into cents)
 * and order number go with the chosen channel to getCharge. That reply's charge string launches
 * PaymentActivity, and the outcome comes back in onActivityResult. The radio listeners, the row
 * clicks and addOrder all share pay_channel, and bt_pay's click listener is removed during each
 * request and restored when it answers.
 */
package com.fenrivio.zytapp.zhuanba;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.TeamPayChargeJson;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;

public class ZhuanBaPayActivity extends BaseActivity {
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    /**
     * Merchant id read from the "id" intent extra before the layout is set; it is 0 when the extra
     * is missing, and it is sent as the order's merchant id.
     */
    private int id;
    private EditText et_price;
    private TextView tv_coupons_price;
    private TextView tv_balance_price;
    private TextView tv_order_price;
    private RelativeLayout rl_pay1;
    private RelativeLayout rl_pay2;
    private RadioButton rb1;
    private RadioButton rb2;
    private Button bt_pay;
    private MerchantsOrderInfo orderInfo;
    /**
     * Channel code sent with the charge request. It starts as Alipay, so paying before touching
     * either option uses Alipay.
     */
    private String pay_channel = CHANNEL_ALIPAY;

    @Override
    protected void onBeforeSetContentLayout() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_zhuanba_pay_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("在线支付");
        et_price = (EditText) findViewById(R.id.et_price);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors the raw text without formatting: typing 12.5 shows ￥12.5, and clearing
                // the field shows ￥0.00. tv_order_price is assigned further down, which works
                // because this only runs on later edits.
                if(TextUtils.isEmpty(charSequence))
                    tv_order_price.setText("￥0.00");
                else
                    tv_order_price.setText("￥"+charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_coupons_price = (TextView) findViewById(R.id.tv_coupons_price);//优惠金额
        tv_balance_price = (TextView) findViewById(R.id.tv_balance_price);//余额抵扣
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);//订单金额
        rl_pay1 = (RelativeLayout) findViewById(R.id.rl_pay1);//支付宝支付
        rl_pay2 = (RelativeLayout) findViewById(R.id.rl_pay2);//微信支付
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rl_pay1.setOnClickListener(this);
        rl_pay2.setOnClickListener(this);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        // The two radio buttons are kept exclusive by hand. Checking one unchecks the other and
        // moves pay_channel with it, while unchecking does nothing, so pay_channel follows the
        // last button checked.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rb2.setChecked(false);
                    pay_channel = CHANNEL_ALIPAY;
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rb1.setChecked(false);
                    pay_channel = CHANNEL_WECHAT;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Clicking the whole row also checks its button. Setting pay_channel here repeats what
            // the checked-change listener does, which matters when the button was already checked
            // and no change event fires.
            case R.id.rl_pay1:
                rb1.setChecked(true);
                rb2.setChecked(false);
                pay_channel = CHANNEL_ALIPAY;
                break;
            case R.id.rl_pay2:
                rb1.setChecked(false);
                rb2.setChecked(true);
                pay_channel = CHANNEL_WECHAT;
                break;
            case R.id.bt_pay:
                // The user id comes from the app-wide MainApp instance. The price keeps the
                // entered text's value, so parsing "12.50" stores 12.5.
                final MerchantsOrderJson param = new MerchantsOrderJson();
                String price = et_price.getText().toString();
                // An empty field and a text that is no number (such as a lone ".") are rejected here.
                if(TextUtils.isEmpty(price)){
                    Toast.makeText(this,"请输入消费金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                param.setMgrOrder_Mgr_Id(id);
                param.setMgrOrder_User_Id(MainApp.theApp.userid);
                try {
                    param.setMgrOrder_Price(Float.parseFloat(price));
                } catch (NumberFormatException e) {
                    Toast.makeText(this,"消费金额有误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // No charge is requested here; addOrder asks for one only after the server has
                // created the order.
                addOrder(param);
                break;
        }
    }

    /**
     * Second server step: asks for a charge for an order that addOrder already created. param
     * carries the amount in cents, the channel and the order number, serialized to JSON as the
     * query's param value.
     */
    private void getCharge(TeamPayChargeJson param){
        progressDialog.show();
        // Unhooked so repeat taps can't fire a second charge request. The reply hooks it back.
        bt_pay.setOnClickListener(null);
        HttpRequest.getInstance(this, false).get(
                "https://app.shop.example/Id_Index.asmx/GetUserMerchantsCharge",
                "param=" + FastJsonTools.toJson(param),
                new HttpRequestCallback<String>() {

                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        bt_pay.setOnClickListener(ZhuanBaPayActivity.this);
                        // A null result is treated as a network failure.
                        if(result == null){
                            Toast.makeText(ZhuanBaPayActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                // desc is read before the code is checked, so a reply that lacks
                                // it throws and ends in the catch, where nothing is shown and
                                // checkout is not started.
                                String desc = json.getString("desc");
                                if (code == 0){
                                    // The nested content.ChargeInfo string is passed unchanged to
                                    // the payment screen under the extra key PaymentActivity
                                    // reads. Its answer arrives in onActivityResult with
                                    // REQUEST_CODE_PAYMENT.
                                    String charge = json.getJSONObject("content").getString("ChargeInfo");
                                    Intent intent = new Intent(ZhuanBaPayActivity.this, PaymentActivity.class);
                                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                                }else{
                                    Toast.makeText(ZhuanBaPayActivity.this,desc,Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Results with any other code are passed over without a message.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
				/* 处理返回值
	             * "success" - payment succeed
	             * "cancel"  - user canceled
	             */
                if(!"success".equals(result)) {
                    if ("cancel".equals(result)) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
    /**
     * First server step: sends the merchant id, user id and price to create an order. On code 0
     * the reply's content is parsed into orderInfo and chained into getCharge.
     */
    private void addOrder(final MerchantsOrderJson param){
        // Blocks repeat taps while the order is being created. The reply hooks it back.
        bt_pay.setOnClickListener(null);
        HttpRequest.getInstance(this, false).get(
                "https://app.shop.example/Id_Index.asmx/AddUserMerchantsOrder",
                "param=" + FastJsonTools.toJson(param),
                new HttpRequestCallback<String>() {

                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        // The button is hooked back before parsing, so it works again even if the
                        // reply fails to parse. getCharge then unhooks it once more for the second
                        // request.
                        bt_pay.setOnClickListener(ZhuanBaPayActivity.this);
                        if(result == null){
                            Toast.makeText(ZhuanBaPayActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                if (code == 0){
                                    String content = json.getString("content");
                                    orderInfo = FastJsonTools.getJson(content,MerchantsOrderInfo.class);
                                    // If content does not parse into an order, nothing is shown
                                    // and no charge is requested.
                                    if(orderInfo!=null){
                                        TeamPayChargeJson param = new TeamPayChargeJson();
                                        // amount in cents
                                        param.setAmount("" + Math.round(orderInfo.getMgrOrder_Price()*100.0F));
                                        // pay_channel is read when the reply arrives, so a channel
                                        // switched while the order request was pending is the one
                                        // used.
                                        param.setChannel(pay_channel);
                                        param.setOrderNo(orderInfo.getMgrOrder_OrderNo());
                                        getCharge(param);
                                    }
                                }else{
                                    Toast.makeText(ZhuanBaPayActivity.this,desc,Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
        );
    }
}

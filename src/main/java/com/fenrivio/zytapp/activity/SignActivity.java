/*
 * Daily check-in screen. initData asks for the current check-in state, and the sign button asks to
 * check in. Both go through request, which posts the user id to the endpoint named by its method
 * argument. Both replies have to carry the same content fields, which set the streak text, the
 * score text and whether the button can still be used.
 */
package com.fenrivio.zytapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import org.json.JSONObject;

/**
 * 每日签到
 */
public class SignActivity extends BaseActivity {
    private Button bt_sign;
    private TextView tv_days, tv_asb;

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_sign_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("每日签到");
        bt_sign = (Button) findViewById(R.id.bt_sign);
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_asb = (TextView) findViewById(R.id.tv_asb);
        bt_sign.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        request("UsersCheckInQueryInfo");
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
            case R.id.bt_sign:
                request("UsersCheckInDone");
                break;
        }
    }

    /**
     * method is appended to the base path, so it has to be one of the two endpoint names used
     * above. It is final because the callback compares it after the reply arrives.
     */
    private void request(final String method) {
        progressDialog.show();
        UserInfoJson param = new UserInfoJson();
        param.setUserid(MainApp.theApp.userid);
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/" + method, key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result only shows a network toast; the labels keep their previous text.
                if (result == null) {
                    Toast.makeText(SignActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String desc = json.getString("desc");
                    // Any nonzero code shows desc and leaves the button and labels unchanged.
                    if (code != 0) {
                        Toast.makeText(SignActivity.this, desc, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the check-in action echoes desc on success; the status query updates
                    // silently.
                    if ("UsersCheckInDone".equals(method)) {
                        Toast.makeText(SignActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }
                    JSONObject content = new JSONObject(json.getString("content"));
                    // Only the exact string "Y" counts as signed; any other value re-enables the
                    // button.
                    boolean signed = "Y".equals(content.getString("bCheckIn"));
                    // For example, content {"bCheckIn":"Y","CheckIn_Days":3,"User_LoveScore":20}
                    // shows "已连续签到3天", "我的爱心豆：20" and a disabled "已签到" button.
                    tv_days.setText("已连续签到" + content.getInt("CheckIn_Days") + "天");
                    tv_asb.setText("我的爱心豆：" + content.getInt("User_LoveScore"));
                    bt_sign.setText(signed ? "已签到" : "签到");
                    bt_sign.setEnabled(!signed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

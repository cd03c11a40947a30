/*
 * First registration step: the user enters a phone number, asks the server to text a verification
 * code, then submits that code for checking, and on success RegisterActivityStepTwo opens with the
 * number. Two TextWatchers keep the send button enabled only while the phone field holds exactly
 * 11 characters. The confirm button also needs a non-empty code field. MyCount, a 60-second
 * countdown started only after a successful send, clears and restores canSendCode to block repeat
 * sends while it runs. Both requests post the param object, serialized to JSON under the single
 * key "param", and branch on the "code" and "desc" fields of the reply.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.CheckeCodeJson;
import com.fenrivio.zytapp.JSONParams.VerificationCodeJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.CountDownTimer;
import com.belvetor.zhj.mylibrary.utils.StrUtil;

import org.json.JSONObject;

/**
 * 注册 步骤一
 */
public class RegisterActivityStepOne extends BaseActivity {

    private EditText et_phone, et_code;
    private Button bt_send, bt_sure;
    private String phone;
    private boolean canSendCode = true;//发送验证码的按钮是否可点击
    private MyCount myCount;

    @Override
    protected void onBeforeSetContentLayout() {
        // Null when the launcher passes no "phone" extra; it is copied into et_phone after the
        // watcher is attached.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_register_new1_layout;
    }

    @Override
    protected void initView() {

        getTopbar();
        tv_title.setText("注册");

        // One timer lasting 60000 ms with 1000 ms ticks, reused for every successful send.
        myCount = new MyCount(60000, 1000);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_sure = (Button) findViewById(R.id.bt_sure);

        bt_send.setOnClickListener(this);
        bt_sure.setOnClickListener(this);

        // Both buttons start disabled, and only the watchers below turn them on.
        bt_sure.setEnabled(false);
        bt_send.setEnabled(false);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is checked here; the real number check (StrUtil.isMobileNo) runs
                // again on click.
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    bt_send.setTextColor(getResources().getColor(R.color.color_pink));
                    bt_send.setBackgroundResource(R.drawable.round_corner_white_pink_bg);
                    bt_send.setEnabled(true);
                } else {
                    bt_send.setTextColor(getResources().getColor(R.color.gray_txt));
                    bt_send.setBackgroundResource(R.drawable.round_corner_white_gray_bg);
                    bt_send.setEnabled(false);
                }

                // The confirm button needs both fields, so this watcher and the code watcher below
                // repeat the same test; whichever field changes last decides the state.
                if (!TextUtils.isEmpty(s) && s.length() == 11 && !TextUtils.isEmpty(et_code.getText())) {
                    bt_sure.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_sure.setEnabled(true);
                } else {
                    bt_sure.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_sure.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set once the phone watcher is attached, so a prefilled 11-digit number enables the send
        // button at once.
        et_phone.setText(phone);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher's confirm test from the code field's side, so typing
                // the code after the number also enables confirm.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText())
                        && et_phone.getText().length() == 11) {
                    bt_sure.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_sure.setEnabled(true);
                } else {
                    bt_sure.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * 定义计时器类
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bt_send.setText("重新发送");
            // Re-allows sending; the button text now invites a resend.
            canSendCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, e.g. 45300 ms left shows "45秒后重发".
            bt_send.setText(millisUntilFinished / 1000 + "秒后重发");
            // bt_send can stay enabled through the phone watcher while the timer runs, so this
            // flag is what makes clicks on it do nothing.
            canSendCode = false;
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Closes this screen.
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_send:
                // While the countdown runs the click is dropped with no message.
                if (canSendCode) {
                    String phone = et_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(RegisterActivityStepOne.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StrUtil.isMobileNo(phone)) {
                        Toast.makeText(RegisterActivityStepOne.this, "输入的手机号码有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    VerificationCodeJson codeJson = new VerificationCodeJson();
                    codeJson.setMobile(phone);
                    codeJson.setGetType(1);
                    getVerificationCode(codeJson);
                }
                break;
            case R.id.bt_sure:

                // The number is validated again here, independent of the watchers that enabled the
                // button.
                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivityStepOne.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StrUtil.isMobileNo(phone)) {
                    Toast.makeText(RegisterActivityStepOne.this, "输入的手机号码有误！", Toast.LENGTH_SHORT).show();
                    return;
                }

                String ver_code = et_code.getText().toString();
                if (TextUtils.isEmpty(ver_code)) {
                    Toast.makeText(RegisterActivityStepOne.this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckeCodeJson param = new CheckeCodeJson();
                param.setMobile(phone);
                param.setCheckCode(ver_code);
                getMsgCheck(param);
                break;
        }

    }


    /**
     * 获取验证码
     */
    private void getVerificationCode(final VerificationCodeJson param) {
        // The dialog is dismissed first in the callback, before any branch, so every reply closes
        // it.
        progressDialog.show();
        final String keys[] = {"param"};
        String values[] = new String[]{FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop-service.example/Id_Login.asmx/getVerificationCode", keys, values, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is the only case reported as a network problem.
                if (result == null) {
                    Toast.makeText(RegisterActivityStepOne.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A reply without "code" or "desc" throws here and falls to the catch,
                        // which only prints the trace, so the user sees no message.
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // The countdown starts only when the server returns code 0. On failure
                            // canSendCode is untouched, so the user can send again at once.
                            myCount.start();
                            Toast.makeText(RegisterActivityStepOne.this, "发送验证码成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivityStepOne.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 校验短信验证码
     */
    private void getMsgCheck(final CheckeCodeJson param) {
        progressDialog.show();
        final String keys[] = {"param"};
        String values[] = new String[]{FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop-service.example/Id_Login.asmx/CheckUserCode", keys, values, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(RegisterActivityStepOne.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivityStepOne.this, RegisterActivityStepTwo.class);
                            // The number forwarded is the one validated at click time, not
                            // whatever the field holds now; no "type" extra is added, so step two
                            // reads its default of 0.
                            intent.putExtra("phone", param.getMobile());
                            startActivity(intent);
                        } else {
                            Toast.makeText(RegisterActivityStepOne.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}

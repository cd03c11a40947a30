/*
 * Final registration step: it takes the phone number from the launching intent and lets the user
 * enter a password and a recommendation code. It sends all three to the UserRegister service. On
 * success the returned user is saved as the logged-in user in MainApp. RegisterActivityStepOne and
 * LoginActivity are then closed along with this screen. The "type" extra only changes the title
 * and the description text.
 */
package com.fenrivio.zytapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserRegisterJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.bean.UserLogonInfo;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.ActivityManager;

import org.json.JSONObject;

/**
 * 注册 步骤二
 */
public class RegisterActivityStepTwo extends BaseActivity {

    private EditText et_pwd, et_code;
    private Button bt_sure;
    private TextView tv_desc;
    private String phone;
    private int type;

    @Override
    protected void onBeforeSetContentLayout() {
        phone = getIntent().getStringExtra("phone");
        // Defaults to 0 when absent; 0 and 1 both give the "注册" title, and only 1 and 2 show a
        // description.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_register_new2_layout;
    }

    @Override
    protected void initView() {

        getTopbar();
        if (type == 1) {
            tv_title.setText("注册");
        } else if (type == 2) {
            tv_title.setText("设置密码");
        } else {
            tv_title.setText("注册");
        }

        tv_desc = (TextView) findViewById(R.id.tv_desc);

        if (type == 1) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText("您还不是会员，设置密码完成注册后，我们将送你新用户大礼包！");
        } else if (type == 2) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText("您是我们爱尚的老用户，在新版完成设置密码重新登录后，我们将送你老用户礼包！");
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_sure = (Button) findViewById(R.id.bt_sure);

        bt_sure.setOnClickListener(this);

        // Only the password field drives this button; the recommendation code is checked on click.
        bt_sure.setEnabled(false);

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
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

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_sure:

                String pwd = et_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(RegisterActivityStepTwo.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is tested, so a code of only spaces is rejected as missing.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    Toast.makeText(RegisterActivityStepTwo.this, "请输入推荐码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    code = "0";
                }
                UserRegisterJson param = new UserRegisterJson();
                // The code is sent untrimmed, as typed.
                param.setSpreaderid(code);
                // Comes straight from the intent, as already validated by the previous step.
                param.setUserMobile(phone);
                param.setPassword(pwd);
                register(param);

                break;
        }

    }


    /**
     * 注册
     */
    private void register(final UserRegisterJson param) {
        progressDialog.show();
        final String keys[] = {"param"};
        String values[] = new String[]{FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop-service.example/Id_Login.asmx/UserRegister", keys, values, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(RegisterActivityStepTwo.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {

                            // "content" holds a JSON string that is parsed again into
                            // UserLogonInfo.
                            String content = json.getString("content");

                            UserLogonInfo userInfo = FastJsonTools.getJson(content, UserLogonInfo.class);
                            if (userInfo != null) {
                                UserCommonInfo user = userInfo.getUserInfo();
                                if (user != null) {
                                    //保存登录配置：用户ID、手机号、用户类别
                                    MainApp.theApp.configUtil.saveLogin(user.getUser_Id(), user.getUser_Phone(), user.getUser_Type());
                                    // The in-memory user id is set beside the saved configuration,
                                    // so both reflect the new account.
                                    MainApp.theApp.userid = user.getUser_Id();

                                    // Earlier screens are closed so that this finish() returns
                                    // past the registration and login screens.
                                    ActivityManager.getActivityManager().finishActivity(RegisterActivityStepOne.class);
                                    ActivityManager.getActivityManager().finishActivity(LoginActivity.class);
                                }
                                // Runs whenever UserLogonInfo parses, even with a null user; if
                                // parsing yields null the screen stays open with no message.
                                finish();
                            }
                        } else {
                            Toast.makeText(RegisterActivityStepTwo.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

}

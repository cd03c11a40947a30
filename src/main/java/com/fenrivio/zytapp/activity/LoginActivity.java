/*
 * Lets a user sign in either with a phone number and an SMS code or with a phone number or user
 * name and a password, and the bt_left and bt_right tabs switch between the two layouts. Text
 * watchers enable the send and login buttons only when the inputs look complete. onClick checks
 * the input again and then passes a request object to one of the HTTP helper methods. Each helper
 * posts the request as JSON in a single "param" field and reads code, desc and content from the
 * reply. On success it saves the user through MainApp, sets MainActivity.index and closes.
 * Accounts that are not yet enabled go to registration or to an invite-code dialog, and the
 * MyCount timer controls when the SMS code can be sent again.
 */
package com.fenrivio.zytapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.CommonLogonJson;
import com.fenrivio.zytapp.JSONParams.SubmitSpreaderIdJson;
import com.fenrivio.zytapp.JSONParams.VerificationCodeJson;
import com.fenrivio.zytapp.MainActivity;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.QuickLogonJson;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.bean.UserLogonInfo;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.CountDownTimer;
import com.belvetor.zhj.mylibrary.utils.StrUtil;

import org.json.JSONObject;

/**
 * Uses getTopbar, tv_title, tv_right and progressDialog without declaring them, so it depends on
 * BaseActivity to supply them before initView and the request methods run.
 */
public class LoginActivity extends BaseActivity {
    private Button bt_left,bt_right,bt_send,bt_login,bt_login2,bt_cancel,bt_ok;
    private TextView tv_forget;
    private EditText et_phone,et_code,et_icon_phone,et_icon_password,et_invite_code;
    private LinearLayout ll_login1,ll_login2;
    private boolean flagLogin = false;//快速登录与非管理员登录标志
    private MyCount myCount;
    /**
     * Holds the number from the most recent submit; bt_send, bt_login and bt_login2 each overwrite
     * it, and the invite dialog's OK button reads it later.
     */
    private String phone;
    /**
     * Starts true. MyCount sets it to false on every tick and back to true when it finishes, so
     * send clicks are ignored while the countdown runs.
     */
    private boolean canSendCode = true;//判断验证码是否在重发
    /**
     * Replaced each time initInviteDialog runs; the dialog's button listeners read this field
     * rather than capturing a local.
     */
    private AlertDialog inviteDialog;
    private int index;

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("登录");
        tv_right.setText("注册");
        // Built once with 60000 ms in total and a 1000 ms tick, which gives one label update per
        // second for a minute; it is only started after the server accepts a code request.
        myCount = new MyCount(60000, 1000);
        bt_left = (Button) findViewById(R.id.bt_left);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        ll_login1 = (LinearLayout) findViewById(R.id.ll_login1);
        ll_login2 = (LinearLayout) findViewById(R.id.ll_login2);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_send.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        // Stays disabled until the phone field has exactly 11 characters and the code field is not
        // empty; both watchers below check this again on every edit.
        bt_login.setEnabled(false);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so any 11 characters enable sending. The
                // number's format is checked later by StrUtil.isMobileNo when the button is
                // clicked.
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    bt_send.setTextColor(getResources().getColor(R.color.color_pink));
                    bt_send.setBackgroundResource(R.drawable.round_corner_white_pink_bg);
                    bt_send.setEnabled(true);
                } else {
                    bt_send.setTextColor(getResources().getColor(R.color.gray_txt));
                    bt_send.setBackgroundResource(R.drawable.round_corner_white_gray_bg);
                    bt_send.setEnabled(false);
                }
                // The login button is updated here as well because editing the phone can complete
                // or break the phone-plus-code pair even when the code field is unchanged.
                if (!TextUtils.isEmpty(s) && s.length() == 11 && !TextUtils.isEmpty(et_code.getText())) {
                    bt_login.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Must match the condition in the phone watcher so the button state does not
                // depend on which of the two fields was edited last.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText()) && et_phone.getText().length() == 11) {
                    bt_login.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_icon_phone = (EditText) findViewById(R.id.et_icon_phone);
        et_icon_password = (EditText) findViewById(R.id.et_icon_password);
        bt_login2 = (Button) findViewById(R.id.bt_login2);
        bt_login2.setOnClickListener(this);
        // Password login needs only two non-empty fields; there is no length rule because a user
        // name is accepted as well as a number.
        bt_login2.setEnabled(false);
        et_icon_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same non-empty rule applies to both fields, with the password watcher below
                // doing the mirror-image check.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_icon_password.getText())) {
                    bt_login2.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_login2.setEnabled(true);
                } else {
                    bt_login2.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_login2.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_icon_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_icon_phone.getText())) {
                    bt_login2.setBackgroundColor(getResources().getColor(R.color.color_pink));
                    bt_login2.setEnabled(true);
                } else {
                    bt_login2.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    bt_login2.setEnabled(false);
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
        // Handles the two tab buttons, the three submit buttons and the forget link registered in
        // initView. iv_left and tv_right are not wired here, so they only reach this method if the
        // top bar registers this activity as their listener.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Only colours and visibility change, so text already typed in the hidden layout is
            // kept when the user switches back.
            case R.id.bt_left://左边的登录，快速登录
                bt_right.setTextColor(getResources().getColor(R.color.gray_txt));
                bt_left.setTextColor(getResources().getColor(R.color.color_pink));
                ll_login1.setVisibility(View.VISIBLE);
                ll_login2.setVisibility(View.GONE);
                flagLogin = true;
                break;
            case R.id.bt_right://右边的登录，非管理员登录
                bt_right.setTextColor(getResources().getColor(R.color.color_pink));
                bt_left.setTextColor(getResources().getColor(R.color.gray_txt));
                ll_login1.setVisibility(View.GONE);
                ll_login2.setVisibility(View.VISIBLE);
                flagLogin = false;
                break;
            case R.id.bt_send://点击发送获取验证码
                // While the countdown runs this check fails and the click does nothing; the button
                // label shows the seconds left instead.
                if(canSendCode){
                    phone = et_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StrUtil.isMobileNo(phone)) {
                        Toast.makeText(this, "输入的手机号码有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VerificationCodeJson param = new VerificationCodeJson();
                    param.setMobile(phone);
                    param.setGetType(2);
                    getVerificationCode(param);
                }
                break;
            case R.id.bt_login://点击快速登录按钮
                // The checks run again even though the watchers control the button, because the
                // watchers only count characters and do not check the number's format.
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StrUtil.isMobileNo(phone)) {
                    Toast.makeText(this, "输入的手机号码有误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                QuickLogonJson quickParam = new QuickLogonJson();
                quickParam.setMobile(phone);
                quickParam.setCheckCode(code);
                fastLogin(quickParam);
                break;
            case R.id.bt_login2://点击非管理员登录按钮
                // This field accepts a user name as well as a number, so unlike the quick-login
                // path no mobile-format check is done.
                phone = et_icon_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号码或者用户名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = et_icon_password.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonLogonJson paramLogin = new CommonLogonJson();
                paramLogin.setMobile(phone);
                paramLogin.setUserpwd(password);
                login(paramLogin);
                break;
            case R.id.tv_forget:
                Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
                startActivity(resetIntent);
                break;
            case R.id.tv_right:
                Intent registerIntent = new Intent(this,RegisterActivityStepOne.class);
                startActivity(registerIntent);
                break;
        }
    }
    /**
     * 非管理员登录方式
     */
    private void login(final CommonLogonJson param){
        // The dialog is shown before the request and dismissed at the start of the callback,
        // whatever the outcome.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        // The reply is parsed as JSON with an integer code and a string desc, plus a content
        // string when code is 0, which holds the UserLogonInfo.
        HttpRequest.getInstance(this, false).postForString("https://app.example/Id_Login.asmx/LogonByUserPwd", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is treated as a network failure and only a toast is shown.
                if(result == null){
                    Toast.makeText(LoginActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Only code 0 counts as success; any other code shows the server's desc
                        // text as a toast.
                        if(code == 0){
                            String content =  json.getString("content");
                            UserLogonInfo userInfo = FastJsonTools.getJson(content,UserLogonInfo.class);
                            if(userInfo != null){
                                String isExistPhone = userInfo.getIsExistPhone();
                                // Y means the number belongs to an account; N opens registration
                                // step one with the number prefilled; any other value, or a null
                                // userInfo, does nothing.
                                if("Y".equals(isExistPhone)){
                                    UserCommonInfo user = userInfo.getUserInfo();
                                    if(user != null){
                                        // An enabled account is saved and the screen closes. A
                                        // disabled one ("N") is also saved as logged in, but it
                                        // gets the invite-code dialog first and the activity stays
                                        // open until that dialog ends. Any other value leaves
                                        // nothing saved.
                                        if("Y".equals(user.getUser_Enable())){
                                            Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                                            MainApp.theApp.configUtil.saveLogin(user.getUser_Id(),user.getUser_Phone(), user.getUser_Type());
                                            MainApp.theApp.userid = user.getUser_Id();
                                            MainActivity.index = 3;
                                            finish();
                                        }else if("N".equals(user.getUser_Enable())){
                                            MainApp.theApp.configUtil.saveLogin(user.getUser_Id(),user.getUser_Phone(),user.getUser_Type());
                                            MainApp.theApp.userid = user.getUser_Id();
                                            MainActivity.index = 3;
                                            initInviteDialog(param.getMobile());
                                        }
                                    }
                                }else if("N".equals(isExistPhone)){
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this,RegisterActivityStepOne.class);
                                    intent.putExtra("phone",param.getMobile());
                                    startActivity(intent);
                                }
                            }
                        }else{
                            Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 快速登录方式
     */
    private void fastLogin(final QuickLogonJson param){
        // Follows the same request and reply pattern as login but sends the SMS code instead of a
        // password, and routes accounts that are not enabled differently.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.example/Id_Login.asmx/LogonByUserMobile", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if(result == null){
                    Toast.makeText(LoginActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if(code == 0){
                            String content =  json.getString("content");
                            UserLogonInfo userInfo = FastJsonTools.getJson(content,UserLogonInfo.class);
                            if(userInfo != null){
                                // Here both a disabled account and an unknown number open
                                // RegisterActivityStepTwo with the number, and nothing is saved.
                                // The "type" extra is 2 for an existing disabled account and 1 for
                                // a number with no account.
                                if("Y".equals(userInfo.getIsExistPhone())){
                                    UserCommonInfo user = userInfo.getUserInfo();
                                    if(user != null){
                                        if("Y".equals(user.getUser_Enable())){
                                            Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                                            MainApp.theApp.configUtil.saveLogin(user.getUser_Id(),user.getUser_Phone(),user.getUser_Type());
                                            MainApp.theApp.userid = user.getUser_Id();
                                            MainActivity.index = 3;
                                            finish();
                                        }else if("N".equals(user.getUser_Enable())){
                                            Intent intent = new Intent(LoginActivity.this, RegisterActivityStepTwo.class);
                                            intent.putExtra("phone",param.getMobile());
                                            intent.putExtra("type",2);
                                            startActivity(intent);
                                        }
                                    }
                                }else if("N".equals(userInfo.getIsExistPhone())){
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivityStepTwo.class);
                                    intent.putExtra("phone",param.getMobile());
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                                }
                            }
                        }else{
                            Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 获取快速登录的验证码
     */
    private void getVerificationCode(final VerificationCodeJson param){
        // The countdown starts only on a code-0 reply, so after a failed or unparsable request
        // canSendCode stays true and the user can try again at once.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.example/Id_Login.asmx/getVerificationCode", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if(result == null){
                    Toast.makeText(LoginActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if(code == 0){
                            myCount.start();
                            Toast.makeText(LoginActivity.this, "发送验证码成功!", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 邀请码填充
     */
    private void initInviteDialog(final String mobile) {
        // Inflates a new view on every call and points et_invite_code, bt_cancel and bt_ok at that
        // latest view's widgets.
        View inviteView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_invite_layout, null);
        et_invite_code = (EditText) inviteView.findViewById(R.id.et_invite_code);
        bt_cancel = (Button) inviteView.findViewById(R.id.bt_cancel);
        bt_ok = (Button) inviteView.findViewById(R.id.bt_ok);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling still closes the activity, because the login was already saved before
                // the dialog opened.
                inviteDialog.dismiss();
                finish();
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only whitespace trims to empty and is rejected with a toast, and
                // the dialog stays open.
                String code = et_invite_code.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(LoginActivity.this, "请输入邀请码", Toast.LENGTH_SHORT).show();
                }else{
                    SubmitSpreaderIdJson param = new SubmitSpreaderIdJson();
                    // Filled from the phone field, which still holds the text submitted to login
                    // unless a later click has replaced it.
                    param.setUserMobile(phone);
                    param.setSpreaderid(code);
                    SubmitSpreaderId(param);
                    // The dialog closes straight away without waiting for the reply; if the submit
                    // fails, only a toast appears and the activity stays open.
                    inviteDialog.dismiss();
                }
            }
        });
        inviteDialog = new AlertDialog.Builder(this)
                .setView(inviteView)
                .create();
        inviteDialog.show();
    }
    /**
     * 邀请码提交
     */
    private void SubmitSpreaderId(final SubmitSpreaderIdJson param) {
        // No progress dialog is shown for this request; the reply only decides whether the
        // activity finishes.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.example/Id_Login.asmx/SubmitSpreaderId", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if(result == null){
                    Toast.makeText(LoginActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 closes the activity and the login saved earlier stays in place;
                        // any other code shows desc.
                        if(code == 0){
                            finish();
                        }else{
                            Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Updates the send button's label. Each tick shows the whole seconds left using integer
     * division, so 42700 ms shows 42秒后重发. Finishing restores the resend label and allows sending
     * again.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {//计时完毕时触发
            bt_send.setText("重新发送");
            canSendCode = true;
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            bt_send.setText(millisUntilFinished /1000 + "秒后重发");
            canSendCode = false;
        }
    }

}

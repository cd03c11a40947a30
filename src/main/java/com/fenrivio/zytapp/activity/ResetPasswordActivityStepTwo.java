/*
 * Second step of a password reset: it takes the phone number passed on from step one, lets the
 * user type a new password and posts it to the server. The password watcher enables the confirm
 * button, onClick builds a UserPasswordJson with the phone, the password and set type 2, and
 * resetPwd sends it. On success the returned user record is saved as the logged-in user, step one
 * and the login screen are closed, and this screen finishes.
 */
package com.fenrivio.zytapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserPasswordJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.ActivityManager;

import org.json.JSONObject;

/**
 *重置密码第二步
 */
public class ResetPasswordActivityStepTwo extends BaseActivity {

	// 输入框
	private EditText et_pwd, et_code;

	private Button bt_sure;

	/**
	 * Read from the "phone" extra that ResetPasswordActivity adds after a successful code check.
	 */
	private String phone;// 手机号

	@Override
	protected void onBeforeSetContentLayout() {
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_register_new2_layout;
	}

	@Override
	protected void initView() {
		getTopbar();
		tv_title.setText("重置密码");
	}

	@Override
	protected void initData() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_code = (EditText) findViewById(R.id.et_code);
		// The layout also has a code field; it is hidden here so that only the password is
		// entered.
		et_code.setVisibility(View.GONE);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		bt_sure.setOnClickListener(this);
		// Stays disabled until the watcher below sees a non-empty password.
		bt_sure.setEnabled(false);
		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入密码框中有内容时，完成按钮转变为可用
				if (!TextUtils.isEmpty(s)) {
					bt_sure.setBackgroundColor(getResources().getColor(
							R.color.color_pink));
					bt_sure.setEnabled(true);
				} else {
					bt_sure.setBackgroundColor(getResources().getColor(
							R.color.gray_line));
					bt_sure.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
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
			// Only emptiness is checked; a password of any length or content is passed to the
			// server.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(ResetPasswordActivityStepTwo.this, "请输入新密码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				UserPasswordJson param = new UserPasswordJson();
				param.setMobile(phone);
				param.setUserpwd(pwd);
				param.setSetType(2);
				resetPwd(param);
			}
			break;
		default:
			break;
		}

	}

	/*
	 * 重置密码
	 */
	private void resetPwd(UserPasswordJson param) {
		progressDialog.show();
		String[] key = { "param" };
		// Sent as one form field, param, which holds the request serialized to JSON.
		String[] value = { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(ResetPasswordActivityStepTwo.this,false)
				.postForString("https://api.example/Id_Login.asmx/setUserPassword", key, value,
						new HttpRequestCallback<String>() {

							@Override
							public void onResult(String result) {
								// Closed first, so every outcome dismisses it, parse errors
								// included.
								progressDialog.dismiss();
								if (result == null) {
									Toast.makeText(
											ResetPasswordActivityStepTwo.this,
											"网络不稳定！", Toast.LENGTH_SHORT).show();
								} else {
									try {
										JSONObject json = new JSONObject(result);
										int code = json.getInt("code");
										String desc = json.getString("desc");
										if (code == 0) {
											String content=json.getString("content");
											// content is a JSON string that is parsed into the
											// user record used to log the user in.
											UserCommonInfo info=FastJsonTools.getJson(content, UserCommonInfo.class);
											// The login is saved, and step one and the login
											// screen are closed, only when a user record was
											// parsed. Without one this screen still finishes, and
											// the user lands back on step one.
											if(info!=null){
												MainApp.theApp.configUtil.saveLogin(info.getUser_Id(), info.getUser_Phone(), info.getUser_Type());
												MainApp.theApp.userid=info.getUser_Id();
												ActivityManager.getActivityManager().finishActivity(ResetPasswordActivity.class);
												ActivityManager.getActivityManager().finishActivity(LoginActivity.class);
											}
											finish();
										} else {
											Toast.makeText(
													ResetPasswordActivityStepTwo.this,
													desc, Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						});
	}

}

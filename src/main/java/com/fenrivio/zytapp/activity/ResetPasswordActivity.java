/*
 * First step of a password reset: the user enters a phone number, asks for an SMS code, then
 * submits that code for checking. Text watchers on the two fields enable the send and confirm
 * buttons, onClick checks the input and builds a request object, and getVerificationCode or
 * getMsgCheck posts it as JSON. A successful send starts the 60-second MyCount timer, which blocks
 * repeat sends through the shared canSendCode flag until it finishes. A successful check opens
 * ResetPasswordActivityStepTwo with the phone number in the "phone" extra.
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
 * 重置密码第一步
 */
public class ResetPasswordActivity extends BaseActivity {

	private EditText et_phone, et_code;

	private Button bt_send, bt_sure;

	/**
	 * Built once in initView and started again after each send the server accepts; it drives
	 * bt_send's label and canSendCode.
	 */
	private MyCount myCount;// 短信倒计时

	/**
	 * Read only by the send branch of onClick. MyCount clears it on each tick and sets it on
	 * finish, so during the countdown the button can still be clicked but its clicks are ignored.
	 */
	private boolean canSendCode = true;// 重新发送的开关

	@Override
	protected void onBeforeSetContentLayout() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_register_new1_layout;
	}

	@Override
	protected void initView() {
		getTopbar();
		tv_title.setText("重置密码");
		// 60 * 1000 ms in total with a tick every 1000 ms, so the label counts down in whole
		// seconds from about 60.
		myCount = new MyCount(1 * 60 * 1000, 1000);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setHint("请输入您注册的手机号码");
		et_code = (EditText) findViewById(R.id.et_code);
		bt_send = (Button) findViewById(R.id.bt_send);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		bt_send.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		// 按钮不可用 手机输入长度为11位 按钮变为可用
		bt_sure.setEnabled(false);
		// Both buttons start disabled; only the text watchers below can enable them.
		bt_send.setEnabled(false);
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Length is the only test here: ten digits keep send disabled and eleven enable
				// it. The mobile-number format is checked later, in onClick.
				if (!TextUtils.isEmpty(s) && s.length() == 11) {
					bt_send.setTextColor(getResources().getColor(
							R.color.color_pink));
					bt_send.setBackgroundResource(R.drawable.round_corner_white_pink_bg);
					bt_send.setEnabled(true);
				} else {
					bt_send.setTextColor(getResources().getColor(
							R.color.gray_txt));
					bt_send.setBackgroundResource(R.drawable.round_corner_white_gray_bg);
					bt_send.setEnabled(false);
				}
				// Confirm needs an 11-character phone and a non-empty code. The code watcher below
				// applies the same test, so whichever field changed last decides the button state.
				if (!TextUtils.isEmpty(s) && s.length() == 11
						&& !TextUtils.isEmpty(et_code.getText())) {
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
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)
						&& !TextUtils.isEmpty(et_phone.getText())
						&& et_phone.getText().length() == 11) {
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
		case R.id.bt_send:// 发送验证短信
			// While the countdown runs, clicks do nothing and show no toast.
			if (canSendCode) {
				String phone = et_phone.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(ResetPasswordActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT)
							.show();
				} else if (!StrUtil.isMobileNo(phone)) {
					Toast.makeText(ResetPasswordActivity.this, "输入的手机号码有误！", Toast.LENGTH_SHORT)
							.show();
				} else {
					VerificationCodeJson param = new VerificationCodeJson();
					param.setMobile(phone);
					param.setGetType(3);
					getVerificationCode(param);
				}
			}
			break;
		case R.id.bt_sure:// 确认短信验证码是否正确
			// The phone is checked again here, so a number edited after the code was sent must
			// still pass StrUtil.isMobileNo. The code only has to be non-empty before the server
			// verifies it.
			String phone = et_phone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ResetPasswordActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
			} else if (!StrUtil.isMobileNo(phone)) {
				Toast.makeText(ResetPasswordActivity.this, "输入的手机号码有误！", Toast.LENGTH_SHORT).show();
			} else {

				String code = et_code.getText().toString();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(ResetPasswordActivity.this, "请输入短信验证码！",
							Toast.LENGTH_SHORT).show();
				} else {
					CheckeCodeJson param = new CheckeCodeJson();
					param.setMobile(phone);
					param.setCheckCode(code);
					getMsgCheck(param);
				}

			}

			break;
		default:
			break;
		}
	}

	/*
	 * 获取短信验证码
	 */
	private void getVerificationCode(VerificationCodeJson param) {
		progressDialog.show();
		// The server receives one form field named param, which holds the whole request object
		// serialized to JSON.
		String[] key = { "param" };
		String[] value = { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(ResetPasswordActivity.this, false)
				.postForString("https://api.example/Id_Login.asmx/getVerificationCode", key, value,
						new HttpRequestCallback<String>() {

							@Override
							public void onResult(String result) {
								// Dismissed before any branch runs, so the dialog closes on a
								// network failure, an error code or a parse error alike.
								progressDialog.dismiss();
								if (result == null) {
									Toast.makeText(ResetPasswordActivity.this,
											"网络不稳定！", Toast.LENGTH_SHORT).show();
								} else {
									try {
										JSONObject json = new JSONObject(result);
										int code = json.getInt("code");
										// getString throws if desc is missing. The catch below
										// then swallows the response, so even a code 0 reply would
										// not start the timer.
										String desc = json.getString("desc");
										if (code == 0) {
											// The countdown starts only after the server accepts
											// the request, so a failed send leaves canSendCode
											// true and the user can retry at once.
											myCount.start();
											Toast.makeText(
													ResetPasswordActivity.this,
													"发送验证码成功!", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													ResetPasswordActivity.this,
													desc, Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						});
	}

	/*
	 * 校验短信验证码
	 */
	private void getMsgCheck(CheckeCodeJson param) {
		progressDialog.show();
		String[] key = { "param" };
		String[] value = { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(ResetPasswordActivity.this, false)
				.postForString("https://api.example/Id_Login.asmx/CheckUserCode", key, value,
						new HttpRequestCallback<String>() {

							@Override
							public void onResult(String result) {
								progressDialog.dismiss();
								if (result == null) {
									Toast.makeText(ResetPasswordActivity.this,
											"网络不稳定！", Toast.LENGTH_SHORT).show();
								} else {
									try {
										JSONObject json = new JSONObject(result);
										int code = json.getInt("code");
										String desc = json.getString("desc");
										if (code == 0) {
											Intent intent = new Intent();
											intent.setClass(
													ResetPasswordActivity.this,
													ResetPasswordActivityStepTwo.class);
											// The phone comes from the request object, not the
											// field, so step two gets the exact number that was
											// verified. This screen is not finished here; step two
											// closes it after a successful reset.
											intent.putExtra("phone",
													param.getMobile());
											startActivity(intent);
										} else {
											Toast.makeText(
													ResetPasswordActivity.this,
													desc, Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						});
	}

	/*
	 * 创建短信计时器
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 45300 ms left shows 45.
			bt_send.setText((millisUntilFinished / 1000) + "秒后重发");
			// canSendCode is cleared here, not where the timer is started, so the send lock begins
			// with the first tick.
			canSendCode = false;
		}

		@Override
		public void onFinish() {
			bt_send.setText("重新发送");
			// Sending is allowed again, but whether bt_send is enabled is still decided only by
			// the phone watcher.
			canSendCode = true;
		}
	}

}

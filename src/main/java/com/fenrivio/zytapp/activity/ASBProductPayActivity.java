/*
 * Confirms a points purchase of one exchange product. On start, it fetches the product detail to
 * set the unit price, stock and display, and fetches the user's points balance. The minus and plus
 * buttons keep the quantity between 1 and the stock, recomputing the total each time. A pickup
 * shop is chosen through SelfgetActivity and returned in onActivityResult. The confirm button
 * checks login, then shop, then loaded detail, then balance against total, in that order, and only
 * then sends the order. A success dialog offers the exchange records screen or the exchange list
 * screen.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ExchangeDetailJson;
import com.fenrivio.zytapp.JSONParams.ExchangeOrderJson;
import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.CarryBean;
import com.fenrivio.zytapp.bean.ExchangeDetailData;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import org.json.JSONObject;

// 积分换购确认支付界面
public class ASBProductPayActivity extends BaseActivity {

	private Button bt_left, bt_right;
	private ExchangeDetailData proDetail;
	private ImageView iv_minus, iv_add;
	private TextView tv_score, tv_count, tv_price, tv_content, tv_ziti;
	private TextView my_asb, price;
	private ImageView pro_iv;
	private Button bt_sure;
	/**
	 * Stays 0 until the user-info reply arrives; compared against totalPrice on confirm.
	 */
	private int myScore;
	/**
	 * Price and Stock stay 0 until the detail reply arrives; with Stock 0, plus never raises the
	 * count.
	 */
	private int payCount = 1, Price, Stock;
	/**
	 * Always Price times payCount, recomputed after each quantity change.
	 */
	private int totalPrice;
	/**
	 * 0 means no pickup shop has been chosen yet, which blocks submission.
	 */
	private int carryId;
	private Button bt_ok;
	/**
	 * dialog warns that points are insufficient; successDialog appears after a successful order.
	 */
	private AlertDialog dialog, successDialog;
	private View dialogView, successDialogView;

	private int productId;

	@Override
	protected void onBeforeSetContentLayout() {
		productId = getIntent().getIntExtra("productId", 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_asb_product_pay_layout;
	}

	@Override
	protected void initView() {
		getTopbar();
		tv_title.setText("积分换购");
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_count = (TextView) findViewById(R.id.tv_count);
		price = (TextView) findViewById(R.id.price);
		my_asb = (TextView) findViewById(R.id.my_asb);
		tv_score = (TextView) findViewById(R.id.tv_score);
		pro_iv = (ImageView) findViewById(R.id.pro_iv);
		iv_minus = (ImageView) findViewById(R.id.iv_minus);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_minus.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		bt_sure.setOnClickListener(this);
		tv_ziti = (TextView) findViewById(R.id.tv_ziti);
		tv_ziti.setOnClickListener(this);

		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tishi_layout, null);
		bt_ok = (Button) dialogView.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);
		dialog = new AlertDialog.Builder(this).setView(dialogView).create();

		successDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_success_layout, null);
		bt_left = (Button) successDialogView.findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		bt_right = (Button) successDialogView.findViewById(R.id.bt_right);
		bt_right.setOnClickListener(this);

		successDialog = new AlertDialog.Builder(this).setView(successDialogView).create();
	}

	@Override
	protected void initData() {
		ExchangeDetailJson param = new ExchangeDetailJson();
		param.setTeamId(productId);
		getDetail(param);
		getUserInfo();
	}

	@Override
	protected void onErrorPagerClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		case R.id.iv_minus:
			// The current count is read back from tv_count's text rather than from payCount.
			payCount = Integer.parseInt(tv_count.getText().toString().trim());
			// Lower bound is 1: a count of 3 becomes 2, while a count of 1 stays 1.
			if (payCount > 1) {
				payCount--;
			} else {
				payCount = 1;
			}
			// For example, a unit price of 50 and a count of 2 show 100 in both score and price
			// views.
			totalPrice = (Price * payCount);
			tv_score.setText(totalPrice + "");
			tv_price.setText(totalPrice + "");
			tv_count.setText(payCount + "");
			break;
		case R.id.iv_add:
			payCount = Integer.parseInt(tv_count.getText().toString().trim());
			// Upper bound is Stock: with Stock 3 and a count of 3, only a toast is shown and
			// nothing is updated.
			if (payCount < Stock) {
				payCount++;
			} else {
				Toast.makeText(this, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
			totalPrice = (Price * payCount);
			tv_score.setText(totalPrice + "");
			tv_price.setText(totalPrice + "");
			tv_count.setText(payCount + "");
			break;
		case R.id.tv_ziti:
			Intent selfgetIntent = new Intent(this, SelfgetActivity.class);
			// The chosen shop comes back in onActivityResult under this request code.
			startActivityForResult(selfgetIntent, AppConfig.SELECT_PEISONG_SELF);
			break;
		case R.id.bt_ok:
			dialog.dismiss();
			break;
		case R.id.bt_left:
			// Opens the exchange records screen and closes this one.
			Intent intent = new Intent();
			intent.setClass(this, ASBBuyRecordTabAcitvity.class);
			startActivity(intent);
			this.finish();
			successDialog.dismiss();
			break;
		case R.id.bt_right:
			Intent huanGouIntent = new Intent();
			huanGouIntent.setClass(this, ASBHuanGouTabAcitvity.class);
			// CLEAR_TOP removes the activities above an existing instance of the exchange list
			// screen in the task, this one included.
			huanGouIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(huanGouIntent);

			successDialog.dismiss();
			break;
		case R.id.bt_sure:
			// 确定支付按钮
			if (MainApp.theApp.userid == 0) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(this, LoginActivity.class);
				loginIntent.putExtra("index", -1);
				startActivity(loginIntent);
				return;
			}
			// Checks run in order: login, then shop, then product detail, then balance.
			if (carryId == 0) {
				Toast.makeText(this, "请选择自提点！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (proDetail == null) {
				// 商品详情未取得，单价未知
				Toast.makeText(this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				return;
			}
			// If the user-info reply has not arrived, myScore is 0, so any positive total opens
			// the insufficient-points dialog.
			if (totalPrice > myScore) {
				// 积分不足
				dialog.show();
			} else {
				// 提交订单
				ExchangeOrderJson param = new ExchangeOrderJson();
				// The order carries the count, the total points, the shop id, the user id and the
				// product id.
				param.setExchangeOrder_Count(payCount);
				param.setExchangeOrder_Price(totalPrice);
				param.setExchangeOrder_ShopId(carryId);
				param.setExchangeOrder_UserId(MainApp.theApp.userid);
				param.setExchangeOrder_TeamId(productId);
				sureOrder(param);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the shop-selection result is handled; a null intent or a missing "ziti" extra
		// leaves the earlier choice in place.
		if (requestCode == AppConfig.SELECT_PEISONG_SELF) {
			if (data != null) {
				CarryBean carryBean = (CarryBean) data.getSerializableExtra("ziti");
				if (carryBean != null) {
					tv_ziti.setText(carryBean.getCarryShop_Name());
					carryId = carryBean.getCarryShop_Id();
				}
			}
		}
	}

	// 获取积分商品详情
	private void getDetail(ExchangeDetailJson param) {
		String[] key = { "param" };
		String[] value = { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(this, false).postForString("https://app.exchange-mall.example/Id_Index.asmx/GetExchangeDetail", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(ASBProductPayActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						String desc = json.getString("desc");
						if (code == 0) {
							String detail = json.getJSONObject("content").getString("teamDetailInfo");
							proDetail = FastJsonTools.getJson(detail, ExchangeDetailData.class);
							// Price and Stock come from the detail, and totalPrice is reset to one
							// unit's price.
							Price = proDetail.getExchangeTeam_Price();
							Stock = proDetail.getExchangeTeam_Stock();
							totalPrice = Price;
							tv_content.setText(proDetail.getExchangeTeam_Title());
							price.setText("￥" + Price);
							tv_score.setText(Price + "");
							tv_price.setText(Price + "");
							// The product image is loaded into pro_iv from the detail's image URL.
							PicassoImageLoader.setImageViewByUrl(ASBProductPayActivity.this, proDetail.getExchangeTeam_Img(), pro_iv);
						} else {
							Toast.makeText(ASBProductPayActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	// 获取用户信息
	private void getUserInfo() {
		UserInfoJson param = new UserInfoJson();
		param.setUserid(MainApp.theApp.userid);
		// User info is fetched with GET, with the JSON param passed as the "param" query value.
		HttpRequest.getInstance(this, false).get("https://app.exchange-mall.example/Id_Login.asmx/GetUserInfo", "param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(ASBProductPayActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						json.getString("desc");
						// A non-zero code is ignored here, leaving myScore at its previous value.
						if (code == 0) {
							// 获取用户信息成功
							String content = json.getString("content");
							UserCommonInfo userInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
							if (userInfo != null) {
								// This balance is the figure compared against totalPrice when
								// confirming.
								myScore = userInfo.getUser_LoveScore();
								my_asb.setText("您的积分：" + myScore);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 确认下单
	private void sureOrder(ExchangeOrderJson param) {
		// The order is submitted with GET and the same "param" query form; code 0 shows the
		// success dialog, and any other code shows the server's desc.
		HttpRequest.getInstance(this, false).get("https://app.exchange-mall.example/Id_Index.asmx/AddUserExchangeOrder", "param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(ASBProductPayActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						String desc = json.getString("desc");
						if (code == 0) {
							// 下单成功
							successDialog.show();
						} else {
							Toast.makeText(ASBProductPayActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

}

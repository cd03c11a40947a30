/*
 * Shows a full-screen bottom popup where a signed-in user picks how many shares of one lottery
 * item to buy, sees the price and their balance, and submits an order. The constructor wires the
 * views and starts the balance request. setLottery must then supply the item, because the text
 * watcher and button handlers read its price and clamp the count to Stock, which setLottery
 * derives. A successful order reply opens the pay-success screen and finishes the hosting
 * activity.
 */
package com.fenrivio.zytapp.lottery.project.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.lottery.project.activity.LotteryPaySuccessActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryCommonDetailData;
import com.fenrivio.zytapp.lottery.project.bean.LotteryOrderNumberData;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 添加夺宝弹出下来菜单
 */
public class LotteryPayPopWindow implements OnDismissListener,
		View.OnClickListener {

	private View view;
	private Activity mContext;
	private PopupWindow popupWindow;
	private TextView tv_surplus_count;
	private TextView tv_all_count;
	private EditText et_count;
	private TextView tv_price;
	private TextView tv_balance;
	private Button bt_buy;
	private ImageButton ib_minus, ib_add;
	private LotteryCommonDetailData bean;
	/**
	 * Count currently chosen; the minus button keeps it at least 1 and the add button never raises
	 * it past Stock.
	 */
	private int payCount = 1;
	private int lotteryid;
	/**
	 * Highest count the user may pick, the smaller of jioncount and the buy limit; it is set in
	 * setLottery and is 0 until then.
	 */
	private int Stock;
	private int jioncount;
	private int totalprice;
	private int myAsb;

	/**
	 * Order numbers from successful order replies; each success appends to it, and the whole list
	 * goes to the success screen.
	 */
	private ArrayList<LotteryOrderNumberData> lotteryNoList = new ArrayList<LotteryOrderNumberData>();

	public LotteryPayPopWindow(Activity context) {
		mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.pop_lottery_pay_layout, null);

		tv_surplus_count = (TextView) view
				.findViewById(R.id.tv_surplus_count);
		tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);
		et_count = (EditText) view.findViewById(R.id.et_count);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		bt_buy = (Button) view.findViewById(R.id.bt_buy);
		ib_minus = (ImageButton) view.findViewById(R.id.ib_minus);
		ib_add = (ImageButton) view.findViewById(R.id.ib_add);

		bt_buy.setOnClickListener(this);
		ib_minus.setOnClickListener(this);
		ib_add.setOnClickListener(this);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		// A background drawable, here fully transparent, lets the popup handle outside touches and
		// the back key on platform versions that need one for that.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOnDismissListener(this);
		popupWindow.setFocusable(true);
		// 增加键盘不遮挡布局的属性
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		et_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// start >= 1 means the edit begins after the first character, as when typing a
				// second digit; setText replaces the whole text from 0, so this branch skips it.
				// With Stock 10, typing 5 after 1 gives 15, which is cut to 10 and written back.
				if (start >= 1) {
					payCount = Integer.parseInt(s.toString());
					String max = null;
					if (payCount > Stock) {
						max = String.valueOf(Stock);
						payCount = Stock;

						et_count.setText(max);
					} else if (payCount < 1) {
						max = String.valueOf(1);
						payCount = 1;

					}
					tv_price.setText("" + (bean.getLotteryprice() * payCount));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int arg2,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stays 1 when the text cannot be parsed, such as an empty field, so the price
				// then shows one share.
				int markVal = 1;
				if (s != null && !s.equals("")) {
					try {
						markVal = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
					}
					tv_price.setText("" + (bean.getLotteryprice() * markVal));
					// Writing the clamped text runs this watcher again with an in-range value, so
					// that nested pass sets nothing further.
					if (markVal > Stock) {
						et_count.setText(String.valueOf(Stock));
						tv_price.setText(""
								+ (bean.getLotteryprice() * Stock));
					}
					// 可购份数为0时停在0，否则与上面的改为Stock来回改写
					if (markVal < 1 && Stock > 0) {
						et_count.setText(String.valueOf(1));
						tv_price.setText(""
								+ (bean.getLotteryprice() * 1));
					}

				}

			}
		});

		// Starts the balance request as soon as the popup is built, with the user id MainApp holds
		// at that moment.
		getUserMoney();
	}

	/**
	 * @param lotteryid
	 * @category 设置方法
	 */
	public void setLottery(LotteryCommonDetailData bean, int lotteryid) {
		// Call this with a non-null bean before the user interacts, since the watcher and click
		// handlers read the price from bean without a null check.
		this.bean = bean;
		this.lotteryid = lotteryid;
		if (bean != null) {
			tv_all_count.setText("总需：" + bean.getTotalcount());
			tv_price.setText("" + bean.getLotteryprice());
			tv_surplus_count.setText("" + bean.getJioncount());

			// With jioncount 50 and limit 20, Stock becomes 20; with jioncount 8 and limit 20, it
			// becomes 8.
			this.Stock = bean.getJioncount() > bean.getBuyLimit() ? bean
					.getBuyLimit() : bean.getJioncount();
		}

	}

	@Override
	public void onDismiss() {
	}

	/**
	 * @param view
	 *            要弹出下拉菜单的view
	 * @category 显示下拉菜单
	 */
	public void showAsDropDown(View view) {
		// The given view only supplies the window to attach to; the popup is placed at the bottom
		// with no offset and fills the screen.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

	}

	/**
	 * @category 隐藏
	 */
	public void dissmiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_buy:
			// A user id of 0 means no one is signed in, so the click does nothing.
			if (MainApp.theApp.userid != 0) {
				// An empty field is reset to 1 and its price, and no order is sent; the user must
				// press buy again.
				if (TextUtils.isEmpty(et_count.getText().toString())) {
					payCount = 1;
					et_count.setText(payCount + "");
					tv_price.setText(bean.getLotteryprice() * payCount + "");
					return;
				}
				AddLotteryFullOrderItem(Integer.parseInt(et_count.getText().toString().trim()));
				// The popup closes right after the request is sent, before any reply arrives.
				dissmiss();
			}

			break;
		case R.id.ib_minus:
			if (TextUtils.isEmpty(et_count.getText().toString())) {
				payCount = 1;
				et_count.setText(payCount + "");
				tv_price.setText(bean.getLotteryprice() * payCount + "");
				return;
			}
			payCount = Integer.parseInt(et_count.getText().toString()
					.trim());
			// After no less than 1

			if (payCount > 1) {
				payCount--;
			} else {
				payCount = 1;
			}
			et_count.setText(payCount + "");
			tv_price.setText(bean.getLotteryprice() * payCount + "");
			break;
		case R.id.ib_add:

			if (TextUtils.isEmpty(et_count.getText().toString())) {
				payCount = 1;
				et_count.setText(payCount + "");
				tv_price.setText(bean.getLotteryprice() * payCount + "");
				return;
			}
			payCount = Integer.parseInt(et_count.getText().toString().trim());
			// At Stock the click changes nothing, so with Stock 0 the count can never be raised.
			if (payCount < Stock) {
				payCount++;
				et_count.setText(payCount + "");
				tv_price.setText(bean.getLotteryprice() * payCount + "");
			}
			break;
		}

	}

	/**
	 * @category 请求用户余额
	 */
	private void getUserMoney() {
		UserInfoJson param = new UserInfoJson();
		param.setUserid(MainApp.theApp.userid);
		
		HttpRequest.getInstance(mContext, false).get("https://app.lotteryshop.example/Id_Login.asmx/GetUserInfo", "param="+ FastJsonTools.toJson(param),
				new HttpRequestCallback<String>() {
					
					@Override
					public void onResult(String result) {
						if(result ==null){
							Toast.makeText(mContext, "网络不稳定", Toast.LENGTH_SHORT).show();
							return;
						}
						
						try {
							JSONObject json = new JSONObject(result);
							int code = json.getInt("code");
							String desc = json.getString("desc");
							// Only code 0 updates the balance; other codes and parse failures
							// leave tv_balance as it was.
							if (code == 0) {
								String content= json.getString("content");
								UserCommonInfo userInfo= FastJsonTools.getJson(content, UserCommonInfo.class);
								if(userInfo !=null){
									myAsb = userInfo.getUser_LoveScore();
									tv_balance.setText(myAsb + "");
								}
								
							}
							
						}catch(Exception e){
							e.printStackTrace();
						}
						
						
					}
				});
	}

	/**
	 * @param ordercount
	 *            购买份数
	 * @category 提交购买订单
	 */
	private void AddLotteryFullOrderItem(int ordercount) {
		// orderfrom is always 2 from this popup; ordercount is the value parsed from the edit
		// field.
		HttpRequest.getInstance(mContext, false).get("https://app.lotteryshop.example/Id_Lottery.asmx/AddLotteryFullOrderItem", "userid="+ MainApp.theApp.userid+"&lotteryid="+lotteryid+"&orderfrom=2&ordercount="+ordercount,
				new HttpRequestCallback<String>() {
					
					@Override
					public void onResult(String result) {
						if(result ==null){
							Toast.makeText(mContext, "网络不稳定！", Toast.LENGTH_SHORT).show();
							return;
						}
						
						try {
							JSONObject json = new JSONObject(result);
							
							int results = json.getInt("results");
							// results 0 marks success, and the reply then carries jioncount,
							// totalprice and a JSON array of order numbers in retValue.
							if (results == 0) {
								
								jioncount = json.getInt("jioncount");
								totalprice = json.getInt("totalprice");
								String retValue = json.getString("retValue");

								List<LotteryOrderNumberData> tempList = FastJsonTools.getArrayJson(retValue, LotteryOrderNumberData.class);

								if (tempList != null) {
									lotteryNoList.addAll(tempList);
								}

								Intent intent = new Intent(mContext,LotteryPaySuccessActivity.class);
								intent.putExtra("jioncount", jioncount);
								intent.putExtra("totalprice", totalprice);
								// The ArrayList goes into the intent through the Serializable
								// overload, so its elements must be serializable for the extra to
								// be written.
								intent.putExtra("lotterynums", lotteryNoList);
								intent.putExtra("proname", bean.getLotterytitle());

								mContext.startActivity(intent);
								// Finishing the host activity after starting the success screen
								// removes it from the back stack.
								mContext.finish();

							} else {

								String message = json.getString("message");
								Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				});
	}

}

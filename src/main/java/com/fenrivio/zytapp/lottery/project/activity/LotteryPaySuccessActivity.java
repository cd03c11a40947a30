/*
 * Shows the result of a completed lottery payment: the number of entries, total price, product
 * name and one small view per lottery number, all taken from the launching intent. The three
 * buttons lead on from there: continue closes this screen, show opens the logged-in user's lottery
 * records, and home returns to MainActivity.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivio.zytapp.MainActivity;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryOrderNumberData;
import com.belvetor.zhj.mylibrary.views.FlowLayout;

import java.util.ArrayList;

/**
 * 支付成功Activity
 */
public class LotteryPaySuccessActivity extends BaseActivity {
	
	private Button bt_goon,bt_home,bt_show;
	private TextView tv_user_count,tv_price,tv_pro,tv_count;
	private FlowLayout fl_code;
	/**
	 * Both come from the intent; jioncount defaults to 1 and totalprice to 0.
	 */
	private int jioncount, totalprice;
	private String proname;
	private ArrayList<LotteryOrderNumberData> lotteryNoList;

	@Override
	protected void onBeforeSetContentLayout() {
		// Defaults to 1. The count is shown with the total price the order took.
		jioncount = getIntent().getIntExtra("jioncount", 1);
		totalprice = getIntent().getIntExtra("totalprice", 0);
		proname = getIntent().getStringExtra("proname");
		// Unchecked cast of the serializable extra; null when the extra is absent, which initView
		// checks.
		lotteryNoList = (ArrayList<LotteryOrderNumberData>) getIntent().getSerializableExtra("lotterynums");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_lottery_success_layout;
	}

	@Override
	protected void initView() {
		getTopbar();
		// The top bar shows no title on this screen.
		tv_title.setText("");
		bt_goon = (Button) findViewById(R.id.bt_goon);
		bt_show = (Button) findViewById(R.id.bt_show);
		bt_home = (Button) findViewById(R.id.bt_home);
		tv_user_count = (TextView) findViewById(R.id.tv_user_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_pro = (TextView) findViewById(R.id.tv_pro);
		tv_count = (TextView) findViewById(R.id.tv_count);
		fl_code = (FlowLayout) findViewById(R.id.fl_code);
		// Appending "" turns the int into text; a missing total price shows "0".
		tv_price.setText(totalprice+"");
		tv_count.setText(jioncount+"");
		tv_pro.setText(proname);

		if (lotteryNoList != null) {
			for (LotteryOrderNumberData bean : lotteryNoList) {
				// One inflated view per lottery number, added in list order to the flow layout so
				// they wrap across lines.
				View view = LayoutInflater.from(this).inflate(R.layout.list_lottery_num_item, null);
				TextView tv = (TextView) view.findViewById(R.id.tv);
				tv.setText(bean.getLotterynumber() + "");
				fl_code.addView(view);
			}
		}

		bt_goon.setOnClickListener(this);
		bt_show.setOnClickListener(this);
		bt_home.setOnClickListener(this);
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
		case R.id.bt_show:
			Intent intent =new Intent(LotteryPaySuccessActivity.this, LotteryMineActivity.class);
			// Passes the logged-in user's id, so the records screen shows its own-records title.
			intent.putExtra("userid", MainApp.theApp.userid);
			startActivity(intent);
			finish();
			break;	
		case R.id.bt_goon:
			finish();
			break;
		case R.id.bt_home:
			Intent it = new Intent();
    		it.setClass(LotteryPaySuccessActivity.this, MainActivity.class);
    		// CLEAR_TOP finishes any activities above an existing MainActivity in the task; this
    		// screen also finishes itself.
    		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(it);
    		finish();
			break;

		default:
			break;
		}
	}

}

/*
 * Shows the user's points total from the "asb" int extra and routes four text rows to the usage
 * record, promotion, order record and lottery screens. It loads nothing itself; each row only
 * starts another activity with the extras that screen needs.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryMineActivity;

/**
 * @Descripton 我的积分界面
 */
public class MyASBActivity extends BaseActivity {

    /**
     * 我的积分
     */
    private TextView tv_asb;
    /**
     * 使用明细
     */
    private TextView tv_asb_info;
    /**
     * 我的推广
     */
    private TextView tv_my_extension;
    /**
     * 订单明细
     */
    private TextView tv_asb_order;
    /**
     * 我的彩票
     */
    private TextView tv_asb_lottery;
    private int asb;

    @Override
    protected void onBeforeSetContentLayout() {
        // Defaults to 0 when the extra is absent, so the screen then shows "0".
        asb = getIntent().getIntExtra("asb", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_asb_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("我的积分");
        tv_asb = (TextView) findViewById(R.id.tv_asb);
        tv_asb_info = (TextView) findViewById(R.id.tv_asb_info);
        tv_my_extension = (TextView) findViewById(R.id.tv_my_extension);
        tv_asb_order = (TextView) findViewById(R.id.tv_asb_order);
        tv_asb_lottery = (TextView) findViewById(R.id.tv_asb_lottery);
        // Appending "" turns the int into its decimal text, e.g. 1250 becomes "1250".
        tv_asb.setText(asb + "");
        tv_asb_info.setOnClickListener(this);
        tv_my_extension.setOnClickListener(this);
        tv_asb_order.setOnClickListener(this);
        tv_asb_lottery.setOnClickListener(this);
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
            case R.id.tv_asb_info:
                Intent intent = new Intent(this, MyASBInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_extension:
                Intent intent_my_extension = new Intent(this, MyExtensionActivity.class);
                // The spreader id is not stored here; it is copied straight from this activity's
                // own launching intent, falling back to 0 when that intent lacks it.
                intent_my_extension.putExtra("User_spreaderId", getIntent().getIntExtra("User_spreaderId", 0));
                startActivity(intent_my_extension);
                break;
            case R.id.tv_asb_order:
                Intent intent_order = new Intent(this, ASBBuyRecordTabAcitvity.class);
                startActivity(intent_order);
                break;
            case R.id.tv_asb_lottery:
                Intent intent_lottery = new Intent(this, LotteryMineActivity.class);
                // The lottery screen gets the logged-in user id from the shared MainApp instance,
                // not from this screen's extras.
                intent_lottery.putExtra("userid", MainApp.theApp.userid);
                startActivity(intent_lottery);
                break;
        }
    }
}

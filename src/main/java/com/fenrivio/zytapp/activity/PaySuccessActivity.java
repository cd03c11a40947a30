/*
 * Confirmation screen shown after a paid order. It hides the top-bar back control and offers two
 * ways on: the order list, or the main screen to keep buying.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenrivio.zytapp.MainActivity;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    private Button iv_buy, iv_dingdan;

    @Override
    protected void onBeforeSetContentLayout() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_success;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("购买成功");
        // With the back control hidden, only the two buttons and the system back key leave this
        // screen.
        iv_left.setVisibility(View.INVISIBLE);
        iv_dingdan = (Button) findViewById(R.id.iv_dingdan);
        iv_buy = (Button) findViewById(R.id.iv_buy);
        iv_buy.setOnClickListener(this);
        iv_dingdan.setOnClickListener(this);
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
            case R.id.iv_dingdan:
                Intent intent = new Intent();
                intent.setClass(this, MyOrderListTabAcitvity.class);
                // CLEAR_TOP removes any activities above an existing order-list instance, so it is
                // reused instead of stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_buy:
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Unlike the order-list case, this one does not call finish, so the success screen
                // stays in the back stack unless CLEAR_TOP clears it.
                startActivity(mainIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls the default behaviour, so the system back key still closes this screen.
        super.onBackPressed();
    }
}

/*
 * Shows a static rules page from a layout with the title "计算规则"; the only interaction is the
 * top-bar back button, which closes the screen.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;

/**
 * 计算规则
 */
public class LotteryRuleActivity extends BaseActivity {

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_rule_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("计算规则");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

/*
 * Hosts a cart fragment chosen by the launching Intent: from equal to 2 shows the wholesale cart
 * and any other value the regular cart, both created with newInstance(1).
 */
package com.fenrivio.zytapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.fragment.FragmentMyCartMulti;
import com.fenrivio.zytapp.wholesale.fragment.FragmentWholesaleCartMulti;

public class CartActivity extends BaseActivity{
    private int from;
    @Override
    protected void onBeforeSetContentLayout() {
        from=getIntent().getIntExtra("from",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding again after recreation would stack a second cart fragment over the one being
        // restored.
        if (savedInstanceState != null) {
            //重建时由FragmentManager恢复原有的购物车
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // from must already hold the Intent's value at this point; the default 0 selects the
        // regular cart.
        if (from ==2){
            FragmentWholesaleCartMulti cartFragment = FragmentWholesaleCartMulti.newInstance(1);
            transaction.add(R.id.rl_content, cartFragment);
        }else{
            FragmentMyCartMulti cartFragment = FragmentMyCartMulti.newInstance(1);
            transaction.add(R.id.rl_content, cartFragment);
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_cart_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {

    }
}

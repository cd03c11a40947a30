/*
 * Shows two order-list pages in a tab strip: initTabs builds FragmentASBBuyOrderList pages for
 * arguments 1 and 2 and binds them through MyPagerAdapter to the ViewPager. The starting tab comes
 * from the Intent's "index" extra, read in onBeforeSetContentLayout and applied at the end of
 * initTabs, so that read must happen before initView. The adapter serves titles and fragments by
 * the same position, so the two must stay in matching order and length.
 */
package com.fenrivio.zytapp.activity;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.fragment.FragmentASBBuyOrderList;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ASBBuyRecordTabAcitvity extends BaseActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private int index = 0;
    private MyPagerAdapter adapter;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = {"待收货", "已收货"};

    @Override
    protected void onBeforeSetContentLayout() {
        // A missing extra falls back to 0, the first tab; the value is not range-checked before
        // setCurrentItem.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_orders_tab_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("换购订单");
        initTabs();
    }

    private void initTabs() {
        // Position 0 gets argument 1 and the first title, position 1 gets argument 2 and the
        // second, so this order must match titles.
        fragments.add(FragmentASBBuyOrderList.newInstance(1));
        fragments.add(FragmentASBBuyOrderList.newInstance(2));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side alive, which with two pages retains both.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);
        // Converts 15 dp to pixels by screen density, e.g. 30 px at density 2.0; the cast drops
        // any fraction.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);
        tabs.setShouldExpand(true);
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);//设置标签下划线的高度
        tabs.setDividerColorResource(android.R.color.transparent);
        // Called after pager.setAdapter so the strip can read the page count and titles when it
        // builds its tabs.
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the Intent-supplied tab once the adapter is in place.
        pager.setCurrentItem(index);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Only iv_left is handled, and it finishes the activity; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The count comes from titles, so fragments must hold at least as many entries.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initTabs; FragmentPagerAdapter asks for it only when
            // it has no fragment at that position yet.
            return fragments.get(position);
        }
    }

}

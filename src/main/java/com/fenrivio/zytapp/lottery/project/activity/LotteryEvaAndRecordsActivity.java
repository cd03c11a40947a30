/*
 * Shows two swipeable tabs under the title "夺宝记录", one per fragment, and opens on the tab whose
 * position arrives in the "index" intent extra. onBeforeSetContentLayout reads the extra first,
 * then initView builds the fragments, styles the tab strip and binds it to the pager. The adapter
 * serves the fragments from the list and the tab labels from titles, so both must stay in the same
 * order and have the same length.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentLotteryComments;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentLotteryRecords;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单分享(index 0)与往期揭晓(index 1)
 */
public class LotteryEvaAndRecordsActivity extends BaseActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Initial tab position, 0 unless the caller passes "index"; ViewPager.setCurrentItem clamps an
     * out-of-range value into the valid page range.
     */
    private int index = 0;
    /**
     * Built once in initTabs; the adapter hands out these same instances rather than creating
     * fragments on demand.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = {"晒单分享", "往期揭晓"};

    @Override
    protected void onBeforeSetContentLayout() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_orders_tab_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("夺宝记录");
        initTabs();
    }

    private void initTabs() {
        fragments.add(new FragmentLotteryComments());
        fragments.add(new FragmentLotteryRecords());
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // With two titles the limit is 1, so the page that is not shown stays alive and switching
        // tabs does not rebuild it.
        pager.setOffscreenPageLimit(titles.length - 1);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);
        // Converts 15dp to pixels for the current screen density; the padding and indicator height
        // below are converted the same way.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        tabs.setShouldExpand(true);
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        tabs.setDividerColorResource(android.R.color.transparent);
        // Binding must come after the adapter is set, because the strip builds its tabs from the
        // pager's adapter titles.
        tabs.setViewPager(pager);
        // Runs last so the strip is already listening and moves its indicator to the chosen tab.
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
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs 0..getCount()-1, and getCount follows titles, so fragments needs at
            // least as many entries as titles.
            return fragments.get(position);
        }
    }
}

/*
 * Hosts two pages, followed goods and browse history, in a ViewPager tied to a sliding tab strip,
 * and opens on the page given by the "index" extra. Both fragments are built once in initTabs and
 * kept in fragments, which MyPagerAdapter hands back by position. titles supplies the tab labels
 * and the page count, so the two lists must stay the same length and in the same order.
 */
package com.fenrivio.zytapp.activity;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.fragment.FragmentBrowse;
import com.fenrivio.zytapp.fragment.FragmentCollection;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionTabAcitvity extends BaseActivity {

    private int index = 0;
    private ImageView iv_left;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = {"关注商品", "浏览记录"};

    @Override
    protected void onBeforeSetContentLayout() {
        // Defaults to 0, the first tab; it is applied only at the end of initTabs.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_attention_layout;
    }

    @Override
    protected void initView() {
        // The back button is looked up here directly and routed to onClick, which finishes the
        // activity.
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        initTabs();
    }

    private void initTabs() {
        fragments.add(FragmentCollection.newInstance(0));
        fragments.add(FragmentBrowse.newInstance(0));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 1 keeps the hidden page alive too, so switching tabs
        // does not rebuild either fragment.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);
        // Sizes are given in dp and converted to whole pixels, e.g. 15dp at a density of 2.0
        // becomes 30; the cast drops any fraction.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);
        tabs.setShouldExpand(true);
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);
        tabs.setDividerColorResource(android.R.color.transparent);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Comes last, once the pager has its adapter, so the index can select a real page.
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
            // Returns the prebuilt instance; FragmentPagerAdapter asks for a position only when
            // that fragment is not already held by the fragment manager.
            return fragments.get(position);
        }
    }
}

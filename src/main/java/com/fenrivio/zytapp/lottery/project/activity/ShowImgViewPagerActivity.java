/*
 * Shows a list of image URLs full screen, one per page, with a "current/total" counter, and closes
 * on a tap on any image. The URL list and starting page arrive as the "imgs" and "position" intent
 * extras before the layout is set. initView builds the pages on demand through an anonymous
 * PagerAdapter, and a page-change listener keeps the counter in step with the swipe.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏查看图片，左右滑动翻页，点击关闭
 */
public class ShowImgViewPagerActivity extends BaseActivity {
    private ArrayList<String> imgs;
    private int position;
    private TextView tv_index;

    @Override
    protected void onBeforeSetContentLayout() {
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing "imgs" extra becomes an empty list, so the adapter's size calls never meet
        // null.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_show_img_layout;
    }

    @Override
    protected void initView() {
        tv_index = (TextView) findViewById(R.id.tv_index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity is the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is created per page and removed in destroyItem, so only the
                // pages the pager keeps around are held in memory.
                ImageView iv = new ImageView(ShowImgViewPagerActivity.this);
                Glide.with(ShowImgViewPagerActivity.this).load(imgs.get(position)).placeholder(R.mipmap.default1).into(iv);
                // The activity is the click listener, and its onClick finishes, so tapping an
                // image closes the viewer.
                iv.setOnClickListener(ShowImgViewPagerActivity.this);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + imgs.size());
            }
        });
        pager.setCurrentItem(position);
        // Set here because setting the first page does not run onPageSelected; reading
        // getCurrentItem picks up the clamped page, e.g. position 2 of 5 images shows "3/5".
        tv_index.setText((pager.getCurrentItem() + 1) + "/" + imgs.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Every click that reaches the activity closes it, whichever view sent it.
        finish();
    }
}

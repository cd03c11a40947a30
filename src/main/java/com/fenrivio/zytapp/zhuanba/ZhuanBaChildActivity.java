/*
 * Shows the merchants of one type, with a banner strip on top and three tabbed list pages below
 * it. The type id is read from the launching intent and passed both to every list fragment built
 * in initTabs and to the server request in getData. initView first fills the banner with a
 * placeholder page. When the response arrives, getData swaps that page for the icon from the
 * server and sets the title text.
 */
package com.fenrivio.zytapp.zhuanba;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuanBaChildActivity extends BaseActivity {

    private int manager_Type_Id;
    private LinearLayout ad_ll;

    private AbSlidingPlayView mSlidingPlayView = null;
    /**
     * MyPagerAdapter takes its page count from this array, so its length must equal the number of
     * fragments added in initTabs.
     */
    private String[] titles = {"附近的", "精选的", "最新的"};

    /**
     * Filled once in initTabs; the fragment at index i is shown under titles[i].
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;


    @Override
    protected void onBeforeSetContentLayout() {
        // The field's own value, still 0 here, is the default, so a missing extra gives type 0.
        manager_Type_Id = getIntent().getIntExtra("manager_Type_Id", manager_Type_Id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_zhuanba_child_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        ad_ll = (LinearLayout) findViewById(R.id.ad_ll);

        // The banner starts with a single placeholder page showing default2, so the area is not
        // empty while the request runs.
        mSlidingPlayView = new AbSlidingPlayView(this);
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default2);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        // The banner height is 40% of MainApp.theApp.width, truncated to int; for example, a width
        // of 1080 gives 432 px.
        mSlidingPlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (MainApp.theApp.width * 0.4)));
        ad_ll.addView(mSlidingPlayView);
        mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                // Stops ancestor views from intercepting the gesture, so horizontal swipes over
                // the banner reach the banner instead of a parent.
                mSlidingPlayView.requestDisallowInterceptTouchEvent(true);
            }
        });
        initTabs();
    }

    private void initTabs() {
        // The fragments are created with first arguments 1, 3 and 2, in that order, and each sits
        // under the title at the same index. Reordering these lines changes which list each tab
        // shows.
        fragments.add(FragmentZhuanBaList.newInstance(1, manager_Type_Id));
        fragments.add(FragmentZhuanBaList.newInstance(3, manager_Type_Id));
        fragments.add(FragmentZhuanBaList.newInstance(2, manager_Type_Id));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the visible page alive, so with three tabs the neighbours
        // of the current tab stay created.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));//tab的字体颜色
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);

        // Sizes are converted from dp to pixels for the current display; for example, 15 dp at a
        // density of 3.0 becomes 45 px.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(textSize);  //标题字体大小

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);  //分割线上下padding

        tabs.setShouldExpand(true);  //是否自动填满

        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());  //下划线的高度
        tabs.setIndicatorHeight(lineHeight);

        tabs.setDividerColorResource(android.R.color.transparent);   //分割线颜色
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

        // Opens on the first tab, the one built with argument 1.
        pager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Only the iv_left view is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void getData() {
        // The dialog is dismissed as the first step of onResult, whether the result is null or
        // not.
        progressDialog.show();
        String[] key = {"param"};
        MerchantsByTypeJson param = new MerchantsByTypeJson();
        param.setManager_Type_Id(manager_Type_Id);
        param.setLat(MainApp.theApp.lat + "");
        param.setLon(MainApp.theApp.lon + "");

        // The request body is one form field named param, holding the JSON of a
        // MerchantsByTypeJson built from the type id and MainApp.theApp's lat and lon as strings.
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://service.example/Id_Index.asmx/GetMerchantsByTypeList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is treated as a network failure, and only a toast is shown.
                if (result == null) {
                    Toast.makeText(ZhuanBaChildActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        json.getString("desc");
                        if (code == 0) {
                            // content is read as a string and parsed again into its own
                            // JSONObject. Any missing key or malformed JSON throws into the catch
                            // and leaves the screen unchanged.
                            JSONObject content = new JSONObject(json.getString("content"));
                            String manager_Icon = content.getString("manager_Icon");
                            String manager_Title = content.getString("manager_Title");

                            tv_title.setText(manager_Title);
                            // The placeholder page is removed before the page with the loaded icon
                            // is added, so the banner ends with exactly one page.
                            mSlidingPlayView.removeAllViews();
                            View mPlayView = LayoutInflater.from(ZhuanBaChildActivity.this).inflate(R.layout.ad_view_item, null);
                            ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                            PicassoImageLoader.setImageViewByUrl_df(ZhuanBaChildActivity.this, manager_Icon, mPlayImage, R.mipmap.default2);
                            mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                            mSlidingPlayView.addView(mPlayView);
                        }
                    } catch (Exception e) {
                        // Failures are only logged, so the placeholder banner and the current
                        // title stay in place.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the prebuilt fragments by index. getCount uses titles.length, so titles and
     * fragments must stay the same size or getItem goes out of range.
     */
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
            return fragments.get(position);
        }

    }
}

/*
 * Builds the merchant home screen: a back button, a search box, an ad banner, a category grid and
 * three tabs that are each a FragmentZhuanBaList. initView wires the views and calls initTabs;
 * initData calls getHomeData, whose single request fills both the banner and menuList, which the
 * grid adapter and grid click handler read. Searching is not done here: the keyword is posted over
 * EventBus and each list fragment registered at that moment reloads itself with it. Picking a
 * category opens ZhuanBaChildActivity with that category's id.
 */
package com.fenrivio.zytapp.zhuanba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.AdBean;
import com.fenrivio.zytapp.bean.EventBusBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.views.GridViewForScrollView;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuanBaActivity extends BaseActivity {
    private ImageView iv_left;
    private EditText et_search;
    //ad
    private LinearLayout ad_ll;
    /**
     * Shows one page with the default image until getHomeData replaces its pages with the ads.
     */
    private AbSlidingPlayView mSlidingPlayView = null;
    private GridViewForScrollView gv_menu;
    /**
     * Backs both GridAdapter and the grid click handler; replaced only when a reply has a non-null
     * listType array, so a failed load keeps the previous categories.
     */
    private List<MerchantsTypeData> menuList = new ArrayList<>();
    private GridAdapter menuAdapter;
    //tabs
    private String[] titles = {"附近的","精选的","最新的"};
    private List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_zhuanba_layout;
    }

    @Override
    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsume = false;
                // Enter and the search key are consumed on both down and up, so the EditText never
                // handles them itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // the tag makes only one of the key's down/up events start the search
                    if (v.getTag() == null) {
                        v.setTag(1);

                        // The text is trimmed, so spaces alone post an empty keyword, which the
                        // fragments then send as their filter.
                        String searchKey = et_search.getText().toString().trim();
                        EventBusBean<String> eventBusBean = new EventBusBean<String>();
                        eventBusBean.msg= searchKey;
                        eventBusBean.type=AppConfig.EVENT_SEARCH;
                        // Only fragments registered at this moment reload; a tab whose fragment
                        // has not yet run onCreate misses the post and keeps its earlier keyword.
                        EventBus.getDefault().post(eventBusBean);
                    } else {
                        v.setTag(null);
                    }
                    isConsume = true;
                }
                return isConsume;
            }
        });

        gv_menu = (GridViewForScrollView) findViewById(R.id.gv_menu);
        ad_ll=(LinearLayout) findViewById(R.id.ad_ll);
        mSlidingPlayView = new AbSlidingPlayView(this);
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default2);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        // Banner height is 40% of MainApp.theApp.width, truncated to int; e.g. a width of 1080
        // gives 432 px.
        mSlidingPlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (MainApp.theApp.width*0.4)));
        ad_ll.addView(mSlidingPlayView);
        mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                // Stops parent views from intercepting the touch, so a horizontal swipe moves the
                // banner rather than a scrolling parent.
                mSlidingPlayView.requestDisallowInterceptTouchEvent(true);
            }
        });

        menuAdapter = new GridAdapter(this);
        gv_menu.setAdapter(menuAdapter);
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhuanBaActivity.this,ZhuanBaChildActivity.class);
                // position indexes menuList directly, and the category's getCategory_Id is sent
                // under "manager_Type_Id", the same key the list fragment uses for its argument.
                intent.putExtra("manager_Type_Id",menuList.get(position).getCategory_Id());
                startActivity(intent);
            }
        });

        initTabs();
    }

    private void initTabs() {
        // Each tab gets its own search type (1, 3, 2 in tab order) and category id 0; the list
        // must be filled before setAdapter, since getItem reads it.
        fragments.add(FragmentZhuanBaList.newInstance(1,0));
        fragments.add(FragmentZhuanBaList.newInstance(3,0));
        fragments.add(FragmentZhuanBaList.newInstance(2,0));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one, so at start the first two tabs'
        // fragments are created and the third only when the user moves next to it.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);
        // Each dp size is converted to pixels for the current density and truncated; e.g. at
        // density 3.0 the text is 45, the divider padding 24 and the indicator 6 px.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        getHomeData();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void getHomeData() {
        // The dialog is dismissed first thing in the callback, so it closes on success, on a null
        // result and on a parse failure alike.
        progressDialog.show();
        String[] key = {"param"};

        // Only lat and lon are set; they travel as one JSON form field, param, the same shape as
        // the list fragment's request.
        MerchantsAllianceJson param = new MerchantsAllianceJson();
        param.setLat(MainApp.theApp.lat+"");
        param.setLon(MainApp.theApp.lon+"");
        String[] value = {FastJsonTools.toJson(param)};

        HttpRequest.getInstance(this, false)
                .postForString("https://app.server.example/Id_Index.asmx/GetMerchantsAllianceList", key, value, new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        // On a null result only a toast appears; the banner and grid keep whatever
                        // they showed before.
                        if (result == null) {
                            Toast.makeText(ZhuanBaActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                if (code == 0) {
                                    // content is itself a JSON string and is parsed again before
                                    // listBillInfo and listType are read from it.
                                    JSONObject content = new JSONObject(json.getString("content"));
                                    //滚动图
                                    String listBillInfo = content.getString("listBillInfo");
                                    List<AdBean> adList = FastJsonTools.getArrayJson(listBillInfo, AdBean.class);
                                    if (adList != null) {
                                        // A non-null list replaces every banner page, placeholder
                                        // included; an empty list leaves the banner with no pages.
                                        mSlidingPlayView.removeAllViews();
                                        for (int i = 0; i < adList.size(); i++) {
                                            final AdBean ab = adList.get(i);

                                            View mPlayView = LayoutInflater.from(ZhuanBaActivity.this).inflate(R.layout.ad_view_item, null);
                                            ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                            PicassoImageLoader.setImageViewByUrl_df(ZhuanBaActivity.this, ab.getHomeBill_Img(), mPlayImage, R.mipmap.white_rect);
                                            mPlayImage.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            });
                                            mSlidingPlayView.addView(mPlayView);
                                        }
                                    }
                                    //目录
                                    String listType = content.getString("listType");
                                    // The banner is already updated when this runs, so if listType
                                    // is missing the exception leaves new ads beside the old
                                    // categories.
                                    List<MerchantsTypeData> tempList = FastJsonTools.getArrayJson(listType, MerchantsTypeData.class);
                                    if(tempList != null){
                                        menuList.clear();
                                        menuList.addAll(tempList);
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(ZhuanBaActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Reads the activity's menuList directly, so notifyDataSetChanged after changing that list is
     * what refreshes the grid; the item id is just the position.
     */
    class GridAdapter extends BaseAdapter{
        private Context context;
        public GridAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on each call and fills its image and name from the menuList
            // entry at position.
            View view = LayoutInflater.from(context).inflate(R.layout.grid_titile_item,null);
            ImageView iv = (ImageView) view.findViewById(R.id.grid_item);
            TextView tv = (TextView) view.findViewById(R.id.tv_item);

            PicassoImageLoader.setImageViewByUrl(ZhuanBaActivity.this, menuList.get(position).getCategory_Img(),iv);
            tv.setText(menuList.get(position).getCategory_Name());

            return view;
        }
    }

    /**
     * Hands the prebuilt fragments to the ViewPager in list order, with titles giving each tab's
     * label.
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

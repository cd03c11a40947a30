/*
 * Builds a tab pager whose tabs come from the server. initData calls getTypeList, which sends a
 * GET with a serialized default BaseJson as the param value. When the reply's code is 0, it parses
 * content.listType into HuanGouTypeBean items, puts a locally made category 0 entry first, and
 * calls initTabs, which creates one FragmentASBBuy per entry from its category id. typeList and
 * fragments are shared by getTypeList, initTabs and MyPagerAdapter and must stay equal in length
 * and order. Until a successful reply arrives, the pager has no adapter and no tabs.
 */
package com.fenrivio.zytapp.activity;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.HuanGouTypeBean;
import com.fenrivio.zytapp.fragment.FragmentASBBuy;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ASBHuanGouTabAcitvity extends BaseActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Supplies both tab titles and fragment category ids; only getTypeList fills it, and it puts
     * the local category 0 entry at index 0.
     */
    private List<HuanGouTypeBean> typeList = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onBeforeSetContentLayout() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_asb_buy_tab_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("积分换购");
    }

    /**
     * Expects typeList filled and fragments cleared beforehand, as getTypeList does; each typeList
     * entry appends one FragmentASBBuy for its category id, so fragments lines up with typeList by
     * index.
     */
    private void initTabs() {
        for (HuanGouTypeBean bean : typeList) {
            fragments.add(FragmentASBBuy.newInstance(bean.getCategory_Id()));
        }
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // With one page kept on each side, pages farther than one tab from the current one may
        // have their views destroyed.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);
        tabs.setShouldExpand(true);
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);//设置标签下划线的高度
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
        // Always opens on the first tab, the local category 0 entry.
        pager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        // Tabs are not built here; they wait for the getTypeList callback.
        getTypeList();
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

    private void getTypeList() {
        HttpRequest.getInstance(this, false).get("https://api.shop.example/Id_Index.asmx/GetExchangeTypeList",
                "param=" + FastJsonTools.toJson(new BaseJson()), new HttpRequestCallback<String>() {

                    @Override
                    public void onResult(String result) {
                        // A null result skips everything, leaving the screen without tabs.
                        if (result != null) {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                json.getString("desc");
                                // Any nonzero code leaves the tabs as they were; only 0 goes on to
                                // read content.listType.
                                if (code == 0) {
                                    JSONObject contentJson = json.getJSONObject("content");
                                    String listType = contentJson.getString("listType");
                                    // The listType text is parsed into beans; a null return leaves
                                    // the existing lists and tabs untouched.
                                    List<HuanGouTypeBean> tempList = FastJsonTools.getArrayJson(listType, HuanGouTypeBean.class);
                                    if (tempList != null) {
                                        // Both lists are cleared together so that initTabs does
                                        // not append to stale fragments.
                                        typeList.clear();
                                        fragments.clear();
                                        // The local category 0 entry always comes first, so even
                                        // an empty server list yields one tab.
                                        HuanGouTypeBean bean = new HuanGouTypeBean();
                                        bean.setCategory_Id(0);
                                        bean.setCategory_Name("精品推荐");
                                        typeList.add(bean);
                                        typeList.addAll(tempList);
                                        // Builds tabs from the refreshed lists; e.g. three server
                                        // types give four tabs, with category 0 at position 0.
                                        initTabs();
                                    }
                                }
                            } catch (Exception e) {
                                // Any JSON or parsing exception is only printed, and the screen
                                // keeps whatever tabs it had.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from each bean's category name, so the first tab shows the name of the
            // local entry.
            return typeList.get(position).getCategory_Name();
        }

        @Override
        public int getCount() {
            // The count follows typeList while getItem reads fragments at the same position, so
            // both lists must grow together.
            return typeList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}

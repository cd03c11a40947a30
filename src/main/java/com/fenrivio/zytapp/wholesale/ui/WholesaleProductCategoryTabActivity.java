/*
 * Shows the subcategories of one wholesale category as swipeable tabs, with one product-list
 * fragment per subcategory. Intent extras supply the category id, the title and a header image
 * string. initData posts the id to the server, and a success reply fills ctList, after which
 * initTabs builds the fragments and wires the ViewPager and tab strip. A popup under the right
 * label picks a sort order that is posted over EventBus as a code. An add-to-cart event from the
 * same bus flies an icon from a given point toward the cart button, then pulses the button. The
 * server callback, initTabs and the pager adapter share ctList and fragments, which the adapter
 * reads by position.
 */
package com.fenrivio.zytapp.wholesale.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ShopTypeJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.CartActivity;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.CategoryBean;
import com.fenrivio.zytapp.bean.EventBusBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.fenrivio.zytapp.wholesale.fragment.FragmentCategoryWholesaleProduct;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品分类的列表
 */
public class WholesaleProductCategoryTabActivity extends BaseActivity {

    /**
     * First-level category id from the "id" extra, 0 when the extra is absent; sent in the server
     * request and handed to every fragment.
     */
    private int cid;
    /**
     * Subcategories returned by the server; the adapter takes its page count and tab titles from
     * this list, so it must stay index-aligned with fragments.
     */
    private List<CategoryBean> ctList = new ArrayList<>();
    /**
     * One fragment per ctList entry in the same order, filled only in initTabs; the adapter's
     * getItem reads it by position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String title;
    /**
     * Passed unchanged to each fragment; not used elsewhere in this activity.
     */
    private String topImgStr;
    private FloatingActionButton fab_cart;
    private ImageView buyImg;
    /**
     * Overlay created by the latest setAnim call; each call replaces the reference.
     */
    private ViewGroup anim_mask_layout;

    /**
     * Last chosen sort code, 0 until another option is picked.
     */
    public int sortId;
    /**
     * Built once in initPopView and shown under the right title label.
     */
    private PopupWindow popView;
    private View selectView;
    private TextView tv_comment, tv_sales, tv_price, tv_price2, tv_default;

    @Override
    protected void onBeforeSetContentLayout() {
        // A missing "id" extra yields 0, and that 0 is what getData then sends as the first-level
        // type id.
        cid = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        topImgStr = getIntent().getStringExtra("topImgStr");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive posted EventBusBean events; the matching
        // unregister in onDestroy stops the bus from holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, which this
     * handler needs because it creates and animates views; events of any other type are ignored.
     */
    public void onEventMainThread(EventBusBean event) {
        if (event == null) return;

        // For ADD_CART_ANIM, msg must be an int[] holding at least an x and a y in window
        // coordinates, matching getLocationInWindow. Any other payload fails the cast. Every event
        // creates a fresh image view.
        if (event.type == AppConfig.ADD_CART_ANIM) {
            buyImg = new ImageView(this);
            buyImg.setImageResource(R.mipmap.icon_add_cart);
            setAnim(buyImg, (int[]) event.msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_product_tab_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText(title);
        // The initial label matches sortId 0, the default order.
        tv_right.setText("默认排序");

        fab_cart = (FloatingActionButton) findViewById(R.id.fab_cart);
        // The activity is the click listener for all its controls; onClick dispatches on the view
        // id.
        fab_cart.setOnClickListener(this);

        // The popup is built here so its five labels exist before any click reaches onClick; the
        // tabs themselves wait for the server list in getData.
        initPopView();
    }

    // 初始化TABS
    private void initTabs() {
        for (CategoryBean bean : ctList) {
            // Each fragment receives the parent id, its own subcategory id and the header image
            // string, in ctList order.
            fragments.add(FragmentCategoryWholesaleProduct.newInstance(cid, bean.getCategory_Id(),topImgStr));
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 1 keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is attached before the tab strip is bound, because the strip reads titles
        // and page count from the pager's adapter.
        pager.setAdapter(adapter);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        tabs.setSelectedTextColorResource(R.color.color_pink);
        tabs.setTypeface(null, Typeface.NORMAL);

        // Converts 15 dp to pixels for the current screen; at density 2.0 this gives 30 px, and
        // the cast drops any fraction.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);
        // Expanding makes the tabs share the strip's width instead of sizing to their text.
        tabs.setShouldExpand(true);

        // 设置Tab底部线的高度
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);

        tabs.setDividerColorResource(android.R.color.transparent);
        tabs.setViewPager(pager);
        // All three callbacks are empty, so page changes need no extra handling here.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Opens on the first subcategory.
        pager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        // Data loading is only the category request; tabs appear once its reply arrives.
        getData();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // One handler serves the back button, the right label, the five popup options and the cart
        // button.
        switch (v.getId()) {
            // 左侧按钮
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_right:
                // Anchors the popup directly below the right label with no offset.
                popView.showAsDropDown(v, 0, 0);
                break;

            // 默认排序
            case R.id.tv_default:
                // Sort codes sent to subscribers are 0 default, 1 comments, 2 sales, 3 price high
                // and 4 price low. Each option turns itself pink and the others white, closes the
                // popup, renames the right label and posts EVENT_SORT with the code.
                sortId = 0;
                tv_default.setTextColor(getResources().getColor(R.color.color_pink));
                tv_comment.setTextColor(getResources().getColor(R.color.white));
                tv_sales.setTextColor(getResources().getColor(R.color.white));
                tv_price.setTextColor(getResources().getColor(R.color.white));
                tv_price2.setTextColor(getResources().getColor(R.color.white));

                popView.dismiss();
                tv_right.setText("默认排序");
                EventBusBean<Integer> bean = new EventBusBean<Integer>();
                bean.type = AppConfig.EVENT_SORT;
                bean.msg = sortId;
                EventBus.getDefault().post(bean);
                break;

            // 评论数
            case R.id.tv_comment:
                sortId = 1;
                tv_default.setTextColor(getResources().getColor(R.color.white));
                tv_comment.setTextColor(getResources().getColor(R.color.color_pink));
                tv_sales.setTextColor(getResources().getColor(R.color.white));
                tv_price.setTextColor(getResources().getColor(R.color.white));
                tv_price2.setTextColor(getResources().getColor(R.color.white));

                popView.dismiss();
                tv_right.setText("评论");
                EventBusBean<Integer> bean1 = new EventBusBean<Integer>();
                bean1.type = AppConfig.EVENT_SORT;
                bean1.msg = sortId;
                EventBus.getDefault().post(bean1);
                break;

            // 销量
            case R.id.tv_sales:
                sortId = 2;
                tv_default.setTextColor(getResources().getColor(R.color.white));
                tv_comment.setTextColor(getResources().getColor(R.color.white));
                tv_sales.setTextColor(getResources().getColor(R.color.color_pink));
                tv_price.setTextColor(getResources().getColor(R.color.white));
                tv_price2.setTextColor(getResources().getColor(R.color.white));

                popView.dismiss();
                tv_right.setText("销量");
                EventBusBean<Integer> bean2 = new EventBusBean<Integer>();
                bean2.type = AppConfig.EVENT_SORT;
                bean2.msg = sortId;
                EventBus.getDefault().post(bean2);
                break;

            // 价格高
            case R.id.tv_price:
                sortId = 3;
                tv_default.setTextColor(getResources().getColor(R.color.white));
                tv_comment.setTextColor(getResources().getColor(R.color.white));
                tv_sales.setTextColor(getResources().getColor(R.color.white));
                tv_price.setTextColor(getResources().getColor(R.color.color_pink));
                tv_price2.setTextColor(getResources().getColor(R.color.white));

                popView.dismiss();
                tv_right.setText("价格高");
                EventBusBean<Integer> bean3 = new EventBusBean<Integer>();
                bean3.type = AppConfig.EVENT_SORT;
                bean3.msg = sortId;
                EventBus.getDefault().post(bean3);
                break;

            // 价格低
            case R.id.tv_price2:
                sortId = 4;
                tv_default.setTextColor(getResources().getColor(R.color.white));
                tv_comment.setTextColor(getResources().getColor(R.color.white));
                tv_sales.setTextColor(getResources().getColor(R.color.white));
                tv_price.setTextColor(getResources().getColor(R.color.white));
                tv_price2.setTextColor(getResources().getColor(R.color.color_pink));

                popView.dismiss();
                tv_right.setText("价格低");
                EventBusBean<Integer> bean4 = new EventBusBean<Integer>();
                bean4.type = AppConfig.EVENT_SORT;
                bean4.msg = sortId;
                EventBus.getDefault().post(bean4);
                break;

            // 购物车
            case R.id.fab_cart:
                // A userid above 0 counts as logged in; otherwise the login screen opens instead,
                // and nothing here reopens the cart after login.
                if (MainApp.theApp.userid > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, CartActivity.class);
                    intent.putExtra("from", 2);//进入购物车Activity时的标记
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 初始化pop
     */
    private void initPopView() {
        // Inflated without a parent, so the root's XML layout params are not applied; the popup's
        // size is set explicitly below.
        selectView = LayoutInflater.from(this).inflate(R.layout.pop_select_view, null);
        tv_comment = (TextView) selectView.findViewById(R.id.tv_comment);
        tv_sales = (TextView) selectView.findViewById(R.id.tv_sales);
        tv_price = (TextView) selectView.findViewById(R.id.tv_price);
        tv_price2 = (TextView) selectView.findViewById(R.id.tv_price2);
        tv_default = (TextView) selectView.findViewById(R.id.tv_default);
        tv_comment.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_price2.setOnClickListener(this);
        tv_default.setOnClickListener(this);

        // The width is 140 dp converted to pixels, and the height wraps the five options.
        popView = new PopupWindow(selectView, (int) ViewUtil.dip2px(this, 140), WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because, on older platforms, PopupWindow only handles
        // outside touches and dismissal when it has one.
        popView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable, so the popup never takes key focus; being outside-touchable, a touch
        // elsewhere dismisses it.
        popView.setFocusable(false);
        popView.setOutsideTouchable(true);
    }

    /**
     * 缩放动画
     *
     * @param view
     */
    public void playScaleAnima(View view) {
        // Both axes scale 1 to 1.5 and back to 1 together over 400 ms, so the button swells by
        // half and returns; the nineoldandroids animators also run on older APIs.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1).with(anim2);
        animSet.setDuration(400);
        animSet.start();
    }

    /**
     * @return 返回为创建的动画层
     */
    private ViewGroup createAnimLayout() {
        // Attaching the layer to the decor view lets it cover the whole window, including the top
        // bar.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(0);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 按给定位置设置控件在动画层中的外边距
     *
     * @param vg       动画层
     * @param view
     * @param location
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Window coordinates become margins directly because the layer fills the decor view; for
        // location [200, 800], the icon's top-left lands 200 px from the left and 800 px from the
        // top.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;

        // Setting params after addView is enough, because setLayoutParams requests a new layout.
        view.setLayoutParams(lp);

        return view;
    }

    private void setAnim(final View v, int[] start_location) {

        anim_mask_layout = null;
        // Each call adds a new full-window transparent layer to the decor view, so the image can
        // fly over the pager and tab strip. The end callback removes it again.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        //目标位置
        int[] end_location = new int[2];
        // The cart button's top-left corner, in the same window coordinates as start_location.
        fab_cart.getLocationInWindow(end_location);
        //目标位置最终的结束坐标(x,y)
        int endX = 0 - start_location[0] + 60;
        // A vertical drop to the cart's top edge; a start y of 800 with the cart at 1600 gives
        // endY 800.
        int endY = end_location[1] - start_location[1];
        TranslateAnimation translateAnimationX;
        // X moves at constant speed while Y accelerates, so the icon traces a falling curve rather
        // than a straight line.
        translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY;
        translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);

        translateAnimationX.setFillAfter(true);
        // Passing false lets each child keep its own interpolator, which is what produces the
        // curve; the set's 500 ms duration applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);// 动画的执行时间
        // The listener is added right after starting, and its callbacks begin on the next drawn
        // frame, so none is missed.
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //隐藏控件自身
                v.setVisibility(View.GONE);
                //动画结束后移除这次加入的动画层
                final View layer = (View) v.getParent();
                // Removal is posted to run after the current frame, since the end callback fires
                // while the view tree is being drawn.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(layer);
                    }
                });
                //购物车颤抖动画
                playScaleAnima(fab_cart);
            }
        });
    }

    private MyPagerAdapter adapter;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    // 联网获取数据，加载Tab的标签
    private void getData() {
        // Keys and values are paired by index; the request sends one form field, "param", whose
        // value is the ShopTypeJson carrying the first-level id.
        String key[] = {"param"};
        ShopTypeJson param = new ShopTypeJson();
        param.setFirstTypeId(cid);
        String value[] = {FastJsonTools.toJson(param)};

        // The callback receives null when the request fails; otherwise it receives the raw
        // response text.
        HttpRequest.getInstance(this, false).postForString(
                "https://app.shop-api.example/Id_Index.asmx/GetSaleTypeList",
                key,
                value,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        if (null == result) {
                            Toast.makeText(WholesaleProductCategoryTabActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                // The reply carries code, desc and content; content is itself a
                                // JSON string whose listType is a JSON array string of categories.
                                // A missing key or malformed JSON throws, is caught below and only
                                // printed, and the screen then stays without tabs.
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                // Code 0 means success; any other code shows the server's desc
                                // text.
                                if (code == 0) {// 成功获取数据
                                    JSONObject content = new JSONObject(json.getString("content"));
                                    String listType = content.getString("listType");
                                    List<CategoryBean> tempList = FastJsonTools.getArrayJson(listType, CategoryBean.class);
                                    // A null list leaves the tabs unbuilt, while an empty list
                                    // builds a pager with zero pages.
                                    if (tempList != null) {
                                        ctList.clear();
                                        ctList.addAll(tempList);

                                        initTabs();
                                    }
                                } else {
                                    Toast.makeText(WholesaleProductCategoryTabActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Reads ctList and fragments live: the count and titles come from ctList and the pages from
     * fragments, so the two lists must have equal length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab title is the category name at the same index as its fragment.
            return ctList.get(position).getCategory_Name();
        }

        @Override
        public int getCount() {
            return ctList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

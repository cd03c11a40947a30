/*
 * Shows one merchant's details: a top banner, the icon, name, rating, distance and address, and an
 * HTML introduction in a WebView, plus pay and call actions. The merchant id comes from the intent
 * and is sent in getData together with MainApp.theApp's coordinates. The parsed
 * MerchantsDetailData is kept in bean, which fills the views and later supplies the phone number
 * for the call button. A scroll listener switches the top bar's background colour once the page
 * scrolls past a fixed offset.
 */
package com.fenrivio.zytapp.zhuanba;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.views.ObservableScrollView;

import org.json.JSONObject;

/**
 * 专吧详情
 */
public class ZhuanBaDetailActivity extends BaseActivity {


    /**
     * The merchant id from the intent, 0 when the extra is absent. It is sent to the server and
     * forwarded to the pay screen.
     */
    private int id;
    private LinearLayout ad_ll;
    private AbSlidingPlayView mSlidingPlayView = null;
    private ObservableScrollView scrollView;
    private Button bt_tuijian, bt_pay;

    private ImageView iv_back, iv, iv_call;
    private TextView tv_title, tv_distance, tv_address;
    private RatingBar rb_score;
    private WebView webview;
    private RelativeLayout rl_bar;
    /**
     * Null until a successful response has been parsed; while it is null, the call button does
     * nothing.
     */
    private MerchantsDetailData bean;

    @Override
    protected void onBeforeSetContentLayout() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_zhuanba_detail_layout;
    }

    @Override
    protected void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        rl_bar = (RelativeLayout) findViewById(R.id.rl_bar);
        ad_ll = (LinearLayout) findViewById(R.id.ad_ll);
        bt_tuijian = (Button) findViewById(R.id.bt_tuijian);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);

        iv = (ImageView) findViewById(R.id.iv);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        iv_call.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rb_score = (RatingBar) findViewById(R.id.rb_score);

        webview = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Resources are fetched without using the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The wide viewport together with overview mode fits the content to the screen width, and
        // zooming is enabled for the introduction HTML.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        iv_back.setOnClickListener(this);

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // y is the vertical scroll offset in pixels and is checked on every scroll change.
                // At y = 270 the bar still uses color_trans, while at y = 271 it switches to
                // top_trans_color2.
                if (y <= 270) {
                    rl_bar.setBackgroundColor(getResources().getColor(R.color.color_trans));
                } else {
                    rl_bar.setBackgroundColor(getResources().getColor(R.color.top_trans_color2));
                }
            }
        });

        //ad
        mSlidingPlayView = new AbSlidingPlayView(this);
        // A placeholder page showing default1 is kept until getData replaces it with the
        // merchant's top image.
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default1);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        // The banner height is 60% of MainApp.theApp.width; for example, 1080 gives 648 px.
        mSlidingPlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (MainApp.theApp.width * 0.6)));
        mSlidingPlayView.setParentScrollView(scrollView);
        ad_ll.addView(mSlidingPlayView);
        mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                // Keeps the parent views, the scroll view among them, from taking the gesture
                // while the banner is touched, so swipes move the banner.
                mSlidingPlayView.requestDisallowInterceptTouchEvent(true);
            }
        });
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
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_pay:
                // A positive userid counts as logged in and opens the pay screen with this
                // merchant id. Otherwise only the login screen is opened, and the pay screen is
                // not started afterwards.
                if (MainApp.theApp.userid > 0) {
                    Intent intent = new Intent(this, ZhuanBaPayActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_call:
                // Taps that come before the detail has arrived are ignored, because bean is still
                // null.
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getTelephone())) {
                        Toast.makeText(this, "没有可拨打的电话号码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri uri = Uri.parse("tel:" + bean.getTelephone());
                    // ACTION_DIAL opens the dialer with the number already filled in; the user
                    // still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;
        }
    }

    private void getData() {
        // Dismissed as the first step of onResult, for both null and non-null results.
        progressDialog.show();
        String[] key = {"param"};
        MerchantsDetailJson param = new MerchantsDetailJson();
        param.setId(id);
        param.setLat(MainApp.theApp.lat + "");
        param.setLon(MainApp.theApp.lon + "");

        // A single form field named param carries the JSON of a MerchantsDetailJson holding the id
        // and the coordinates.
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://service.example/Id_Index.asmx/GetMerchantsDetail", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(ZhuanBaDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        json.getString("desc");
                        if (code == 0) {
                            // content is parsed again from its string form, and its detailInfo
                            // string is then mapped onto MerchantsDetailData. A missing key or bad
                            // JSON throws into the catch below.
                            String detailInfo = new JSONObject(json.getString("content")).getString("detailInfo");
                            // bean is assigned even when the mapping yields null, which keeps the
                            // call button inert.
                            bean = FastJsonTools.getJson(detailInfo, MerchantsDetailData.class);

                            if (bean != null) {
                                // The placeholder is removed before the real page is added, so the
                                // banner ends with one page showing the top image, with default2
                                // passed along to the loader.
                                mSlidingPlayView.removeAllViews();
                                View mPlayView = LayoutInflater.from(ZhuanBaDetailActivity.this).inflate(R.layout.ad_view_item, null);
                                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                PicassoImageLoader.setImageViewByUrl_df(ZhuanBaDetailActivity.this, bean.getManager_TopImg(), mPlayImage, R.mipmap.default2);
                                mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                                mSlidingPlayView.addView(mPlayView);

                                PicassoImageLoader.setImageViewByUrl(ZhuanBaDetailActivity.this, bean.getManager_Icon(), iv);
                                tv_title.setText(bean.getManager_Title());
                                rb_score.setRating(bean.getManager_Score());
                                // The distance is shown as a bare number here, with no unit
                                // appended.
                                tv_distance.setText(bean.getDistance() + "");
                                tv_address.setText(bean.getAdress());

                                // The introduction goes through StrUtil.getHtmlData and is loaded
                                // with a null base URL, so the page gets about:blank as its base.
                                webview.loadDataWithBaseURL(null, StrUtil.getHtmlData(bean.getManager_Introduct()), "text/html", "utf-8", null);
                            }


                        }
                    } catch (Exception e) {
                        // Failures are only logged, and the placeholder banner and the empty
                        // fields remain.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

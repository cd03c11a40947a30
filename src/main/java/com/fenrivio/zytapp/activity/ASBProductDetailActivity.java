/*
 * Shows one points-exchange product. The product id comes from the launching intent's "productId"
 * extra and is posted to the exchange-detail service. The parsed reply fills the title, promotion
 * text, sales, stock, both prices, an HTML body in the WebView and the banner image. Until that
 * reply arrives, the banner shows a local placeholder page. The buy button sends a user with
 * userid 0 to LoginActivity, and anyone else to ASBProductPayActivity with the same product id.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ExchangeDetailJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.AdBean;
import com.fenrivio.zytapp.bean.ExchangeDetailData;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 积分换购商品详情页
public class ASBProductDetailActivity extends BaseActivity {

	private ImageView iv_back;
	private Button bt_lijigou;
	private TextView pro_name, pro_curprice, pro_oldprice;
	private TextView tv_subtitle, tv_sales, tv_stock;
	private WebView webview;

	/**
	 * Defaults to 0 when the extra is absent; sent as the team id in the detail request and passed
	 * on unchanged to the pay screen.
	 */
	private int productId;
	/**
	 * Stays null until a reply with code 0 has been parsed.
	 */
	private ExchangeDetailData proDetail;
	private ScrollView scrollView;
	private LinearLayout ad_ll;
    /**
     * Holds the placeholder page from initView until a reply with a non-empty image URL replaces
     * it.
     */
    private AbSlidingPlayView mSlidingPlayView = null;
    private List<AdBean> adList = new ArrayList<AdBean>();

	@Override
	protected void onBeforeSetContentLayout() {
		productId = getIntent().getIntExtra("productId", 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_asb_product_detail_layout;
	}

	@Override
	protected void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		bt_lijigou = (Button) findViewById(R.id.bt_lijigou);
		bt_lijigou.setOnClickListener(this);
        ad_ll = (LinearLayout) findViewById(R.id.ad_ll);
        mSlidingPlayView = new AbSlidingPlayView(this);
        // Placeholder page using the local default image, so the banner is not empty while the
        // detail request is in flight.
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default1);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        mSlidingPlayView.startPlay();
        // Banner height is 70% of MainApp.theApp.width, truncated to int; for example, a width of
        // 1080 gives 756.
        mSlidingPlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (MainApp.theApp.width * 0.7)));
        mSlidingPlayView.setParentScrollView(scrollView);
        ad_ll.addView(mSlidingPlayView);
        mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Asks parent views not to intercept this touch stream, so swipes on the banner
                // stay with the banner instead of scrolling the ScrollView.
                mSlidingPlayView.requestDisallowInterceptTouchEvent(true);
            }
        });

		pro_name = (TextView) findViewById(R.id.pro_name);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		pro_curprice = (TextView) findViewById(R.id.pro_curprice);
		pro_oldprice = (TextView) findViewById(R.id.pro_oldprice);
		tv_sales = (TextView) findViewById(R.id.tv_sales);
		tv_stock = (TextView) findViewById(R.id.tv_stock);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		// 允许JavaScript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The HTML body is rebuilt from the reply on each load, so the WebView cache is not used.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A wide viewport combined with overview mode, set below, scales the product HTML to the
		// screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 缩放至屏幕大小
		webSettings.setLoadWithOverviewMode(true);

	}

	@Override
	protected void initData() {
		// The product id read in onBeforeSetContentLayout becomes the team id of the request.
		ExchangeDetailJson param = new ExchangeDetailJson();
		param.setTeamId(productId);
		getDetail(param);
	}

	@Override
	protected void onErrorPagerClick() {

	}

	// 获取积分商品详情
	private void getDetail(ExchangeDetailJson param) {
		// The request carries one form field, "param", holding the JSON form of the request
		// object.
		String[] key = { "param" };
		String[] value = { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(this, false).postForString("https://app.exchange-mall.example/Id_Index.asmx/GetExchangeDetail", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// A null result is treated as a network failure and only shows a toast.
				if (result == null) {
					Toast.makeText(ASBProductDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						String desc = json.getString("desc");
						// Code 0 means success; for any other code, the server's desc text is
						// shown as a toast.
						if (code == 0) {
							// The detail sits under content.teamDetailInfo; it is read as a string
							// and then parsed into ExchangeDetailData.
							String detail = json.getJSONObject("content").getString("teamDetailInfo");
							proDetail = FastJsonTools.getJson(detail, ExchangeDetailData.class);
							// The HTML detail is wrapped by StrUtil.getHtmlData and loaded with no
							// base URL, as UTF-8 text.
							webview.loadDataWithBaseURL(null, StrUtil.getHtmlData(proDetail.getExchangeTeam_Detail()), "text/html", "utf-8", null);
							pro_name.setText(proDetail.getExchangeTeam_Title());
							tv_subtitle.setText(proDetail.getExchangeTeam_Promotions());
							tv_sales.setText(proDetail.getExchangeTeam_SaleCount() + "");
							// Only a stock of exactly 0 shows the out-of-stock text; any other
							// value is shown as a count.
							if (proDetail.getExchangeTeam_Stock() == 0) {
								tv_stock.setText("库存不足");
							} else {
								tv_stock.setText("库存:" + proDetail.getExchangeTeam_Stock());
							}
							pro_curprice.setText(proDetail.getExchangeTeam_Price() + "");
							pro_oldprice.setText("市场价:￥" + proDetail.getExchangeTeam_TeamPrice());
							// With an empty image URL, the placeholder page stays in the banner.
							if (!TextUtils.isEmpty(proDetail.getExchangeTeam_Img())) {
                                mSlidingPlayView.removeAllViews();
                                View mPlayView = LayoutInflater.from(ASBProductDetailActivity.this).inflate(R.layout.ad_view_item, null);
                                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                mPlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                PicassoImageLoader.setImageViewByUrl(ASBProductDetailActivity.this, proDetail.getExchangeTeam_Img(), mPlayImage);
                                mSlidingPlayView.addView(mPlayView);
							}
						} else {
							Toast.makeText(ASBProductDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Malformed JSON or a missing key throws and ends up here; views keep
						// whatever they showed before.
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.bt_lijigou:
			// A userid of 0 marks a user who is not logged in; the login screen gets an "index"
			// extra of -1.
			if (MainApp.theApp.userid == 0) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("index", -1);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ASBProductPayActivity.class);
				intent.putExtra("productId", productId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}

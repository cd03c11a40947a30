/*
 * Shows one product's detail page, driven by the teamId passed in the launching intent.
 * onBeforeSetContentLayout reads that id, initView builds every view and the spec dialog, and
 * initData posts a detail request whose callback fills the banner, texts, HTML description and
 * spec list. teamDetail, normId and goodTormList are shared between that callback, the spec
 * dialog's item handler and onClick. Collect, add-to-cart and the cart shortcut check for a
 * logged-in user first and otherwise open LoginActivity. initView must run before the detail
 * response arrives, because the callback writes into the views it creates.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.AddUserCartJson;
import com.fenrivio.zytapp.JSONParams.AddUserCollectJson;
import com.fenrivio.zytapp.JSONParams.TeamDetailJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.GoodsTormListAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.GoodsTorm;
import com.fenrivio.zytapp.bean.TeamDetailData;
import com.fenrivio.zytapp.imageload.GlideImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.views.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity {


	private ImageView iv_back;
	
	private ImageView iv_share;
	
	private ImageView iv_collection;
	
	private LinearLayout ad_ll;
	
	private ObservableScrollView scrollView;
	
	private TextView pro_name;
	
	private TextView pro_pay_desc;
	
	private TextView pro_curprice;
	
	private TextView pro_oldprice;
	
	private TextView tv_back;
	
	private TextView tv_sales;
	
	private TextView tv_stock;
	
	private TextView tv_select;
	
	private RelativeLayout rl_bar;
	
	private RelativeLayout rl_type;
	
	private WebView webview;
	
	private LinearLayout ll_kefu;
	
	private LinearLayout ll_collect;
	
	private LinearLayout ll_cart;
	
	private Button bt_addcart;
	
	private AlertDialog typeDialog;
	
	private View typeView;
	
	private GoodsTormListAdapter goodTormAdapter;
	
	private ListView listview;
	
	private TextView tv_cancel;
	
	/**
	 * Backs goodTormAdapter; it is cleared and refilled in place rather than replaced, so the
	 * adapter keeps seeing the same list instance.
	 */
	private List<GoodsTorm> goodTormList = new ArrayList<>();
	
	/**
	 * Stays null until a detail response with code 0 parses; the dial and collect branches in
	 * onClick do nothing while it is null.
	 */
	private TeamDetailData teamDetail;
	
	private AbSlidingPlayView mSlidingPlayView = null;// 图片滚动
	
	/**
	 * Defaults to 0 when the intent has no "teamId" extra; it is sent with the detail, collect and
	 * add-to-cart requests.
	 */
	private int teamId;
	
	/**
	 * Set only from a spec marked "Y" as default in the response or from a pick in the spec
	 * dialog; if neither happens it stays 0 and is sent as 0 with add-to-cart.
	 */
	private int normId;
	
	@Override
	protected void onBeforeSetContentLayout() {
		// Read before the layout is set, so teamId is ready by the time initData builds the
		// request.
		teamId = getIntent().getIntExtra("teamId", 0);
	}

	/**
	 * 获取内容布局
	 * @return 布局Id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.ac_product_detail_layout;
	}

	/**
	 * 此方法中加入初始化view的方法
	 */
	@Override
	protected void initView() {
		
		// The spec dialog is built once with a null parent and reused; each tap on rl_type only
		// shows it again.
		typeView=LayoutInflater.from(this).inflate(R.layout.dialog_list_view_layout, null);
		listview=(ListView) typeView.findViewById(R.id.listview);
		tv_cancel=(TextView) typeView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		// The dialog is anchored to the bottom of the window and uses the typeStyle animation.
		typeDialog=new AlertDialog.Builder(this).setView(typeView).create();
		Window window=typeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.typeStyle);
		
		goodTormAdapter=new GoodsTormListAdapter(this, goodTormList);
		listview.setAdapter(goodTormAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single choice: every item is cleared first and then only the tapped one is
				// marked, so exactly one spec shows as chosen.
				GoodsTorm bean=goodTormList.get(position);
				normId = bean.getTeamNormal_Id();
				for(GoodsTorm torm:goodTormList){
					torm.setChoice(false);
				}
				bean.setChoice(true);
				goodTormAdapter.notifyDataSetChanged();
				// Writes the chosen spec's prices, name and stock in the same formats the detail
				// callback uses for the default spec.
				pro_curprice.setText("￥"+bean.getTeamNormal_NowPrice());
				pro_oldprice.setText("市场价"+bean.getTeamNormal_Price());
				tv_select.setText(bean.getTeamNormal_Name());
				tv_stock.setText("库存:"+bean.getTeamNormal_Num());
				typeDialog.dismiss();
			}
			
		});
		
		ad_ll = (LinearLayout) findViewById(R.id.ad_ll);
		rl_bar = (RelativeLayout) findViewById(R.id.rl_bar);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// The top bar stays transparent for the first 270 pixels of scroll, e.g. y = 200
				// keeps color_trans, while y = 300 switches to top_trans_color2.
				if (y <= 270) {
					rl_bar.setBackgroundColor(getResources().getColor(R.color.color_trans));
				} else {
					rl_bar.setBackgroundColor(getResources().getColor(R.color.top_trans_color2));
				}
			}
		});

		// Starts with one placeholder page showing default1; the detail callback removes it when
		// the response carries an image list.
		mSlidingPlayView = new AbSlidingPlayView(this);
		
		View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
		ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
		mPlayImage.setBackgroundResource(R.mipmap.default1);
		mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);// 设置导航条水平对齐方式
		mSlidingPlayView.addView(mPlayView);
		// The banner height is set to MainApp.theApp.width, the same value as its width factor
		// times one.
		mSlidingPlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainApp.theApp.width * 1));
		mSlidingPlayView.setParentScrollView(scrollView);
		ad_ll.addView(mSlidingPlayView);
		mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				// Stops parent views, including the scroll view, from intercepting the touch, so
				// swipes stay with the banner.
				mSlidingPlayView.requestDisallowInterceptTouchEvent(true);
			}
		});
		
		pro_name=(TextView) findViewById(R.id.pro_name);
		pro_pay_desc=(TextView) findViewById(R.id.pro_pay_desc);
		pro_curprice=(TextView) findViewById(R.id.pro_curprice);
		pro_oldprice=(TextView) findViewById(R.id.pro_oldprice);
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_sales=(TextView) findViewById(R.id.tv_sales);
		tv_stock=(TextView) findViewById(R.id.tv_stock);
		tv_select=(TextView) findViewById(R.id.tv_select);
		
		rl_type=(RelativeLayout) findViewById(R.id.rl_type);
		rl_type.setOnClickListener(this);
		
		webview=(WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes the description load fresh each time instead of coming from the
		// WebView cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		// Wide viewport, single-column layout and overview mode make the loaded HTML fit the
		// screen width; zoom stays available.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		// iv_collection only shows the collected state; the collect action is wired to ll_collect.
		iv_collection = (ImageView) findViewById(R.id.iv_collection);
		
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		
		ll_kefu=(LinearLayout) findViewById(R.id.ll_kefu);
		ll_collect=(LinearLayout) findViewById(R.id.ll_collect);
		ll_cart=(LinearLayout) findViewById(R.id.ll_cart);
		bt_addcart=(Button) findViewById(R.id.bt_addcart);
		
		ll_kefu.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_cart.setOnClickListener(this);
		bt_addcart.setOnClickListener(this);
	}

	/**
	 * 此方法中加入初始化数据的方法
	 */
	@Override
	protected void initData() {
		TeamDetailJson param=new TeamDetailJson();
		param.setTeamId(teamId);
		// The current userid is sent as is, even when no user is logged in.
		param.setUserId(MainApp.theApp.userid);
		param.setPageIndex(1);
		param.setPageSize(3);
		getTeamDetail(param);
	}

	/**
	 * 错误页面点击
	 */
	@Override
	protected void onErrorPagerClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_kefu:
			
			// Does nothing until details have loaded; an empty phone number shows a toast instead.
			if(teamDetail!=null){
				if(TextUtils.isEmpty(teamDetail.getCostom_Tel()))
					Toast.makeText(this, "没有可拨打的电话号码！", Toast.LENGTH_SHORT).show();
				else {
					Uri uri = Uri.parse("tel:" + teamDetail.getCostom_Tel());
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
					startActivity(intent);
				}
			}
			
			break;
		case R.id.ll_collect:
			// Acts only when the server reported "N"; after a successful collect the flag becomes
			// "Y", so later taps send nothing.
			if(teamDetail!=null && "N".equals(teamDetail.getbCollect())){
				// A userid greater than 0 is treated as logged in; the same check guards the cart
				// and add-to-cart branches.
				if(MainApp.theApp.userid>0){
					AddUserCollectJson param=new AddUserCollectJson();
					param.setUserid(MainApp.theApp.userid);
					param.setTeamid(teamId);
					addCollection(param);
				}else{
					Intent intent=new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_cart:
			if(MainApp.theApp.userid>0){
				Intent intent=new Intent();
				intent.setClass(this, CartActivity.class);
				startActivity(intent);
			}else{
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_addcart:
			
			if(MainApp.theApp.userid>0){
				// Always adds one unit of the currently selected spec with cart type 1.
				AddUserCartJson param=new AddUserCartJson();
				param.setUserid(MainApp.theApp.userid);
				param.setTeamid(teamId);
				param.setCount(1);
				param.setNormid(normId);
				param.setCart_Type(1);
				addCart(param);
			}else{
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_type:
			// The list is empty until the detail response has filled goodTormList.
			typeDialog.show();
			break;
		case R.id.tv_cancel:
			typeDialog.dismiss();
			break;
		}
	}
	
	/**
	 * 获取拼团详情
	 */
	private void getTeamDetail(TeamDetailJson param) {
		// Each request posts a single form field named "param" that holds the request bean
		// serialized as JSON.
		String key[] = new String[] { "param" };
		String value[] = new String[] { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Index.asmx/GetTeamDetail", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// A null result is reported as an unstable network; any parse or missing-key
				// exception below is only printed.
				if (result == null) {
					Toast.makeText(ProductDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json=new JSONObject(result);
						// Code 0 means success; any other code shows the server's desc text.
						int code=json.getInt("code");
						String desc=json.getString("desc");
						if(code==0){
							// teamDetailInfo arrives as a JSON string inside content and is parsed
							// a second time into TeamDetailData.
							String teamDetailStr=json.getJSONObject("content").getString("teamDetailInfo");
							teamDetail=FastJsonTools.getJson(teamDetailStr, TeamDetailData.class);
							if(teamDetail!=null){
								// When the image list is null, the default placeholder page stays
								// in the banner.
								if(teamDetail.getListImgUrl()!=null){
									mSlidingPlayView.removeAllViews();
									for(String ad:teamDetail.getListImgUrl()){
										View mPlayView = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.ad_view_item, null);
										ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
										GlideImageLoader.setImageViewByUrl_df(
												ProductDetailActivity.this, 
												ad, 
												mPlayImage,
												R.mipmap.default1);
										mSlidingPlayView.addView(mPlayView);
									}
								}
								pro_name.setText(teamDetail.getTeam_Title());
								pro_pay_desc.setText(teamDetail.getTeam_Promotions());
								// The market price is drawn with a strike-through.
								pro_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								tv_sales.setText("已售:"+teamDetail.getTeam_SaleCount());
								// For a rebate of 5 the text reads "全额支付后返5个积分"; a rebate of 0 or
								// less hides the label with INVISIBLE, which keeps its space in
								// the layout.
								if(teamDetail.getTeam_Rebate()>0){
									tv_back.setVisibility(View.VISIBLE);
									tv_back.setText("全额支付后返"+teamDetail.getTeam_Rebate()+"个积分");
								}else{
									tv_back.setVisibility(View.INVISIBLE);
								}
								// The description HTML is wrapped by StrUtil.getHtmlData and
								// loaded with no base URL.
								webview.loadDataWithBaseURL(
										null,
										StrUtil.getHtmlData(teamDetail.getTeam_Detail()),
										"text/html","utf-8",null);
								// Specs are copied only when the list is non-empty; otherwise the
								// previous list, normId and price texts stay unchanged.
								if(!(teamDetail.getListTeamNormal()==null || teamDetail.getListTeamNormal().size()<=0)){
									goodTormList.clear();
									goodTormList.addAll(teamDetail.getListTeamNormal());
									goodTormAdapter.notifyDataSetChanged();
									for(GoodsTorm normal:teamDetail.getListTeamNormal()){
										// Each spec marked "Y" is set as chosen and updates normId
										// and the texts, so if several are marked, the last one
										// decides what is shown and sent.
										if("Y".equals(normal.getTeamNormal_IsDefault())){
											tv_select.setText(normal.getTeamNormal_Name());
											normId = normal.getTeamNormal_Id();
											normal.setChoice(true);
											pro_curprice.setText("￥"+normal.getTeamNormal_NowPrice());
											pro_oldprice.setText("市场价"+normal.getTeamNormal_Price());
											tv_select.setText(normal.getTeamNormal_Name());
											tv_stock.setText("库存:"+normal.getTeamNormal_Num());
										}else normal.setChoice(false);
									}
								}
								
								// Any value other than "Y" shows the uncollected icon.
								if("Y".equals(teamDetail.getbCollect()))
									iv_collection.setImageResource(R.mipmap.icon_collect);
								else iv_collection.setImageResource(R.mipmap.icon_un_collect);
							}
						}else{
							Toast.makeText(ProductDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 收藏拼团
	 */
	private void addCollection(AddUserCollectJson param) {
		// progressDialog is dismissed at the start of the callback, whatever the result.
		progressDialog.show();
		String key[] = new String[] { "param" };
		String value[] = new String[] { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/AddUserCollect", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				progressDialog.dismiss();
				if (result == null) {
					Toast.makeText(ProductDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json=new JSONObject(result);
						int code=json.getInt("code");
						String desc=json.getString("desc");
						if(code==0){
							// The local flag is updated so the ll_collect check in onClick skips
							// repeat requests.
							teamDetail.setbCollect("Y");
							iv_collection.setImageResource(R.mipmap.icon_collect);
						}
						// The server's desc is shown on both success and failure.
						Toast.makeText(ProductDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 加入购物车
	 */
	private void addCart(AddUserCartJson param) {
		progressDialog.show();
		String key[] = new String[] { "param" };
		String value[] = new String[] { FastJsonTools.toJson(param) };
		HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Index.asmx/AddUserCart", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				progressDialog.dismiss();
				if (result == null) {
					Toast.makeText(ProductDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json=new JSONObject(result);
						// Only desc is used: the server's message is shown whatever the code.
						json.getInt("code");
						String desc=json.getString("desc");
						Toast.makeText(ProductDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}

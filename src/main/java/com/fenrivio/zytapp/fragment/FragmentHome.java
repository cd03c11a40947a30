/*
 * Builds the app's home screen as a fragment. It lays out an ad carousel, a menu grid, a lottery
 * grid, a daily-discount grid and a list of category blocks inside one scroll view. One POST
 * request, getHomePageList, fills every section; it runs from initData and again each time the
 * pull-to-refresh handler fires. Each section's adapter keeps a reference to one of the fragment's
 * lists, so the response callback clears and refills that list in place and then notifies the
 * adapter. initView must finish before a response arrives, because the callback writes straight
 * into views and adapters created there. Taps on items start other activities, passing IDs or
 * titles as intent extras.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.MainActivity;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.ASBHuanGouTabAcitvity;
import com.fenrivio.zytapp.activity.DayDiscountProductActivity;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.activity.ProductDetailActivity;
import com.fenrivio.zytapp.activity.SearchActivity;
import com.fenrivio.zytapp.activity.SignActivity;
import com.fenrivio.zytapp.activity.SpecialProductActivity;
import com.fenrivio.zytapp.activity.WebViewActivity;
import com.fenrivio.zytapp.adapter.HomeBanKuaiListAdapter;
import com.fenrivio.zytapp.adapter.LotteryHomeProListAdapter;
import com.fenrivio.zytapp.adapter.QianggouAdapter;
import com.fenrivio.zytapp.base.BaseFragment;
import com.fenrivio.zytapp.bean.AdBean;
import com.fenrivio.zytapp.bean.DayDiscountData;
import com.fenrivio.zytapp.bean.HomeMenuBean;
import com.fenrivio.zytapp.bean.HomePageData;
import com.fenrivio.zytapp.bean.SpecialProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.LotteryFreeProDetailActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryProDetailActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryProListActivity;
import com.fenrivio.zytapp.lottery.project.bean.LotteryBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.fenrivio.zytapp.wholesale.ui.WholesaleCatagoryActivity;
import com.fenrivio.zytapp.zhuanba.ZhuanBaActivity;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.pullrefreshview.AbPullToRefreshView;
import com.belvetor.zhj.mylibrary.utils.DensityUtils;
import com.belvetor.zhj.mylibrary.views.GridViewForScrollView;
import com.belvetor.zhj.mylibrary.views.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentHome extends BaseFragment {
	private MainActivity ac;
	private View topBar;
	private TextView main_search,main_right;
	GridViewForScrollView mGridView;
	private View view;
	private List<HomeMenuBean> menuList=new ArrayList<HomeMenuBean>();
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private LinearLayout ll_top;
	private View topView;
	private AbSlidingPlayView mSlidingPlayView = null;
	private List<AdBean> adList=new ArrayList<AdBean>();
	private LinearLayout ll_ad;
	private ObservableScrollView sv;
	private TextView tv_more;
	private HomeBanKuaiListAdapter specialProAdapter;
	private List<SpecialProductBean> specialProList=new ArrayList<SpecialProductBean>();
	private TextView tv_lottery_more;
	private GridViewForScrollView gv_lottery;
	private LotteryHomeProListAdapter lotteryAdapter;
	private List<LotteryBean> lotteryList=new ArrayList<LotteryBean>();
	private ListView list_tuijian;
	private QianggouAdapter qianggouAdapter;
	private List<DayDiscountData> qianggouList=new ArrayList<DayDiscountData>();
	private GridViewForScrollView gv_qianggou;
	private LinearLayout ll_lottery;
	protected PtrClassicFrameLayout mPtrFrame;
	/**
	 * Set to true when a pull-to-refresh gesture starts, so the response callback knows the
	 * refresh header is open and must be closed with refreshComplete.
	 */
	private boolean isRefresh;
	
	protected int getLayoutId() {
		return R.layout.fragment_home_layout;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; attaching this fragment to any other activity throws
		// ClassCastException here.
		ac=(MainActivity) activity;
	}

	protected void initView(View view) {

		ll_lottery = (LinearLayout) view.findViewById(R.id.ll_lottery);
		tv_lottery_more = (TextView)view.findViewById(R.id.tv_lottery_more);
		tv_lottery_more.setOnClickListener(this);
		gv_lottery = (GridViewForScrollView) view.findViewById(R.id.gv_lottery);
		// The adapter shares lotteryList by reference, so later clear/addAll plus
		// notifyDataSetChanged update the grid without building a new adapter.
		lotteryAdapter=new LotteryHomeProListAdapter(getActivity(),lotteryList,R.layout.list_home_lottery_item_layout);
		gv_lottery.setAdapter(lotteryAdapter);
		gv_lottery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LotteryBean lotteryBean = lotteryList.get(position);
				Intent intent = new Intent();
				// A product class of 2 opens the paid detail screen and 1 opens the free one; any
				// other value does nothing on tap.
				if(lotteryBean.getProductClass()==2){
					//付费
					intent.setClass(getActivity(), LotteryProDetailActivity.class);
					intent.putExtra("lotteryid",lotteryBean.getLotteryid());
					startActivity(intent);
				}else if(lotteryBean.getProductClass()==1){
					//免费
					intent.setClass(getActivity(), LotteryFreeProDetailActivity.class);
					intent.putExtra("lotteryid",lotteryBean.getLotteryid());
					startActivity(intent);
				}
			}
		});
		list_tuijian = (ListView) view.findViewById(R.id.list_tuijian);
		specialProAdapter=new HomeBanKuaiListAdapter(getActivity(),specialProList,R.layout.list_home_bankuai_item);
		list_tuijian.setAdapter(specialProAdapter);
		list_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), SpecialProductActivity.class);
				intent.putExtra("title", specialProList.get(position).getCategory_Name());
				intent.putExtra("cid", specialProList.get(position).getCategory_Id());
				startActivity(intent);
			}
		});
		
		// Inflated with no parent so it can be attached later: initContentView adds it to ll_top.
		// It holds both the ad container and the menu grid.
		topView = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_layout, null);
		ll_ad = (LinearLayout) topView.findViewById(R.id.ll_ad);
		// The carousel first shows a single slide with the default image, which stays until a
		// response replaces all slides.
		mSlidingPlayView = new AbSlidingPlayView(getActivity());
		View mPlayView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_item, null);
		ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
		mPlayImage.setBackgroundResource(R.mipmap.default2);
		mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.startPlay();
		// The carousel's height is half the screen width, e.g. a width of 1080 px gives 540 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(MainApp.theApp.width*0.5));
		mSlidingPlayView.setLayoutParams(lp);
		ll_ad.addView(mSlidingPlayView);
		
		
		// The order matters: initGridView looks up the grid inside topView, and initContentView
		// needs the mSlidingPlayView built above and the topBar that initActionBar sets, which its
		// scroll listener uses.
		initActionBar(view);
		initGridView(topView);
		initContentView(view);
		initRefreshView(view);
		
		main_search = (TextView) view.findViewById(R.id.main_search);
		main_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
	}

	/**
	 * 刷新
	 * @param view
	 */
	private void initRefreshView(View view) {
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
		// Ties the header's "last updated" time to this fragment, so it is tracked for this
		// screen.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				isRefresh = true;
				// A refresh reissues the same request as the first load; the callback then closes
				// the header because isRefresh is set.
				getHomePageList();
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,
					final View content, final View header) {
				// Refresh is allowed only when the content can be pulled down, which in practice
				// means the scroll view is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

		final MaterialHeader header = new MaterialHeader(getActivity());
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Top and bottom padding are given in dp (15 and 10) and converted to pixels for the
		// current screen density.
		header.setPadding(0, DensityUtils.dip2px(getActivity(), 15), 0, DensityUtils.dip2px(getActivity(), 10));
		header.setPtrFrameLayout(mPtrFrame);

		// The spinner shows for at least 500 ms even if the response is faster, and the header
		// takes 1000 ms to close.
		mPtrFrame.setLoadingMinTime(500);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		// With this false, the refresh starts when the finger is released past the threshold, not
		// as soon as the threshold is reached.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	private void initActionBar(View view) {
		main_right = (TextView) view.findViewById(R.id.main_right);
		main_right.setOnClickListener(this);
		topBar = view.findViewById(R.id.top);
	}

	private GridAdapter menuAdapter;
	private void initGridView(View view) {
		mGridView = (GridViewForScrollView) view.findViewById(R.id.grid_title); 
		menuAdapter=new GridAdapter(getActivity());
		mGridView.setAdapter(menuAdapter); 
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeMenuBean homeMenuBean = menuList.get(position);
				gotoActivityHome(homeMenuBean);
			}
		});
	}

	/**
	 * Routes a menu tap by its type class: 1 lottery list, 2 exchange tabs, 3 sign-in, 4 the
	 * ZhuanBa screen, 5 product detail, 6 category, 7 web page, 10 wholesale. Any other class, or
	 * a null bean, does nothing.
	 */
	private void gotoActivityHome(HomeMenuBean homeMenuBean) {
		if (homeMenuBean != null) {
			Intent intent;
			switch (homeMenuBean.getHomePageType_Class()) {
				case 1:
					//彩票
					intent = new Intent(getActivity(), LotteryProListActivity.class);
					startActivity(intent);

					break;
				case 2:
					//换购
					intent = new Intent(getActivity(), ASBHuanGouTabAcitvity.class);
					startActivity(intent);
					break;
				case 3:
					//签到
					if (MainApp.theApp.userid == 0) {
						intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(), SignActivity.class);
						startActivity(intent);
					}
					break;
				case 4:
					//专吧
					intent = new Intent(getActivity(), ZhuanBaActivity.class);
					startActivity(intent);

					break;
				case 5:
					//产品
					intent = new Intent(getActivity(), ProductDetailActivity.class);
					// The regex allows at most 9 digits, so parseInt cannot overflow (999,999,999
					// is below the int limit). A non-numeric value starts the activity with no
					// teamId extra.
					if (homeMenuBean.getHomePageType_Value().matches("\\d{1,9}")) {
						intent.putExtra("teamId", Integer.parseInt(homeMenuBean.getHomePageType_Value()));
					}
					startActivity(intent);
					break;
				case 6:
					//品类
					intent = new Intent();
					intent.setClass(getActivity(), SpecialProductActivity.class);
					intent.putExtra("title", homeMenuBean.getHomePageType_Name());
					// As in case 5, the cid extra is added only when the value is a number of 1 to
					// 9 digits; the title is always passed.
					if (homeMenuBean.getHomePageType_Value().matches("\\d{1,9}")) {
						intent.putExtra("cid", Integer.parseInt(homeMenuBean.getHomePageType_Value()));
					}
					startActivity(intent);

					break;
				case 7:
					//webview
					intent = new Intent();
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("title", homeMenuBean.getHomePageType_Name());
					intent.putExtra("url", homeMenuBean.getHomePageType_Value());
					// The URL comes straight from the menu value; type 2 is passed to
					// WebViewActivity unchanged.
					intent.putExtra("type", 2);
					startActivity(intent);
					break;
				case 10:
					//批发
					if (MainApp.theApp.userid > 0) {
						if (MainApp.theApp.configUtil.getUserType() == 2) {
							intent = new Intent(getActivity(), WholesaleCatagoryActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(getActivity(), "对不起，您不是合作商户，无法使用此功能", Toast.LENGTH_SHORT).show();
						}
					} else {
						intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}


					break;
			}
		}
	}

	private void initContentView(View view) {
		sv = (ObservableScrollView) view.findViewById(R.id.sv);
		sv.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				// The background color is reset on every scroll event before its alpha is changed.
				// Alpha follows the scroll offset: y=100 gives alpha 100, y≤0 gives fully
				// transparent, and y>255 gives fully opaque.
				topBar.setBackgroundColor(getActivity().getResources().getColor(R.color.top_trans_color_dd));
				if (y <= 255 && y > 0) {
					topBar.getBackground().setAlpha(y);
				} else if (y <= 0) {
					topBar.getBackground().setAlpha(0);
				} else {
					topBar.getBackground().setAlpha(255);
				}
			}
		});
		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
		// Gives the carousel the scroll view that contains it. This needs mSlidingPlayView to
		// exist already, as it does once initView has built it.
		mSlidingPlayView.setParentScrollView(sv);
		ll_top.addView(topView);

		gv_qianggou = (GridViewForScrollView) view.findViewById(R.id.gv_qianggou);
		qianggouAdapter=new QianggouAdapter(getActivity(),qianggouList,R.layout.grid_qianggou_item);
		gv_qianggou.setAdapter(qianggouAdapter);
		gv_qianggou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(getActivity(), ProductDetailActivity.class);
				// The item ID comes from the daily-discount entry and is sent under the same
				// teamId key that the product detail screen receives from the menu.
				intent.putExtra("teamId", qianggouList.get(position).getTeam_Id());
				startActivity(intent);
			}
		});
	}


	/**
	 * Backs the menu grid directly from the fragment's menuList, so getCount changes as soon as
	 * the callback refills that list. getView inflates a new item on each call and does not reuse
	 * convertView.
	 */
	class GridAdapter extends BaseAdapter {
		private Context context;
		public GridAdapter(Context context) {
			this.context=context;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			View view=LayoutInflater.from(context).inflate(R.layout.grid_titile_item, null);
			ImageView iv=(ImageView) view.findViewById(R.id.grid_item);
			TextView tv=(TextView) view.findViewById(R.id.tv_item);
			// The icon is loaded from a URL taken from the menu bean, and the name fills the label
			// below it.
			PicassoImageLoader.setImageViewByUrl(getActivity(),  menuList.get(position).getHomePageType_Icon(), iv);
			tv.setText(menuList.get(position).getHomePageType_Name());
			return view;
		}
	}

	@Override
	protected void initData() {
		getHomePageList();
	}

	@Override
	protected void onErrorPagerClick() {

	}

	@Override
	public void onClick(View v) {
		// Only the two "more" links are handled here; any other view registered with this listener
		// falls through to default and does nothing.
		switch (v.getId()) {
			case R.id.tv_lottery_more:
				Intent intent2=new Intent();
				intent2.setClass(getActivity(), LotteryProListActivity.class);
				startActivity(intent2);
				break;
			case R.id.tv_more:
				Intent intent=new Intent();
				intent.setClass(getActivity(), DayDiscountProductActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the progress dialog and posts a serialized BaseJson as the single form field "param".
	 * The callback expects code 0 with a content string; any other code shows the server's desc as
	 * a toast.
	 */
	private void getHomePageList(){
		progressDialog.show();
		String[] key = {"param"};
		String[] value = {FastJsonTools.toJson(new BaseJson())};
		HttpRequest.getInstance(getActivity(),false).postForString("https://app.shop.example/Id_Index.asmx/GetHomePageList", key, value, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String json) {
				// The response can arrive after the fragment has left its activity; returning here
				// avoids touching views or showing toasts without a context.
				if (getActivity() == null) {
					//页面已离开，不再处理返回
					return;
				}
				progressDialog.dismiss();
				if(isRefresh){
					mPtrFrame.refreshComplete();
				}

				// A null body is treated as a network failure: a toast is shown and all lists keep
				// their previous contents.
				if(json==null){
					Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject jObj = new JSONObject(json);
						int code = jObj.getInt("code");
						String desc = jObj.getString("desc");
						if (code == 0) {
							// content arrives as a string holding JSON, so it is parsed a second
							// time before homePageInfo is read and mapped onto HomePageData.
							JSONObject contentJson = new JSONObject(jObj.getString("content"));
							String response = contentJson.getString("homePageInfo");
							HomePageData homePageData = FastJsonTools.getJson(response, HomePageData.class);
							if (homePageData != null) {
								if (homePageData.getOtherInfo() != null) {
									main_search.setText(homePageData.getOtherInfo().getSystem_Search());
								}
								if (homePageData.getListBillInfo() != null) {
									// Each section is replaced only when its list is present in
									// the response; a missing section keeps the data that was
									// shown before.
									adList.clear();
									adList.addAll(homePageData.getListBillInfo());
									// This removes the placeholder slide too, so an empty ad list
									// leaves the carousel with no slides.
									mSlidingPlayView.removeAllViews();
									for (int i = 0; i < adList.size(); i++) {
										final AdBean ab = adList.get(i);
										View mPlayView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_item, null);
										ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
										PicassoImageLoader.setImageViewByUrl_df(getActivity(), ab.getHomeBill_Img(), mPlayImage, R.mipmap.default2);
										mPlayImage.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
											}
										});
										mSlidingPlayView.addView(mPlayView);
									}
								}

								if (homePageData.getListMenuInfo() != null) {
									menuList.clear();
									menuList.addAll(homePageData.getListMenuInfo());
									// Column count follows the number of menu items: 4 or more
									// gives 4 columns, exactly 3 gives 3, and 0 to 2 give 2.
									if (homePageData.getListMenuInfo().size() >= 4) {
										mGridView.setNumColumns(4);
									} else if (homePageData.getListMenuInfo().size() == 3) {
										mGridView.setNumColumns(3);
									} else {
										mGridView.setNumColumns(2);
									}
									menuAdapter.notifyDataSetChanged();
								}
								if (homePageData.getListLotteryCommon() != null) {
									lotteryList.clear();
									lotteryList.addAll(homePageData.getListLotteryCommon());
									lotteryAdapter.notifyDataSetChanged();
								}
								if(homePageData.getListDayDiscount()!=null){
									qianggouList.clear();
									qianggouList.addAll(homePageData.getListDayDiscount());
									qianggouAdapter.notifyDataSetChanged();
								}
								if (homePageData.getListProject() != null) {
									specialProList.clear();
									specialProList.addAll(homePageData.getListProject());
									specialProAdapter.notifyDataSetChanged();
									// The list's height is recalculated after the refill because
									// the list sits inside the outer scroll view and must show all
									// of its rows at once.
									setListViewHeightBasedOnChildren(list_tuijian);
								}
							}
						} else {
							Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						// Any parse or mapping failure is only logged. Sections updated before the
						// failure keep their new data, and later sections keep the old data.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Works out the full height of a ListView so that all of its rows show inside a parent scroll
	 * view. Each row is built through the adapter and measured with unspecified size, then one
	 * divider is added between each pair of rows. For example, 3 rows of 120 px with 2 px dividers
	 * give 360 + 2×2 = 364 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// A list without an adapter is left at its current height.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(layoutParams);
	}

}

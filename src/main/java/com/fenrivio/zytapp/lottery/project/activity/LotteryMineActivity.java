/*
 * Shows one user's lottery records: a header with the user's ID, name and avatar, and three
 * swipeable tabs of lottery lists. The user id comes from the launching intent and is passed to
 * all three tab fragments and to the user-info request. The title reads differently depending on
 * whether that id matches the logged-in user. The ID text is set at once, while the name and
 * avatar arrive later from getUserInfo's asynchronous response.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMyOverLottery;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMySuccessLottery;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMyUnderwayLottery;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.views.CircleImageView;
import com.belvetor.zhj.mylibrary.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的抽奖
 * 
 */
public class LotteryMineActivity extends BaseActivity {
	
	/**
	 * Filled by initTabs in the same order as titles; the adapter indexes both lists with the same
	 * position, so they must keep equal length and matching order.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Its length is the page count the adapter reports, and titles[i] labels fragments[i].
	 */
	private final String[] titles = { "进行中", "已揭晓", "中奖纪录"};
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Id of the user whose records are shown; 0 when the intent carries no extra.
	 */
	private int userid;
	private TextView tv_id,tv_name;
	private CircleImageView photo;

	@Override
	protected void onBeforeSetContentLayout() {
		// Read here because initView and initTabs both use it.
		userid = getIntent().getIntExtra("userid", 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_lottery_mine_layout;
	}

	@Override
	protected void initView() {
		getTopbar();
		// Compares against the logged-in user's id held by the app singleton, so the same screen
		// serves the user's own records and another user's.
		if(userid == MainApp.theApp.userid){
			tv_title.setText("我的抽奖");
		}else{
			tv_title.setText("TA的抽奖");
		}
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_name = (TextView) findViewById(R.id.tv_name);
		photo = (CircleImageView) findViewById(R.id.photo);
		// Only the ID is known up front; name and avatar are filled in when getUserInfo's response
		// arrives.
		tv_id.setText("ID"+userid);
		initTabs();
	}

	@Override
	protected void initData() {
		getUserInfo();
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

		default:
			break;
		}
	}

	private void initTabs() {
		// Order matches titles: the underway list at 0, the finished list at 1 and the winning
		// list at 2.
		fragments.add(FragmentMyUnderwayLottery.newInstance(userid));
		fragments.add(FragmentMyOverLottery.newInstance(userid));
		fragments.add(FragmentMySuccessLottery.newInstance(userid));
		
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// Fragments go through the support FragmentManager, and getItem returns the instances
		// already built in the fragments list.
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		tabs.setBackgroundColor(getResources().getColor(R.color.white));
		tabs.setIndicatorColor(getResources().getColor(R.color.color_pink));
		tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
		tabs.setSelectedTextColorResource(R.color.color_pink);
		tabs.setTypeface(null, Typeface.NORMAL);
		// Converts 15 dp to pixels for the current screen; at a density of 2.0 this gives 30, and
		// the cast truncates any fraction.
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
		tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
		tabs.setShouldExpand(true);
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
		tabs.setDividerColorResource(android.R.color.transparent);
		// The pager already has its adapter here, so the strip can read the three titles from it.
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int position) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Opens on the first tab, the underway list.
		pager.setCurrentItem(0);
	}

	/**
	 * Inner class so it reads the activity's titles and fragments directly; getCount comes from
	 * titles and getItem from fragments, so a mismatch in their sizes would index past the end of
	 * one of them.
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
	
	/**
	 * The request sends the shown user's id. A null result means the request failed; code 0
	 * means content holds the user JSON.
	 */
	private void getUserInfo() {
		UserInfoJson param = new UserInfoJson();
		param.setUserid(userid);
		HttpRequest.getInstance(this,false).get("https://app.example/Id_Login.asmx/GetUserInfo",
				"param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// No result gives a short toast, and the header keeps only the ID.
				if (result == null) {
					Toast.makeText(LotteryMineActivity.this,"网络不稳定",Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						json.getString("desc");
						// Only code 0 updates the header; other codes change nothing, and any
						// parse error is printed with the views left as they were.
						if (code == 0) {
							String content = json.getString("content");
							UserCommonInfo userInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
							if(userInfo != null){
								tv_name.setText(userInfo.getUser_Name());
								// Loads the avatar into the circular view, with R.mipmap.photo as
								// the default image.
								PicassoImageLoader.setImageViewByUrl_df(LotteryMineActivity.this, userInfo.getUser_Avatar(), photo, R.mipmap.photo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}

/*
 * Lists the participation codes of one lottery, page by page, under a header showing the product
 * image and title passed in the intent. The base list class owns pageIndex, isRefresh, isLoadMore,
 * the pull-to-refresh frame and the content, empty and error views; onRefresh, onLoadMore and the
 * error-page retry all call getData. Each response resets the footer, clears the list first if it
 * was a refresh, then appends the page or marks the end according to the results code. The final
 * view depends on the total number of rows held, not on the size of the last page.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryParticipateCodeListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryParticipateBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.DividerItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参与者券号列表Activity
 */
public class LotteryParticipateCodesActivity extends BaseListActivity {

	private View top;
	/**
	 * Views of the custom header inflated in initView, not of the base top bar.
	 */
	private ImageView iv,iv_left;
	private TextView tv_title;
	private TextView tv_pro_title,tv_desc;
	private String img, title;
	/**
	 * lotteryid defaults to 0 when the intent lacks it and is sent with every page request.
	 */
	private int lotteryid, bEnd;

	/**
	 * Rows shared with the adapter; getData clears it on refresh and appends each page.
	 */
	private List<LotteryParticipateBean> dataList = new ArrayList<LotteryParticipateBean>();
	private LotteryParticipateCodeListAdapter adapter;

	@Override
	protected void onBeforeSetContentLayout() {
		lotteryid = getIntent().getIntExtra("lotteryid", 0);
		title = getIntent().getStringExtra("title");
		img = getIntent().getStringExtra("img");
	}

	@Override
	protected void initView() {
		// The base top bar is hidden and this screen's own header is inflated into ll_top.
		topView.setVisibility(View.GONE);
		top = LayoutInflater.from(this).inflate(R.layout.top_allcodes_layout, null);
		ll_top.addView(top);

		iv = (ImageView) top.findViewById(R.id.iv);
		iv_left = (ImageView) top.findViewById(R.id.iv_left);
		tv_title = (TextView) top.findViewById(R.id.tv_title);
		tv_title.setText("参与者券号");
		// The header's back arrow is handled by onClick, which finishes the activity.
		iv_left.setOnClickListener(this);
		tv_pro_title = (TextView) top.findViewById(R.id.tv_pro_title);
		tv_desc = (TextView) top.findViewById(R.id.tv_desc);

		tv_pro_title.setText(title);
		PicassoImageLoader.setImageViewByUrl(this, img, iv);

		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		adapter = new LotteryParticipateCodeListAdapter(mRecyclerView, R.layout.list_lottery_participate_codes_item, dataList);
		// The adapter also receives the lottery id used for the rows.
		adapter.setLotteryId(lotteryid);
		// Wrapped so the loading footer can be attached below the rows.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
	}

	@Override
	protected void initData() {
		getData();
	}

	@Override
	protected void onLoadMore() {
		getData();
	}

	@Override
	protected void onRefresh() {
		getData();
	}

	@Override
	protected void onErrorPagerClick() {
		// Retry restarts as a refresh of page 1, so the callback clears any old rows before adding
		// new ones.
		setLoadingView();
		isLoadMore = false;
		isRefresh = true;
		pageIndex = 1;
		getData();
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

	/**
	 * pageIndex comes from the base list class. The page size DEFAULT_SIZE is also passed when
	 * setting the TheEnd footer.
	 */
	private void getData() {
		HttpRequest
				.getInstance(LotteryParticipateCodesActivity.this, false)
				.get("https://app.example/Id_Lottery.asmx/GetLotteryOrderRecordList",
						"lotteryid=" + lotteryid + "&bEnd=" + bEnd + "&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE,
						new HttpRequestCallback<String>() {
							@Override
							public void onResult(String result) {
								// Footer reset to Normal first; a later branch switches it to
								// TheEnd when the server reports no more pages.
								RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
								// A refresh replaces the list instead of appending to it, e.g. 20
								// rows from two pages are cleared and a 10-row reply leaves 10;
								// both flags are reset so the next reply is not treated as a
								// refresh.
								if (isRefresh) {
									isRefresh = false;
									isLoadMore = false;
									dataList.clear();
									mPtrFrame.refreshComplete();
								}
								if (isLoadMore) {
									isRefresh = false;
									isLoadMore = false;
								}
								if (result == null) {
									loadFailed();
								} else {
									try {
										JSONObject json = new JSONObject(result);
										// results 0 carries rows, 1 shows the empty view and 2
										// marks the end of paging; any other value falls through
										// to the size check below.
										int state = json.getInt("results");
										if (state == 0) {
											String listStr = json.getString("retValue");
											// An empty page marks the footer as ended. A refresh has
											// already cleared the list, so the adapter is told and an
											// empty list shows the empty view before the return.
											if (listStr == null || "[]".equals(listStr)) {
												RecyclerViewStateUtils.setFooterViewState(
														LotteryParticipateCodesActivity.this,
														mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
												adapter.notifyDataSetChanged();
												if (dataList.size() > 0) {
													setMyContentView();
												} else {
													setEmptyView();
												}
												return;
											}
											List<LotteryParticipateBean> tempList = FastJsonTools.getArrayJson(listStr,
													LotteryParticipateBean.class);
											// A null or empty parse adds nothing, and the adapter
											// is still told to redraw.
											if (tempList != null && tempList.size() > 0) {
												dataList.addAll(tempList);
											}
											adapter.notifyDataSetChanged();
										} else if (state == 1) {
											setEmptyView();
										} else if (state == 2) {
											RecyclerViewStateUtils.setFooterViewState(
													LotteryParticipateCodesActivity.this, mRecyclerView,
													AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
										}
										// Chosen by total rows held, so after state 2 on a later
										// page with 15 rows already loaded the content view stays.
										if (dataList.size() > 0) {
											setMyContentView();
										} else {
											setEmptyView();
										}
									} catch (JSONException e) {
										// A JSON error is only printed here; the view state set
										// earlier is kept.
										e.printStackTrace();
									}
								}
							}
						});
	}

}

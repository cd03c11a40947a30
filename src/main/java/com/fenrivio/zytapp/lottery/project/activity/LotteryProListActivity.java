/*
 * Shows a paged list of recommended lottery items; tapping one opens a detail screen chosen by the
 * item's product class, and the top-bar right text opens the draw records screen. Paging state and
 * the content, empty and error views come from the base list class. Refresh, load-more and the
 * error-page retry all call getData, whose callback clears the list on refresh, appends each page
 * and marks the footer ended by the results code. Here the redraw goes to the header/footer
 * wrapper adapter, and a JSON error shows the load-failed state.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryProListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝列表
 */
public class LotteryProListActivity extends BaseListActivity {

	/**
	 * Rows shared with the adapter and read by position in the click listener.
	 */
	private List<LotteryBean> dataList = new ArrayList<LotteryBean>();

	private LotteryProListAdapter adapter;

	@Override
	protected void onBeforeSetContentLayout() {

	}

	@Override
	protected void initView() {
		tv_title.setText("夺宝列表");
		tv_right.setText("开奖记录");
		// Adds a spacing of 12 between list items.
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
		adapter = new LotteryProListAdapter(mRecyclerView, R.layout.list_lottery_item_layout, dataList);
		// Wrapped so the loading footer can sit below the rows.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, Object itemView, int position) {
				// The position is taken to index dataList directly.
				LotteryBean bean = dataList.get(position);
				Intent intent = new Intent();
				// Class 2 opens LotteryProDetailActivity and class 1 opens
				// LotteryFreeProDetailActivity, both with the lottery id; any other class opens
				// nothing.
				if(bean.getProductClass() == 2){
					intent.setClass(LotteryProListActivity.this, LotteryProDetailActivity.class);
					intent.putExtra("lotteryid", bean.getLotteryid());
					startActivity(intent);
				}else if(bean.getProductClass() == 1){
					intent.setClass(LotteryProListActivity.this, LotteryFreeProDetailActivity.class);
					intent.putExtra("lotteryid", bean.getLotteryid());
					startActivity(intent);
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object itemView, int position) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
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
		// Retry restarts as a refresh of page 1, so the callback clears old rows first.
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
		// The right-hand top-bar text opens LotteryEvaAndRecordsActivity.
		case R.id.tv_right:
			Intent intent = new Intent(LotteryProListActivity.this, LotteryEvaAndRecordsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * searchType is always 0. pageIndex is managed by the base list class, and the page size,
	 * DEFAULT_SIZE, is also passed with the TheEnd footer state.
	 */
	private void getData() {
		HttpRequest
				.getInstance(LotteryProListActivity.this, false)
				.get("https://app.example/Id_Lottery.asmx/GetRecommendLotteryList",
						"searchType=" + 0 + "&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE,
						new HttpRequestCallback<String>() {
							@Override
							public void onResult(String result) {
								// Footer reset to Normal first; the state 2 or empty-page branch
								// sets TheEnd.
								RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
								// A refresh replaces rows rather than appending: old rows are
								// cleared before the new page is added, and both flags reset so
								// later replies append.
								if (isRefresh) {
									dataList.clear();
									isRefresh = false;
									isLoadMore = false;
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
										// marks the last page; other values only reach the size
										// check below.
										int state = json.getInt("results");
										if (state == 0) {
											String listStr = json.getString("retValue");
											// An empty page ends the footer. A refresh has already
											// cleared the list, so the adapter is told and an empty
											// list shows the empty view before the return.
											if (listStr == null || "[]".equals(listStr)) {
												RecyclerViewStateUtils.setFooterViewState(
														LotteryProListActivity.this,
														mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
												mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
												if (dataList.size() > 0) {
													setMyContentView();
												} else {
													setEmptyView();
												}
												return;
											}
											List<LotteryBean> tempList = FastJsonTools.getArrayJson(listStr,
													LotteryBean.class);
											// A null or empty parse adds nothing, though the
											// adapter still redraws.
											if (tempList != null && tempList.size() > 0) {
												dataList.addAll(tempList);
											}
											mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
										} else if (state == 1) {
											setEmptyView();
										} else if (state == 2) {
											RecyclerViewStateUtils.setFooterViewState(
													LotteryProListActivity.this, mRecyclerView,
													AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
										}
										// Chosen by total rows held, so reaching the end on a
										// later page with rows already loaded keeps the content
										// view.
										if (dataList.size() > 0) {
											setMyContentView();
										} else {
											setEmptyView();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										// After printing, a malformed reply shows the load-failed
										// state.
										loadFailed();
									}
								}
							}
						});
	}
}

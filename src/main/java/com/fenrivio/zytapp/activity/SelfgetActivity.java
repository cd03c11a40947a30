/*
 * Lists pickup points fetched page by page from a remote service and returns the one the user taps
 * to the calling activity. Each load path (first load, refresh, load more, retry after an error)
 * copies the inherited page index into the shared request object and then calls getData. getData
 * posts that object as JSON and merges the reply into mList. The refresh and load-more flags
 * decide in the callback whether the list is cleared before new entries are added. The adapter is
 * wrapped in a header/footer adapter so a footer can show the normal and end-of-list states.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.CarryShopJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.SelfgetAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.CarryBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.DividerItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description : 选择自提点
 */
public class SelfgetActivity extends BaseListActivity {

    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, so it has to stay the same instance.
     */
    List<CarryBean> mList = new ArrayList<>();
    private SelfgetAdapter adapter;
    /**
     * Request body reused for every load. Only its page index is set between calls, so each
     * request also carries whatever else is already set on it.
     */
    CarryShopJson param=new CarryShopJson();
    @Override
    protected void onBeforeSetContentLayout() {
    }

    @Override
    protected void initView() {
        tv_title.setText("选择自提点");
        adapter = new SelfgetAdapter(mRecyclerView, R.layout.list_item_selfget_address, mList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                // The tapped entry goes back to the caller under the "ziti" key with RESULT_OK,
                // and the screen closes at once.
                intent.putExtra("ziti",mList.get(position));
                setResult(RESULT_OK,intent);
                SelfgetActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        getData();
    }

    @Override
    protected void onLoadMore() {
        param.setPageIndex(pageIndex);
        getData();
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        getData();
    }

    @Override
    protected void onErrorPagerClick() {
        // Clearing both flags makes the retry's callback append to the list instead of clearing it
        // first.
        isLoadMore = false;
        isRefresh = false;
        param.setPageIndex(pageIndex);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    private void getData(){
        String[] key = {"param"};
        // The whole request object is serialized to one JSON string and sent as the single form
        // field "param".
        String[] value = {FastJsonTools.toJson(param)};

        HttpRequest.getInstance(this,false).postForString("https://api.shop.example/Id_Index.asmx/GetCarryShopList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if(isLoadMore){
                    isLoadMore = false;
                    isRefresh = false;
                }
                // On refresh the old entries are dropped before the reply is checked, so the new
                // page replaces the list rather than extending it. This runs even when the result
                // is null, so a failed refresh leaves the list empty.
                if(isRefresh){
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                if(result==null){
                    loadFailed();
                }else{
                    try {
                        JSONObject json=new JSONObject(result);
                        int code=json.getInt("code");
                        String desc=json.getString("desc");
                        // Reply codes: 0 appends the page, read from listCarryShop inside the
                        // nested content string; -3 shows the empty view; -4 marks the footer as
                        // the end of the list; any other code shows desc in a toast.
                        if(code==0){
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            JSONObject contentJson =new JSONObject(json.getString("content"));
                            String listCarryShop=contentJson.getString("listCarryShop");
                            List<CarryBean> tempList=FastJsonTools.getArrayJson(listCarryShop,CarryBean.class);
                            if (tempList!=null) {
                                mList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        }else if(code==-3){
                            setEmptyView();
                        }else if(code==-4){
                            RecyclerViewStateUtils.setFooterViewState(SelfgetActivity.this, mRecyclerView,
                                    AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        }else{
                            Toast.makeText(SelfgetActivity.this,desc,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing key, is handled the same way as a
                        // null result.
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }
}

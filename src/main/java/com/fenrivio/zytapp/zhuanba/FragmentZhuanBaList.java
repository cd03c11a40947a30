/*
 * Shows one pageable list of merchants in a RecyclerView and reloads it when a search keyword
 * arrives over EventBus. The base class hooks initData, onRefresh, onLoadMore and
 * onErrorPagerClick all fill the shared param object from location, keyword, category id, search
 * type and the inherited pageIndex, then call getData, which posts it as JSON. The reply callback
 * reads the inherited isRefresh and isLoadMore flags to decide whether to clear sbList before
 * appending new rows. onCreate reads the arguments without a null check, so instances must come
 * from newInstance, and its EventBus registration is undone in onDestroy.
 */
package com.fenrivio.zytapp.zhuanba;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.EventBusBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.DividerItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentZhuanBaList extends BaseListFragment {
    private static final String TYPE="type";
    private static final String MANAGER_TYPE_ID="manager_Type_Id";
    /**
     * Rows shown by adapter; the item click handler indexes this list by the clicked position, so
     * it must match what the adapter was last notified about.
     */
    private ArrayList<ShopBean> sbList = new ArrayList<>();
    private ZhuanBaAdapter adapter;
    private int type;
    private int manager_Type_Id;
    private String keyword="";
    /**
     * One request object is reused for every call; each path overwrites all six fields before
     * sending, so no value from an earlier request carries over.
     */
    private MerchantsInfoJson param = new MerchantsInfoJson();

    @Override
    protected void onBeforeSetContentLayout() {

    }
    /**
     * Puts both values in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static FragmentZhuanBaList newInstance(int type,int manager_Type_Id) {
        FragmentZhuanBaList fragment = new FragmentZhuanBaList();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        bundle.putInt(MANAGER_TYPE_ID,manager_Type_Id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE);
        manager_Type_Id = getArguments().getInt(MANAGER_TYPE_ID);

        // Registered for as long as the fragment exists, not only while its view is on screen, so
        // a search can reload a tab the user is not looking at.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EVENT_SEARCH must match the value posted by ZhuanBaActivity. msg is cast to String, so another
     * payload type under this tag would throw. A new keyword reloads the list from page 1.
     */
    public void onEventMainThread(EventBusBean event){
        if(event != null){
            if(event.type == AppConfig.EVENT_SEARCH){
                keyword = (String)event.msg;
                onErrorPagerClick();
            }
        }
    }
    @Override
    protected void initView(View view) {
        setMyContentView();

        // The header/footer wrapper, not the inner adapter, is set on the RecyclerView; getData
        // still notifies the inner adapter after changing sbList.
        adapter=new ZhuanBaAdapter(mRecyclerView,R.layout.list_item_zhuanba,sbList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        DividerItemDecoration line = new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent  = new Intent(getActivity(), ZhuanBaDetailActivity.class);
                // Sends the row's id as the "id" extra to the detail screen, taking position as a
                // direct index into sbList.
                intent.putExtra("id", sbList.get(position).getId());
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Location is read fresh from MainApp on each request and turned into strings with + "",
        // so a location change is picked up by the next page or refresh.
        param.setLon(MainApp.theApp.lon + "");
        param.setLat(MainApp.theApp.lat + "");
        param.setKeyword(keyword);
        param.setManager_Type_Id(manager_Type_Id);
        param.setSearchType(type);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setLon(MainApp.theApp.lon + "");
        param.setLat(MainApp.theApp.lat + "");
        param.setKeyword(keyword);
        param.setManager_Type_Id(manager_Type_Id);
        param.setSearchType(type);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setLon(MainApp.theApp.lon + "");
        param.setLat(MainApp.theApp.lat + "");
        param.setKeyword(keyword);
        param.setManager_Type_Id(manager_Type_Id);
        param.setSearchType(type);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // Starting again at page 1 with isRefresh set makes the reply clear sbList before adding
        // rows, so new results replace the old ones instead of being appended.
        pageIndex=1;
        isLoadMore=false;
        isRefresh=true;
        param.setLon(MainApp.theApp.lon + "");
        param.setLat(MainApp.theApp.lat + "");
        param.setKeyword(keyword);
        param.setManager_Type_Id(manager_Type_Id);
        param.setSearchType(type);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    public void onClick(View v) {

    }

    private void getData(MerchantsInfoJson param){
        // The server takes a single form field, param, whose value is the whole request object as
        // JSON.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};

        HttpRequest.getInstance(getActivity(), false)
                .postForString("https://app.server.example/Id_Index.asmx/GetMerchantsInfoList", key, value, new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // A load-more reply only resets both flags, so the next block is skipped
                        // and rows are appended; e.g. 10 rows shown plus 10 returned gives 20.
                        if(isLoadMore){
                            isLoadMore=false;
                            isRefresh=false;
                        }
                        // On refresh the list is emptied before the result is checked, so a null
                        // or failed reply leaves it empty and loadFailed decides what is shown;
                        // the pull-to-refresh spinner stops here either way.
                        if(isRefresh){
                            sbList.clear();
                            adapter.notifyDataSetChanged();
                            isLoadMore=false;
                            isRefresh=false;
                            mPtrFrame.refreshComplete();
                        }
                        if(result == null){
                            loadFailed();
                        } else{
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                // getString throws if desc is absent, which sends even a code 0
                                // reply to loadFailed through the catch.
                                String desc = json.getString("desc");
                                if(code == 0){
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                    setMyContentView();
                                    // content and listInfo each arrive as strings holding JSON, so
                                    // each level is parsed again; a null parsed list adds nothing
                                    // but the adapter is still notified.
                                    String listInfo = new JSONObject(json.getString("content")).getString("listInfo");
                                    List<ShopBean> tempList = FastJsonTools.getArrayJson(listInfo, ShopBean.class);
                                    if(tempList != null){
                                        sbList.addAll(tempList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (code == -3) {
                                    setEmptyView();
                                } else if (code == -4) {
                                    RecyclerViewStateUtils
                                            .setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                } else{
                                    Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadFailed();
                            }
                        }
                    }
                });
    }
}

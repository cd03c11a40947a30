/*
 * Shows the current user's addresses as a paged list and lets the user add addresses, delete them
 * or set one as the default. BaseListActivity supplies the RecyclerView, the pull-to-refresh
 * frame, the paging fields and the bottom bar. initData, onRefresh, onLoadMore and
 * onErrorPagerClick all fill one shared UserAddressJson and call getData, whose callback uses
 * isRefresh and isLoadMore to decide whether to clear the list before appending the new page. Row
 * buttons call back through AddressListAdapter.OnButtonClickListener into setDefault and
 * delAddress, which post to the server and patch addressList in place on success. When launched
 * with from equal to 1, a row tap returns that address to the caller.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.DeleteAddressJson;
import com.fenrivio.zytapp.JSONParams.SetAddressStateJson;
import com.fenrivio.zytapp.JSONParams.UserAddressJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.AddressListAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.AddressBean;
import com.fenrivio.zytapp.common.AppConfig;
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

import org.json.JSONObject;

/**
 * 地址管理
 */
public class AddressMangeActivity extends BaseListActivity implements AddressListAdapter.OnButtonClickListener{
    private Button createBtn;
    private AddressListAdapter adapter;
    /**
     * Backing list shared with the adapter: each change here is followed by notifyDataSetChanged,
     * and row positions from the adapter index straight into it.
     */
    private List<AddressBean> addressList=new ArrayList<>();
    /**
     * One request object reused for every page load; between calls only the page index changes.
     */
    private UserAddressJson param=new UserAddressJson();
    /**
     * A value of 1 makes a row tap return the address as the result; any other value, including
     * the default 0, leaves taps with no effect.
     */
    private int from;



    @Override
    protected void onBeforeSetContentLayout() {
        from=getIntent().getIntExtra("from",0);
    }

    @Override
    protected void initView() {
        setMyContentView();
        tv_title.setText("我的地址");
        // The button is inflated without a parent and added to the base class's bottom bar, which
        // is then made visible.
        createBtn=(Button) LayoutInflater.from(this).inflate(R.layout.button_layout,null);
        createBtn.setText("新建地址");
        createBtn.setBackgroundResource(R.drawable.round_corner_pink_bg);
        createBtn.setTextColor(getResources().getColor(R.color.white));
        ll_bottom.addView(createBtn);
        ll_bottom.setVisibility(View.VISIBLE);
        createBtn.setOnClickListener(this);
        // 12 is the spacing value given to SpaceItemDecoration between rows.
        SpaceItemDecoration decoration=new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(decoration);
        adapter=new AddressListAdapter(mRecyclerView,addressList, R.layout.list_item_address_manage);
        adapter.setOnButtonClickListener(this);
        // The list adapter is wrapped so a loading footer can be attached; the wrapper, not
        // adapter itself, is what the RecyclerView gets.
        mHeaderAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (from==1){
                    Intent intent=new Intent();
                    // AddressBean is put as an Intent extra, so it must be Serializable or
                    // Parcelable for putExtra to accept it.
                    intent.putExtra("address",addressList.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // The first load uses whatever pageIndex the base class starts with.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        // Same request as initData; only the current pageIndex value differs.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // Resets to a first-page refresh: isRefresh makes getData clear the list before appending,
        // so stale rows are not duplicated.
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    //新建、编辑地址后返回时刷新列表
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a screen that covered this one, such as CreateAddressActivity, reloads
        // from page 1 so new or edited addresses appear.
        onErrorPagerClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_create:
                Intent intent=new Intent(this, CreateAddressActivity.class);
                // Started without requesting a result; the list is refreshed through onRestart
                // instead.
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setDefault(int position) {
        SetAddressStateJson param=new SetAddressStateJson();
        param.setUserid(MainApp.theApp.userid);
        // The address id is sent as is here, but delAddress sends it converted to a string, as
        // each JSON class takes it.
        param.setAddressId(addressList.get(position).getUserAddress_Id());
        setDefaultAddress(param,position);
    }

    @Override
    public void delAddress(int position) {
        DeleteAddressJson param=new DeleteAddressJson();
        param.setStrAddressId(addressList.get(position).getUserAddress_Id()+"");
        delAddress(param,position);
    }

    private void getData(UserAddressJson param){
        String key[] = {"param"};
        String value[] = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/GetUserAddressList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The flags are handled before the result is checked. A load-more reply only
                // clears the flags, so the page is appended. If both flags were set, this block
                // clears them and the clearing branch below is skipped.
                if(isLoadMore){
                    isLoadMore=false;
                    isRefresh=false;
                }
                if(isRefresh){
                    // A refresh reply clears the old rows even when result is null, so a failed
                    // refresh runs loadFailed with the list already empty; refreshComplete ends
                    // the pull indicator.
                    addressList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore=false;
                    isRefresh=false;
                    mPtrFrame.refreshComplete();
                }
                if (result == null) {
                    loadFailed();
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 resets the footer to Normal, shows the content view and appends
                        // the parsed page.
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // content arrives as a string holding JSON, so it is parsed a second
                            // time before listAddress is read.
                            JSONObject jsonContent = new JSONObject(json.getString("content"));
                            String listAddress = jsonContent.getString("listAddress");
                            List<AddressBean> tempList= FastJsonTools.getArrayJson(listAddress, AddressBean.class);
                            // A null parse result appends nothing, but the adapter is still
                            // notified.
                            if(tempList!=null) {
                                addressList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                            tv_right.setVisibility(View.GONE);
                        }else if(code==-3){
                            tv_right.setVisibility(View.VISIBLE);
                            setEmptyView();
                        }else if(code==-4) {
                            RecyclerViewStateUtils.setFooterViewState(AddressMangeActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        }else{
                            Toast.makeText(AddressMangeActivity.this,desc,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });

    }

    private void delAddress(DeleteAddressJson param, final int position){
        progressDialog.show();
        String key[] = {"param"};
        String value[] = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/DeleteUserAddress", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(AddressMangeActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if(code==0) {
                            // position was captured when the button was tapped. The row is removed
                            // only after the server reports code 0, and then the view switches to
                            // empty if no rows are left.
                            addressList.remove(position);
                            adapter.notifyDataSetChanged();
                            if(addressList.size()>0){
                                setMyContentView();
                            }else {
                                setEmptyView();
                            }

                        }
                        // desc is shown for every code, so a failure is reported only through the
                        // server text.
                        Toast.makeText(AddressMangeActivity.this,desc,Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private void setDefaultAddress(SetAddressStateJson param, final int position){
        progressDialog.show();
        String key[] = {"param"};
        String value[] = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Login.asmx/SetUserAddressState", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(AddressMangeActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if(code==0) {
                            // On success the local list is updated rather than reloaded: the
                            // tapped row becomes Y and every other row N, so only one default
                            // shows. For example, with 3 rows and position 1, the states become N,
                            // Y, N.
                            for(int c=0;c<addressList.size();c++) {
                                if(c==position){
                                    addressList.get(c).setUserAddress_State("Y");
                                }else{
                                    addressList.get(c).setUserAddress_State("N");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(AddressMangeActivity.this,desc,Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

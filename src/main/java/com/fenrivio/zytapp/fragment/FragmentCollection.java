/*
 * Shows the signed-in user's saved items as a paged list, loaded from a server endpoint and shown
 * through an adapter that reads proList directly, so every change to that list is followed by a
 * notify call. Paging and refresh state (pageIndex, isLoadMore, isRefresh) comes from the base
 * list fragment; getData copies the user id and page into the shared request object, posts it, and
 * its callback decides from those flags whether to append the page or replace the list. Tapping a
 * row opens its product detail, and a long press asks for confirmation before a delete request
 * removes the row.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.DeleteCollectJson;
import com.fenrivio.zytapp.JSONParams.UserBrowseAndCollectionJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.ProductDetailActivity;
import com.fenrivio.zytapp.adapter.MyAttentionAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.CollectionBean;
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

public class FragmentCollection extends BaseListFragment {
    private static final String TYPE = "type";
    private int type;
    private MaterialDialog mDialog;
    /**
     * Reused for every list request; userid and pageIndex are overwritten just before each call,
     * so no stale page number is sent.
     */
    private UserBrowseAndCollectionJson param = new UserBrowseAndCollectionJson();
    /**
     * Backs the adapter by reference: the fetch callback appends to it and the delete callback
     * removes from it.
     */
    private List<CollectionBean> proList = new ArrayList<>();
    private MyAttentionAdapter adapter;

    public FragmentCollection() {
    }

    /**
     * The type goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * so create instances through this method rather than the empty constructor.
     */
    public static FragmentCollection newInstance(int type) {
        FragmentCollection fragment = new FragmentCollection();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without arguments, so this line needs
        // newInstance to have been used.
        type = getArguments().getInt(TYPE);
    }


    @Override
    protected void onBeforeSetContentLayout() {
    }

    /**
     * 删除收藏前的确认对话框
     */
    private void initDeldialog(final int position) {
        // The position is captured when the dialog opens and used later to find both the id to
        // delete and the row to remove.
        mDialog = new MaterialDialog.Builder(getActivity()).title("温馨提示")
                .content("是否删除该收藏？").positiveText("确定")
                .negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                            DeleteCollectJson param = new DeleteCollectJson();
                            // Joining with an empty string turns the collect id into the string
                            // form the delete request sends.
                            param.setStrCollectId("" + proList.get(position).getCollect_Id());
                        delCollection(param,position);
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        mDialog.dismiss();
                    }


                }).show();

    }



    @Override
    protected void initView(View view) {
        // The header/footer wrapper is what gets attached to the RecyclerView, so the loading
        // footer states set in getData have somewhere to show.
        adapter = new MyAttentionAdapter(mRecyclerView, R.layout.list_collection_item, proList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The detail screen receives the team id of the tapped row, read from the same
                // list the adapter draws.
                intent.putExtra("teamId", proList.get(position).getTeam_Id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                initDeldialog(position);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses whatever pageIndex the base class currently holds.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // Going back to page 1 and setting isRefresh makes the result replace the list and end the
        // pull-to-refresh state instead of appending.
        pageIndex = 1;
        isLoadMore = false;
        isRefresh = true;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        getData(param);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取收藏列表
     */
    private void getData(UserBrowseAndCollectionJson param) {
        // Parallel arrays of form keys and values: one field named param that carries the request
        // object as JSON.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(),false).postForString("https://app.example/Id_Login.asmx/GetUserCollectList", key, value, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                // When both flags are set, this block clears both first, so the page is appended
                // and the refresh branch below is skipped.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // On a refresh the old rows are dropped before the null check, so a refresh that
                // returns null still leaves the list empty and then shows the load-failed state.
                if (isRefresh) {
                    proList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // The content field holds a JSON string of its own, which is parsed
                            // again to reach listCol, itself a JSON array string.
                            String listCol = new JSONObject(json.getString("content")).getString("listCol");
                            List<CollectionBean> tempList = FastJsonTools.getArrayJson(listCol, CollectionBean.class);
                            // A null page adds nothing, but the adapter is still notified and the
                            // content view stays visible.
                            if (tempList != null) {
                                proList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            // This result marks the last page: the footer switches to its end
                            // state and no rows are added.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE,
                                    LoadingFooter.State.TheEnd, null);
                        } else {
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

    /**
     * 删除收藏
     */
    private void delCollection(DeleteCollectJson param, final int position) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(),false).postForString("https://app.example/Id_Login.asmx/DeleteUserCollect", key, value, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                // The Toast and view calls below need an attached activity.
                if (getActivity() == null) {
                    //页面已离开，不再处理返回
                    return;
                }
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // This removes by the index captured when the dialog opened, not by
                            // the collect id.
                            proList.remove(position);
                            adapter.notifyDataSetChanged();
                            // For example, deleting from three rows leaves two and keeps the list
                            // shown; deleting the only row leaves zero and switches to the empty
                            // view.
                            if (proList.size()>0){
                                setMyContentView();
                            }else {
                                setEmptyView();
                            }
                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}

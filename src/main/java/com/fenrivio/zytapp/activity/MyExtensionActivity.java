/*
 * Shows a paged list of records fetched from a remote endpoint, with a header displaying an
 * integer taken from the launching intent that copies itself to the clipboard when tapped. Each
 * list entry point (initData, onLoadMore, onRefresh, onErrorPagerClick) fills the shared request
 * object and calls getData. getData's callback reads the base class's isLoadMore and isRefresh
 * flags to decide whether to clear mList before appending the new page. The intent extra must be
 * read before initView puts it into the header.
 */
package com.fenrivio.zytapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserRebateRecordJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.ExtensionRecordAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.ExtensionBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyExtensionActivity extends BaseListActivity {
    private View topView;
    private TextView tv_code;
    /**
     * The adapter holds this same list instance, so getData's clear and addAll followed by
     * notifyDataSetChanged are what update the screen.
     */
    List<ExtensionBean> mList = new ArrayList<>();
    private ExtensionRecordAdapter adapter;
    /**
     * One request object is reused for every call; each caller overwrites page index, user id and
     * time before sending.
     */
    private UserRebateRecordJson param = new UserRebateRecordJson();
    private int User_spreaderId;

    @Override
    protected void onBeforeSetContentLayout() {
        // Falls back to 0 when the extra is missing, so the header then shows "0".
        User_spreaderId = getIntent().getIntExtra("User_spreaderId", 0);
    }

    @Override
    protected void initView() {
        tv_title.setText("推广记录");
        adapter = new ExtensionRecordAdapter(mRecyclerView, R.layout.list_item_my_extension, mList);
        // Wrapping the adapter lets the base class and RecyclerViewStateUtils attach loading and
        // end footers.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
        topView = LayoutInflater.from(this).inflate(R.layout.top_extension_layout, null);
        ll_top.addView(topView);
        tv_code = (TextView) topView.findViewById(R.id.tv_code);
        // Concatenating with "" passes a String; setText with a bare int would be read as a string
        // resource id.
        tv_code.setText(User_spreaderId + "");
        tv_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    /**
     * Retrying from the error page restarts at page 1 with isRefresh set, so the callback clears
     * the list instead of appending to stale rows.
     */
    @Override
    protected void onErrorPagerClick() {
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_code:
                // Copies the text shown on screen, so the clipboard matches what the user sees.
                copy(tv_code.getText().toString(), this);
                Toast.makeText(this, "邀请码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // 此方法既完成了复制操作
    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "code" is only the clip's description label; content is the copied text.
        ClipData textCd = ClipData.newPlainText("code", content);


        //传值给剪贴板
        cmb.setPrimaryClip(textCd);
    }


    private void getData(UserRebateRecordJson param) {
        // The whole request goes as one form field named "param" whose value is the JSON form of
        // the request object.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false)
                .postForString("https://api.example/Id_Login.asmx/GetUserSpreadRecordList", key, value, new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // A load-more result only clears the flags and keeps the list, so the new
                        // page is appended after the existing rows.
                        if (isLoadMore) {
                            isLoadMore = false;
                            isRefresh = false;
                        }

                        // A refresh result empties the list and stops the pull-to-refresh
                        // animation. This runs before the result is checked, so a failed refresh
                        // still ends up with an empty list.
                        if (isRefresh) {
                            isRefresh = false;
                            isLoadMore = false;
                            mList.clear();
                            mPtrFrame.refreshComplete();
                        }

                        if (result == null) {
                            loadFailed();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                // 0 appends the page, -3 shows the empty view, -4 sets the footer
                                // to TheEnd, and any other code toasts the server's desc.
                                if (code == 0) {
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                    setMyContentView();
                                    // "content" holds JSON as a string, so it is parsed a second
                                    // time, and listRebate is itself a JSON array string that
                                    // FastJsonTools turns into beans.
                                    String listRebate = new JSONObject(json.getString("content")).getString("listRebate");
                                    List<ExtensionBean> tempList = FastJsonTools.getArrayJson(listRebate, ExtensionBean.class);
                                    // A null parse result adds nothing, but the adapter is still
                                    // notified.
                                    if (tempList != null) {
                                        mList.addAll(tempList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (code == -3) {
                                    //加载完数据为空，显示empty;
                                    setEmptyView();
                                } else if (code == -4) {
                                    RecyclerViewStateUtils.setFooterViewState(MyExtensionActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                } else {
                                    Toast.makeText(MyExtensionActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any parse error, including a missing code, desc or content key,
                                // is treated like a network failure.
                                e.printStackTrace();
                                loadFailed();
                            }
                        }
                    }
                });
    }
}

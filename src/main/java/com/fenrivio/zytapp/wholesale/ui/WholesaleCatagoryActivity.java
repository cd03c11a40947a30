/*
 * Loads the wholesale categories into a grid and opens the product tabs screen for the category
 * tapped. initView wires the grid to an adapter over ctList; initData posts one form field "param"
 * holding the JSON of a BaseJson and waits on a progress dialog. The response callback, run on the
 * main thread, expects an object with code, desc and content, where content is a JSON string whose
 * listType field holds the category array. On code 0 the list is refilled and the grid redrawn,
 * otherwise desc is shown as a toast.
 */
package com.fenrivio.zytapp.wholesale.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.CategoryAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.CategoryBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批发分类
 */
public class WholesaleCatagoryActivity extends BaseActivity {
    private CategoryAdapter adapter;
    /**
     * Filled only by the response handler; clicks read it by grid position, so it must hold the
     * same items in the same order as the adapter shows.
     */
    private List<CategoryBean> ctList = new ArrayList<>();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("批发");
        GridView gv_category = (GridView) findViewById(R.id.gv_category);
        adapter = new CategoryAdapter(this, R.layout.list_item_category, ctList);
        gv_category.setAdapter(adapter);
        gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid cell index, which equals the ctList index because the grid
                // shows ctList directly.
                CategoryBean bean = ctList.get(position);
                Intent intent = new Intent(WholesaleCatagoryActivity.this, WholesaleProductCategoryTabActivity.class);
                // The id, title and top-image extras travel under these key names, which the
                // receiving screen must read by the same names.
                intent.putExtra("id", bean.getCategory_Id());
                intent.putExtra("title", bean.getCategory_Name());
                intent.putExtra("topImgStr", bean.getCategory_Adv_Icon());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog.show();
        String[] key = {"param"};
        // The form value is the JSON text of a default BaseJson, sent under the single key
        // "param".
        String[] value = {FastJsonTools.toJson(new BaseJson())};
        HttpRequest.getInstance(this, false).postForString("https://app.shop-api.example/Id_Index.asmx/GetSaleFirstList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // Dismissed before any checks so the dialog closes on every path, including null
                // and malformed responses.
                progressDialog.dismiss();
                // Null covers network failure, a non-2xx status and an unreadable body alike.
                if (result == null) {
                    Toast.makeText(WholesaleCatagoryActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // desc is read before code is checked, so a reply without desc falls into the
                    // catch even when code is 0 and the list is not updated.
                    String desc = json.getString("desc");
                    if (code == 0) {
                        // content is itself a JSON string that is parsed a second time; listType
                        // inside it is passed on as array text to fastjson.
                        String listType = new JSONObject(json.getString("content")).getString("listType");
                        List<CategoryBean> tempList = FastJsonTools.getArrayJson(listType, CategoryBean.class);
                        // A null list from a failed parse keeps the old items, though the grid is
                        // still told to redraw.
                        if (tempList != null) {
                            ctList.clear();
                            ctList.addAll(tempList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(WholesaleCatagoryActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any JSON or mapping error is only logged; the user sees no message for it.
                    e.printStackTrace();
                }
            }
        });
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
        }
    }
}

/*
 * Category tab. initView binds a grid of top-level categories and a list of special projects to
 * adapters over two field lists, and tapping an item in either opens SpecialProductActivity with
 * that item's name and id. initData posts an empty BaseJson to the classification endpoint under
 * the key "param". The callback parses the code/desc/content reply, replaces both lists from
 * ClassificationData and refreshes both adapters, and BaseFragment's progress dialog shows while
 * the request is pending.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.SpecialProductActivity;
import com.fenrivio.zytapp.adapter.CategoryAdapter;
import com.fenrivio.zytapp.adapter.HomeBanKuaiListAdapter;
import com.fenrivio.zytapp.base.BaseFragment;
import com.fenrivio.zytapp.bean.CategoryBean;
import com.fenrivio.zytapp.bean.ClassificationData;
import com.fenrivio.zytapp.bean.SpecialProductBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分类
 */
public class FragmentCategory extends BaseFragment {

    private CategoryAdapter categoryAdapter;
    private HomeBanKuaiListAdapter projectAdapter;
    /**
     * The adapters hold these exact list instances, so the response refills them in place;
     * assigning new lists would leave the adapters showing the old data.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    private List<SpecialProductBean> projectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_layout;
    }

    @Override
    protected void initView(View view) {
        // Hides the back arrow on this tab.
        view.findViewById(R.id.iv_left).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("分类");
        GridView gv_category = (GridView) view.findViewById(R.id.gv_category);
        categoryAdapter = new CategoryAdapter(getActivity(), R.layout.list_item_category, categoryList);
        gv_category.setAdapter(categoryAdapter);
        gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryList directly, which works because the adapter reads
                // the same list.
                openProducts(categoryList.get(position).getCategory_Name(), categoryList.get(position).getCategory_Id());
            }
        });
        ListView lv_project = (ListView) view.findViewById(R.id.lv_project);
        projectAdapter = new HomeBanKuaiListAdapter(getActivity(), projectList, R.layout.list_home_bankuai_item);
        lv_project.setAdapter(projectAdapter);
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProducts(projectList.get(position).getCategory_Name(), projectList.get(position).getCategory_Id());
            }
        });
    }

    /**
     * Shared by both click paths; SpecialProductActivity receives the "title" and "cid" extras.
     */
    private void openProducts(String title, int cid) {
        Intent intent = new Intent(getActivity(), SpecialProductActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cid", cid);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        getClassificationList();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getClassificationList() {
        progressDialog.show();
        String[] key = {"param"};
        // The request body is one form field, "param", holding the JSON of a bare BaseJson.
        String[] value = {FastJsonTools.toJson(new BaseJson())};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/GetClassificationList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A reply that arrives after the fragment has detached returns here, before the
                // dialog, Toast and adapters, which all need an attached activity.
                if (getActivity() == null) {
                    //页面已离开，不再处理返回
                    return;
                }
                // Dismissed before any check, so null replies, error codes and parse failures all
                // clear the spinner.
                progressDialog.dismiss();
                // A null result is treated as a network failure: a toast is shown and both lists
                // stay as they were.
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt and getString throw when a key is missing, and the catch below
                    // handles it, so a malformed reply leaves both lists unchanged.
                    int code = json.getInt("code");
                    String desc = json.getString("desc");
                    // Code 0 is success; any other code shows the server's desc text as a toast.
                    if (code == 0) {
                        ClassificationData data = FastJsonTools.getJson(json.getString("content"), ClassificationData.class);
                        // If content parses to null, nothing is cleared and the old lists remain.
                        if (data != null) {
                            // Both lists are cleared before refilling, so a repeated call replaces
                            // the data; a second reply with 3 categories leaves exactly 3.
                            categoryList.clear();
                            projectList.clear();
                            // A null sub-list leaves that section empty instead of throwing.
                            if (data.getListFirstType() != null) {
                                categoryList.addAll(data.getListFirstType());
                            }
                            if (data.getListProject() != null) {
                                projectList.addAll(data.getListProject());
                            }
                            // Both adapters are notified even if only one list changed, since both
                            // were cleared.
                            categoryAdapter.notifyDataSetChanged();
                            projectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure is only logged; no toast and no error view appear.
                    e.printStackTrace();
                }
            }
        });
    }
}

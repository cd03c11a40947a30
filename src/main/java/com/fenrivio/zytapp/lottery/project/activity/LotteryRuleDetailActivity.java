/*
 * Shows the calculation details for one lottery draw. It reads the lottery id from the launching
 * intent, binds a list view to a shared record list, then requests the detail data when the base
 * class asks for data. The response fills four text views from the calculation object and
 * refreshes the participation records in place. The progress dialog opened before the request is
 * closed at the start of the callback, before the result is examined.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryRuleCodeListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryCalculateData;
import com.fenrivio.zytapp.lottery.project.bean.LotteryPartInRecordData;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 时时彩 规则详情
 */

public class LotteryRuleDetailActivity extends BaseActivity {


    private ListView lv_record;
    private LotteryRuleCodeListAdapter adapter;
    private TextView tv_time_sum;
    private TextView tv_shishicai;
    private TextView tv_luck_code;
    private TextView tv_code;
    /**
     * Taken from the intent extra "lotteryid", or 0 when the extra is absent, and sent unchanged
     * in the request query.
     */
    private int lotteryid;
    public LotteryCalculateData retCalculateValue;
    /**
     * The adapter holds this same list instance, so updates must clear and refill it rather than
     * assign a new list.
     */
    public List<LotteryPartInRecordData> retPartInValue = new ArrayList<>();
    @Override
    protected void onBeforeSetContentLayout() {
        lotteryid = getIntent().getIntExtra("lotteryid",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_rule_detail_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("计算详情");
        tv_time_sum = (TextView) findViewById(R.id.tv_time_sum);
        tv_shishicai = (TextView) findViewById(R.id.tv_shishicai);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_luck_code = (TextView) findViewById(R.id.tv_luck_code);
        lv_record = (ListView) findViewById(R.id.lv_record);
        // Bound to the still-empty record list; rows appear only after getData fills it and
        // notifies the adapter.
        adapter = new LotteryRuleCodeListAdapter(this, retPartInValue, R.layout.list_lottery_rule_code_item2);
        lv_record.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left icon is handled, and it closes the screen; any other id falls
        // through.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        progressDialog.show();
        // The query is built from the id, so lotteryid 12 gives "lotteryid=12".
        HttpRequest.getInstance(this,false).get("https://app.lottery.example/Id_Lottery.asmx/GetCalculateDetailList", "lotteryid="+lotteryid, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result is treated as a network failure: only a toast is shown, and the
                // views keep their previous contents.
                if (result == null) {
                    Toast.makeText(LotteryRuleDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int results = json.getInt("results");
                        // Any results value other than 0 leaves the screen unchanged.
                        if (results == 0) {
                            String retCalculateValueStr = json.getString("retCalculateValue");
                            retCalculateValue = FastJsonTools.getJson(retCalculateValueStr, LotteryCalculateData.class);
                            if (retCalculateValue != null) {
                                tv_time_sum.setText(retCalculateValue.getLottery_Numerical());
                                tv_shishicai.setText("第"+retCalculateValue.getLottery_Stage()+"期时时彩开奖号码");

                                // The string "0" marks a value that is not yet known, so waiting
                                // text replaces it. The same rule applies to the draw number
                                // below.
                                if("0".equals(retCalculateValue.getLottery_LuckNumber())){
                                    tv_luck_code.setText("等待揭晓中...");
                                }else {
                                    tv_luck_code.setText(retCalculateValue.getLottery_LuckNumber());
                                }
                                if("0".equals(retCalculateValue.getLottery_Number())){
                                    tv_code.setText("等待开奖中...");
                                }else {
                                    tv_code.setText(retCalculateValue.getLottery_Number());
                                }

                            }

                            String retPartInValueStr = json.getString("retPartInValue");
                            List<LotteryPartInRecordData> tempList = FastJsonTools.getArrayJson(retPartInValueStr, LotteryPartInRecordData.class);
                            // A null parse keeps the previous records, but the adapter is notified
                            // either way.
                            if (tempList != null) {
                                retPartInValue.clear();
                                retPartInValue.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}

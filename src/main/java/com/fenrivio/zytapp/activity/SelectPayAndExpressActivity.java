/*
 * Lets the user pick home delivery (1) or a pickup point (2), a pickup point and a pickup date,
 * then returns the choice to the calling activity as an OK result. The product list passed as
 * "proList" is only shown as a horizontal strip of its icons. The pickup point comes back from
 * SelfgetActivity through onActivityResult. The date picker offers every day from today to 30 days
 * ahead. Confirming is refused while pickup mode is selected without a point.
 */
package com.fenrivio.zytapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.PayAndExpressProAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.CarryBean;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.belvetor.zhj.mylibrary.utils.DateUtil;
import com.belvetor.zhj.mylibrary.views.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectPayAndExpressActivity extends BaseActivity {
    private LinearLayout ll_ziti;
    private RecyclerView rv_product_p;
    private Button bt_express, bt_shop, bt_sure;
    private TextView tv_ziti,tv_time;
    private PayAndExpressProAdapter adapter_p;
    /**
     * Filled from the intent before the layout is set. imgList holds the icon of each product in
     * the same order.
     */
    private ArrayList<CartProductBean> proList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();

    /*选择时间*/
    OptionsPickerView pvTime;
    /**
     * The day labels shown in the picker. They are rebuilt on each opening and stay aligned by
     * index with the Calendar list used on selection.
     */
    private ArrayList<String> timeList = new ArrayList<>();

    /*自提点id*/
    private int teamOrder_CarryShop_Id = 0;

    /*取货时间*/
    private String teamOrder_PickTime = "";

    /*配送方式  1:配送到家   2:自提点*/
    private int teamOrder_Distribution = 1;

    @Override
    protected void onBeforeSetContentLayout() {
        // If the extra is missing, the list stays empty and the icon strip shows nothing.
        List<CartProductBean> tempList = (List<CartProductBean>) getIntent().getSerializableExtra("proList");
        if (tempList != null) {
            proList.addAll(tempList);
        }
        for (CartProductBean bean : proList) {
            imgList.add(bean.getTeam_Icon());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_select_pay_express_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("选择支付配送方式");

        ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);

        rv_product_p = (RecyclerView) findViewById(R.id.rv_product_p);
        LinearLayoutManager linearLayoutManager_p = new LinearLayoutManager(this);
        linearLayoutManager_p.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_product_p.setLayoutManager(linearLayoutManager_p);
        // The adapter is given only the icon URLs, not the product beans.
        adapter_p = new PayAndExpressProAdapter(rv_product_p, R.layout.list_item_pro_img, imgList);
        rv_product_p.setAdapter(adapter_p);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);

        tv_ziti = (TextView) findViewById(R.id.tv_ziti);
        tv_ziti.setOnClickListener(this);

        bt_sure = (Button) findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);

        bt_express = (Button) findViewById(R.id.bt_express);
        bt_shop = (Button) findViewById(R.id.bt_shop);

        bt_express.setOnClickListener(this);
        bt_shop.setOnClickListener(this);

        // Defaults to today. The label omits the year, but the value returned to the caller
        // includes it, with the weekday name in the device locale.
        tv_time.setText(DateFormat.format("MM-dd(EEEE)", Calendar.getInstance()));
        teamOrder_PickTime = (String) DateFormat.format("yyyy-MM-dd(EEEE)", Calendar.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // Pickup mode needs a chosen point, since an id of 0 means none was picked. For
                // home delivery the id is sent anyway, as 0 unless a point was picked earlier.
                if (teamOrder_Distribution == 2 && teamOrder_CarryShop_Id == 0) {
                    Toast.makeText(SelectPayAndExpressActivity.this, "请选择自提点", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentData = new Intent();
                intentData.putExtra("teamOrder_Distribution", teamOrder_Distribution);
                intentData.putExtra("teamOrder_PickTime", teamOrder_PickTime);
                intentData.putExtra("teamOrder_CarryShop_Id", teamOrder_CarryShop_Id);
                // The caller receives the delivery mode, pickup time string and pickup point id as
                // extras alongside RESULT_OK.
                setResult(Activity.RESULT_OK, intentData);
                finish();
                break;
            case R.id.tv_ziti:
                Intent intent = new Intent(SelectPayAndExpressActivity.this, SelfgetActivity.class);
                // The chosen point comes back in onActivityResult under this request code.
                startActivityForResult(intent, AppConfig.SELECT_PEISONG_SELF);
                break;
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_time:
                String minStrDate = DateUtil.getCurrentDate("yyyy-MM-dd");
                // The picker range runs from today's date to the date 30 days later, both as
                // yyyy-MM-dd strings.
                String maxStrDate = DateUtil.getAfterDate("yyyy-MM-dd", 30);
                initTimeView(minStrDate, maxStrDate);
                break;
            case R.id.bt_express:
                bt_express.setBackgroundResource(R.drawable.round_corner_pink_white);
                bt_shop.setBackgroundResource(R.drawable.round_corner_black_white);
                bt_express.setTextColor(getResources().getColor(R.color.color_pink));
                bt_shop.setTextColor(getResources().getColor(R.color.dark_gray));
                ll_ziti.setVisibility(View.GONE);
                // Switching back to delivery hides the pickup row but keeps any point id chosen
                // earlier.
                teamOrder_Distribution = 1;
                break;
            case R.id.bt_shop:
                bt_express.setBackgroundResource(R.drawable.round_corner_black_white);
                bt_shop.setBackgroundResource(R.drawable.round_corner_pink_white);
                bt_express.setTextColor(getResources().getColor(R.color.dark_gray));
                bt_shop.setTextColor(getResources().getColor(R.color.color_pink));
                ll_ziti.setVisibility(View.VISIBLE);
                teamOrder_Distribution = 2;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned intent with a CarryBean under "ziti" sets
        // the point, while a return with no data changes nothing.
        if (requestCode == AppConfig.SELECT_PEISONG_SELF && data != null) {
            CarryBean carryBean = (CarryBean) data.getSerializableExtra("ziti");
            if (carryBean != null) {
                tv_ziti.setText(carryBean.getCarryShop_Name());
                teamOrder_CarryShop_Id = carryBean.getCarryShop_Id();
            }
        }
    }

    //时间弹出框
    private void initTimeView(String minStrDate, String maxStrDate) {
        // Builds one Calendar per day, starting from min and continuing while the day is before
        // max, then appends max itself. With today and 30 days later at the same time of day, this
        // gives 31 entries.
        Date minDate = DateUtil.getStrToDate(minStrDate);
        Date maxDate = DateUtil.getStrToDate(maxStrDate);
        final List<Calendar> calList = new ArrayList<>();

        Calendar nextDay;
        while (minDate.before(maxDate)) {
            Calendar cal = Calendar.getInstance(); //得到日历
            cal.setTime(minDate);//把当前时间赋给日历
            calList.add(cal);
            nextDay = Calendar.getInstance();
            nextDay.setTime(minDate);
            // Calendar.add carries over month and year ends, so the range can span a new year.
            nextDay.add(Calendar.DAY_OF_YEAR, 1);
            minDate = nextDay.getTime();
        }
        Calendar maxcal = Calendar.getInstance();
        maxcal.setTime(maxDate);
        calList.add(maxcal);

        // Cleared so that opening the picker again does not stack labels from the previous
        // opening.
        timeList.clear();
        for (int i = 0; i < calList.size(); i++) {
            timeList.add((String) DateFormat.format("MM-dd(EEEE)", calList.get(i)));
        }

        //条件选择器
        pvTime = new OptionsPickerView(this);
        //设置选项数据
        pvTime.setPicker(timeList);
        //设置是否循环滚动
        pvTime.setCyclic(false);
        //设置是否可取消
        pvTime.setCancelable(true);
        //监听确定选择按钮
        pvTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column is used. options1 indexes timeList and calList, which were
                // built in the same order, so the label and the stored date match.
                tv_time.setText(timeList.get(options1));
                teamOrder_PickTime = (String) DateFormat.format("yyyy-MM-dd(EEEE)", calList.get(options1));
            }
        });
        pvTime.show();

    }
}

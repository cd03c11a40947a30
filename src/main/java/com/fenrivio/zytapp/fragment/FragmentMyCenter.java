/*
 * Builds the user's personal-center screen: initView looks up the header views, order badges and
 * menu entries and sends every tappable one to onClick, which opens the matching activity. Each
 * onResume requests the current user's info from the server using the app-wide user id. The
 * callback parses the JSON envelope, stores the result in userInfo, saves login details to the app
 * config and fills in the avatar, name, counters and badges. userInfo is the state the two paths
 * share: the account, bean and promotion entries read fields from it and ignore taps until a
 * successful response has set it.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.ASBBuyRecordTabAcitvity;
import com.fenrivio.zytapp.activity.AccountManageActivity;
import com.fenrivio.zytapp.activity.MyASBActivity;
import com.fenrivio.zytapp.activity.MyASBInfoActivity;
import com.fenrivio.zytapp.activity.MyAttentionTabAcitvity;
import com.fenrivio.zytapp.activity.MyCouponListActivity;
import com.fenrivio.zytapp.activity.MyExtensionActivity;
import com.fenrivio.zytapp.activity.MyGroupCodeListActivity;
import com.fenrivio.zytapp.activity.MyOrderListTabAcitvity;
import com.fenrivio.zytapp.activity.SettingsActivity;
import com.fenrivio.zytapp.base.BaseFragment;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.activity.LotteryMineActivity;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.views.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyCenter extends BaseFragment {


    private ImageView iv_setting;
    private CircleImageView photo;
    private TextView name;
    private TextView tv_balance;

    private TextView tv_unpay;
    private TextView tv_recive;
    private TextView tv_eva;//评价
    private FrameLayout fl_unpay;
    private FrameLayout fl_recive;
    private FrameLayout fl_eva;
    private FrameLayout fl_refund;
    private TextView tv_manage;
    private TextView tv_collection;
    private TextView tv_reocrd;
    private RelativeLayout rl_dingdan;
    private TextView tv_my_yhq;
    private TextView tv_my_quan;
    private RelativeLayout rl_asb;
    private TextView tv_asb;
    private TextView tv_shiyong;
    private TextView tv_extension;
    private TextView tv_huangou;
    private TextView tv_lottery;

    /**
     * Null until a fetch succeeds, and set back to null if a successful response's content fails
     * to parse; onClick checks it before reading any field.
     */
    private UserCommonInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center_layout;
    }

    @Override
    public void onResume() {
        // Refetching on every resume, not once in initData, keeps the badges and counters current
        // each time the screen comes back to the foreground, including after returning from any
        // activity opened here.
        super.onResume();
        UserInfoJson param = new UserInfoJson();
        param.setUserid(MainApp.theApp.userid);
        getUserInfo(param);
    }

    @Override
    protected void initView(View view) {
        this.tv_manage = (TextView) view.findViewById(R.id.tv_manage);
        // The fragment itself is the click listener for every tappable entry, so each id
        // registered here must also have a case in onClick or the tap does nothing.
        tv_manage.setOnClickListener(this);
        this.tv_collection = (TextView) view.findViewById(R.id.tv_collection);
        tv_collection.setOnClickListener(this);
        this.tv_reocrd = (TextView) view.findViewById(R.id.tv_reocrd);
        tv_reocrd.setOnClickListener(this);
        this.rl_dingdan = (RelativeLayout) view.findViewById(R.id.rl_dingdan);
        rl_dingdan.setOnClickListener(this);
        this.fl_unpay = (FrameLayout) view.findViewById(R.id.fl_unpay);
        fl_unpay.setOnClickListener(this);
        this.fl_recive = (FrameLayout) view.findViewById(R.id.fl_recive);
        fl_recive.setOnClickListener(this);
        this.fl_eva = (FrameLayout) view.findViewById(R.id.fl_eva);
        fl_eva.setOnClickListener(this);
        this.fl_refund = (FrameLayout) view.findViewById(R.id.fl_refund);
        fl_refund.setOnClickListener(this);
        this.rl_asb = (RelativeLayout) view.findViewById(R.id.rl_asb);
        rl_asb.setOnClickListener(this);
        this.iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        this.tv_shiyong = (TextView) view.findViewById(R.id.tv_shiyong);
        tv_shiyong.setOnClickListener(this);
        this.tv_extension = (TextView) view.findViewById(R.id.tv_extension);
        tv_extension.setOnClickListener(this);
        this.tv_huangou = (TextView) view.findViewById(R.id.tv_huangou);
        tv_huangou.setOnClickListener(this);
        this.tv_lottery = (TextView) view.findViewById(R.id.tv_lottery);
        tv_lottery.setOnClickListener(this);
        this.tv_my_yhq = (TextView) view.findViewById(R.id.tv_my_yhq);
        tv_my_yhq.setOnClickListener(this);
        this.tv_my_quan = (TextView) view.findViewById(R.id.tv_my_quan);
        tv_my_quan.setOnClickListener(this);

        this.photo = (CircleImageView) view.findViewById(R.id.photo);
        this.name = (TextView) view.findViewById(R.id.name);
        this.tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        // Hidden from the start; the fetch callback still writes the balance text, but nothing in
        // this class makes the view visible again.
        tv_balance.setVisibility(View.GONE);
        // The three order badges found here get no listener; taps go to their enclosing
        // FrameLayouts registered above.
        this.tv_unpay = (TextView) view.findViewById(R.id.tv_unpay);

        this.tv_recive = (TextView) view.findViewById(R.id.tv_recive);
        this.tv_eva = (TextView) view.findViewById(R.id.tv_eva);
        this.tv_asb = (TextView) view.findViewById(R.id.tv_asb);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_setting://设置
                Intent intent1 = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_manage://账户管理
                // A tap that comes before the first successful fetch ends here silently, with no
                // message to the user.
                if (userInfo == null) {
                    //用户信息尚未取得
                    break;
                }

                Intent intent10 = new Intent(getActivity(), AccountManageActivity.class);
                intent10.putExtra("username", userInfo.getUser_Name());
                intent10.putExtra("img", userInfo.getUser_Avatar());
                startActivity(intent10);
                break;

            case R.id.tv_collection://我的关注
                Intent intent2 = new Intent(getActivity(), MyAttentionTabAcitvity.class);
                // Followed items and browsing records open the same tab activity and differ only
                // in this index extra, 0 here and 1 below.
                intent2.putExtra("index", 0);
                startActivity(intent2);
                break;

            case R.id.tv_reocrd://浏览记录
                Intent intent3 = new Intent(getActivity(), MyAttentionTabAcitvity.class);
                intent3.putExtra("index", 1);
                startActivity(intent3);

                break;
            case R.id.rl_dingdan://我的订单
                Intent intent5 = new Intent(getActivity(), MyOrderListTabAcitvity.class);
                // All five order entries open the same activity and differ only by index: 0 for
                // the full order row, then 1 to 4 for the unpaid, to-receive, to-evaluate and
                // refund shortcuts, in that order.
                intent5.putExtra("index", 0);
                startActivity(intent5);
                break;
            case R.id.fl_unpay://等待付款
                Intent intent6 = new Intent(getActivity(), MyOrderListTabAcitvity.class);
                intent6.putExtra("index", 1);
                startActivity(intent6);
                break;

            case R.id.fl_recive://等待收货
                Intent intent7 = new Intent(getActivity(), MyOrderListTabAcitvity.class);
                intent7.putExtra("index", 2);
                startActivity(intent7);
                break;

            case R.id.fl_eva://等待评价
                Intent intent8 = new Intent(getActivity(), MyOrderListTabAcitvity.class);
                intent8.putExtra("index", 3);
                startActivity(intent8);
                break;

            case R.id.fl_refund://退款订单
                Intent intent9 = new Intent(getActivity(), MyOrderListTabAcitvity.class);
                intent9.putExtra("index", 4);
                startActivity(intent9);
                break;

            case R.id.rl_asb://我的爱心豆
                if (userInfo == null) {
                    //用户信息尚未取得
                    break;
                }
                Intent intent11 = new Intent(getActivity(), MyASBActivity.class);
                // Both extras come from the last fetched userInfo, so they reflect the server as
                // of the most recent onResume, not the moment of the tap.
                intent11.putExtra("asb", userInfo.getUser_LoveScore());
                intent11.putExtra("User_spreaderId", userInfo.getUser_spreaderId());
                startActivity(intent11);

                break;

            case R.id.tv_shiyong: //使用说明
                Intent intent16 = new Intent(getActivity(), MyASBInfoActivity.class);
                startActivity(intent16);
                break;

            case R.id.tv_extension://我要推广
                if (userInfo == null) {
                    //用户信息尚未取得
                    break;
                }
                Intent intent12 = new Intent(getActivity(), MyExtensionActivity.class);
                intent12.putExtra("User_spreaderId", userInfo.getUser_spreaderId());
                startActivity(intent12);
                break;

            case R.id.tv_huangou: //爱心豆换购
                Intent intent13 = new Intent(getActivity(), ASBBuyRecordTabAcitvity.class);
                startActivity(intent13);
                break;

            case R.id.tv_lottery://我的抽奖
                Intent intent15 = new Intent(getActivity(), LotteryMineActivity.class);
                // Passes the app-wide user id directly instead of reading userInfo, so this entry
                // works even before any fetch has succeeded.
                intent15.putExtra("userid", MainApp.theApp.userid);
                startActivity(intent15);
                break;

            case R.id.tv_my_yhq://我的优惠券
                Intent intent17 = new Intent(getActivity(), MyCouponListActivity.class);
                startActivity(intent17);
                break;

            case R.id.tv_my_quan://我的提货券
                Intent intent18 = new Intent(getActivity(), MyGroupCodeListActivity.class);
                startActivity(intent18);
                break;


        }
    }

    /**
     * Sends the serialized param as the query parameter named param on a GET request. The callback
     * gets the raw response body, and a null body is handled as a network failure.
     */
    private void getUserInfo(UserInfoJson param) {
        HttpRequest.getInstance(getActivity(), false).get("https://app.mall.example/Id_Login.asmx/GetUserInfo", "param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The response can arrive after the fragment has left its activity; getActivity()
                // is then null, and the toasts and image loading below need that context.
                if (getActivity() == null) {
                    //页面已离开，不再处理返回
                    return;
                }
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The body is an envelope of code and desc. Code 0 carries the user object
                        // as a JSON string in content; any other code shows desc as a toast. A
                        // missing key throws JSONException, which is only logged and leaves the
                        // screen unchanged.
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            String content = json.getString("content");
                            // userInfo is overwritten before the null check, so a parse that
                            // returns null also disables the guarded menu entries until the next
                            // successful fetch.
                            userInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
                            if (userInfo != null) {
                                // Saves the id, phone and type from the server response into the
                                // app config, overwriting whatever login data was stored before.
                                MainApp.theApp.configUtil.saveLogin(userInfo.getUser_Id(), userInfo.getUser_Phone(), userInfo.getUser_Type());
                                PicassoImageLoader.setImageViewByUrl(getActivity(), userInfo.getUser_Avatar(), photo);
                                name.setText(userInfo.getUser_Name());
                                tv_balance.setText("账户余额：" + userInfo.getUser_Money());
                                // Each badge shows its count only when it is positive; for
                                // example, 3 waiting payments shows "3", and 0 hides the badge.
                                // INVISIBLE keeps the badge's layout space, so the surrounding
                                // item does not shift.
                                if (userInfo.getUser_WaitPayCount() > 0) {
                                    tv_unpay.setText(userInfo.getUser_WaitPayCount()+"");
                                    tv_unpay.setVisibility(View.VISIBLE);
                                } else {
                                    tv_unpay.setVisibility(View.INVISIBLE);
                                }
                                if (userInfo.getUser_WaitSHCount() > 0) {
                                    tv_recive.setText(userInfo.getUser_WaitSHCount() + "");
                                    tv_recive.setVisibility(View.VISIBLE);
                                } else {
                                    tv_recive.setVisibility(View.INVISIBLE);
                                }
                                if (userInfo.getUser_WaitPJCount() > 0) {
                                    tv_eva.setText(userInfo.getUser_WaitPJCount() + "");
                                    tv_eva.setVisibility(View.VISIBLE);
                                } else {
                                    tv_eva.setVisibility(View.INVISIBLE);
                                }
                                tv_asb.setText(userInfo.getUser_LoveScore() + "");
                                // The count and label are joined with a newline so the entry shows
                                // two lines; for example, 12 followed items shows "12" above the
                                // label.
                                tv_collection.setText(userInfo.getUser_CollectCount() + "\n关注的商品");
                                tv_reocrd.setText(userInfo.getUser_BrowseCount() + "\n浏览记录");
                            }

                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

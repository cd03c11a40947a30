/*
 * Shows one lottery item's detail page for the id passed in the launching intent, loading it from
 * a web service on every resume and on each pull-down refresh. getLotteryDetail parses the reply
 * into bean, luckValue and shareValue, then shows or hides page sections by status code: 1 lets
 * the user buy, 3 waits for the draw, 2 shows the winner. While status is 3, MyCount counts down
 * to the open time and then reloads. Once that time has passed, MyRefreshCount reloads every 15
 * seconds for as long as the server still reports status 3. onClick opens related screens with ids
 * taken from the loaded data, and onDestroy cancels both timers.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.WebViewActivity;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.lottery.project.bean.LotteryCommonDetailData;
import com.fenrivio.zytapp.lottery.project.bean.LotteryLuckUserData;
import com.fenrivio.zytapp.lottery.project.bean.LotteryUserShareData;
import com.fenrivio.zytapp.lottery.project.view.LotteryPayPopWindow;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.bannerview.AbSlidingPlayView;
import com.belvetor.zhj.mylibrary.utils.CountDownTimer;
import com.belvetor.zhj.mylibrary.utils.DateUtil;
import com.belvetor.zhj.mylibrary.utils.DensityUtils;
import com.belvetor.zhj.mylibrary.views.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 一元购 商品详情界面
 */

public class LotteryProDetailActivity extends BaseActivity {
    /**
     * Banner carousel. It holds a placeholder page until the first load succeeds, then up to three
     * product images rebuilt from imgs on each load.
     */
    private AbSlidingPlayView mSlidingPlayView;
    private TextView tv_m_title, tv_sub_title, tv_all_count,
            tv_price, tv_count, tv_surplus_count, tv_user_count, tv_pro_detail, tv_weicanyu,
            tv_show_history, tv_show_all_participate, tv_show_eva;
    private Button bt_buy, bt_show;
    private ProgressBar progress;
    private LinearLayout ll_jiexiao;
    /**
     * Lottery id from the "lotteryid" intent extra, 0 when the extra is missing. It is sent with
     * every detail request and forwarded to child screens.
     */
    private int lotteryid;
    private ScrollView sv;
    /**
     * Product image urls, cleared and refilled on every successful load, so it holds at most three
     * entries.
     */
    private List<String> imgs = new ArrayList<String>();
    private RelativeLayout rl_canyu, rl_comment, rl_goto;
    private FrameLayout ll_end;
    private TextView tv_people, tv_userid, tv_otheruser_count, tv_time, tv_luck_code, tv_rule_detail, tv_rule_ing_detail;
    private TextView tv_name, tv_content, tv_jiexiao;
    private LinearLayout ll_pic, ll1;
    private ImageView iv_type, iv_free;
    private CircleImageView photo;
    /**
     * Countdown to the open time. A new one replaces it on each status-3 load whose open time
     * still lies ahead.
     */
    private MyCount myCount;
    /**
     * 15-second reload timer, created once in initView. It is restarted by each status-3 load that
     * finds the open time already passed.
     */
    private MyRefreshCount mrefreshCount;
    /**
     * Last detail parsed from the server. It stays null until a load succeeds, and a failed parse
     * keeps the previous value.
     */
    private LotteryCommonDetailData bean;
    private LotteryPayPopWindow popView;
    /**
     * Winner data, parsed only when the detail status is 2. Other statuses leave any earlier value
     * in place.
     */
    private LotteryLuckUserData luckValue;
    /**
     * Winner's share post (text and up to six images), parsed only when the status is 2.
     */
    private LotteryUserShareData shareValue;
    private TextView time;
    /**
     * Scratch values written by MyCount.onTick on each tick to split the remaining milliseconds
     * into days, hours, minutes and seconds.
     */
    private long day, hour, min, second;
    protected PtrClassicFrameLayout mPtrFrame;

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so lotteryid is ready before initView and the first
        // request in onResume.
        lotteryid = this.getIntent().getIntExtra("lotteryid", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_pro_detail_layout;
    }


    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("产品详情");
        tv_right.setText("计算规则");
        tv_right.setTextColor(getResources().getColor(R.color.color_pink));
        initRefreshView();
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.view_ad);
        sv = (ScrollView) findViewById(R.id.sv);
        // A placeholder page with a default image, so the banner is not empty before the first
        // load. onResult removes it with removeAllViews.
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default1);
        //设置导航条水平居中
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        // The banner height is half the screen width kept in MainApp. For example, a width of 1080
        // px gives a banner 540 px tall.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (MainApp.theApp.width * 0.5));
        mSlidingPlayView.setLayoutParams(params);
        mSlidingPlayView.setParentScrollView(sv);
        tv_m_title = (TextView) findViewById(R.id.tv_m_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_all_count = (TextView) findViewById(R.id.tv_all_count);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_surplus_count = (TextView) findViewById(R.id.tv_surplus_count);
        tv_user_count = (TextView) findViewById(R.id.tv_user_count);
        tv_pro_detail = (TextView) findViewById(R.id.tv_pro_detail);
        tv_weicanyu = (TextView) findViewById(R.id.tv_weicanyu);
        time = (TextView) findViewById(R.id.time);
        tv_show_history = (TextView) findViewById(R.id.tv_show_history);
        tv_show_all_participate = (TextView) findViewById(R.id.tv_show_all_participate);
        tv_show_eva = (TextView) findViewById(R.id.tv_show_eva);
        bt_show = (Button) findViewById(R.id.bt_show);
        bt_buy = (Button) findViewById(R.id.bt_buy);
        progress = (ProgressBar) findViewById(R.id.progress);
        // All these views share the activity as their listener, and onClick dispatches on the view
        // id.
        bt_buy.setOnClickListener(this);
        tv_pro_detail.setOnClickListener(this);
        tv_show_history.setOnClickListener(this);
        tv_show_all_participate.setOnClickListener(this);
        tv_show_eva.setOnClickListener(this);
        bt_show.setOnClickListener(this);
        rl_canyu = (RelativeLayout) findViewById(R.id.rl_canyu);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_goto = (RelativeLayout) findViewById(R.id.rl_goto);
        rl_goto.setOnClickListener(this);
        ll_jiexiao = (LinearLayout) findViewById(R.id.ll_jiexiao);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll_end = (FrameLayout) findViewById(R.id.ll_end);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_people.setOnClickListener(this);
        tv_userid = (TextView) findViewById(R.id.tv_userid);
        tv_otheruser_count = (TextView) findViewById(R.id.tv_otheruser_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_luck_code = (TextView) findViewById(R.id.tv_luck_code);
        tv_rule_detail = (TextView) findViewById(R.id.tv_rule_detail);
        tv_rule_detail.setOnClickListener(this);
        tv_rule_ing_detail = (TextView) findViewById(R.id.tv_rule_ing_detail);
        tv_rule_ing_detail.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_jiexiao = (TextView) findViewById(R.id.tv_jiexiao);
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        photo = (CircleImageView) findViewById(R.id.photo);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_free = (ImageView) findViewById(R.id.iv_free);
        // The pay popup is built once here; each successful load hands it the current detail
        // through setLottery.
        popView = new LotteryPayPopWindow(this);
        //开奖计算中时每15秒刷新一次界面
        mrefreshCount = new MyRefreshCount(15 * 1000, 1000);
    }

    private void initRefreshView() {
        // Sets up the pull-down header. A pull calls onHeaderRefresh, which loads without the
        // progress dialog, and onResult ends the pull with refreshComplete.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onHeaderRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the content cannot scroll further up, so pulling
                // mid-page scrolls instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        // The header stays for at least 500 ms even on a quick reply, then takes 1000 ms to close.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // With pull-to-refresh off, the refresh begins when the finger is released past the
        // threshold, not while still pulling.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the progress dialog each time the page returns to the foreground, including
        // the first show, so counts are fresh after coming back from any child screen.
        getLotteryDetail(true);
    }


    @Override
    protected void onErrorPagerClick() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Shared entry for a silent reload, used by the pull-down header and by both timers when they
     * finish.
     */
    private void onHeaderRefresh() {
        getLotteryDetail(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case starts a related screen. Extras that depend on loaded data are added only when
        // that data is present, so before the first load some screens start without them.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_people:
                intent = new Intent(this, LotteryMineActivity.class);
                if (luckValue != null)
                    intent.putExtra("userid", luckValue.getUserid());
                this.startActivity(intent);
                break;
            case R.id.tv_rule_detail:
            case R.id.tv_rule_ing_detail:
                intent = new Intent(this, LotteryRuleDetailActivity.class);
                // lotteryid is known from launch, but it is passed only after a detail has loaded.
                if (bean != null)
                    intent.putExtra("lotteryid", lotteryid);
                this.startActivity(intent);
                break;
            case R.id.tv_pro_detail:
                intent = new Intent(this, WebViewActivity.class);
                if (bean != null)
                    intent.putExtra("prodetail", bean.getLotterydetail());
                // Type 1 is always sent; prodetail is added only once a detail has loaded.
                intent.putExtra("type", 1);
                this.startActivity(intent);
                break;
            case R.id.tv_show_history:
                intent = new Intent(this, LotteryEvaAndRecordsActivity.class);
                // History opens with index 1, while the evaluation case below starts the same
                // activity with no index extra.
                intent.putExtra("index", 1);
                this.startActivity(intent);
                break;
            case R.id.tv_show_all_participate:
                intent = new Intent(this, LotteryParticipateCodesActivity.class);
                if (bean != null) {
                    intent.putExtra("lotteryid", lotteryid);
                    intent.putExtra("title", bean.getLotterytitle());
                    intent.putExtra("img", bean.getImgurl());
                }
                this.startActivity(intent);
                break;
            case R.id.tv_show_eva:
                intent = new Intent(this, LotteryEvaAndRecordsActivity.class);
                this.startActivity(intent);
                break;
            case R.id.bt_buy:
                // The popup already holds the current lottery from setLottery and is shown as a
                // drop-down anchored to the buy button.
                popView.showAsDropDown(v);
                break;
            case R.id.rl_goto:
                intent = new Intent();
                intent.setClass(this, LotteryProDetailActivity.class);
                // Opens this same activity for the next period's id. rl_goto is made visible only
                // when status is 2 and getNewLotteryId is not 0.
                intent.putExtra("lotteryid", bean.getNewLotteryId());
                startActivity(intent);
                break;
            case R.id.bt_show:
                intent = new Intent(this, LotteryCodeListActivity.class);
                // Code list for the current user in this lottery, with order id 0.
                intent.putExtra("lotteryid", lotteryid);
                intent.putExtra("lotteryorderid", 0);
                intent.putExtra("userid", MainApp.theApp.userid);
                this.startActivity(intent);
                break;
            case R.id.tv_right://计算规则
                intent = new Intent(this, LotteryRuleActivity.class);
                this.startActivity(intent);
                break;
        }
    }

    /**
     * 获取商品详情
     */
    private void getLotteryDetail(final boolean show) {
        // show is true for resume loads and false for pull and timer reloads, which rely on the
        // pull header or on nothing.
        if (show)
            progressDialog.show();
        // GET request whose query string carries the lottery id and the current user id.
        HttpRequest.getInstance(this, false).get("https://app.example/Id_Lottery.asmx/GetLotteryDetail", "lotteryid=" + lotteryid + "&userid=" + MainApp.theApp.userid, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                // Ends the pull header on every reply, including a null one, whether or not a pull
                // started this load.
                mPtrFrame.refreshComplete();
                if (show)
                    progressDialog.dismiss();
                // A null result is treated as a network failure: a toast is shown and all views
                // keep what the last load put there.
                if (result == null) {
                    Toast.makeText(LotteryProDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The reply is a JSON object whose comValue, luckValue and shareValue
                        // fields each hold a nested JSON string. getString throws when a field is
                        // missing, which the outer catch swallows, skipping every view update
                        // after that point.
                        JSONObject json = new JSONObject(result);
                        String comValue = json.getString("comValue");
                        // A comValue that parses to null keeps the last detail in bean.
                        LotteryCommonDetailData detail = FastJsonTools.getJson(comValue, LotteryCommonDetailData.class);
                        if (detail != null) {
                            bean = detail;
                            popView.setLottery(bean, lotteryid);

                            // Status 1: the buy button and main info are shown, and every draw or
                            // result section is hidden.
                            if (bean.getLotteryStatus() == 1) {
                                ll1.setVisibility(View.VISIBLE);
                                ll_jiexiao.setVisibility(View.GONE);
                                rl_comment.setVisibility(View.GONE);
                                rl_goto.setVisibility(View.GONE);
                                ll_end.setVisibility(View.GONE);
                                tv_jiexiao.setVisibility(View.GONE);
                                bt_buy.setVisibility(View.VISIBLE);
                            } else if (bean.getLotteryStatus() == 3) {
                                ll1.setVisibility(View.VISIBLE);
                                ll_jiexiao.setVisibility(View.VISIBLE);
                                rl_comment.setVisibility(View.GONE);
                                rl_goto.setVisibility(View.GONE);
                                ll_end.setVisibility(View.GONE);
                                tv_jiexiao.setVisibility(View.GONE);
                                bt_buy.setVisibility(View.GONE);
                                try {
                                    // Both times are parsed with the same pattern, so their
                                    // difference is plain milliseconds. For example, open
                                    // 2018/01/01 12:00:30 and now 12:00:00 gives 30000, a
                                    // 30-second countdown. A parse failure skips both timers.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date open_time = df.parse(bean.getLottery_OpenTime());
                                    Date now_time = df.parse(DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss"));
                                    long lessOpenTime = open_time.getTime() - now_time.getTime();
                                    if (lessOpenTime > 0) {
                                        // The countdown of an earlier load is cancelled, so only one
                                        // runs and reloads at the open time.
                                        if (myCount != null) {
                                            myCount.cancel();
                                        }
                                        myCount = new MyCount(lessOpenTime, 1000);
                                        myCount.start();
                                    } else {
                                        // The open time has passed but the result is not out yet.
                                        // Cancel then start restarts the full 15 s, so repeated
                                        // loads never stack two runs.
                                        if (mrefreshCount != null) {
                                            mrefreshCount.cancel();
                                            mrefreshCount.start();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (bean.getLotteryStatus() == 2) {

                                // A getNewLotteryId of 0 hides the link to the next period.
                                if (bean.getNewLotteryId() == 0) {
                                    rl_goto.setVisibility(View.GONE);
                                } else {
                                    rl_goto.setVisibility(View.VISIBLE);
                                }
                                // Status 2: the result section and winner area are shown, and the
                                // buy and waiting sections are hidden.
                                ll_jiexiao.setVisibility(View.GONE);
                                ll_end.setVisibility(View.VISIBLE);
                                tv_jiexiao.setVisibility(View.VISIBLE);
                                ll1.setVisibility(View.GONE);
                                bt_buy.setVisibility(View.GONE);

                            }
                            // When getRetNumberCount is above 0, the participation row shows that
                            // count and the buy button reads "add more". Otherwise the not-joined
                            // text shows and the button reads "join now".
                            if (bean.getRetNumberCount() > 0) {
                                tv_weicanyu.setVisibility(View.GONE);
                                rl_canyu.setVisibility(View.VISIBLE);
                                tv_user_count.setText(bean.getRetNumberCount() + "");
                                bt_buy.setText("立即追加");
                            } else {
                                tv_weicanyu.setVisibility(View.VISIBLE);
                                rl_canyu.setVisibility(View.GONE);
                                bt_buy.setText("立即参与");
                            }
                            if (bean.getLotteryStatus() == 2) {
                                // The winner and share fields are read only for status 2. A
                                // missing field throws here and aborts the rest of the update,
                                // including the progress bar and banner.
                                String luckValueStr = json.getString("luckValue");
                                luckValue = FastJsonTools.getJson(luckValueStr, LotteryLuckUserData.class);
                                if (luckValue != null) {
                                    tv_people.setText(luckValue.getUseraccount());
                                    // Java evaluates left to right, so if getUserid is numeric the
                                    // sum comes first. For example, id 5 shows as 100006 followed
                                    // by the label.
                                    tv_userid.setText(100001 + luckValue.getUserid() + "(唯一不变标识)");
                                    tv_otheruser_count.setText(luckValue.getLotterycount() + "");
                                    tv_time.setText(luckValue.getOpentime());
                                    tv_luck_code.setText(luckValue.getLuckynumber() + "");
                                    PicassoImageLoader.setImageViewByUrl_df(LotteryProDetailActivity.this, luckValue.getLotteryUserFace(), photo, R.mipmap.icon_lottery_photo);
                                }
                                String shareValueStr = json.getString("shareValue");
                                shareValue = FastJsonTools.getJson(shareValueStr, LotteryUserShareData.class);
                                if (shareValue != null) {
                                    // Clears the images of the previous load so repeated loads do
                                    // not pile up share pictures.
                                    ll_pic.removeAllViews();
                                    // A share userid above 0 shows the comment block; 0 or less
                                    // hides it, though its text is still filled.
                                    if (shareValue.getUserid() > 0) {
                                        rl_comment.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_comment.setVisibility(View.GONE);
                                    }
                                    ll_pic.removeAllViews();
                                    tv_name.setText(shareValue.getUseraccount());
                                    tv_content.setText(shareValue.getContent());
                                    // Each non-empty url of the six share images adds a square
                                    // view as wide as the screen. Empty or null urls are skipped,
                                    // so 0 to 6 images appear in url order.
                                    if (!TextUtils.isEmpty(shareValue.getImg1url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg1url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                    if (!TextUtils.isEmpty(shareValue.getImg2url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg2url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                    if (!TextUtils.isEmpty(shareValue.getImg3url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg3url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                    if (!TextUtils.isEmpty(shareValue.getImg4url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg4url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                    if (!TextUtils.isEmpty(shareValue.getImg5url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg5url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                    if (!TextUtils.isEmpty(shareValue.getImg6url())) {
                                        View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.iv);
                                        PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, shareValue.getImg6url(), mPlayImage);
                                        ll_pic.addView(mPlayView, MainApp.theApp.width, MainApp.theApp.width);
                                    }
                                } else {
                                    rl_comment.setVisibility(View.GONE);
                                }
                            }
                            // getJioncount is treated as the remaining count, so the bar shows the
                            // sold share. For example, total 200 and 50 left gives 150/200 = 75.
                            // Float division means a total of 0 gives no exception.
                            progress.setProgress((int) (((float) (bean.getTotalcount() - bean.getJioncount()) / bean.getTotalcount()) * 100));
                            // Up to three banner images, in the fixed order imgurl, img2url,
                            // img3url; empty urls are skipped.
                            imgs.clear();
                            if (!TextUtils.isEmpty(bean.getImgurl())) {
                                imgs.add(bean.getImgurl());
                            }
                            if (!TextUtils.isEmpty(bean.getImg2url())) {
                                imgs.add(bean.getImg2url());
                            }
                            if (!TextUtils.isEmpty(bean.getImg3url())) {
                                imgs.add(bean.getImg3url());
                            }
                            // Also removes the initView placeholder. If all three urls are empty,
                            // the banner is left with no pages.
                            mSlidingPlayView.removeAllViews();
                            for (String img : imgs) {
                                View mPlayView = LayoutInflater.from(LotteryProDetailActivity.this).inflate(R.layout.ad_view_item, null);
                                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                mPlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                PicassoImageLoader.setImageViewByUrl(LotteryProDetailActivity.this, img, mPlayImage);
                                mSlidingPlayView.addView(mPlayView);
                            }
                            // The title is prefixed with the period number in brackets.
                            tv_m_title.setText("(第" + bean.getLotteryPeriod() + "期)" + bean.getLotterytitle());
                            if (TextUtils.isEmpty(bean.getLotteryBrief()))
                                tv_sub_title.setVisibility(View.GONE);
                            else
                                tv_sub_title.setVisibility(View.VISIBLE);
                            // The brief text is set even when hidden, so the view always matches
                            // the last load.
                            tv_sub_title.setText(bean.getLotteryBrief());
                            tv_all_count.setText("总需：" + bean.getTotalcount() + "人次");
                            tv_price.setText(bean.getLotteryprice() + "积分币/次");
                            tv_surplus_count.setText("剩余" + bean.getJioncount());
                            tv_count.setText("已参加" + (bean.getTotalcount() - bean.getJioncount()) + "人次");
                            // A price of 0 or below shows the free badge; any positive price hides
                            // it.
                            if(bean.getLotteryprice()>0){
                                iv_free.setVisibility(View.GONE);
                            }else {
                                iv_free.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Errors stop the update midway, so views set before the failing step keep
                        // their new values while later ones keep the old.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so neither ticks into the views or starts a reload after the
        // page is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
        if (mrefreshCount != null) {
            mrefreshCount.cancel();
        }
    }

    /**
     * Countdown to the draw time. It shows hh:mm:ss in time each second and triggers a silent
     * reload when it reaches zero.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            // The reload is skipped when the activity is finishing, so no request starts for a
            // page being closed.
            if (!LotteryProDetailActivity.this.isFinishing()) {
                onHeaderRefresh();
            }

        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (!LotteryProDetailActivity.this.isFinishing()) {
                // Splits the remaining milliseconds. For example, 90061000 gives day 1, hour 1,
                // min 1 and second 1, shown as 25:01:01.
                day = millisUntilFinished / (24 * 60 * 60 * 1000);
                hour = millisUntilFinished / (60 * 60 * 1000) - day * 24;
                min = millisUntilFinished / (60 * 1000) - day * 24 * 60 - hour * 60;
                second = millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                String hourStr = "", minStr = "", secStr = "";
                // Days fold into hours, so the hour part can exceed 24. Each part is padded to two
                // digits when below 10.
                if ((day * 24 + hour) < 10) {
                    hourStr = "0" + (day * 24 + hour);
                } else {
                    hourStr = (day * 24 + hour) + "";
                }
                if (min < 10) {
                    minStr = "0" + min;
                } else {
                    minStr = min + "";
                }
                if (second < 10) {
                    secStr = "0" + second;
                } else {
                    secStr = second + "";
                }
                time.setText(hourStr + ":" + minStr + ":" + secStr);
            }
        }
    }

    /**
     * Fixed 15-second timer used once the open time has passed but the result is not out. It shows
     * a computing message and reloads on finish; the reload restarts it while status stays 3.
     */
    class MyRefreshCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyRefreshCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!LotteryProDetailActivity.this.isFinishing()) {
                // The reload decides whether this timer runs again: status 3 with a past open time
                // restarts it, and any other status leaves it stopped.
                onHeaderRefresh();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!LotteryProDetailActivity.this.isFinishing()) {
                // Overwrites the countdown text each second, so the computing message replaces any
                // hh:mm:ss left by MyCount.
                time.setText("正在计算中...");
            }

        }
    }

}

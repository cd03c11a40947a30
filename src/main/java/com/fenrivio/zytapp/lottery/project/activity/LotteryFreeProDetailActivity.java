/*
 * Shows one lottery item's detail page, keyed by the lotteryid intent extra, and lets a signed-in
 * user join it. Each onResume, each pull-down and each timer finish calls getLotteryDetail, which
 * fetches the detail JSON and rebuilds the image slider, price, title and the status-dependent
 * sections. The parsed results are kept in bean, luckValue and shareValue so that click handlers
 * can read them later. For status 3, MyCount counts down to the open time and then triggers a
 * refresh; if the open time has already passed, MyRefreshCount shows a waiting text and re-fetches
 * after 15 seconds, and this repeats while the status stays 3. The buy button sends an order
 * through AddLotteryTimeOrderItem and opens the result screen with the returned counts and codes.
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
import com.fenrivio.zytapp.lottery.project.bean.LotteryOrderNumberData;
import com.fenrivio.zytapp.lottery.project.bean.LotteryUserShareData;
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
 * 产品详情
 *
 */
public class LotteryFreeProDetailActivity extends BaseActivity {

    /**
     * Read from the launching intent in onBeforeSetContentLayout. It is 0 when the extra is
     * missing, and that 0 is still sent in every request and extra.
     */
    private int lotteryid;
    private AbSlidingPlayView mSlidingPlayView;
    private ScrollView sv;
    private TextView tv_price;
    private TextView tv_m_title;
    private TextView tv_sub_title;
    private TextView tv_usercount;
    private TextView tv_endtime;
    private TextView tv_lotterys;
    private TextView tv_show_history;
    private TextView tv_show_eva;
    private TextView tv_show_all_participate;
    /**
     * Last successfully parsed detail. It stays null until the first response yields a non-null
     * object, so most onClick cases check it before reading.
     */
    private LotteryCommonDetailData bean;
    /**
     * Slider URLs, rebuilt on each response from up to three image fields. The list is cleared
     * first so that refreshes don't append duplicates.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Recreated for each new remaining time. mrefreshCount, below, is built once in initView and
     * only restarted after that.
     */
    private MyCount myCount;
    private MyRefreshCount mrefreshCount;
    protected PtrClassicFrameLayout mPtrFrame;
    /**
     * Countdown label shared by both timers: MyCount writes HH:MM:SS into it and MyRefreshCount
     * writes a waiting text.
     */
    private TextView time;
    /**
     * Scratch values written by MyCount.onTick for the current tick only.
     */
    private long day;
    private long hour;
    private long min;
    private long second;
    /**
     * Its enabled state and text are reset on every response from RetNumberCount, so a refresh can
     * switch it either way.
     */
    private Button bt_buy;
    private LinearLayout ll_jiexiao;
    private LinearLayout ll1;
    private RelativeLayout rl_comment;
    private RelativeLayout rl_goto;
    private FrameLayout ll_end;
    private TextView tv_people;
    private TextView tv_userid;
    private TextView tv_otheruser_count;
    private TextView tv_time;
    private TextView tv_luck_code;
    private TextView tv_rule_detail;
    private TextView tv_rule_ing_detail;
    private TextView tv_pro_detail;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_jiexiao;
    private LinearLayout ll_pic;
    private CircleImageView photo;
    /**
     * Collects the lucky codes from successful join calls. It is never cleared, so every code
     * added during this activity's life is passed to the result screen.
     */
    private ArrayList<LotteryOrderNumberData> lotteryNoList = new ArrayList<>();
    /**
     * Join count and total from the last successful join, forwarded as extras to
     * LotteryPaySuccessActivity.
     */
    private int jioncount;
    private int totalprice;
    /**
     * Share and winner data are parsed only for status-2 responses and otherwise keep their older
     * values; tv_people's click reads luckValue.
     */
    private LotteryUserShareData shareValue;
    private LotteryLuckUserData luckValue;
    private ImageView iv_type;
    /**
     * Shown only when the lottery price is 0 or below.
     */
    private ImageView iv_free;
    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so lotteryid is ready before initView and before the
        // first fetch in onResume.
        lotteryid = getIntent().getIntExtra("lotteryid",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lottery_free_pro_detail_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("产品详情");
        // The matching tv_right case in onClick opens LotteryRuleActivity.
        tv_right.setText("计算规则");
        tv_right.setTextColor(getResources().getColor(R.color.color_pink));
        initRefreshView();
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.view_ad);
        sv = (ScrollView) findViewById(R.id.sv);
        // A placeholder slide with the default image fills the slider until the first response;
        // removeAllViews in the response handler drops it.
        View mPlayView = LayoutInflater.from(this).inflate(R.layout.ad_view_item, null);
        ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.mipmap.default1);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mSlidingPlayView.addView(mPlayView);
        // The slider height is half the app-wide screen width, giving a 2:1 banner. For example, a
        // width of 1080 px gives a height of 540 px.
        mSlidingPlayView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (MainApp.theApp.width*0.5)));
        mSlidingPlayView.setParentScrollView(sv);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_m_title = (TextView) findViewById(R.id.tv_m_title);
         tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
         tv_usercount = (TextView) findViewById(R.id.tv_usercount);
         tv_endtime = (TextView) findViewById(R.id.tv_endtime);
         tv_lotterys = (TextView) findViewById(R.id.tv_lotterys);
        time = (TextView) findViewById(R.id.time);
        tv_show_history = (TextView) findViewById(R.id.tv_show_history);
        // The activity itself is the click listener for each of these views, and onClick
        // dispatches on the view id.
        tv_show_history.setOnClickListener(this);
        tv_show_eva = (TextView) findViewById(R.id.tv_show_eva);
        tv_show_eva.setOnClickListener(this);
        tv_pro_detail = (TextView) findViewById(R.id.tv_pro_detail);
        tv_pro_detail.setOnClickListener(this);
        tv_show_all_participate = (TextView) findViewById(R.id.tv_show_all_participate);
        tv_show_all_participate.setOnClickListener(this);

        bt_buy = (Button) findViewById(R.id.bt_buy);
        bt_buy.setOnClickListener(this);
        ll_jiexiao = (LinearLayout) findViewById(R.id.ll_jiexiao);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll_end = (FrameLayout) findViewById(R.id.ll_end);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_goto = (RelativeLayout) findViewById(R.id.rl_goto);
        rl_goto.setOnClickListener(this);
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
        // Refresh timer of 15 000 ms with a 1 000 ms interval. It is created once here and only
        // started from the response handler once the open time has passed.
        mrefreshCount = new MyRefreshCount(1000*15, 1000);
    }

    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to the library's default check, so a pull starts only when the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh fetches without the progress dialog. The response handler's
                // refreshComplete call closes the header again.
                onHeaderRefresh();
            }
        });
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = this.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this,15f), 0, DensityUtils.dip2px(this,10.0f));
        header.setPtrFrameLayout(mPtrFrame);
        // Keeps the refresh header shown for at least 500 ms, and closes it over 1000 ms.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // With false, the refresh starts when the pull is released rather than when it passes the
        // threshold. The header stays visible while the fetch runs.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches with the progress dialog on every resume, so returning from another screen, such
        // as after joining, picks up server-side changes like the button state.
        getLotteryDetail(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }
    /**
     * Shared entry point for pull-to-refresh and for the onFinish of both timers. It always
     * fetches without the dialog.
     */
    private void onHeaderRefresh() {
        getLotteryDetail(false);
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_people:
                Intent intent = new Intent(this,LotteryMineActivity.class);
                // luckValue is set only by status-2 responses. Before that, LotteryMineActivity is
                // started without a userid extra.
                if (luckValue != null) {
                    intent.putExtra("userid",luckValue.getUserid());
                }
                startActivity(intent);
                break;
            case R.id.tv_rule_ing_detail:
            case R.id.tv_rule_detail:
                intent = new Intent(this,LotteryRuleDetailActivity.class);
                // lotteryid is attached only once a detail has loaded, even though the field is
                // already known from the intent.
                if (bean != null) {
                    intent.putExtra("lotteryid",lotteryid);
                }
                startActivity(intent);
                break;
            case R.id.tv_pro_detail:
                intent = new Intent(this,WebViewActivity.class);
                // Passes the product detail content from bean, with type 1, to the shared web view
                // screen.
                if (bean != null) {
                    intent.putExtra("prodetail",bean.getLotterydetail());
                }
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_show_history:
                intent = new Intent(this,LotteryEvaAndRecordsActivity.class);
                // Opens the same screen as the tv_show_eva case, but with an index extra of 1;
                // tv_show_eva sends no extra.
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            case R.id.tv_show_all_participate:
                intent = new Intent(this, LotteryParticipateCodesActivity.class);
                if (bean != null) {
                    intent.putExtra("lotteryid",lotteryid);
                    intent.putExtra("title",bean.getLotterytitle());
                    intent.putExtra("img",bean.getImgurl());
                }
                startActivity(intent);
                break;
            case R.id.tv_show_eva:
                intent = new Intent(this,LotteryEvaAndRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_buy:
                // Requires a non-zero app-wide userid. Without one the click does nothing and no
                // prompt is shown.
                if ( MainApp.theApp.userid != 0)
                    AddLotteryTimeOrderItem();
                break;
            case R.id.rl_goto:
                intent = new Intent();
                intent.setClass(this,LotteryFreeProDetailActivity.class);
                // Opens a new instance of this same screen for the id from getNewLotteryId. The
                // response handler leaves rl_goto visible only when that id is non-zero.
                intent.putExtra("lotteryid",bean.getNewLotteryId());
                startActivity(intent);
                break;
            case R.id.bt_show:
                intent = new Intent(this,LotteryCodeListActivity.class);
                intent.putExtra("lotteryid",lotteryid);
                intent.putExtra("lotteryorderid",0);
                intent.putExtra("userid",MainApp.theApp.userid);
                startActivity(intent);
                break;
            case R.id.tv_right:
                intent = new Intent(this, LotteryRuleActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 商品详情
     */
    private void getLotteryDetail(final boolean show) {
        // show is true from onResume and false from pulls and timers. It decides both whether the
        // dialog is shown here and whether it is dismissed in the callback.
        if (show) {
            progressDialog.show();
        }
        // The query string carries lotteryid and the app-wide userid.
        HttpRequest.getInstance(this, false).get("https://app.lottery-host.example/Id_Lottery.asmx/GetLotteryDetail", "lotteryid=" + lotteryid + "&userid=" + MainApp.theApp.userid,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // Runs on every response, including dialog loads and null results, so the
                        // pull header is always closed.
                        mPtrFrame.refreshComplete();
                        if (show) {
                            progressDialog.dismiss();
                        }
                        // A null result means the request produced no body. Nothing on screen
                        // changes, and bean keeps its last value.
                        if (result == null) {
                            Toast.makeText(LotteryFreeProDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(result);
                                // getString throws when comValue is absent. The exception lands in
                                // the outer catch, and the whole page update is skipped.
                                String comValue = json.getString("comValue");
                                //解析为null时保留上次的详情，rl_goto点击时仍可读bean
                                LotteryCommonDetailData detail = FastJsonTools.getJson(comValue, LotteryCommonDetailData.class);
                                if (detail != null) {
                                    bean = detail;
                                    // The status decides which blocks show. Status 1 shows ll1 and
                                    // the buy button. Status 3 also shows ll_jiexiao and starts a
                                    // timer. Status 2 hides ll1 and the button and shows ll_end,
                                    // rl_comment, rl_goto and tv_jiexiao. Any other value leaves
                                    // the previous visibility in place.
                                    if (bean.getLotteryStatus()==1) {
                                        ll_jiexiao.setVisibility(View.GONE);
                                        ll1.setVisibility(View.VISIBLE);
                                        ll_end.setVisibility(View.GONE);
                                        rl_comment.setVisibility(View.GONE);
                                        rl_goto.setVisibility(View.GONE);
                                        bt_buy.setVisibility(View.VISIBLE);
                                        tv_jiexiao.setVisibility(View.GONE);
                                    }else if (bean.getLotteryStatus()==3) {
                                        ll_jiexiao.setVisibility(View.VISIBLE);
                                        ll1.setVisibility(View.VISIBLE);
                                        ll_end.setVisibility(View.GONE);
                                        rl_comment.setVisibility(View.GONE);
                                        rl_goto.setVisibility(View.GONE);
                                        bt_buy.setVisibility(View.VISIBLE);
                                        tv_jiexiao.setVisibility(View.GONE);
                                        // This has its own try block, so a bad open time only
                                        // skips the timer setup while the rest of the page still
                                        // updates.
                                        try {
                                            // The open time and the current time are parsed with
                                            // the same pattern, so the current time is cut to
                                            // whole seconds. A server string in another format
                                            // throws here.
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                            Date open = df.parse(bean.getLottery_OpenTime());
                                            Date now = df.parse(DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss"));
                                            // For example, an open time 90 seconds after now gives
                                            // 90 000 ms, so MyCount runs for 90 s; a tick with 90
                                            // 000 ms left shows 00:01:30.
                                            long lessOpenTime = open.getTime() - now.getTime();
                                            if (lessOpenTime > 0) {
                                                // Cancels any earlier countdown first, so that after
                                                // a refresh two timers never write to time at once.
                                                if (myCount != null) {
                                                    myCount.cancel();
                                                }
                                                myCount = new MyCount(lessOpenTime, 1 * 1000);
                                                myCount.start();
                                            }else {
                                                // The open time has been reached but the status is
                                                // still 3. Cancelling and then starting restarts the
                                                // full 15 s window, and its onFinish fetches again.
                                                if (mrefreshCount != null) {
                                                    mrefreshCount.cancel();
                                                    mrefreshCount.start();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else if (bean.getLotteryStatus()==2) {
                                        ll_jiexiao.setVisibility(View.GONE);
                                        ll1.setVisibility(View.GONE);
                                        ll_end.setVisibility(View.VISIBLE);
                                        rl_comment.setVisibility(View.VISIBLE);
                                        rl_goto.setVisibility(View.VISIBLE);
                                        bt_buy.setVisibility(View.GONE);
                                        tv_jiexiao.setVisibility(View.VISIBLE);
                                    }
                                    // The winner and share blocks are read only for status 2. A
                                    // missing luckValue or shareValue key throws, which skips
                                    // everything after it, including the slider and the button
                                    // state.
                                    if (bean.getLotteryStatus()==2){
                                        String luckValueStr = json.getString("luckValue");
                                        luckValue = FastJsonTools.getJson(luckValueStr, LotteryLuckUserData.class);
                                        if (luckValue != null) {
                                            tv_people.setText(luckValue.getUseraccount());
                                            tv_userid.setText(100001+luckValue.getUserid()+"(唯一不变标识)");
                                            tv_otheruser_count.setText(""+luckValue.getLotterycount());
                                            tv_time.setText(luckValue.getOpentime());
                                            tv_luck_code.setText(""+luckValue.getLuckynumber());
                                            //头像
                                            PicassoImageLoader.setImageViewByUrl_df(LotteryFreeProDetailActivity.this, luckValue.getLotteryUserFace(), photo ,R.mipmap.icon_lottery_photo);
                                        }
                                        //晒单信息
                                        String shareValueStr = json.getString("shareValue");
                                        shareValue = FastJsonTools.getJson(shareValueStr, LotteryUserShareData.class);
                                        if (shareValue != null) {
                                            // The share block shows only when the share's userid
                                            // is positive. A null share object also hides it;
                                            // either way this overrides the VISIBLE set above for
                                            // status 2.
                                            if (shareValue.getUserid()>0) {
                                                rl_comment.setVisibility(View.VISIBLE);
                                            }else {
                                                rl_comment.setVisibility(View.GONE);
                                            }
                                            // ll_pic is emptied before the images are added, so a
                                            // refresh replaces the images instead of appending to
                                            // them.
                                            ll_pic.removeAllViews();
                                            tv_name.setText(shareValue.getUseraccount());
                                            tv_content.setText(shareValue.getContent());
                                            //图片

                                            ll_pic.removeAllViews();
                                            // Up to six share images are added, each only when its
                                            // URL is non-empty, as a square of the screen width
                                            // (for example 1080 by 1080 px). Only this first one
                                            // is set to FIT_CENTER.
                                            if (!TextUtils.isEmpty(shareValue.getImg1url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                mPlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this, shareValue.getImg1url(),  mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                            if (!TextUtils.isEmpty(shareValue.getImg2url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this,  shareValue.getImg2url(), mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                            if (!TextUtils.isEmpty(shareValue.getImg3url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this, shareValue.getImg3url(), mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                            if (!TextUtils.isEmpty(shareValue.getImg4url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this, shareValue.getImg4url(), mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                            if (!TextUtils.isEmpty(shareValue.getImg5url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this,  shareValue.getImg5url(), mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                            if (!TextUtils.isEmpty(shareValue.getImg6url())) {
                                                View mPlayView = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.list_lottery_img, null);
                                                ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.iv);
                                                PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this,  shareValue.getImg6url(), mPlayImage);
                                                ll_pic.addView(mPlayView,MainApp.theApp.width,MainApp.theApp.width);
                                            }
                                        }else {
                                            rl_comment.setVisibility(View.GONE);
                                        }
                                    }
                                    // The slider list is rebuilt from scratch. Empty URLs are
                                    // skipped, so 0 to 3 slides result.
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

                                    // This also removes the placeholder added in initView. With no
                                    // URLs, the slider ends up empty.
                                    mSlidingPlayView.removeAllViews();
                                    for (String img:imgs){
                                        View view = LayoutInflater.from(LotteryFreeProDetailActivity.this).inflate(R.layout.ad_view_item, null);
                                        ImageView iv = (ImageView)view.findViewById(R.id.mPlayImage);
                                        PicassoImageLoader.setImageViewByUrl(LotteryFreeProDetailActivity.this, img, iv);
                                        mSlidingPlayView.addView(view);
                                    }
                                    // A positive RetNumberCount turns the button gray and disables
                                    // it, so bt_buy can't start a join. Otherwise the button is
                                    // re-enabled in pink.
                                    if (bean.getRetNumberCount() >0) {
                                        bt_buy.setBackgroundResource(R.drawable.round_corner_gray_bg);
                                        bt_buy.setEnabled(false);
                                        bt_buy.setText("您已参与");
                                    }else {
                                        bt_buy.setBackgroundResource(R.drawable.round_corner_pink_bg);
                                        bt_buy.setEnabled(true);
                                        bt_buy.setText("立即参与");
                                    }
                                    // iv_free shows only when the price is 0 or below.
                                    if(bean.getLotteryprice()>0){
                                        iv_free.setVisibility(View.GONE);
                                    }else{
                                        iv_free.setVisibility(View.VISIBLE);
                                    }
                                    // This is the final rule for rl_goto for every status: it is
                                    // visible only for a non-zero getNewLotteryId, which overrides
                                    // the status blocks above.
                                    if (bean.getNewLotteryId() == 0) {
                                        rl_goto.setVisibility(View.GONE);
                                    }else {
                                        rl_goto.setVisibility(View.VISIBLE);
                                    }
                                    tv_price.setText("所需积分："+bean.getLotteryprice());
                                    tv_m_title.setText("(第"+bean.getLotteryPeriod()+"期)"+bean.getLotterytitle());
                                    // The subtitle is hidden when the brief is empty, but its text
                                    // is still set on the next line.
                                    if (TextUtils.isEmpty(bean.getLotteryBrief())) {
                                        tv_sub_title.setVisibility(View.GONE);
                                    }else {
                                        tv_sub_title.setVisibility(View.VISIBLE);
                                    }
                                    tv_sub_title.setText(bean.getLotteryBrief());
                                    tv_usercount.setText(""+bean.getJioncount());
                                    tv_endtime.setText(bean.getLottery_EndTime());
                                    // Always shows 1, whatever the response contains.
                                    tv_lotterys.setText("1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * 立即参与
     */
    private void AddLotteryTimeOrderItem() {
        // Sends userid, lotteryid and a fixed orderfrom of 2. No progress dialog is shown for this
        // request.
        HttpRequest.getInstance(this, false).get("https://app.lottery-host.example/Id_Lottery.asmx/AddLotteryTimeOrderItem", "userid=" + MainApp.theApp.userid + "&lotteryid=" + lotteryid+"&orderfrom=2",
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        if (result == null) {
                            Toast.makeText(LotteryFreeProDetailActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(result);
                                int results = json.getInt("results");
                                // results equal to 0 is treated as success. Any other value shows
                                // the server's message field as a toast.
                                if (results == 0) {
                                    jioncount = json.getInt("jioncount");
                                    totalprice = json.getInt("totalprice");
                                    String lotteryNumber = json.getString("lotteryNumber");

                                    //幸运码
                                    LotteryOrderNumberData lotteryNo = FastJsonTools.getJson(lotteryNumber, LotteryOrderNumberData.class);
                                    // A null parse only skips the add; the result screen still
                                    // opens with whatever the list already holds.
                                    if (lotteryNo!=null) {
                                        lotteryNoList.add(lotteryNo);
                                    }
                                    //返回结果
                                    Intent intent = new Intent(LotteryFreeProDetailActivity.this, LotteryPaySuccessActivity.class);
                                    intent.putExtra("jioncount", jioncount);
                                    intent.putExtra("totalprice", totalprice);
                                    intent.putExtra("lotterynums", lotteryNoList);
                                    // This relies on bean being loaded. With bean null the call
                                    // throws into the catch below, and the result screen is not
                                    // opened.
                                    intent.putExtra("proname",bean.getLotterytitle());
                                    startActivity(intent);
                                } else {
                                    String message = json.getString("message");
                                    Toast.makeText(LotteryFreeProDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
    /**
     * Counts down to the open time. onTick renders the remaining time as text, and onFinish
     * re-fetches so the page can move on from status 3.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The isFinishing check keeps a refresh from starting while the activity is closing.
            if (!isFinishing()) {
                onHeaderRefresh();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Splits the remainder into days, hours, minutes and seconds by subtracting the
                // higher units. For example, 90 061 000 ms gives 1 day, 1 hour, 1 minute and 1
                // second.
                day = millisUntilFinished / (1000 * 60 * 60 * 24);
                hour = (millisUntilFinished / (1000 * 60 * 60)) - day * 24;
                min = ((millisUntilFinished / (1000 * 60)) - day * 24 * 60) - hour * 60;
                second = ((millisUntilFinished / 1000) - day * 24 * 60 * 60) - hour * 60 * 60 - min * 60;

                String hourStr = "";
                // Days are folded into the hours field, so the label never shows days: the example
                // above prints 25:01:01, and hours can pass two digits.
                if (day * 24 + hour < 10) {
                    hourStr = "0" + (day * 24 + hour);
                } else {
                    hourStr = "" + (day * 24 + hour);
                }

                String minStr = "";
                // Minutes and seconds are padded with a leading zero when below 10.
                if (min < 10) {
                    minStr = "0" + min;
                } else {
                    minStr = "" + min;
                }

                String secStr = "";
                if (second < 10) {
                    secStr = "0" + second;
                } else {
                    secStr = "" + second;
                }
                time.setText(hourStr + ":" + minStr + ":" + secStr);
            }

        }
    }
    /**
     * Used once the open time has passed. Each tick shows a waiting text, and onFinish re-fetches;
     * getLotteryDetail restarts this timer while the status is still 3.
     */
    class MyRefreshCount extends CountDownTimer {
        public MyRefreshCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A new fetch that still returns status 3 with a past open time restarts this timer,
            // which gives a 15 s polling loop.
            if (!isFinishing()) {
                onHeaderRefresh();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // The waiting text replaces the countdown that MyCount writes into the same label.
                time.setText("正在计算中...");
            }

        }
    }
    @Override
    protected void onDestroy() {
        // Cancels both timers so that no tick or refresh runs after the activity is destroyed.
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
        if (mrefreshCount != null) {
            mrefreshCount.cancel();
        }
    }
}

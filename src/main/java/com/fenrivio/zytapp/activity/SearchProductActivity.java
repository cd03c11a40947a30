/*
 * Shows paged search results for the keyword passed in the intent extra "key", in a two-column
 * staggered grid with pull-to-refresh and load-more on scroll. The initial load, a refresh and a
 * load-more all reset the shared param object and call getData. They differ only in the
 * isRefresh/isLoadMore flags and pageIndex, which the response callback reads to decide whether to
 * clear or append to proList. Response codes then switch the list between content, empty, error
 * and end-of-list footer states. A product's cart button posts an add-to-cart request when a user
 * id is set. On success, an icon flies from the tapped view toward the cart button, and the button
 * then pulses.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.AddUserCartJson;
import com.fenrivio.zytapp.JSONParams.SearchShopTeamJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.ProductGirdAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.ProductBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.EndlessRecyclerOnScrollListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.ExStaggeredGridLayoutManager;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderSpanSizeLookup;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;
import com.belvetor.zhj.mylibrary.utils.DensityUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchProductActivity extends BaseActivity {
    /**
     * Read before the layout is set, then used both as the title and as the search keyword on
     * every request.
     */
    private String key;

    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private ProductGirdAdapter adapter;
    private List<ProductBean> proList = new ArrayList<>();
    /**
     * One-based page number. It is incremented before a load-more request and decremented again by
     * loadFailed if that page fails.
     */
    protected int pageIndex = 1;

    /**
     * Tells the getData callback that the pending response is a next page, so it must be appended
     * rather than replace the list.
     */
    protected boolean isLoadMore;
    /**
     * Tells the getData callback that the pending response is a refresh, so proList is cleared and
     * the header is closed first.
     */
    protected boolean isRefresh;
    private FloatingActionButton fab_cart;

    private ImageView buyImg;//执行动画的 imageView
    //购物车
    private ViewGroup anim_mask_layout;//动画层

    @Override
    protected void onBeforeSetContentLayout() {
        // Done here rather than in initView because initView already needs the keyword for the
        // title.
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_special_product_list_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText(key);
        initLoadView(R.id.empty_layout);
        initRefreshView();
        setupRecyclerView();
        fab_cart = (FloatingActionButton) findViewById(R.id.fab_cart);
        fab_cart.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // For the first load neither flag is set, so the callback appends page 1 to the
        // still-empty list without clearing.
        param.setKeyword(key);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.fab_cart:
                // A positive user id opens the cart; any other value sends the user to login
                // instead.
                if (MainApp.theApp.userid > 0) {
                    Intent intent = new Intent();
                    intent.setClass(SearchProductActivity.this, CartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SearchProductActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and sets isRefresh so the callback clears the old
                // items and calls refreshComplete when the reply arrives.
                pageIndex = 1;
                isRefresh = true;
                isLoadMore = false;
                param.setKeyword(key);
                param.setPageIndex(pageIndex);
                param.setPageSize(AppConfig.DEFAULT_SIZE);
                getData(param);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the content can be pulled down, i.e. the grid is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Adds 15dp of top padding and 10dp of bottom padding, converted to pixels for this
        // device.
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setLoadingMinTime(500);//下拉刷新最小时间
        mPtrFrame.setDurationToCloseHeader(1000);//头部消失时间
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // With false, the refresh fires when the user releases the pull rather than as soon as the
        // pull distance is reached.
        mPtrFrame.setPullToRefresh(false);
        // Keeps the header showing while the request runs, until getData's callback calls
        // refreshComplete.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void setupRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is built on proList itself, so getData changes that list in place and only
        // needs notifyDataSetChanged.
        adapter = new ProductGirdAdapter(mRecyclerView, R.layout.grid_product_item, proList);
        // Wrapped so the loading footer managed through RecyclerViewStateUtils can be attached
        // below the products.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnCartClickListener(new ProductGirdAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(int position, View v) {
                if (MainApp.theApp.userid == 0) {
                    Intent intent = new Intent();
                    intent.setClass(SearchProductActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    AddUserCartJson param = new AddUserCartJson();
                    param.setCount(1);
                    // The position indexes proList directly. Each tap adds a count of 1 of that
                    // team and norm id for the current user, with cart type 1.
                    param.setTeamid(proList.get(position).getTeam_Id());
                    param.setNormid(proList.get(position).getTeam_Normal_Id());
                    param.setUserid(MainApp.theApp.userid);
                    param.setCart_Type(1);
                    // The tapped view is passed on so that, on success, the fly-to-cart animation
                    // starts from its window position.
                    addCart(param, v);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(SearchProductActivity.this, ProductDetailActivity.class);
                // ProductDetailActivity receives only the team id, under the extra "teamId".
                intent.putExtra("teamId", proList.get(position).getTeam_Id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The span lookup is given the wrapping adapter and the span count of 2, so header and
        // footer cells are sized against both columns.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Called by the scroll listener when the grid reaches its end; this is the only place that
     * requests pages after the first.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Skips the request while a page is loading or after the server reported the end with
            // code -4, so repeated scrolling cannot fire duplicate or useless loads.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // loading more
            RecyclerViewStateUtils.setFooterViewState(SearchProductActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
            // These flags make the callback append the new page instead of clearing the list.
            isRefresh = false;
            isLoadMore = true;
            // For example, after page 1 has loaded this requests page 2. If that fails, loadFailed
            // sets pageIndex back to 1 so the next scroll asks for page 2 again.
            pageIndex++;
            param.setKeyword(key);
            param.setPageIndex(pageIndex);
            param.setPageSize(AppConfig.DEFAULT_SIZE);
            getData(param);
        }
    };

    /**
     * A single request object is shared by the first load, refresh and load-more. Each caller sets
     * the keyword, page and size again before calling getData.
     */
    private SearchShopTeamJson param = new SearchShopTeamJson();

    private void getData(SearchShopTeamJson param) {
        // The serialized param is posted as one form field named "param". This local array hides
        // the key field only inside this method.
        String[] key = new String[]{"param"};
        String[] value = new String[]{FastJsonTools.toJson(param)};
        HttpRequest.getInstance(SearchProductActivity.this, false).postForString("https://app.shop.example/Id_Index.asmx/GetSearchShopTeamList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // For a load-more reply both flags are cleared here, so the isRefresh branch below
                // is skipped and the page is appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // A refresh empties the list and closes the header before the reply is parsed. A
                // failed refresh therefore leaves an empty grid, and loadFailed shows the error
                // page because pageIndex is 1.
                if (isRefresh) {
                    proList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                // A null result counts as a failed request and goes through the same page rollback
                // as a parse error.
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 resets the footer to Normal and shows the content view before the
                        // new items are appended.
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // The "content" value is itself a JSON string, so it is parsed a
                            // second time to reach "listTeamBrief".
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            String listTeamBrief = contentJson.getString("listTeamBrief");
                            List<ProductBean> tempList = FastJsonTools.getArrayJson(listTeamBrief, ProductBean.class);
                            // If the array cannot be parsed into beans, the list is left as it
                            // was, but the adapter is still notified.
                            if (tempList != null) {
                                proList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();

                        } else if (code == -3) {
                            // Code -3 shows the empty view in place of the grid.
                            setEmptyView();
                        } else if (code == -4) {
                            // Code -4 sets the footer to TheEnd, which makes onLoadNextPage ignore
                            // further scrolling. Any other non-zero code only shows the server's
                            // desc text.
                            RecyclerViewStateUtils.setFooterViewState(SearchProductActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(SearchProductActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing key ends up here and is treated like a
                        // failed request.
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }

    /**
     * 加载失败：下一页失败时退回页码、保留已有列表，可再次上拉加载；第一页失败时显示错误页
     */
    private void loadFailed() {
        if (pageIndex > 1) {
            // For example, if page 3 fails, pageIndex goes back to 2 and the footer returns to
            // Normal, so the next scroll requests page 3 again.
            pageIndex--;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        } else {
            setErrorView();
        }
    }

    /**
     * Scales the view from 1x to 1.5x and back to 1x on both axes at once, over 400 ms.
     */
    public void playScaleAnima(View view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1).with(anim2);
        animSet.setDuration(400);
        animSet.start();
    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added straight to the window's decor view, so it spans the whole window
        // and window coordinates can be used as margins inside it.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(0);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // Every call adds a new layer; each layer is removed by the end listener of the animation
        // that created it.
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将要执行动画的view 添加到动画层
     *
     * @param vg    动画层
     * @param view  executeAnimView
     * @param location location_product
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // The start point is in window coordinates and is used as the left and top margins. Since
        // the layer fills the window, the view sits exactly over the tapped spot.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * @Description: 动画的开始与结束
     */
    private void setAnim(final View v, int[] start_location) {
        // A fresh layer is created for each successful add, so overlapping adds each animate on
        // their own layer.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The view is attached first; addViewToAnimLayout then replaces its layout params with
        // margins that place it at the start point.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//存储动画结束位置的X、Y坐标
        fab_cart.getLocationInWindow(end_location);//fab 的位置


        //计算位移
        int endX = 0 - start_location[0] + 60;// 动画位移的X坐标
        // The vertical distance to the cart button's top edge. The horizontal move ends the view's
        // left edge 60px from the window's left; e.g. a start at x 500 gives endX -440.
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        // X moves at a constant speed while Y accelerates, so together they trace a curved drop
        // toward the cart button.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each translation keep its own interpolator instead of sharing the
        // set's interpolator.
        AnimationSet set = new AnimationSet(false);

        // The set does not hold its end position; the view is hidden in onAnimationEnd instead.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时将View设置为Visible
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is hidden and the cart button pulses to show the item has arrived.
                v.setVisibility(View.GONE);
                playScaleAnima(fab_cart);
                // 动画结束后移除这次加入的动画层
                final View layer = (View) v.getParent();
                // Removal is posted so the layer is taken off the decor view after this animation
                // callback returns, not while it is still running.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(layer);
                    }
                });
            }
        });

    }

    /**
     * Shows the progress dialog for the request and dismisses it on every reply. Success starts
     * the animation from v, a non-zero code shows desc, and parse errors are only printed.
     */
    private void addCart(AddUserCartJson param, View v) {
        progressDialog.show();
        String[] key = new String[]{"param"};
        String[] value = new String[]{FastJsonTools.toJson(param)};
        HttpRequest.getInstance(SearchProductActivity.this, false).postForString("https://app.shop.example/Id_Index.asmx/AddUserCart", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    // A null result means the request failed; the user sees a short
                    // network-unstable message.
                    Toast.makeText(SearchProductActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // 1.得到商品图片添加到动画层
                            int[] start_location = new int[2];
                            v.getLocationInWindow(start_location); // 获取商品在主界面显示
                            // A new icon view is created for each successful add, because setAnim
                            // attaches it to its own new layer.
                            buyImg = new ImageView(SearchProductActivity.this);// buyImg是动画的图片
                            buyImg.setImageResource(R.mipmap.icon_add_cart);// 设置buyImg的图片
                            setAnim(buyImg, start_location);// 开始执行动画
                        } else {
                            Toast.makeText(SearchProductActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

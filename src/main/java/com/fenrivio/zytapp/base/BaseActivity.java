/*
 * Gives subclassing screens a fixed start-up order: onCreate builds a progress dialog, runs the
 * pre-layout hook, registers the activity with ActivityManager, inflates getLayoutId(), calls
 * initView then initData, and finally tints the system bar. Subclasses call getTopbar to route the
 * shared top bar's clicks to their own onClick, and initLoadView to attach an EmptyLayout whose
 * tap shows loading and then calls onErrorPagerClick.
 */
package com.fenrivio.zytapp.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.R;
import com.belvetor.zhj.mylibrary.utils.ActivityManager;
import com.belvetor.zhj.mylibrary.views.EmptyLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These top-bar views stay null until getTopbar runs.
     */
    protected ImageView iv_left;
    protected TextView tv_title;
    protected TextView tv_right;

    /**
     * Null until initLoadView runs; the state methods below throw NullPointerException before
     * then.
     */
    protected EmptyLayout mEmptyLayout;

    /**
     * Built in onCreate before any hook runs, and never shown by this class itself.
     */
    protected MaterialDialog progressDialog;

    protected abstract int getLayoutId();

    /**
     * Runs before setContentView and before the activity is registered with ActivityManager.
     */
    protected abstract void onBeforeSetContentLayout();

    /**
     * Runs right after setContentView, so findViewById works here; initData follows it.
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called when the state layout is tapped, after it has switched to loading.
     */
    protected abstract void onErrorPagerClick();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化加载进度条
        progressDialog = new MaterialDialog.Builder(this).content("正在加载中")
                .progress(true, 0).build();

        //在布局之前的操作
        onBeforeSetContentLayout();
        //加入到Activity管理集合中
        ActivityManager.getActivityManager().addActivity(this);
        setContentView(getLayoutId());
        setAppContentView();
        initSystemBar();
    }

    /**
     * Call only after setContentView; the layout must hold iv_left, tv_right and tv_title, or
     * setting the listeners fails on null.
     */
    protected void getTopbar() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    protected void initLoadView(int resId) {
        mEmptyLayout = (EmptyLayout) findViewById(resId);
        mEmptyLayout
                .setOnLayoutClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // Loading is shown before the retry is handed to the subclass.
                        setLoadingView();
                        onErrorPagerClick();
                    }
                });
    }

    protected void setAppContentView() {
        initView();
        initData();
    }

    //无数据
    public void setEmptyView() {
        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    //加载出错
    public void setErrorView() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void setMyContentView() {
        mEmptyLayout.dismiss();
    }

    //加载中
    public void setLoadingView() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从Activity管理集合中移除
        ActivityManager.getActivityManager().finishActivity(this);
    }

    private void initSystemBar() {// SystemBarTintManager是SystemBarTint的操作类
        // Translucent status needs API 19; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // Navigation-bar tinting is enabled, but only the status bar is given a color.
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimary);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The window applies the changed flags only once the params are set back.
        win.setAttributes(winParams);
    }
}

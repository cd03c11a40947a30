/*
 * Shows one web page in a WebView under the base activity's top bar. onBeforeSetContentLayout
 * reads the intent extras before the layout exists, and initView uses them to choose one of two
 * load paths. Type 1 renders the HTML fragment from "prodetail" after StrUtil.getHtmlData has
 * prepared it, and any other type loads the "url" extra.
 */
package com.fenrivio.zytapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseActivity;
import com.belvetor.zhj.mylibrary.utils.StrUtil;

/**
 * 网页：type 1 显示传入的html(prodetail)，type 2 打开传入的url
 */
public class WebViewActivity extends BaseActivity {
    private int type;
    private String title;

    @Override
    protected void onBeforeSetContentLayout() {
        // A missing "type" extra defaults to 2, so the page loads "url" unless type 1 is passed
        // explicitly.
        type = getIntent().getIntExtra("type", 2);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        // With no "title" extra, type 1 shows the product-details text and every other type shows
        // a blank title.
        tv_title.setText(title != null ? title : (type == 1 ? "商品详情" : ""));
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webview.setWebViewClient(new WebViewClient());
        if (type == 1) {
            webview.loadDataWithBaseURL(null, StrUtil.getHtmlData(getIntent().getStringExtra("prodetail")), "text/html", "utf-8", null);
        } else {
            webview.loadUrl(getIntent().getStringExtra("url"));
        }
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
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

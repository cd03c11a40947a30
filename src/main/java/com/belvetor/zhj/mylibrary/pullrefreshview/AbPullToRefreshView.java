/*
 * A plain LinearLayout subclass that only passes its constructors through, so it lays out children
 * exactly as LinearLayout does.
 */
package com.belvetor.zhj.mylibrary.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器（应用只声明了它的字段，下拉刷新用的是PtrFrameLayout）
 */
public class AbPullToRefreshView extends LinearLayout {

    public AbPullToRefreshView(Context context) {
        super(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

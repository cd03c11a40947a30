/*
 * An overlay that shows a loading spinner, an error message or a no-data message over content, or
 * hides itself. setErrorType sets visibility, spinner and text from one state value. onClick
 * forwards a tap to the retry listener only while that state is the error state.
 */
package com.belvetor.zhj.mylibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetor.zhj.mylibrary.R;

/**
 * 盖在内容上的加载中/出错/无数据页面，出错时点击回调setOnLayoutClickListener设置的监听
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * These are the four states setErrorType expects. Any other value leaves the overlay visible
     * and the spinner hidden, and does not change the text.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    /**
     * Holds the last value passed to setErrorType; onClick reads it.
     */
    private int mErrorState;
    private View mProgress;
    private TextView mText;
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        // Inflating fills in the spinner and text views that setErrorType uses, so this must come
        // before the setErrorType call below. The layout starts in the loading state.
        inflate(context, R.layout.lib_empty_layout, this);
        mProgress = findViewById(R.id.lib_empty_progress);
        mText = (TextView) findViewById(R.id.lib_empty_text);
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // HIDE_LAYOUT sets only GONE; the text keeps whatever it showed last.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        if (type == NETWORK_ERROR) {
            mText.setText("加载失败，点击重新加载");
        } else if (type == NETWORK_LOADING) {
            mText.setText("加载中...");
        } else if (type == NODATA) {
            mText.setText("暂无数据");
        }
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading or no-data state are consumed and do nothing.
        if (mErrorState == NETWORK_ERROR && listener != null) {
            listener.onClick(v);
        }
    }
}

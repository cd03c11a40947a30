/*
 * List-end status view inflated from lib_loading_footer. setState records the state, shows the
 * progress view only while loading, and shows the text for every state except Normal, with one
 * message per state.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetor.zhj.mylibrary.R;

/**
 * 列表底部的加载更多View
 */
public class LoadingFooter extends LinearLayout {

    //正常、没有更多、加载中、网络异常
    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private View mProgress;
    private TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Inflates with this view as parent and attaches the layout, so the ids below are found
        // among its children.
        inflate(context, R.layout.lib_loading_footer, this);
        mProgress = findViewById(R.id.lib_footer_progress);
        mText = (TextView) findViewById(R.id.lib_footer_text);
        // Starts hidden, since Normal shows neither text nor progress.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal only hides the text without changing it; every other state sets its own message
        // below.
        mText.setVisibility(state == State.Normal ? GONE : VISIBLE);
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        if (state == State.Loading) {
            mText.setText("加载中...");
        } else if (state == State.TheEnd) {
            mText.setText("没有更多了");
        } else if (state == State.NetWorkError) {
            mText.setText("网络不给力，点击重新加载");
        }
    }
}

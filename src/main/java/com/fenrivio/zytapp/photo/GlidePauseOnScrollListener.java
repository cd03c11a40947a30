/*
 * Connects the gallery picker's scroll pausing to Glide: pause holds back and resume restarts the
 * pending image requests for the given context.
 */
package com.fenrivio.zytapp.photo;

import android.content.Context;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 列表滑动时暂停Glide加载
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        // The two flags are passed to the base class, which decides on which scroll states pause
        // and resume are called.
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}

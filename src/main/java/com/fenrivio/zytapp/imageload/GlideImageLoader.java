/*
 * Static helpers that hand an image URL or resource id to Glide and bind the result into an
 * ImageView, each choosing a scaling mode and what shows while loading or on failure. The plain
 * URL and id variants use R.mipmap.default1 for both states, while the _df variants take that
 * drawable from the caller. Every variant except the animated one cross-fades the loaded image in.
 */
package com.fenrivio.zytapp.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.fenrivio.zytapp.R;

public class GlideImageLoader {
    public static void setImageViewByUrl(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).fitCenter().placeholder(R.mipmap.default1).error(R.mipmap.default1).crossFade().into(imageView);
    }

    public static void setImageViewByUrl_Fit(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).fitCenter().placeholder(R.mipmap.default1).error(R.mipmap.default1).crossFade().into(imageView);
    }

    public static void setImageViewByUrl_df(Context mContext, String url, ImageView imageView, int df) {
        Glide.with(mContext).load(url).centerCrop().placeholder(df).error(df).crossFade().into(imageView);
    }

    /**
     * Uses the caller's animator in place of the cross-fade; the df drawable serves as both
     * placeholder and error image.
     */
    public static void setImageViewByUrl_df_anim(Context mContext, String url, ImageView imageView, int df, ViewPropertyAnimation.Animator animator) {
        Glide.with(mContext).load(url).centerCrop().animate(animator).placeholder(df).error(df).into(imageView);
    }

    public static void setImageViewById(Context mContext, int resId, ImageView imageView) {
        Glide.with(mContext).load(resId).centerCrop().placeholder(R.mipmap.default1).error(R.mipmap.default1).crossFade().into(imageView);
    }
}

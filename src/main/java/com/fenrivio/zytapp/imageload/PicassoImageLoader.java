/*
 * Static image-binding helpers that use two libraries: the plain URL and _df variants go through
 * Glide, while the _ci, id and path variants go through Picasso. The Glide calls show a
 * placeholder drawable both while loading and on error, but the Picasso id and path calls set
 * none.
 */
package com.fenrivio.zytapp.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrivio.zytapp.R;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader {
    public static void setImageViewByUrl(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).centerCrop().placeholder(R.mipmap.default1).error(R.mipmap.default1).crossFade().into(imageView);
    }

    public static void setImageViewByUrl_ci(Context mContext, String url, ImageView imageView) {
        // TextUtils.isEmpty is true for null as well as "", so a missing URL shows
        // R.mipmap.default1 at once and starts no request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.default1);
        } else {
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default1).error(R.mipmap.default1).into(imageView);
        }
    }

    public static void setImageViewByUrl_df(Context mContext, String url, ImageView imageView, int df_resourceId) {
        Glide.with(mContext).load(url).fitCenter().placeholder(df_resourceId).error(df_resourceId).crossFade().into(imageView);
    }

    public static void setImageViewById(Context mContext, int drawableId, ImageView imageView) {
        Picasso.with(mContext).load(drawableId).into(imageView);
    }

    public static void setImageViewByImgPath(Context mContext, String imagePath, ImageView imageView) {
        // An empty or null path makes no request and leaves whatever image the view already holds.
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(mContext).load(imagePath).into(imageView);
        }
    }
}

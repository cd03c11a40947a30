/*
 * Loads a local image file for the gallery picker through Glide into the given view at the
 * requested size. The default drawable shows while loading and on failure, and nothing goes to
 * Glide's disk cache.
 */
package com.fenrivio.zytapp.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal的图片加载，用Glide
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The path is read as a local file, and override decodes straight at width by height
        // instead of full size.
        Glide.with(activity).load(new File(path)).placeholder(defaultDrawable).error(defaultDrawable)
                .override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}

/*
 * Lets the Banner widget load each slide through Glide, which loads whatever model the banner
 * supplies into the given ImageView.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Image loader for Banner, backed by Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

}

package com.privilor.gym_manager.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilor.gym_manager.R;

/**
 * Loads network pictures into ImageViews. A null or empty address, or a failed load, shows the app
 * icon instead.
 */
public class GlideImageLoader {
    private static final GlideImageLoader instance = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return instance;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // Going through Glide even for an empty address cancels any older load into a recycled view.
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .apply(withFallback(new RequestOptions()))
                .into(imageView);
    }

    /**
     * Same as displayImage, cropped to a circle, for avatars.
     */
    public void displayImageCircle(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(TextUtils.isEmpty(url) ? null : url)
                .apply(withFallback(RequestOptions.circleCropTransform()))
                .into(imageView);
    }

    private RequestOptions withFallback(RequestOptions options) {
        return options.placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .fallback(R.mipmap.ic_launcher);
    }
}

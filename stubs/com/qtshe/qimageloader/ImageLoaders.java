// Stand-in for the maker's image loader (com.qtshe.qimageloader): display helpers over Glide 4.8.
package com.qtshe.qimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qtshe.qimageloader.glide.CircleBorderTransformation;

public class ImageLoaders {

    private static final ImageLoaders LOADER = new ImageLoaders();

    public static ImageLoaders getLoader() {
        return LOADER;
    }

    public void displayImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public void displayImage(ImageView view, Uri uri) {
        Glide.with(view).load(uri).into(view);
    }

    public void displayCircleImage(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /**
     * @param radius 圆角像素；placeholder 为 0 时不设
     */
    public void displayRoundCornersImage(ImageView view, String url, int radius, int placeholder) {
        displayRoundCornersImage(view, url, radius, placeholder, 0);
    }

    /**
     * @param radius 圆角像素；placeholder、error 为 0 时不设
     */
    public void displayRoundCornersImage(ImageView view, String url, int radius, int placeholder, int error) {
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(radius));
        Glide.with(view).load(url).apply(withRes(options, placeholder, error)).into(view);
    }

    /**
     * @param borderWidth 边框宽度 dp
     */
    public void displayCircleWithBorderImage(ImageView view, String url, int borderWidth, int borderColor,
                                             int placeholder, int error) {
        int borderPx = Math.round(borderWidth * view.getResources().getDisplayMetrics().density);
        RequestOptions options = new RequestOptions().transform(new CircleBorderTransformation(borderPx, borderColor));
        Glide.with(view).load(url).apply(withRes(options, placeholder, error)).into(view);
    }

    /**
     * 预先下载图片，完成后回调
     */
    public void preLoadImage(Context context, String url, final ImageLoadCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }
        });
    }

    private static RequestOptions withRes(RequestOptions options, int placeholder, int error) {
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }
}

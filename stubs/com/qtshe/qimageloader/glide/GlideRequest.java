// Stand-in for the maker's image loader (com.qtshe.qimageloader): a Glide 4.8 request with its options chained.
package com.qtshe.qimageloader.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideRequest {

    private final RequestBuilder<Drawable> builder;
    private RequestOptions options = new RequestOptions();

    GlideRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public GlideRequest override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public GlideRequest placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public <Y extends Target<Drawable>> Y into(Y target) {
        return builder.apply(options).into(target);
    }

    public void into(ImageView view) {
        builder.apply(options).into(view);
    }
}

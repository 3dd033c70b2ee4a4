// Stand-in for the maker's image loader (com.qtshe.qimageloader): a Glide request entry with request options chained on the builder.
package com.qtshe.qimageloader.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideProxy {

    private final RequestManager manager;

    GlideProxy(RequestManager manager) {
        this.manager = manager;
    }

    public static GlideProxy with(Context context) {
        return new GlideProxy(Glide.with(context));
    }

    static GlideProxy with(View view) {
        return new GlideProxy(Glide.with(view));
    }

    public GlideRequest load(String url) {
        return new GlideRequest(manager.load(url));
    }
}

// Stand-in for the maker's image loader (com.qtshe.qimageloader): Glide request entry bound to a view.
package com.qtshe.qimageloader.glide;

import android.view.View;

public class GlideV4 {

    public static GlideProxy with(View view) {
        return GlideProxy.with(view);
    }
}

// Stand-in for the maker's image loader (com.qtshe.qimageloader): callback of a preload.
package com.qtshe.qimageloader;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onResourceReady(Bitmap bitmap);
}

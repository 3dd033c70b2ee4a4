// Stand-in for NiceImageView's Utils (com.shehuan.niv): dp to px.
package com.shehuan.niv;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

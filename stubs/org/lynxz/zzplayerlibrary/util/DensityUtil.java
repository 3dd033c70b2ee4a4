// Stand-in for zzplayerlibrary's DensityUtil (org.lynxz.zzplayerlibrary.util): dp to px.
package org.lynxz.zzplayerlibrary.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

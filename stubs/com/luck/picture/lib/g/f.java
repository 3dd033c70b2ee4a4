// Stand-in for PictureSelector's screen utility under the obfuscated name the code imports (com.luck.picture.lib.g.f): dp to px.
package com.luck.picture.lib.g;

import android.content.Context;

public class f {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

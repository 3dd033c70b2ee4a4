/*
 * GIF loader handed to the customer-service SDK; it keeps the Application that is passed in.
 */
package com.ralrobex.untils;

import android.app.Application;

import com.qiyukf.unicorn.api.UnicornGifImageLoader;

/**
 * 七鱼客服的GIF加载器
 */
public class GlideGifImagerLoader implements UnicornGifImageLoader {
    private final Application application;

    public GlideGifImagerLoader(Application application) {
        this.application = application;
    }
}

/*
 * Image loader handed to the customer-service SDK; it keeps the Application that is passed in.
 */
package com.ralrobex.untils;

import android.app.Application;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载器
 */
public class QIYuImageLoader implements UnicornImageLoader {
    private final Application application;

    public QIYuImageLoader(Application application) {
        this.application = application;
    }
}

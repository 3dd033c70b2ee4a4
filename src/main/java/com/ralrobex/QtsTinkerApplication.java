/*
 * Tinker application entry: it passes flag 15, the delegate QtsTinkerApplicationLike, Tinker's
 * loader class and false to TinkerApplication.
 */
package com.ralrobex;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 集成TinkerApplication
 */
public class QtsTinkerApplication extends TinkerApplication {

    public QtsTinkerApplication() {
        super(15, "com.ralrobex.QtsTinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

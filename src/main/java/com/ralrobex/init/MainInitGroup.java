/*
 * Main startup group. When its InitGroup base asks for tasks, it registers the module applications
 * and the third-party and utility init tasks, all sharing the executor RootInitManager passes in.
 * The start and finish hooks are empty, and toString returns the label MainlyInit.
 */
package com.ralrobex.init;

import android.app.Application;
import android.support.annotation.NonNull;

import com.galrarel.customer.featured.FeaturedApplication;
import com.galrarel.customer.signin.SignInApplication;
import com.ralrobex.init2.BuglyInitTask;
import com.ralrobex.init2.DeepLinkInitTask;
import com.ralrobex.init2.DiscipleHttpInitTask;
import com.ralrobex.init2.HotFixInitTask;
import com.ralrobex.init2.ImInitTask;
import com.ralrobex.init2.ImageInitTask;
import com.ralrobex.init2.QtsLogInitTask;
import com.ralrobex.init2.TTAdInitTask;
import com.ralrobex.init2.ThirdServiceInitTask;
import com.ralrobex.init2.UmengInitTask;
import com.ralrobex.init2.UtilsInitTask;
import com.ralrobex.init2.YlhAdInitTask;
import com.ralrobex.init.secondary.QiYuInit;
import com.obdatix.common.CommonApplication;
import com.obdatix.core.CoreApplication;
import com.obdatix.customer.jobs.JobsApplication;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.customer.message.MessageApplication;
import com.obdatix.customer.task.TaskApplication;
import com.obdatix.lib.base.init.InitGroup;
import com.obdatix.lib.base.init.InitTask;

import java.util.concurrent.Executor;

public class MainInitGroup extends InitGroup {
    public MainInitGroup(@NonNull Executor executor) {
        // The second argument compares two equal literals, so it is always false.
        super(executor, !"PRODUCE".equals("PRODUCE"));
    }

    @Override
    protected void addTasks(Application application) {
        add(new CommonApplication(false, 10000, "1.0.0", "people_hired", "PRODUCE"));
        add(new CoreApplication());
        add(new MeApplication());
        add(new MessageApplication());
        add(new FeaturedApplication());
        add(new JobsApplication());
        add(new TaskApplication());
        add(new SignInApplication());

        // Bugly, Umeng, IM, third-party service, deep link, ad, QiYu and hot-fix tasks also expose
        // a static checkPrivacyAndInit. PrivacyInitializer calls it again after consent; each one
        // shown here only acts when SPUtil.getPrivacy is true.
        add(new BuglyInitTask());
        add(new DiscipleHttpInitTask());
        add(new ThirdServiceInitTask());
        add(new UmengInitTask());
        add(new ImInitTask());
        add(new QtsLogInitTask());
        add(new ImageInitTask());
        add(new UtilsInitTask());

        add(new DeepLinkInitTask());
        // SecondaryInitGroup also adds a QiYuInit, so each group registers its own instance.
        add(new QiYuInit());
        // PrivacyInitializer passes the same string to TTAdInitTask.checkPrivacyAndInit, so both
        // call sites use the same value.
        add(new TTAdInitTask("兼职侠_android"));
        add(new YlhAdInitTask());
        // HotFixInitTask overrides onPermissionGranted rather than onApplicationCreate.
        add(new HotFixInitTask());

    }

    @Override
    protected void onTaskStart(InitTask cohesive) {
    }

    @Override
    protected void onTaskFinish(InitTask cohesive) {
    }

    @Override
    public String toString() {
        return "MainlyInit";
    }
}

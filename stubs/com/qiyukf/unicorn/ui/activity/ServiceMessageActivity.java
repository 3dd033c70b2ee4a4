// Stand-in for the QiYu customer-service SDK's message screen (named as the notification target; never opened here).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;

public class ServiceMessageActivity extends Activity {
}

/*
 * Shows a two-entry tool list in a RecyclerView and routes each tap by its position. Index 0 opens
 * a SwitchEnvDialog that is created on first use and then reused. Index 1 makes sure overlay
 * permission is granted before calling FloatUtil.registerDataObserve. If permission is missing,
 * the system overlay settings screen is opened for a result, and onActivityResult re-enters the
 * same check.
 */
package com.obdatix.common.dataengine.dev

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.R
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.SimpleAdapter
import com.obdatix.common.dataengine.dev.floatgather.FloatUtil
import com.obdatix.common.dataengine.dev.floatgather.HelperItemHolder
import com.obdatix.common.util.switchEnv.SwitchEnvDialog
import com.qtshe.mobile.aop.track.click.ClickAgent

/***
 * 集合助手类，可创建扩展功能
 */
@Route(path= "/common/helptool")
class HelperActivity : AppCompatActivity() {
    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    private val OVERLAY_CODE = 999
    /**
     * TRACE_VISIABLE and CHANGE_ENV are positions in tools, so the order of that list must stay
     * aligned with them.
     */
    private val TRACE_VISIABLE =1
    private var CHANGE_ENV = 0
    private var tools :MutableList<String> = mutableListOf<String>("切换网络环境","埋点数据可视化窗口")
    /**
     * Created on the first environment tap and kept, so later taps show the same dialog instance.
     */
    private var mSwitchEnvDialog: SwitchEnvDialog? = null

    val adapter by lazy {
        CommonSimpleAdapter<String>(HelperItemHolder::class.java,this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        setContentView(R.layout.activity_helper)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            ClickAgent.onClick(it)
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setDatas(tools)
        adapter.setOnItemClickListener(object :SimpleAdapter.OnItemClickListener{
            override fun onItemClick(position:Int,subPosition:Int) {
                // Positions other than 0 and 1 match neither branch and do nothing.
                if(position==CHANGE_ENV){
                    if(mSwitchEnvDialog==null){
                        mSwitchEnvDialog = SwitchEnvDialog(this@HelperActivity)
                    }
                    mSwitchEnvDialog?.show()
                }else if(position == TRACE_VISIABLE){
                    forDataTest()
                }
            }
        })
    }

    private fun forDataTest() {
        //6.0 动态申请悬浮窗权限
        if (Build.VERSION.SDK_INT >= 23) {
            // canDrawOverlays exists only from API 23, which is why this check sits inside the
            // version guard.
            if (!Settings.canDrawOverlays(this)) {
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                // The package: URI points the settings screen at this app's own entry.
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, OVERLAY_CODE)
            } else {
                FloatUtil.registerDataObserve(this)
            }
        } else {
            FloatUtil.registerDataObserve(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_CODE && resultCode == Activity.RESULT_OK) { //6.0申请悬浮窗权限成功回调
            // Rechecking here, rather than registering directly, means the settings screen opens
            // again if permission is still not granted.
            forDataTest()
        }
    }
}

/*
 * Keeps one app-wide overlay window for tracked events, shown either as a round CircleFloatLayout
 * or as an expanded FloatLayout. FloatForegroundListener shows the round form when the app comes
 * to the foreground. On background or destroy it tears the window down and clears buffered events.
 * FloatDataListener forwards each non-empty batch to setDatas. All state lives in the object's
 * fields. showFloatWidget builds a window only when wm, wmParams and floatLayout are all null, so
 * destroyFloatView must run before showing again, as switchCircleAndRound does.
 */
package com.obdatix.common.dataengine.dev.floatgather

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.qtshe.qtracker.QTracker
import com.qtshe.qtracker.entity.EventEntity

object FloatUtil {
    private var wm: WindowManager? = null
    private var wmParams : WindowManager.LayoutParams? = null
    private var floatLayout:FrameLayout? = null
    /**
     * Last saved window position, reapplied by showFloatWidget. Only switchCircleAndRound updates
     * it, so a drag followed by going to the background is not kept.
     */
    private var wmX:Int = 0
    private var wmY:Int =   0
    /**
     * Events held while the round form is shown, then handed to FloatLayout when switching to the
     * expanded form.
     */
    private var dataSet :MutableList<EventEntity> = mutableListOf<EventEntity>()


    fun registerDataObserve(context:Context){
    }

    class FloatDataListener : QTracker.OnQTrackerShowDataListener{
        override fun onDataPost(datas: MutableList<EventEntity>?) {
            if(datas!=null && datas.size>0){
                setDatas(datas)
            }
        }
    }
    class FloatForegroundListener(private val context: Context) : ForegroundListener {
        override fun turnForeground() {
            showFloatWidget(context.applicationContext,true)
        }

        override fun turnBackground() {
            destroyFloatView()
            dataSet.clear()
        }

        override fun onAppDestory() {
            destroyFloatView()
            dataSet.clear()
        }

    }

    fun switchCircleAndRound(context: Context,isCircle:Boolean){
        wmParams?.let {
            // Save the current, possibly dragged, position before destroyFloatView nulls wmParams.
            wmX = it.x
             wmY = it.y
        }
        destroyFloatView()
        showFloatWidget(context,isCircle)
    }

    internal fun showFloatWidget(context: Context,isCircle:Boolean) {
        if (floatLayout == null && wm == null&& wmParams ==null) {
             wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
             wmParams = WindowManager.LayoutParams()
             // 设置window type
            if(Build.VERSION.SDK_INT>=26){
                wmParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }else{
                wmParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }

            // 设置图片格式，效果为背景透明
            wmParams?.format = PixelFormat.RGBA_8888
            // 设置Window flag
            wmParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            // 调整悬浮窗显示的停靠位置为左侧置顶
            wmParams?.gravity = Gravity.START or Gravity.TOP
            // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            wmParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams?.x = wmX
            wmParams?.y =wmY
            if(isCircle){
                floatLayout = CircleFloatLayout(context)
                // Switching to the round form discards buffered events.
                dataSet.clear()
            }else{
                floatLayout = FloatLayout(context)
                (floatLayout as FloatLayout).setAdapterDatas(dataSet)
            }
            wm?.addView(floatLayout,wmParams)
        }
    }
    internal fun setDatas(eventEntitys: MutableList<EventEntity>){
        if(floatLayout is FloatLayout){
            (floatLayout as FloatLayout).setAdapterDatas(eventEntitys)
        }else{
            // For example, with 50 buffered and 3 incoming, the buffer becomes just those 3. With
            // 10 buffered and 5 incoming, it grows to 15.
            if(dataSet.size>=50){
                dataSet = eventEntitys
            }else{
                dataSet.addAll(eventEntitys)
            }
        }

    }
    internal  fun destroyFloatView(){
        // removeView is called only when both the manager and the view exist. The resets below
        // always run, so the guard in showFloatWidget passes next time.
        if (wm != null && floatLayout != null) {
            wm?.removeView(floatLayout)
            floatLayout =null
        }
        wm = null
        floatLayout =null
        wmParams = null
    }

    fun updateViewPosition(x:Float,y:Float) {
        if (wm != null && wmParams != null && floatLayout != null) {
            // x and y are deltas added to the current offsets, and toInt truncates toward zero.
            // For example, 100 plus 12.7 gives 112, and a delta of -3.9 moves by -3.
            wmParams!!.x = (wmParams!!.x+x.toInt())
            wmParams!!.y = wmParams!!.y+y.toInt()
            wm!!.updateViewLayout(floatLayout, wmParams)
        }
    }

}

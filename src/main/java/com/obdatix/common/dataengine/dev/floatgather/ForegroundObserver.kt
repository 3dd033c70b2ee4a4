/*
 * Tracks which activity is on top and counts started activities, telling registered listeners when
 * the app moves between foreground and background. onActivityStarted and onActivityStopped keep
 * the started count, onActivityResumed records the top activity and sends the foreground event,
 * and onActivityStopped sends the background event. All of this state is shared by the single
 * object and is wiped once the named main page activity is destroyed.
 */
package com.obdatix.common.dataengine.dev.floatgather

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import java.lang.ref.SoftReference

object ForegroundObserver : Application.ActivityLifecycleCallbacks {
    /**
     * A soft reference lets the activity be collected under memory pressure, so getTopActivity can
     * return null even while an activity is shown.
     */
    private var topActivity: SoftReference<Activity>? = null//最上边的Activity
    private var startedCount = 0
    private var isStopped = false
    private val foregroundListeners = ArrayList<ForegroundListener>()

    // Does not register the lifecycle callbacks
    fun registerObserver(app: Application) {
    }

    fun registerObserver(context: Context) {
        val applicationContext = context.applicationContext as Application
        registerObserver(applicationContext)
    }

    fun unregisterObserver(context: Context) {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
    }

    //创建
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity?) {
        if (activity != null) {
            topActivity = SoftReference(activity)
        }
        // Fires only when a stop has occurred since the last resume and exactly one activity is
        // started, e.g. after returning from background the count goes 0 to 1 before this resume.
        if (startedCount == 1 && isStopped) {
            for (listener in foregroundListeners) {
                listener.turnForeground()
            }
        }
        isStopped = false
    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++

    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Matching by class name string ends tracking when that one activity is destroyed,
        // whatever other activities remain.
        if (activity != null && "com.obdatix.customer.MainPageActivity" == activity.javaClass.name) {//程序有效进入被销毁
            reset()
            unregisterObserver(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        startedCount = Math.max(0, startedCount)
        // Zero started activities means the app has gone to the background.
        if (startedCount == 0) {
            for (listener in foregroundListeners) {
                listener.turnBackground()
            }
        }
        isStopped = true
    }

    private fun reset() {
        topActivity = null
        foregroundListeners.clear()
    }

    fun getTopActivity(): Activity? = topActivity?.get()

    fun addForegroundListener(listener: ForegroundListener) {
        foregroundListeners.add(listener)
    }

    fun removeForegroundListener(listener: ForegroundListener) {
        foregroundListeners.remove(listener)
    }
}

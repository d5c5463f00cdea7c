package core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cyveria.qrcode.App
import tasks.ActionTask

/**
 * Kind 0: the application's activity tracker. It keeps the resumed activity in App.currentActivity
 * and counts started activities in App.resumedCount. When the count goes from 0 to 1 after the
 * first start, the app has come back to the foreground, and ActionTask kind 4 (the app-open ad)
 * is posted.
 */
class AppLifecycleCallbacks(private val kind: Int, private val app: App) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        app.resumedCount++
        if (app.resumedCount == 1) {
            if (app.firstRun) {
                app.firstRun = false
            } else {
                app.currentActivity = activity
                app.mainHandler.post(ActionTask(4, app))
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        app.resumedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (app.currentActivity === activity) {
            app.currentActivity = null
        }
    }
}

package com.example.associations.utilities

import android.app.Activity
import android.app.Application
import android.os.Bundle

object AppStateTracker {
    /**
     * Counts started activities: the app turns foreground when the first one starts and
     * background when the last one stops.
     */
    fun track(application: Application, listener: AppStateChangeListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var startedCount = 0

            override fun onActivityStarted(activity: Activity) {
                if (startedCount++ == 0) listener.appTurnIntoForeground()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedCount == 0) listener.appTurnIntoBackGround()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    interface AppStateChangeListener {
        fun appTurnIntoForeground()
        fun appTurnIntoBackGround()
    }
}

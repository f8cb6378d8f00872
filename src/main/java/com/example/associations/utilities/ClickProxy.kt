package com.example.associations.utilities

import android.os.SystemClock
import android.view.View

/**
 * Hands a click on to block, and drops a repeat that comes within INTERVAL ms of the last one.
 */
class ClickProxy(private val block: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime = -INTERVAL

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (now - lastClickTime < INTERVAL) return
        lastClickTime = now
        block(v)
    }

    companion object {
        const val INTERVAL = 500L
    }
}

package com.example.associations.utilities

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * For full-screen activities, where adjustResize does not apply: on each global layout the
 * content's first child is sized to the visible display frame, so the soft keyboard does not cover
 * the page's input.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val childOfContent: View =
        activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val frame = Rect()
        childOfContent.getWindowVisibleDisplayFrame(frame)
        val usableHeightNow = frame.bottom - frame.top
        if (usableHeightNow != usableHeightPrevious) {
            childOfContent.layoutParams.height = usableHeightNow
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}

package com.example.associations.ui.views

import android.content.Context
import com.example.associations.R
import razerdp.basepopup.BasePopupWindow

/**
 * The app update prompt; the screens set the clicks of its "next time" and "confirm" buttons.
 */
class AppUpdatePopWindow(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.pop_layout_app_update)
    }
}

package com.example.associations.ui.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.example.associations.R

/**
 * Photo source dialog: a click on gallery, camera or cancel dismisses it and hands that view to
 * onClick.
 */
class SelectDialog(context: Context, private val onClick: (View) -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_dialog_select)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        for (id in intArrayOf(R.id.tv_photo, R.id.tv_camera, R.id.tv_cancel)) {
            findViewById<View>(id).setOnClickListener {
                dismiss()
                onClick(it)
            }
        }
    }
}

package com.example.associations.utilities

import android.util.Log

object Logger {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}

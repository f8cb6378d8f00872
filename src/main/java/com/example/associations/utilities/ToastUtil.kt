package com.example.associations.utilities

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.example.associations.AssociationsApplication

object ToastUtil {
    /**
     * Shows msg briefly on the app context; callable from any thread, the toast is posted to the
     * main thread.
     */
    fun showToast(msg: String?) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(AssociationsApplication.instance, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Shows the splash layout, then after a one-second coroutine delay starts GeckoActivity and
 * finishes itself. A 15-second countdown is also available that ends the same way. preloadUrl
 * opens a GeckoSession on the default GeckoRuntime and loads MAIN_URL. onDestroy closes that
 * session if one was opened.
 */
package com.example.associations.ui.splash

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.example.associations.activity.GeckoActivity
import com.example.associations.base.BaseActivity
import com.example.associations.databinding.ActivitySplashBinding
import com.example.associations.utilities.MAIN_URL
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    var splashViewModel: SplashViewModel? = null
    private var timer: CountDownTimer? = null
    val handler = Handler(Looper.getMainLooper())
    var mSession: GeckoSession? = null
    var mRuntime: GeckoRuntime? = null

    var TAG: String = "SplashActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) returns the same SplashViewModel across configuration changes of
        // this activity.
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        Log.e(TAG, "alreadyShowCount=" + alreadyShowCount)
        //启动承载geckoview逻辑的activity
        launch {
            // The delay is in milliseconds, so the next screen opens after about one second.
            delay(1000)
            gotoNextActivity()
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }


    fun gotoNextActivity() {
        // finish removes this splash from the back stack, so Back does not return to it.
        GeckoActivity.actionStart(this)
        finish()
    }


    override fun getViewBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    fun countDownTimer() {
        // 15000 ms in total with a tick every 1000 ms. onTick logs whole seconds left, so 14999 ms
        // logs "14s".
        timer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("countDownTimer", "${millisUntilFinished / 1000}s")
            }

            override fun onFinish() {
                gotoNextActivity()
            }
        }
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing unless preloadUrl created a session.
        mSession?.close()
    }

    fun preloadUrl() {
        // 启动 GeckoSession
        mSession = GeckoSession() // create the mSession
        // 初始化 GeckoRuntime
        if (mRuntime == null) {
            // getDefault returns the process-wide runtime and creates it on first use.
            mRuntime = GeckoRuntime.getDefault(this) // create or obtain the GeckoRuntime object if not yet existing
        }
        // The session must be open on a runtime before loadUri is called.
        mSession?.open(mRuntime!!) // open the mSession

        // 加载你的URL
        mSession?.loadUri(MAIN_URL)
    }
}

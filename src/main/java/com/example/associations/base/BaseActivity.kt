/*
 * Base for activities that show a view-binding layout, wrap it in a Gloading holder for loading
 * states, and offer helpers for the status bar, system bars and soft keyboard. onCreate asks the
 * subclass for its binding, sets the binding root as content, and only then creates the holder, so
 * showLoading and hideLoading do nothing until onCreate has run. Several system-bar helpers
 * overwrite the whole systemUiVisibility value instead of adding to it, so the helper called last
 * decides the bar state. Coroutines started on this activity stay alive until onDestroy cancels
 * the scope.
 */
package com.example.associations.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.billy.android.loading.Gloading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Subclasses supply the binding in getViewBinding(). Coroutines launched on this activity run on
 * the main thread through MainScope and are cancelled in onDestroy.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(),
    CoroutineScope by MainScope() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreate assigns _binding.
     */
    val binding: VB get() = _binding!!
    var holder: Gloading.Holder? = null
    var loadingView: View? = null
    var alreadyShowCount: Int = 0
    var isAdClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, because its root is the content view.
        _binding = getViewBinding()

        val view = binding.root

        setContentView(view)
        // The holder stays null until this line, and the loading helpers use safe calls on it.
        holder = Gloading.getDefault().wrap(this)
    }

    abstract fun getViewBinding(): VB


    var isPause:Boolean=false

    override fun onLowMemory() {
        super.onLowMemory()
    }

    fun changeStatusColor() {
        supportActionBar?.hide()
        // This flag lets the window draw its own status bar background behind content laid out
        // full screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This is an assignment, not an OR, so any earlier flags such as the hide flags from
        // hideSystemUI are dropped.
        window.decorView.systemUiVisibility =
            ( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
    fun transparentStatusBar(window: Window) {
        // The translucent flag is cleared so the transparent statusBarColor set below takes
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var systemUiVisibility = window.decorView.systemUiVisibility
        // Unlike changeStatusColor, this ORs the layout flags into the current value, so flags
        // already set stay in place.
        systemUiVisibility =
            systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.decorView.systemUiVisibility = systemUiVisibility
        window.statusBarColor = Color.TRANSPARENT;
    }
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The loading state is reset whenever the activity leaves the screen, so it is not still
        // shown on return.
        hideLoading()
    }
    fun showLoading() {
        holder?.showLoadingStatus(Gloading.STATUS_LOADING);
    }

    fun hideLoading() {
        // The holder is moved to the success status first and then to status 0.
        holder?.showLoadingStatus(Gloading.STATUS_LOAD_SUCCESS);
        holder?.showLoadingStatus(0);

    }

    fun hideSystemUI() {

        supportActionBar?.hide()
        // On API 30 and later, the WindowInsetsController hides the bars. The safe call skips this
        // if the decor view has no controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.hide(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            // On older versions, sticky immersive flags hide both bars and let them reappear
            // briefly after a swipe, while the layout flags keep content under the bars.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
    fun setStatusBarTextColor(dark: Boolean) {
        if (dark) {
            // With dark true, dark status bar icons are requested. Because this is a plain
            // assignment, LAYOUT_STABLE and any hide flags are dropped.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
    fun showSystemUI() {
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.show(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            // On older versions, only the layout flags are kept, so the bars come back but content
            // stays laid out behind them.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels the MainScope job, which stops every coroutine launched on this activity.
        // Launches made after this point do not run.
        cancel()
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view's window token is used, so the keyboard is hidden no matter which view
        // has focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}

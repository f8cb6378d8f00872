/*
 * Base for fragments built on view binding and a ViewModel, with a coroutine scope on the main
 * thread and system-bar helpers that act on the host activity's window. onAttach stores the host
 * as mActivity, and onCreateView takes the binding and ViewModel from the subclass. onViewCreated
 * paints the root background. binding is valid between onCreateView and onDestroyView, and the
 * scope is cancelled in onDestroy. The window helpers need mActivity, so calling them before
 * onAttach throws UninitializedPropertyAccessException.
 */
package com.example.associations.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.example.associations.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    CoroutineScope by MainScope() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!
    lateinit var mActivity: AppCompatActivity
    var mViewModel: VM? = null
    var loadingStatus:Int = 0;

    abstract fun getViewBinding(): VB
    abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // As in the dialog base, inflation is left to getViewBinding, and getViewModel runs again
        // each time the view is recreated.
        _binding = getViewBinding()
        mViewModel = getViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background is set after the view exists, so it replaces any background the layout
        // set on its root.
        view.setBackgroundColor( resources.getColor(R.color.color_EBEBEB) );
    }


    fun showLoading(){
    }

    fun hideLoading() {
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Accessing binding from here until the next onCreateView throws NullPointerException.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels all coroutines launched on this fragment. Cancellation happens here and not
        // in onDestroyView, so work can continue while the view is gone.
        cancel()
    }

    fun hideSystemUI() {
        mActivity.supportActionBar?.hide()
        // This matches the activity helper but uses the host's window, so it changes the bars for
        // the whole activity, not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mActivity.window.decorView.windowInsetsController?.hide(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            mActivity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

    }


    fun showSystemUI() {
        mActivity.supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mActivity.window.decorView.windowInsetsController?.show(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            // On older versions, only the layout flags remain, so the bars reappear while content
            // stays laid out behind them.
            mActivity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    //设置状态栏颜色
    fun changeStatusColor() {
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This overwrites the host's systemUiVisibility, clearing any flags set by hideSystemUI.
        // Unlike the activity version, it does not hide the action bar.
        mActivity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    fun setStatusBarTextColor(dark: Boolean) {
        if (dark) {
            // With dark true, dark status bar icons are requested and LAYOUT_STABLE is dropped.
            // Both branches replace the whole flag value.
            mActivity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            mActivity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden){
            hideLoading();
        }
    }


    fun hideKeyboard() {
        val imm = mActivity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The host's decor view token is used, so this works whether or not the fragment's own
        // view has focus.
        imm.hideSoftInputFromWindow(mActivity.window.decorView.windowToken, 0)
    }


}

/*
 * Base for dialog fragments built on view binding and a ViewModel, with a coroutine scope on the
 * main thread. onCreateView asks the subclass for the binding and the ViewModel and returns the
 * binding root. binding is valid only between onCreateView and onDestroyView, while the scope
 * lasts until onDestroy.
 */
package com.example.associations.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseDialogFragment<VB : ViewBinding, VM : ViewModel> : DialogFragment(),
    CoroutineScope by MainScope() {
    private var _binding: VB? = null
    val binding: VB get() = _binding!!
    lateinit var mActivity: AppCompatActivity
    var mViewModel: VM? = null

    abstract fun getViewBinding(): VB
    abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater and container are ignored, so getViewBinding must inflate the layout
        // itself.
        _binding = getViewBinding()
        mViewModel = getViewModel()

        return binding.root
    }
    override fun onStart() {
        super.onStart()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutines can outlive the view because the scope is cancelled only in onDestroy. Any
        // that touch binding after this point throw.
        _binding = null

    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}

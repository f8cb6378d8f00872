/*
 * Gives every subclass ViewModel the repository from HttpRepository.getInstance() and its own Gson
 * instance.
 */
package com.example.associations.base

import androidx.lifecycle.ViewModel
import com.example.associations.net.HttpRepository
import com.google.gson.Gson

open class BaseViewModel : ViewModel() {
    var httpRepository: HttpRepository = HttpRepository.getInstance();
    val gson: Gson = Gson()

}

/*
 * Exposes fixed dashboard text and turns the inherited repository's new-edition flow into LiveData
 * for the UI.
 */
package com.example.associations.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.example.associations.base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MainViewModel : BaseViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text

    /**
     * The empty catch ends the stream without emitting when the repository throws.
     */
    public suspend fun getNewEdition(npcId:String)=httpRepository.getNewEdition(npcId).onStart {

    }.catch {

    }.onCompletion {

    }.asLiveData()
}

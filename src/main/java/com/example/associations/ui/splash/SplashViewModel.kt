/*
 * Exposes the details of ad slot "1" as LiveData.
 */
package com.example.associations.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.example.associations.base.BaseViewModel
import com.example.associations.bean.AdInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SplashViewModel : BaseViewModel() {
    // 获取指定广告位详情
    suspend fun getAdInfo(): LiveData<AdInfo?> {
        // catch swallows flow errors, so observers get no value on failure. asLiveData starts
        // collecting once the LiveData has an active observer.
        return httpRepository.getAdInfo("1")
            .onStart {}
            .catch {}
            .onCompletion {}
            .asLiveData()
    }
}

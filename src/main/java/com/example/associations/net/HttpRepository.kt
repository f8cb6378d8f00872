/*
 * Wraps each remote API call in a cold Flow that runs on the IO dispatcher. Each method calls the
 * shared service, checks isOk, turns a JsonObject payload into a bean with the shared Gson, and
 * emits it. On a failure answer it shows the server's msg as a toast. What failure looks like to a
 * collector differs by method: login emits null, while getNewEdition and getAdInfo complete
 * without emitting. Callers get the single repository through getInstance.
 */
package com.example.associations.net

import android.text.TextUtils
import com.example.associations.bean.AdInfo
import com.example.associations.bean.LoginInfo
import com.example.associations.bean.VersionInfo
import com.example.associations.utilities.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HttpRepository {
    /**
     * Holder whose companion creates the repository and the Retrofit service when it is first
     * touched; JVM class initialization runs that once.
     */
    private class HandleSingle {
        companion object {
            val instance = HttpRepository()
            val api = RetrofitManager.service(Api::class.java)
        }
    }
    companion object {
        /**
         * One Gson instance shared by all parsing here, including getAdvList.
         */
        var gson = Gson()

        fun getInstance() = HandleSingle.instance
    }

    /**
     * 获取验证码
     * @param tel 手机号
     */
    suspend fun getCode(tel: String?): Flow<String?> {
        // Nothing runs until the flow is collected; flowOn moves the network call and parsing onto
        // Dispatchers.IO.
        return flow {
            try {
                val apiResponse = HandleSingle.api.getCode(tel)
                if (apiResponse.isOk) {
                    if (null != apiResponse.data) {
                        // Emits "200" only when the call succeeds with non-null data, and null on an
                        // exception. On a failure answer the flow completes without emitting.
                        emit("200")
                    }
                } else {
                    ToastUtil.showToast(apiResponse.msg)
                }
            } catch (e: Exception) {
                emit(null)
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 登录
     * @param code  验证码
     * @param tel 手机号
     */
    suspend fun login(code: String?, tel: String?): Flow<LoginInfo?> {
        return  flow {
            try {
                val apiResponse = HandleSingle.api.login(code, "1", tel)
                if (apiResponse.isOk){
                    if (null == apiResponse.data) {
                        emit(null)
                    } else {
                        // Only an object payload is parsed; an array or primitive data value gives
                        // null. The payload is turned back into a string before Gson reads it.
                        if (apiResponse.data is JsonObject) {
                            val info = gson.fromJson(apiResponse.data.toString(), LoginInfo::class.java)
                            if(null != info) {
                                emit(info)
                            } else {
                                emit(null)
                            }
                        } else {
                            emit(null)
                        }
                    }
                } else {
                    // Null is emitted before the toast, so the collector still gets one value on a
                    // failure answer.
                    emit(null)
                    ToastUtil.showToast(apiResponse.msg)
                }
            } catch (e:Exception) {
                emit(null)
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取最新版本
     * @param npcId
     */
    suspend fun getNewEdition(npcId: String?): Flow<VersionInfo?> {
        return  flow {
            try {
                // Unlike login, this flow emits nothing on failure, missing data or an exception,
                // so collectors see it complete empty.
                val apiResponse = HandleSingle.api.getNewEdition(npcId, "2")
                if (apiResponse.isOk){
                    if (null != apiResponse.data) {
                        if (apiResponse.data is JsonObject) {
                            val info = gson.fromJson(apiResponse.data.toString(), VersionInfo::class.java)
                            if(null != info) {
                                emit(info)
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(apiResponse.msg)
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 请求广告
     */
    suspend fun getAdInfo(id: String?): Flow<AdInfo?> {
        return flow {
            try {
                val apiResponse = HandleSingle.api.getAdInfo(id)
                if (apiResponse.isOk){
                    if (null != apiResponse.data) {
                        if (apiResponse.data is JsonObject) {
                            val info = gson.fromJson(apiResponse.data.toString(), AdInfo::class.java)
                            // An ad is emitted only when its adv string is non-empty; advList is
                            // then filled by parsing that string.
                            if(null != info && !TextUtils.isEmpty(info.adv)) {
                                info.advList = getAdvList(info.adv ?: "")
                                emit(info)
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(apiResponse.msg)
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)

    }

    //解析广告素材
    fun getAdvList(jsonString: String): MutableList<AdInfo.AdvInfo> {
        val list: MutableList<AdInfo.AdvInfo> = ArrayList()
        return try {
            try {
                // A non-array input throws here and falls to the catch, giving an empty list.
                val array = JsonParser().parse(jsonString).asJsonArray
                for (element in array) {
                    val info = gson.fromJson(element, AdInfo.AdvInfo::class.java)
                    // A JSON null element makes fromJson return null and the !! throw, so "[{},
                    // null]" returns a list holding only the first entry.
                    list.add(info!!)
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                list
            }
        } catch (e: Throwable) {
            // The outer catch also takes Errors, so this method returns whatever was parsed so far
            // instead of throwing.
            list
        }
    }
}

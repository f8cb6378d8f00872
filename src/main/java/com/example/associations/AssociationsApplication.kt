/*
 * Sets up process-wide services when the app starts and gives access to the stored session data.
 * onCreate publishes the instance and initializes networking and MMKV before reading the saved
 * token. It then installs the loading-state adapter and starts crash reporting and push on an IO
 * coroutine from the MainScope. A lifecycle listener saves the time of each move to the
 * background.
 */
package com.example.associations

import android.app.Application
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.billy.android.loading.Gloading
import com.example.associations.adpters.GlobalAdapter
import com.example.associations.bean.LoginInfo
import com.example.associations.net.RetrofitManager
import com.example.associations.utilities.AppStateTracker
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AssociationsApplication :Application(),CoroutineScope by MainScope(){
    companion object {
        /**
         * The notNull delegate throws if this is read before onCreate assigns it.
         */
        var instance: AssociationsApplication by Delegates.notNull()
    }

    var token=""

    override fun onCreate() {
        super.onCreate()
        instance = this
        RetrofitManager.init("https://api.example")
        MMKV.initialize(this)
        // This must run after MMKV.initialize above; a missing key leaves the token empty.
        token= MMKV.defaultMMKV()?.decodeString("token","") ?: ""
        initLoading()
        // Bugly and JPush start off the main thread.
        launch(Dispatchers.IO) {
            CrashReport.initCrashReport(this@AssociationsApplication, "YOUR_BUGLY_APP_ID", false);
            initJPush()
        }
        AppStateTracker.track(this, object : AppStateTracker.AppStateChangeListener {
            override fun appTurnIntoForeground() {
                Log.e("AppStateTracker","回到前台")
            }

            override fun appTurnIntoBackGround() {
                // Stored as epoch milliseconds under "lastFrontTime".
                MMKV.defaultMMKV().encode("lastFrontTime",System.currentTimeMillis())
            }
        })
    }

    fun initJPush(){
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
    }


    /**
     * Reads storage on every call, unlike the token field cached at startup.
     */
    fun getCurrentToken(): String {
        return MMKV.defaultMMKV()?.decodeString("token") ?: ""
    }
    fun getLoginInfo(): LoginInfo? {
        val json=MMKV.defaultMMKV().decodeString("userInfo") ?: ""
        // A missing or empty "userInfo" entry returns null instead of being parsed.
        return if(!TextUtils.isEmpty(json)){
            Gson().fromJson(json, LoginInfo::class.java)
        }else null

    }


    /**
     * 初始化多种状态页面配置，默认全局设置，可以随时通过实例替换
     */
    fun initLoading(){
        Gloading.initDefault(GlobalAdapter())
    }



}

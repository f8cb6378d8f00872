/*
 * Hosts one WebView that loads the URL passed in the intent and connects the page to native
 * features. onCreate requests runtime permissions, builds and configures the WebView, then starts
 * an update check through MainViewModel. The WebChromeClient sends fullscreen video into
 * flVideoContainer. It grants page permission requests only for origins matching MAIN_URL, and
 * turns image file inputs into a choice between gallery and camera via SelectDialog.
 * mFilePathCallback is shared state: it is stored when the page opens a chooser and is answered by
 * one of the selection paths. When a newer version code arrives, a popup offers to download the
 * APK, asking for install permission first on Android 8 and later.
 */
package com.example.associations.ui.web

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.example.associations.BuildConfig
import com.example.associations.R
import com.example.associations.activity.MainViewModel
import com.example.associations.base.BaseActivity
import com.example.associations.bean.VersionInfo
import com.example.associations.databinding.ActivityWebBinding
import com.example.associations.ui.views.AppUpdatePopWindow
import com.example.associations.ui.views.SelectDialog
import com.example.associations.utilities.AndroidBug5497Workaround
import com.example.associations.utilities.AppUtil
import com.example.associations.utilities.ClickProxy
import com.example.associations.utilities.MAIN_URL
import com.example.associations.utilities.GlideEngine
import com.example.associations.utilities.ToastUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import razerdp.basepopup.BasePopupWindow

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class WebActivity : BaseActivity<ActivityWebBinding>(), View.OnClickListener {
    companion object {
        /**
         * Starts this activity with the page to load under the "url" extra, which onCreate reads;
         * a missing extra becomes an empty string.
         */
        fun actionStart(fromActivity: Context, title: String, url: String) {
            val intent = Intent(fromActivity, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            fromActivity.startActivity(intent)
        }
    }

    /**
     * Created in onCreate before getAppUpdateInfo runs; while it is null, the update check's safe
     * call does nothing.
     */
    var mainViewModel: MainViewModel? = null

    var getAppUpdateInfoJob: Job? = null//获取版本更新信息

    override fun getViewBinding() = ActivityWebBinding.inflate(layoutInflater)
    /**
     * Created in code rather than from the layout, and set to null in onDestroy so the safe calls
     * in later callbacks skip it.
     */
    var webView: WebView? = null
    var toUrl: String = ""
    val TAG: String = "WebActivity"
    /**
     * Popped on each back step the WebView takes; popping is skipped when the list is empty.
     */
    var titleList: MutableList<String> = ArrayList()
    /**
     * Set by onShowCustomView when a video enters fullscreen.
     */
    var mCallback: WebChromeClient.CustomViewCallback? = null
    var mFilePathCallback: ValueCallback<Array<Uri>?>? = null//文件上传回调
    /**
     * Built on the first image chooser and reused afterwards, so its click handler is installed
     * only once.
     */
    var mSelectPhotoDialog: SelectDialog? = null//选择图片弹窗
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_AE3235)
        // Asked before the page loads, so microphone, camera and storage may already be granted
        // when the page needs them.
        requestForRecordAudio()
        toUrl = intent.getStringExtra("url") ?: ""
        //  适配
        AndroidBug5497Workaround.assistActivity(this)
        initNativeWeb(toUrl)
        // Must come before getAppUpdateInfo, which reads mainViewModel through a safe call and
        // would skip the request if it were still null.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        //获取版本信息
        getAppUpdateInfo()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity; onResume resumes it the same way.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after the activity and clears the field so later callbacks skip it.
        webView?.destroy()
        webView = null
    }

    /**
     * Builds the WebView, adds it to flWebRoot filling the parent, applies settings and attaches
     * the chrome client before loading url, so the client is in place for the first page event.
     */
    fun initNativeWeb(url: String) {
        webView = WebView(this, null)
        binding.flWebRoot.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val webViewSetting = webView!!.settings
        webViewSetting.javaScriptEnabled = true  //支持js
        webViewSetting.javaScriptCanOpenWindowsAutomatically = true
        webViewSetting.allowFileAccess = true
        webViewSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webViewSetting.setSupportZoom(true)
        webViewSetting.useWideViewPort = true  //将图片调整到适合webView的大小
        webViewSetting.setSupportMultipleWindows(false)  //新窗口在当前页打开
        webViewSetting.loadWithOverviewMode = true  //缩放至屏幕大小
        webViewSetting.domStorageEnabled = true       // 开启 DOM storage API 功能
        webViewSetting.databaseEnabled = true    //开启 database storage API 功能
        webViewSetting.setGeolocationEnabled(true)   //开启 Geolocation 功能
        webViewSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).path)

        webViewSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).path)
        webViewSetting.pluginState = WebSettings.PluginState.ON_DEMAND   //支持插件

        // Pages are always fetched from the network, not from the WebView cache.
        webViewSetting.cacheMode = WebSettings.LOAD_NO_CACHE  //设置缓存模式

        //混合模式：https 页面不加载 http 资源
        webViewSetting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun getVideoLoadingProgressView(): View? {
                Log.e("getVideoLoadingProgressView", "getVideoLoadingProgressView")
                return super.getVideoLoadingProgressView()
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Returns a blank 100 by 100 ARGB bitmap as the poster shown before a video
                // starts, in place of the default one.
                return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            }

            //播放全屏会回调:显示 自定义View
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                /**
                 * 防止重复点击
                 */
                if (System.currentTimeMillis() - lastTime < 2000) {
                    // Calls within two seconds of the last fullscreen switch are dropped; because
                    // lastTime starts when the activity is created, a request in its first two
                    // seconds is dropped too.
                    return
                }
                // Hides the page and shows the player view in flVideoContainer, keeping the
                // callback the WebView passed in.
                webView?.visibility = View.GONE
                binding.flVideoContainer.visibility = View.VISIBLE
                binding.flVideoContainer.addView(view)
                mCallback = callback

                //隐藏虚拟按键,并且全屏
                hideSystemUI()
                lastTime = System.currentTimeMillis()
                super.onShowCustomView(view, callback)
                Log.e("测试全屏", "onShowCustomView")
            }

            //            播放全屏会回调: 隐藏 回调
            override fun onHideCustomView() {
                // Returns early only when the last switch was under two seconds ago and the
                // container is already hidden; when the container is visible, the page is always
                // restored.
                if (System.currentTimeMillis() - lastTime < 2000 && binding.flVideoContainer.visibility != View.VISIBLE) {
                    return
                }
                // Swaps the page back in, clears the player view, locks the screen to portrait and
                // shows the system bars again.
                webView?.visibility = View.VISIBLE
                binding.flVideoContainer.visibility = View.GONE
                binding.flVideoContainer.removeAllViews()
                //竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                //显示虚拟按键
                showSystemUI()
                lastTime = System.currentTimeMillis()
                Log.e("测试全屏", "onHideCustomView")

            }

            //权限请求
            override fun onPermissionRequest(request: PermissionRequest?) {
                request?.apply {
                    try {
                        // Grants every resource the page asked for only when its origin matches
                        // MAIN_URL in scheme, host and effective port. Other origins go to the
                        // default handler, which denies. A null request is ignored, and exceptions
                        // are caught and shown in a toast.
                        if (isMainOrigin(origin)) {
                            grant(resources)
                        } else {
                            super.onPermissionRequest(request)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.showToast("异常信息--${e.message}")
                    }
                }

            }

            //上传文件回调
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>?>?, fileChooserParams: FileChooserParams?): Boolean {
                // Stored so a later gallery, camera or cancel choice can answer it.
                mFilePathCallback = filePathCallback
                val type = fileChooserParams?.acceptTypes
                //图片上传
                if (type?.contains("image/*") == true) {
                    showSelectDialog()
                } else {
                    mFilePathCallback?.onReceiveValue(null)
                    mFilePathCallback = null
                }
                // Returning true tells the WebView that the app handles the chooser and will call
                // the callback itself.
                return true
            }
        }
        webView!!.loadUrl(url)
    }


    /**
     * A null origin, or a MAIN_URL without a host, never matches; scheme and host compare
     * case-insensitively. For example, an https origin with no port counts as 443 and so equals a
     * MAIN_URL written with :443.
     */
    private fun isMainOrigin(origin: Uri?): Boolean {
        val main = Uri.parse(MAIN_URL)
        return origin != null && main.host != null &&
                origin.scheme.equals(main.scheme, true) &&
                origin.host.equals(main.host, true) &&
                effectivePort(origin) == effectivePort(main)
    }

    /**
     * Uses the explicit port if there is one, else the scheme default (https 443, http 80), else
     * -1 for other schemes with no port.
     */
    private fun effectivePort(uri: Uri): Int = when {
        uri.port != -1 -> uri.port
        uri.scheme.equals("https", true) -> 443
        uri.scheme.equals("http", true) -> 80
        else -> -1
    }

    /**
     * Back first walks WebView history and finishes the activity when there is none. Any other key
     * returns false so default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView != null && this.webView!!.canGoBack()) {
                webView!!.goBack()
                if(titleList.isNotEmpty()){
                    titleList.removeLast()
                }
                return true
            } else {
                finish()
            }
        }
        return false
    }

    //初始化弹窗
    private fun showSelectDialog() {
        // Each dialog click maps a view id: photo opens the gallery for one image, camera opens
        // the camera, and cancel answers the pending callback with null and clears it.
        if (mSelectPhotoDialog == null) {
            mSelectPhotoDialog = SelectDialog(this) {
                when (it.id) {
                    R.id.tv_photo -> {
                        selectPic(1)
                    }
                    R.id.tv_camera -> {
                        takePic()
                    }
                    R.id.tv_cancel -> {
                        mFilePathCallback?.onReceiveValue(null)
                        mFilePathCallback = null
                    }
                }
            }
        }
        mSelectPhotoDialog?.show()
    }

    /**
     * Time of the last fullscreen enter or exit, shared by both custom-view callbacks for the
     * two-second guard.
     */
    var lastTime = System.currentTimeMillis()

    //选择图片
    fun selectPic(maxSum: Int) {
        // Opens the gallery for up to maxSum images and compresses each through Luban. Only the
        // first result's path is passed to the page, as a file Uri.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(maxSum)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(this).load(source).ignoreBy(1024).setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    // ignoreBy(1024) sets Luban's size threshold below which a source is left as
                    // is. On success the compressed path is reported for the source; on error a
                    // null path is reported, so the selector still gets an answer.
                    override fun onSuccess(source: String?, compressFile: File?) {
                        Log.e("Luban", "图片压缩成功")
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        Log.e("Luban", "图片压缩失败")
                        call?.onCallback(source, null)
                    }
                }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    result?.apply {
                        // An empty result answers the page with null, while a null result sends
                        // nothing.
                        if (result.size > 0) {
                            Log.e("图片路径", result[0].availablePath)
                            val file = File(result[0].availablePath)
                            mFilePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                        } else {
                            mFilePathCallback?.onReceiveValue(null)
                        }
                    }

                }

                override fun onCancel() {
                    // Cancel answers with null but leaves mFilePathCallback set until the next
                    // chooser replaces it.
                    mFilePathCallback?.onReceiveValue(null)
                    Log.e("取消选择--", "onCancel")
                }
            })
    }

    //拍摄照片
    fun takePic() {
        // Same flow as selectPic, but with the camera as the source and no image engine; the first
        // result is sent to the page.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(this).load(source).ignoreBy(1024).setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(source: String?, compressFile: File?) {
                        Log.e("Luban", "图片压缩成功")
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        Log.e("Luban", "图片压缩失败")
                        call?.onCallback(source, null)
                    }
                }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    result?.apply {
                        if (result.size > 0) {
                            Log.e("图片路径", result[0].availablePath)
                            val file = File(result[0].availablePath)
                            mFilePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                        } else {
                            mFilePathCallback?.onReceiveValue(null)
                        }
                    }

                }

                override fun onCancel() {
                    mFilePathCallback?.onReceiveValue(null)
                }
            })
    }

    //安装APK
    fun requestForInstallPermission(url: String) {
        // Asks for REQUEST_INSTALL_PACKAGES and downloads the APK from url only once it is
        // granted.
        XXPermissions.with(this)
            .permission(Permission.REQUEST_INSTALL_PACKAGES)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log.e("onGranted", "安装应用权限授权成功")
                        AppUtil.downloadApk(this@WebActivity, url)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // A permanent denial opens the system settings page for these permissions,
                    // while a one-time denial only shows a toast.
                    if (never) {
                        ToastUtil.showToast("安装应用权限被永久拒绝授权，请到设置界面手动设置")
                        XXPermissions.startPermissionActivity(this@WebActivity, permissions)
                    } else {
                        ToastUtil.showToast("获取安装应用权限失败，请到设置界面手动设置")
                    }
                }
            })
    }
    //获取麦克风权限

    fun requestForRecordAudio() {
        // Requests microphone, camera and both storage permissions in one request.
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .permission(Permission.CAMERA)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log.e("onGranted", "麦克风授权成功")
                    // all is false when only some permissions were granted, which triggers a toast
                    // pointing to settings.
                    if (!all) {
                        ToastUtil.showToast("部分权限未授权成功，如要授权，请到设置页面配置")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        ToastUtil.showToast("麦克风应用权限被永久拒绝授权，请到设置界面手动设置")
                        XXPermissions.startPermissionActivity(this@WebActivity, permissions)
                    } else {
                        ToastUtil.showToast("获取麦克风权限失败，请到设置界面手动设置")
                    }
                }
            })
    }


    /**
     * Created by the first update popup and reused for later ones.
     */
    var appUpdatePopWindow: AppUpdatePopWindow? = null
    // 获取APP版本更新信息
    fun getAppUpdateInfo() {
        // The result is observed with this activity as lifecycle owner, and the launched job is
        // kept in getAppUpdateInfoJob.
        getAppUpdateInfoJob = launch {
            mainViewModel?.getNewEdition("1")?.observe(this@WebActivity) {
                // versionNumber is parsed as an integer and compared with
                // BuildConfig.VERSION_CODE. For example, "12" against code 11 opens the popup,
                // while equal or lower values do nothing. A null versionNumber throws through the
                // !!, and non-numeric text throws NumberFormatException.
                if (Integer.parseInt(it?.versionNumber!!) > BuildConfig.VERSION_CODE) {
                    showAppUpdateWindow(it)
                }
            }
        }
    }

    //    显示应用更新版本弹窗
    fun showAppUpdateWindow(versionInfo: VersionInfo) {
        //如果已经显示，返回
        if (appUpdatePopWindow?.isShowing == true) {
            // Returning early keeps a second update result from opening the popup again while it
            // is showing.
            return
        }
        // Click listeners are attached only when the popup is created, so the confirm button keeps
        // the versionInfo given on the first call.
        if (appUpdatePopWindow == null) {
            appUpdatePopWindow = AppUpdatePopWindow(this)
            appUpdatePopWindow?.apply {
                setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                setOutSideDismiss(false)//点击弹窗外围是否关闭弹窗
                setPopupGravity(Gravity.CENTER)
                findViewById<TextView>(R.id.tv_next_remind)?.apply {
                    setOnClickListener(ClickProxy {
                        appUpdatePopWindow?.dismiss()
                    })
                }
                findViewById<TextView>(R.id.tv_confirm_app_update)?.apply {
                    setOnClickListener(ClickProxy {
                        // With no file in versionInfo, the click does nothing and the popup stays
                        // open.
                        versionInfo.file?.let {
                            // From Android 8 on, installing needs the runtime install permission,
                            // so the download waits for it; older versions download directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓8以上，动态申请安装应用权限
                                requestForInstallPermission(it)
                            } else {
                                AppUtil.downloadApk(this@WebActivity, it)
                            }
                            appUpdatePopWindow?.dismiss()
                        }
                    })
                }
            }

        }
        appUpdatePopWindow?.showPopupWindow()
    }


    override fun onClick(v: View?) {

    }
}

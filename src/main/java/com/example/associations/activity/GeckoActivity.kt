/*
 * Hosts a GeckoView page as a full screen and connects it to Android features. onCreate builds one
 * GeckoSession and attaches content, navigation, permission, prompt and progress delegates. It
 * then opens the session on the default GeckoRuntime, registers a built-in messaging extension and
 * loads MAIN_URL. When the page asks for files, Android permissions or camera and microphone, the
 * delegates store the Gecko callback or pending result in fields, and dialog, picker or permission
 * callbacks complete it later, so only the latest request of each kind is kept. Alongside, it asks
 * MainViewModel for the newest version and may show an update popup.
 */
package com.example.associations.activity

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.example.associations.BuildConfig
import com.example.associations.R
import com.example.associations.base.BaseActivity
import com.example.associations.bean.VersionInfo
import com.example.associations.databinding.ActivityGeckoBinding
import com.example.associations.ui.views.AppUpdatePopWindow
import com.example.associations.ui.views.SelectDialog
import com.example.associations.utilities.AppUtil
import com.example.associations.utilities.ClickProxy
import com.example.associations.utilities.GlideEngine
import com.example.associations.utilities.MAIN_URL
import com.example.associations.utilities.ToastUtil
import com.google.gson.JsonObject
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.WebExtension
import razerdp.basepopup.BasePopupWindow
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import kotlin.system.exitProcess

/**
 * ComponentCallbacks2 is implemented so onTrimMemory can react to memory pressure.
 */
class GeckoActivity : BaseActivity<ActivityGeckoBinding>(), ComponentCallbacks2 {

    /**
     * Mirrored from navigationDelegate.onCanGoBack; onBackPressed reads it to choose between page
     * history and leaving the activity.
     */
    var canGoBack: Boolean = false
    /**
     * Built once on the first showAppUpdateWindow call and reused, so its click listeners keep the
     * VersionInfo passed on that first call.
     */
    var appUpdatePopWindow: AppUpdatePopWindow? = null
    /**
     * Created on the first file prompt and shown again for later prompts.
     */
    var mSelectPhotoDialog: SelectDialog? = null
    /**
     * Assigned at the end of onCreate; getAppUpdateInfo leaves its coroutine early while this is
     * null.
     */
    var mainViewModel: MainViewModel? = null
    /**
     * Handle to the coroutine started by getAppUpdateInfo.
     */
    var getAppUpdateInfoJob: Job? = null

    /**
     * Unresolved result handed back to Gecko by onFilePrompt; the page's file input waits until
     * something completes it. onFileCallBack, the dialog's cancel button and the picker callbacks
     * do that.
     */
    var mFileResponse: GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>? = null
    /**
     * Prompt paired with mFileResponse; its confirm or dismiss call builds the response that
     * completes the result.
     */
    var mFilePrompt: GeckoSession.PromptDelegate.FilePrompt? = null

    /**
     * Gecko callback from the latest onAndroidPermissionsRequest, resolved in
     * requestAndroidPermissions once the system dialog answers.
     */
    var mCallback: GeckoSession.PermissionDelegate.Callback? = null
    /**
     * Callback from the latest onMediaPermissionRequest; grantMediaPermissions grants it, or it is
     * rejected when both media permissions are denied.
     */
    var mediaCallback: GeckoSession.PermissionDelegate.MediaCallback? = null

    /**
     * Port opened by the page through the messaging extension; onDisconnect clears it only if the
     * closing port is this one.
     */
    private var mPort: WebExtension.Port? = null

    var mRuntime: GeckoRuntime? = null

    var mSession: GeckoSession? = null



    /**
     * Bound to the main looper so hideLoading, scheduled from an IO coroutine in onPageStop, runs
     * on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())


    override fun getViewBinding(): ActivityGeckoBinding {
        return ActivityGeckoBinding.inflate(layoutInflater)
    }

    fun showAd() {
    }

    /**
     * Delegates are attached before open and loadUri so that callbacks raised during the first
     * load reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = findViewById<GeckoView>(R.id.geckoview)
        // Requests microphone, camera and storage access at start; the page load goes ahead
        // without waiting for the answer.
        requestForAllPermissions()
        // The loading view stays up until onPageStop schedules hideLoading.
        showLoading()

        mSession = GeckoSession()
        mSession?.contentDelegate = customContentDelegate
        mSession?.navigationDelegate = navigationDelegate

        mSession?.permissionDelegate = permissionDelegate
        mSession?.promptDelegate = promptDelegate
        mSession?.progressDelegate = progressDelegate
        // JavaScript is allowed at the session level as well as in the runtime settings below.
        mSession?.settings?.allowJavascript = true
        if (mRuntime == null) {
            mRuntime = GeckoRuntime.getDefault(this)
            mRuntime?.settings?.apply {
                // Remote debugging and console output let the page be inspected and its console
                // logged while it runs.
                setRemoteDebuggingEnabled(true)
                setConsoleOutputEnabled(true)
                setJavaScriptEnabled(true)
            }
        }
        // The session must be open before it is set on the view or asked to load; the non-null
        // assertion holds because the runtime is assigned just above.
        mSession?.open(mRuntime!!)
        // ensureBuiltIn installs the extension packaged under the app assets at that resource
        // path. When that resolves, messageDelegate is registered on this session for the native
        // app name "browser". This happens asynchronously, so it may finish after loadUri has
        // started.
        mRuntime?.webExtensionController?.ensureBuiltIn("resource://android/assets/messaging/", "messaging@associations.example.com")
            ?.accept { mSession?.webExtensionController?.setMessageDelegate(it, messageDelegate, "browser") }

        mSession?.let {
            contentView.setSession(it)
            it.loadUri(MAIN_URL)
        }

        // The view model is scoped to this activity, so it survives configuration changes.
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        getAppUpdateInfo()
    }


    /**
     * Handles a file-chooser activity result. The pending result and prompt are taken and cleared
     * first, so nothing completes them twice. With nothing pending it returns at once.
     */
    fun onFileCallBack(resultCode: Int, data: Intent?) {
        val response = mFileResponse ?: return
        mFileResponse = null
        val prompt = mFilePrompt
        mFilePrompt = null

        // A cancelled result or an empty intent dismisses the prompt; if the prompt was missing,
        // the result completes with null.
        if (resultCode != Activity.RESULT_OK || data == null) {
            response.complete(prompt?.dismiss())
            return
        }
        val uri = data.data
        val clip = data.clipData
        // For a single pick, or a multiple pick that came back without clip data, the lone data
        // URI is confirmed; a null URI completes with null.
        if (prompt!!.type == GeckoSession.PromptDelegate.FilePrompt.Type.SINGLE ||
            prompt.type == GeckoSession.PromptDelegate.FilePrompt.Type.MULTIPLE && clip == null) {
            response.complete(if (uri != null) prompt.confirm(this, uri)
            else null)
            return
        }
        // Only types other than those handled above reach this branch without clip data; with
        // nothing to confirm, the prompt is dismissed.
        if (clip == null) {
            Log.w("onFileCallBack", "No selected file")
            response.complete(prompt.dismiss())
            return
        }
        // Each clip item's URI is copied in order, so three picked files become a three-element
        // array for confirm.
        val uris = ArrayList<Uri>(clip.itemCount)
        for (i in 0 until clip.itemCount) {
            val item = clip.getItemAt(i)
            uris.add(item.uri)
        }
        response.complete(prompt.confirm(this, uris.toTypedArray()))
    }


    /**
     * Passes the chosen sources to Gecko; a null source grants nothing for that kind.
     */
    fun grantMediaPermissions(videoPermission: GeckoSession.PermissionDelegate.MediaSource?,audioPermission: GeckoSession.PermissionDelegate.MediaSource?){
        mediaCallback?.grant(videoPermission,audioPermission)
    }

    /**
     * Back navigates the page history while Gecko reports an earlier entry; otherwise the default
     * behaviour closes the activity.
     */
    override fun onBackPressed() {
        if (canGoBack) {
            mSession?.goBack()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Always asks for both microphone and camera, whichever sources the page wanted, and on grant
     * forwards the sources chosen in onMediaPermissionRequest.
     */
    fun requestForMediaPermissions(videoPermission: GeckoSession.PermissionDelegate.MediaSource?,audioPermission: GeckoSession.PermissionDelegate.MediaSource?) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    grantMediaPermissions(videoPermission,audioPermission)
                }

                // The list holds the denied permissions. Only when both are denied is
                // mediaCallback rejected; with one denied, just a specific toast appears. The
                // settings page is opened for the denied list in every case.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if(permissions.size==2) {
                        ToastUtil.showToast("授权失败，请先到设置页面授权本地录音和相机权限")
                        mediaCallback?.reject()
                    }
                    if(permissions.size==1){
                        if(permissions[0]==Permission.RECORD_AUDIO)
                            ToastUtil.showToast("请先到设置页面授权本地录音权限")
                        else if(permissions[0]==Permission.CAMERA)
                            ToastUtil.showToast("请先到设置页面授权相机权限")
                    }
                    // 在用户已经拒绝授权的情况下，跳转到系统设置界面
                    XXPermissions.startPermissionActivity(this@GeckoActivity, permissions)

                }

            })
    }


    /**
     * Startup request whose outcome only produces toasts and logs; nothing is stored and no Gecko
     * callback is involved.
     */
    fun requestForAllPermissions(){
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .permission(Permission.CAMERA)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    Log.e("onGranted","麦克风授权成功")
                    if (!allGranted) {
                        ToastUtil.showToast("部分权限授权失败，如要授权，请到设置页面配置")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        ToastUtil.showToast("部分权限授权失败，如要授权，请到设置页面配置")
                    } else {
                        ToastUtil.showToast("获取麦克风权限失败，请到设置界面手动设置")

                    }
                }

            })
    }

    /**
     * Requests exactly the permissions Gecko passed; their count is kept to tell full denial from
     * partial denial.
     */
    fun requestAndroidPermissions(permissions:Array<out String>?){
        val requestedCount = permissions?.size
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                // mCallback is granted even when only part of the set was allowed.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    Log.e("onGranted","麦克风授权成功")
                    if (!allGranted) {
                        ToastUtil.showToast("部分权限未授权成功，如要授权，请到设置页面配置")
                    }
                    mCallback?.grant()
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Rejects only when every requested permission was denied. For example, two
                    // requested and two denied rejects; one of two denied does not. With a null
                    // array the count is null and never matches.
                    if (permissions.size == requestedCount) mCallback?.reject()
                    // The settings page opens only when the microphone is among the denied
                    // permissions.
                    if (permissions.contains(Permission.RECORD_AUDIO)) {
                        ToastUtil.showToast("麦克风授权失败，如要授权，请到设置页面配置")
                        // 在用户已经拒绝授权的情况下，跳转到系统设置界面
                        XXPermissions.startPermissionActivity(this@GeckoActivity, permissions)
                    }

                }

            })
    }


    /**
     * The Gecko session is closed before the activity tears down.
     */
    override fun onDestroy() {
        mSession?.close()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        Log.e("onStart--isOpen=", mSession?.isOpen.toString())
    }

    /**
     * The dialog routes the photo choice to a single-image gallery pick, the camera choice to
     * takePic and cancel to an empty confirmation. Cancel then clears the pending pair so a later
     * prompt starts fresh.
     */
    private fun showSelectDialog() {
        if (mSelectPhotoDialog == null) {
            mSelectPhotoDialog = SelectDialog(this) { view: View ->
                when (view.id) {
                    R.id.tv_photo -> selectPic(1)
                    R.id.tv_camera -> takePic()
                    R.id.tv_cancel -> {
                        mFileResponse?.complete(mFilePrompt?.confirm(
                            this,
                            arrayOf<Uri>()
                        ))
                        mFilePrompt = null
                        mFileResponse = null
                    }
                }
            }
        }
        mSelectPhotoDialog?.show()

    }

    /**
     * Opens the image gallery limited to maxSum items. Each chosen file goes through Luban first,
     * and ignoreBy(1024) leaves files under that size threshold uncompressed.
     */
    fun selectPic(maxSum: Int) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(maxSum)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(this)
                    .load(source)
                    .ignoreBy(1024)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            Log.e("Luban","图片压缩成功")
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            Log.e("Luban","图片压缩失败")
                            // On a compression failure the selector receives a null compressed
                            // path for that source.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .forResult(object :OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        if (result.size > 0) {

                            Log.e("图片路径",result[0].availablePath)
                            val path=result[0].availablePath
                            if(path.startsWith("content://")){
                                mFileResponse?.complete(mFilePrompt?.confirm(
                                    this@GeckoActivity,
                                    arrayOf<Uri>(Uri.parse(path))
                                ))
                            }else{
                                val file= File(path)
                                mFileResponse?.complete(mFilePrompt?.confirm(
                                    this@GeckoActivity,
                                    arrayOf<Uri>(Uri.fromFile(file))
                                ))

                            }

                        }
                    }
                }


                // Cancelling the picker confirms an empty selection, so the page's input resolves
                // with no files, and clears the pending pair.
                override fun onCancel() {
                    mFileResponse?.complete(mFilePrompt?.confirm(
                        this@GeckoActivity,
                        arrayOf<Uri>()
                    ))
                    mFileResponse = null
                    mFilePrompt = null
                    Log.e("取消选择--", "onCancel")
                }
            })
    }

    /**
     * Captures one photo with the camera, compresses it the same way as selectPic and always
     * confirms it as a file URI.
     */
    fun takePic() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(this)
                    .load(source)
                    .ignoreBy(1024)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            Log.e("Luban","图片压缩成功")
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            Log.e("Luban","图片压缩失败")
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .forResult(object :OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        if (result.size > 0) {

                            Log.e("图片路径",result[0].availablePath)
                            val file= File(result[0].availablePath)
                            mFileResponse?.complete(mFilePrompt?.confirm(
                                this@GeckoActivity,
                                arrayOf<Uri>(Uri.fromFile(file))
                            ))
                        }
                    }
                }

                // As with the gallery, cancel answers the page with an empty selection and drops
                // the pending pair.
                override fun onCancel() {
                    mFileResponse?.complete(mFilePrompt?.confirm(
                        this@GeckoActivity,
                        arrayOf<Uri>()
                    ))
                    mFileResponse = null
                    mFilePrompt = null
                }
            })
    }

    /**
     * Returns early while the popup is visible, so repeated version updates do not stack windows.
     */
    fun showAppUpdateWindow(versionInfo: VersionInfo){
        if (appUpdatePopWindow?.isShowing == true) return
        if (appUpdatePopWindow == null) {
            appUpdatePopWindow = AppUpdatePopWindow(this)
            appUpdatePopWindow?.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
            appUpdatePopWindow?.setOutSideDismiss(false)
            appUpdatePopWindow?.setPopupGravity(Gravity.CENTER)
            appUpdatePopWindow?.findViewById<TextView>(R.id.tv_next_remind)?.setOnClickListener(
                ClickProxy { appUpdatePopWindow?.dismiss() })
            appUpdatePopWindow?.findViewById<TextView>(R.id.tv_confirm_app_update)?.setOnClickListener(
                ClickProxy {
                    val url: String? = versionInfo.file
                    if (url != null) {
                        // From Android O, installing a downloaded APK needs the install-packages
                        // permission, so it is requested before downloading; older versions
                        // download directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) requestForInstallPermission(url) else AppUtil.downloadApk(
                            this@GeckoActivity,
                            url
                        )
                        // The popup closes only when the version info carries a file URL; without
                        // one the confirm tap does nothing.
                        appUpdatePopWindow?.dismiss()
                    }
                })
        }
        appUpdatePopWindow?.showPopupWindow()
    }

    /**
     * Downloads only after the install permission is granted. A permanent denial sends the user to
     * the system settings; a one-time denial only shows a toast.
     */
    fun requestForInstallPermission(url:String){
        XXPermissions.with(this)
            .permission(Permission.REQUEST_INSTALL_PACKAGES)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log.e("onGranted","安装应用权限授权成功")
                    AppUtil.downloadApk(this@GeckoActivity,url)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        ToastUtil.showToast("安装应用权限被永久拒绝授权，请到设置界面手动设置")
                        // 在用户已经拒绝授权的情况下，跳转到系统设置界面
                        XXPermissions.startPermissionActivity(this@GeckoActivity, permissions)
                    } else {
                        ToastUtil.showToast("获取安装应用权限失败，请到设置界面手动设置")

                    }
                }

            })
    }

    /**
     * Asks the view model for edition "1" and observes the returned LiveData with this activity as
     * owner, so updates stop when the activity is destroyed.
     */
    fun getAppUpdateInfo(){
        getAppUpdateInfoJob= launch {
            val viewModel = mainViewModel?:return@launch
            val data = viewModel.getNewEdition("1")
            data.observe(this@GeckoActivity) { versionInfo: VersionInfo? ->
                val versionCode: String? = versionInfo?.versionNumber
                // The version string is parsed as an Int and compared with the build's
                // VERSION_CODE. For example, "12" against 11 shows the popup; equal or lower does
                // nothing.
                val code = versionCode?.toInt()!!

                if (code > BuildConfig.VERSION_CODE) {
                    showAppUpdateWindow(versionInfo)
                }
            }

        }
    }

    /**
     * UI_HIDDEN and the three RUNNING levels are only logged. BACKGROUND, MODERATE, COMPLETE and
     * any unlisted level finish the activity and call exitProcess(0), ending the whole app
     * process, Gecko included.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when(level){
         ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN->{
             Log.e("内存情况--",   "0 --"+level)
         }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE->{
                Log.e("内存情况--",   "1 --"+level)
            }
         ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
         ComponentCallbacks2.TRIM_MEMORY_MODERATE,
         ComponentCallbacks2.TRIM_MEMORY_COMPLETE->{
             Log.e("内存情况--",   "2 --"+level)
             finish()
             exitProcess(0)
         }
            else->{
                Log.e("内存情况--",   "3 --"+level)

                finish()
                exitProcess(0)
            }

        }
    }

    companion object {
        /**
         * Starts the activity with a plain intent that carries no extras.
         */
        fun actionStart(fromActivity: Context) {
            val intent = Intent(fromActivity, GeckoActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    val customContentDelegate: GeckoSession.ContentDelegate =object:GeckoSession.ContentDelegate{
        // Entering page full screen switches to landscape and hides the system bars; leaving
        // restores portrait and shows them.
        override fun onFullScreen(session: GeckoSession, fullScreen: Boolean) {
            super.onFullScreen(session, fullScreen)
            if(fullScreen) {
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                hideSystemUI()
            } else {
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                showSystemUI()
            }
        }
    }

    val promptDelegate: GeckoSession.PromptDelegate =object :GeckoSession.PromptDelegate{

        // Alert, text and color prompts are logged and then left to GeckoView's default handling.
        override fun onAlertPrompt(
            session: GeckoSession,
            prompt: GeckoSession.PromptDelegate.AlertPrompt
        ): GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>? {
            Log.e("onAlertPrompt", "onAlertPrompt被调用")
            return super.onAlertPrompt(session, prompt)
        }

        override fun onTextPrompt(
            session: GeckoSession,
            prompt: GeckoSession.PromptDelegate.TextPrompt
        ): GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>? {

            Log.e("onTextPrompt", "onTextPrompt被调用")
            return super.onTextPrompt(session, prompt)
        }

        override fun onColorPrompt(
            session: GeckoSession,
            prompt: GeckoSession.PromptDelegate.ColorPrompt
        ): GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>? {

            Log.e("onColorPrompt", "onColorPrompt被调用")
            return super.onColorPrompt(session, prompt)
        }

        // Returns an unresolved result and opens the source dialog; a new prompt replaces any pair
        // still pending.
        override fun onFilePrompt(
            session: GeckoSession,
            prompt: GeckoSession.PromptDelegate.FilePrompt
        ): GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>? {

            val result = GeckoResult<GeckoSession.PromptDelegate.PromptResponse?>()
            mFileResponse = result

            mFilePrompt = prompt
            Log.e("权限--", "promptDelegate")
            showSelectDialog()

            return result

        }

    }


    val navigationDelegate: GeckoSession.NavigationDelegate = object : GeckoSession.NavigationDelegate {
        // Keeps canGoBack in step with the session's history state.
        override fun onCanGoBack(session: GeckoSession, canGoBack: Boolean) {
            // 处理是否可以返回
            this@GeckoActivity.canGoBack = canGoBack
        }
    }

    var messageDelegate: WebExtension.MessageDelegate = object : WebExtension.MessageDelegate {

        // Logs each one-off message from the extension; returning null sends no reply back.
        override fun onMessage(nativeApp: String, message: Any, sender: WebExtension.MessageSender): GeckoResult<Any>? {
            Log.e("收到来自h5的消息==", message.toString())
            if(message is JsonObject){

            }
            return null
        }

        // Keeps the connected port, routes its messages to mPortDelegate and posts a greeting JSON
        // object to the page.
        override fun onConnect(port: WebExtension.Port) {
            Log.e("MessageDelegate","onConnect")
            mPort = port
            mPort?.setDelegate(mPortDelegate)


            mPort?.postMessage(JSONObject().apply {
                put("msg", "hello world")
            })
        }
    }

    private val mPortDelegate = object : WebExtension.PortDelegate {

        override fun onPortMessage(message: Any, port: WebExtension.Port) {
            Log.e("收到来自H5的信息","Received message from extension: $message")
        }

        override fun onDisconnect(port: WebExtension.Port) {
            Log.e("MessageDelegate:","onDisconnect")
            // The identity check keeps a late disconnect from an older port from clearing a newer
            // one.
            if (port === mPort) {
                mPort = null
            }
        }
    }


    val permissionDelegate: GeckoSession.PermissionDelegate = object :  GeckoSession.PermissionDelegate {
        // Stores the callback before requesting, because the permission result arrives
        // asynchronously in requestAndroidPermissions.
        override fun onAndroidPermissionsRequest(session: GeckoSession, permissions: Array<out String>?, callback: GeckoSession.PermissionDelegate.Callback) {
            mCallback=callback
            requestAndroidPermissions(permissions)
        }

        // Content permissions are only logged and left to the default handling.
        override fun onContentPermissionRequest(session: GeckoSession, perm: GeckoSession.PermissionDelegate.ContentPermission): GeckoResult<Int>? {

            Log.e("content权限--", "onContentPermissionRequest")
            return super.onContentPermissionRequest(session, perm)
        }


        override fun onMediaPermissionRequest(
            session: GeckoSession,
            uri: String,
            video: Array<GeckoSession.PermissionDelegate.MediaSource>?,
            audio: Array<GeckoSession.PermissionDelegate.MediaSource>?,
            callback: GeckoSession.PermissionDelegate.MediaCallback
        ) {
            Log.e("媒体权限--", "onMediaPermissionRequest")

            // 选择第一个视频源
            val videoSource=if(video!=null&&video.isNotEmpty()) video[0] else null

            // 选择第一个音频源
            val audioSource=if(audio!=null&&audio.isNotEmpty()) audio[0] else null
            mediaCallback=callback
            requestForMediaPermissions(videoSource,audioSource)
        }


    }

    val progressDelegate: GeckoSession.ProgressDelegate =object :GeckoSession.ProgressDelegate{
        override fun onPageStart(session: GeckoSession, url: String) {
            super.onPageStart(session, url)
        }

        // Runs after every page stop, successful or not. The MMKV flag is read on the IO
        // dispatcher. The first stop ever stores the flag and hides the loading view after 10
        // seconds; every later stop hides it after 2 seconds, posted through mHandler so
        // hideLoading runs on the main thread.
        override fun onPageStop(session: GeckoSession, success: Boolean) {
            super.onPageStop(session, success)

            launch(Dispatchers.IO) {
                val isLoadedBefore = MMKV.defaultMMKV().decodeBool("isLoadedBefore", false)
                if (isLoadedBefore) {
                    // 如果之前加载过，延迟2秒隐藏加载视图
                    mHandler.postDelayed({
                        hideLoading()
                    }, 2000) // 延迟2秒
                } else {
                    MMKV.defaultMMKV().encode("isLoadedBefore", true) // 将标记保存到MMKV
                    // 第一次加载，延迟10秒隐藏加载视图
                    mHandler.postDelayed({
                        hideLoading()
                    }, 10000) // 延迟10秒
                }
            }


        }
    }

}

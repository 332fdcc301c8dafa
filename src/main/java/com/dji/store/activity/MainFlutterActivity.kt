/*
 * Hosts a Flutter screen opened through the "/app/Flutter" route, creating its engine from the
 * application's engine group and tying that engine's lifetime to this activity. onCreate reads the
 * route URL, the route params and the handler type before the Flutter delegate starts, so
 * configureFlutterEngine can use them to register the platform-channel APIs, push the first route
 * and build the callback handler. Native EventBus events are passed on to Dart through
 * routeFlutterApi. The activity also covers native UI needs for other modules: a shared waiting
 * dialog, a reused toast, permission checks and an optional watermark. A half-size screenshot of
 * the Flutter surface can cover the window while the Flutter UI is not displayed.
 */
package com.dji.store.activity

import android.app.ActivityManager
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.overSeaStore.R
import com.dji.store.basic.ladder.constant.BuildConfigConstant
import com.dji.store.basic.ladder.event.AddDeviceEvent
import com.dji.store.basic.ladder.event.AddItemToCartEvent
import com.dji.store.basic.ladder.event.EnvChangeEvent
import com.dji.store.basic.ladder.event.GetCartCountEvent
import com.dji.store.basic.ladder.event.LoginCancelEvent
import com.dji.store.basic.ladder.event.LoginDjiEvent
import com.dji.store.basic.ladder.event.MessagesChangeEvent
import com.dji.store.basic.ladder.event.OnlineSwitchChangedEvent
import com.dji.store.basic.ladder.event.PreloadProductDetailEvent
import com.dji.store.basic.ladder.event.RecommendationEvent
import com.dji.store.basic.ladder.event.SurveyQuickEntryAccess
import com.dji.store.basic.ladder.event.UpdateThreadPraisedEvent
import com.dji.store.basic.ladder.event.UserLogoutEvent
import com.dji.store.basic.ladder.event.UserProfileChangedEvent
import com.dji.store.basic.ladder.view.WatermarkView
import com.dji.store.biz.plus.event.UserUpdateEvent
import com.dji.store.flutter.FlutterBaseApplication
import com.dji.store.flutter.channel.implement.PayImplement
import com.dji.store.flutter.hook.FlutterRendererHook

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityResultEvent
import unnamed.AsyncExecutor
import unnamed.BaseActivityView
import unnamed.BundleUtils
import unnamed.CallbackHandler
import unnamed.CallbackHandlerFactory
import unnamed.KeyboardUtils
import unnamed.LogUtils
import unnamed.Logger
import unnamed.LoginApi
import unnamed.LoginApiImpl
import unnamed.NavigationApi
import unnamed.NavigationApiImpl
import unnamed.NetworkApi
import unnamed.NetworkApiImpl
import unnamed.PaymentHandler
import unnamed.PermissionHandler
import unnamed.PermissionListener
import unnamed.PermissionCallbacks
import unnamed.PushInitializer
import unnamed.QrScannerViewFactory
import unnamed.RouteApi
import unnamed.RouteApiImpl
import unnamed.RouteFlutterApi
import unnamed.RouteRequest
import unnamed.ScanApi
import unnamed.ScanApiImpl
import unnamed.ShareApi
import unnamed.ShareApiImpl
import unnamed.StorageApi
import unnamed.StorageApiImpl
import unnamed.ThreadPraisedRequest
import unnamed.ToastUtils
import unnamed.WindowApi
import unnamed.WindowApiImpl
import unnamed.DeviceApi
import unnamed.DeviceApiImpl

@Route(path = "/app/Flutter")
open class MainFlutterActivity : FlutterActivity(), BaseActivityView, PermissionCallbacks {
    /**
     * Created in configureFlutterEngine from flutterHandlerType; until then it is null, so every
     * call forwarded to it does nothing.
     */
    private var callbackHandler: CallbackHandler? = null
    /**
     * Set while PaymentHandler is registered and kept so that onDestroy can unregister it from
     * EventBus.
     */
    private var payImplement: PayImplement? = null
    /**
     * Assigned right after super.onCreate; checkPermission and both result callbacks read it.
     */
    private lateinit var permissionHandler: PermissionHandler
    /**
     * One lazily created dialog shared by every showWaitingDialog overload; between calls only its
     * message changes.
     */
    private var waitingDialog: ProgressDialog? = null
    /**
     * One Toast reused by both showNotifyToast overloads; its text is replaced so that repeated
     * messages update in place rather than queue.
     */
    private var showToast: Toast? = null

    /**
     * Filled by ARouter.inject in onCreate from the launch extras; if nothing is injected,
     * "default" stays and is passed to CallbackHandlerFactory.create.
     */
    @Autowired
    @JvmField
    var flutterHandlerType: String? = "default"
    /**
     * Read from the "routeUrl" string extra in onCreate and pushed to Dart as the first route.
     */
    private var routeUrl: String? = null
    /**
     * Converted from the "routeParams" bundle extra and sent with every route pushed by
     * callFlutterMethod.
     */
    private var routeParams: Map<Any?, Any?>? = null
    /**
     * Set once in onCreate from BuildConfigConstant.isOn(); while it is false, checkWaterMark
     * never adds or removes the watermark.
     */
    private var mEnableWatermark = false
    private var mWatermarkView: WatermarkView? = null
    /**
     * Null until configureFlutterEngine runs, so the event handlers below send nothing while it is
     * null.
     */
    var routeFlutterApi: RouteFlutterApi? = null
    /**
     * When true, configureFlutterEngine pushes no first route; to have any effect it must be true
     * before super.onCreate runs configureFlutterEngine.
     */
    var isHome = false
    /**
     * Hash of the renderer that was attached when the UI stopped displaying; onDestroy uses it as
     * the key to drop FlutterRendererHook's viewport metrics cache.
     */
    var rendererHashCode: Int? = null
    var screenshotImageView: ImageView? = null
    /**
     * Captured in onFlutterSurfaceViewCreated; if no surface view is created it stays null and no
     * snapshot is ever taken.
     */
    var surfaceView: FlutterSurfaceView? = null

    /**
     * Times engine creation and logs the cost; the application context must be a
     * FlutterBaseApplication, or the cast throws ClassCastException.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        val application = context.applicationContext as FlutterBaseApplication
        val start = System.currentTimeMillis()
        val result = application.primaryEngineGroup.createAndRunDefaultEngine(context)
        val costMillis = System.currentTimeMillis() - start
        LogUtils.i(FlutterBaseApplication.TAG, "create FlutterEngine cost ${costMillis}ms")
        return result
    }

    /**
     * Returning true makes the Flutter delegate destroy this activity's engine when the activity
     * is destroyed, instead of keeping it alive.
     */
    override fun shouldDestroyEngineWithHost(): Boolean {
        return true
    }

    /**
     * Runs inside super.onCreate, after onCreate has already injected flutterHandlerType and read
     * the route extras, so those values are ready here.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val binaryMessenger: BinaryMessenger = flutterEngine.dartExecutor.binaryMessenger
        // Each setUp binds a host API implementation to this engine's messenger, so Dart calls on
        // that channel reach it; the ones built with this get the activity.
        RouteApi.setUp(binaryMessenger, RouteApiImpl(this))
        ScanApi.setUp(binaryMessenger, ScanApiImpl(this))
        WindowApi.setUp(binaryMessenger, WindowApiImpl(this))
        DeviceApi.setUp(binaryMessenger, DeviceApiImpl())
        StorageApi.setUp(binaryMessenger, StorageApiImpl())
        NetworkApi.setUp(binaryMessenger, NetworkApiImpl())
        NavigationApi.setUp(binaryMessenger, NavigationApiImpl(this))
        ShareApi.setUp(binaryMessenger, ShareApiImpl())
        LoginApi.setUp(binaryMessenger, LoginApiImpl(this))
        NetworkApi.setUp(binaryMessenger, NetworkApiImpl())
        PaymentHandler.setUp(binaryMessenger, PayImplement(this@MainFlutterActivity).also { payImplement = it })
        // Lets Dart embed a native view registered under the "dji_store_qr_scanner" view type.
        flutterEngine
            .platformViewsController
            .registry.registerViewFactory(
                "dji_store_qr_scanner", QrScannerViewFactory(binaryMessenger, this))
        // Must be created before the route push and the callback handler below, because both use
        // it.
        routeFlutterApi = RouteFlutterApi(binaryMessenger)
        // Screens other than home open at the intent's route; a missing routeUrl sends an empty
        // string.
        if (!isHome) {
            callFlutterMethod(routeUrl ?: "")
        }
        // A null flutterHandlerType falls back to "default"; the handler gets the activity only
        // through a WeakReference.
        callbackHandler = CallbackHandlerFactory.create(
            flutterHandlerType ?: "default", WeakReference(this), null, routeFlutterApi)
        callbackHandler?.start()
    }

    /**
     * Posts the push through AsyncExecutor.execute and ignores Dart's reply; routeParams is read
     * when the task runs, not when this method is called.
     */
    fun callFlutterMethod(routeUrl: String) {
        AsyncExecutor.execute {
            routeFlutterApi?.pushRoute(RouteRequest(routeUrl, routeParams)) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d("Flutter", "onCreate")
        // Injection and the extras come before super.onCreate because super.onCreate creates and
        // configures the engine, which reads them.
        ARouter.getInstance().inject(this)
        routeUrl = intent.getStringExtra("routeUrl")
        val params = intent.getBundleExtra("routeParams")
        routeParams = BundleUtils.toMap(params)
        super.onCreate(savedInstanceState)
        permissionHandler = PermissionHandler(this)
        // From here until onDestroy unregisters, every @Subscribe handler below receives events.
        EventBus.getDefault().register(this)
        // content already holds the Flutter view set up by super.onCreate, so the ImageView added
        // after it draws on top; it stays hidden until a snapshot is shown.
        val content: ViewGroup = findViewById<FrameLayout>(android.R.id.content)
        screenshotImageView = ImageView(this)
        screenshotImageView!!.visibility = View.GONE
        screenshotImageView!!.scaleType = ImageView.ScaleType.FIT_XY
        content.addView(screenshotImageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mEnableWatermark = BuildConfigConstant.isOn()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Set only if the Flutter UI stopped displaying at least once.
        rendererHashCode?.let {
            FlutterRendererHook.removeViewportMetricsCache(it)
        }
        callbackHandler?.destroy()
        // Dismissing before the field is cleared keeps the dialog from outliving the window.
        hideWaitingDialog()
        hideNotifyToast()
        waitingDialog = null
        showToast = null
        // The watermark is attached to the decor view rather than to content, so it is removed
        // from there.
        if (mWatermarkView != null) {
            val rootView = window.decorView
            if (rootView is ViewGroup) {
                rootView.removeView(mWatermarkView)
            }
        }
        // Unregistered last, so event handlers stay attached until the rest of the teardown is
        // done; the payment handler's result subscriptions go with this activity.
        payImplement?.let { EventBus.getDefault().unregister(it) }
        EventBus.getDefault().unregister(this)
    }

    /**
     * The result goes first to the permission handler, then to the callback handler, and is then
     * broadcast on EventBus with this activity attached, so any subscriber can tell which activity
     * received it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionHandler.onActivityResult(requestCode, resultCode, data)
        callbackHandler?.onActivityResult(requestCode, resultCode, data)
        EventBus.getDefault().post(ActivityResultEvent(this, requestCode, resultCode, data))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Synchronized
    override fun showWaitingDialog() {
        // A finishing activity skips the dialog rather than showing one on a window that is going
        // away.
        if (isFinishing) return
        getWaitDialog(0, R.string.please_wait)!!.show()
    }

    @Synchronized
    override fun showWaitingDialog(resid: Int, stringId: Int) {
        if (isFinishing) return
        getWaitDialog(resid, stringId)?.let { dialog ->
            dialog.show()
        }
    }

    @Synchronized
    fun showWaitingDialog(resid: Int, msg: String?) {
        if (isFinishing) return
        getWaitDialog(resid, msg)?.let { dialog ->
            dialog.show()
        }
    }

    @Synchronized
    override fun hideWaitingDialog() {
        // Dismisses only a showing dialog and keeps the object for reuse.
        if (isWaitDialogShowing()) {
            waitingDialog?.dismiss()
        }
    }

    @Synchronized
    fun isWaitDialogShowing(): Boolean {
        return waitingDialog != null && waitingDialog!!.isShowing
    }

    /**
     * Creates the dialog once, cancelable with Back but not by a touch outside; every later call
     * only replaces the message.
     */
    private fun getWaitDialog(resid: Int, stringId: Int): Dialog? {
        if (waitingDialog == null) {
            waitingDialog = ProgressDialog(this)
            waitingDialog?.setCanceledOnTouchOutside(false)
            waitingDialog?.setCancelable(true)
        }
        waitingDialog?.setMessage(getString(stringId))
        return waitingDialog
    }

    private fun getWaitDialog(resid: Int, msg: String?): Dialog? {
        if (waitingDialog == null) {
            waitingDialog = ProgressDialog(this)
            waitingDialog?.setCanceledOnTouchOutside(false)
            waitingDialog?.setCancelable(true)
        }
        waitingDialog?.setMessage(msg)
        return waitingDialog
    }

    @Synchronized
    override fun showNotifyToast(stringId: Int) {
        if (isFinishing) return
        if (showToast == null) {
            showToast = ToastUtils.makeTextRes(this, stringId, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.setText(showToast!!, getString(stringId))
        }
        showToast?.show()
    }

    @Synchronized
    fun showNotifyToast(msg: String?) {
        if (isFinishing) return
        // A null message is dropped without touching an existing toast.
        if (msg == null) return
        if (showToast == null) {
            showToast = ToastUtils.makeText(this, msg, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.setText(showToast!!, msg)
        }
        showToast?.show()
    }

    @Synchronized
    fun hideNotifyToast() {
        // Cancels the toast but keeps it for the next message.
        if (showToast != null) {
            showToast!!.cancel()
        }
    }

    override fun checkPermission(
        listener: PermissionListener?,
        message: Int,
        detail: Int,
        vararg perms: String,
    ) {
        // Forwards with checkOnly set to false.
        checkPermission(listener, message, detail, false, *perms)
    }

    override fun checkPermission(
        listener: PermissionListener?,
        message: Int,
        detail: Int,
        checkOnly: Boolean,
        vararg perms: String,
    ) {
        // The listener is set before the request so that the result is delivered to it.
        permissionHandler.setListener(listener)
        // perms.toList().toTypedArray() turns the vararg Array<out String> into the Array<String>
        // that request takes.
        permissionHandler.request(
            getString(message),
            getString(detail),
            perms.toList().toTypedArray(),
            checkOnly
        )
    }

    override fun showAlertDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        clickListener: DialogInterface.OnClickListener?,
    ): AlertDialog {
        // Builds and shows the dialog at once, then returns it so the caller can dismiss it.
        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, clickListener)
            .show()
        return dialog
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(KeyboardUtils.wrapContext(newBase))
    }

    /**
     * Like the subscribers that follow, this runs on the main thread and re-sends the whole
     * WindowApiImpl.environment() state to Dart whatever the event holds; Dart's reply is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: UserLogoutEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: MessagesChangeEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserUpdateEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: UserProfileChangedEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginDjiEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCancel(event: LoginCancelEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnvironmentUpdate(event: EnvChangeEvent?) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
        // An environment change can also turn the watermark on or off.
        checkWaterMark()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendationUpdate(event: RecommendationEvent) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnlineSwitchChanged(event: OnlineSwitchChangedEvent) {
        routeFlutterApi?.notifyState(
            WindowApiImpl.environment()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UpdateThreadPraisedEvent?) {
        // Null events are dropped; otherwise the thread id, praised flag and praise value go to
        // Dart.
        if (event == null) return
        routeFlutterApi?.updateThreadPraised(
            ThreadPraisedRequest(event.tid, event.praised, event.praise)
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: PreloadProductDetailEvent?) {
        if (event == null) return
        routeFlutterApi?.preloadProductDetail(
            event.slug
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddItemToCart(event: AddItemToCartEvent) {
        // The event's json is turned into a string before it crosses the channel.
        routeFlutterApi?.addItemToCart(
            event.json.toJSONString()
        ) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCartCount(event: GetCartCountEvent) {
        routeFlutterApi?.getCartCount {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddDevice(event: AddDeviceEvent?) {
        if (event == null) return
        routeFlutterApi?.addDevice(event.sn) {}
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseSurveyQuickEntryAccess(event: SurveyQuickEntryAccess?) {
        if (event == null) return
        routeFlutterApi?.closeSurveyQuickEntryAccess {}
    }

    override fun onFlutterUiNoLongerDisplayed() {
        super.onFlutterUiNoLongerDisplayed()
        LogUtils.i("Flutter", "onFlutterUiNoLongerDisplayed,isFinishing:$isFinishing,isDestroyed:$isDestroyed")
        // Captured before the early returns, so onDestroy can clear the cache even when the
        // activity is finishing.
        rendererHashCode = surfaceView?.attachedRenderer?.hashCode()
        if (isFinishing) {
            return
        }
        if (surfaceView == null) {
            return
        }
        // Keep a half-size snapshot of the last frame on screen while the Flutter UI is detached
        val surfaceWidth: Int = surfaceView!!.width / 2
        val surfaceHeight: Int = surfaceView!!.height / 2
        // For example, a 1080x2340 surface gives a 540x1170 RGB_565 bitmap, about 1.26 MB at 2
        // bytes per pixel; a side under 2 pixels halves to 0 and is skipped, since
        // Bitmap.createBitmap rejects zero sizes.
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            return
        }
        val bitmap = Bitmap.createBitmap(surfaceWidth,
            surfaceHeight, Bitmap.Config.RGB_565)
        // PixelCopy scales the surface down into the smaller bitmap; the listener runs on
        // AsyncExecutor.handler(), and on failure the overlay stays hidden.
        PixelCopy.request(surfaceView!!, bitmap, object : PixelCopy.OnPixelCopyFinishedListener{
            override fun onPixelCopyFinished(copyResult: Int) {
                if (copyResult == PixelCopy.SUCCESS) {
                    LogUtils.i("Flutter", "onPixelCopyFinished success")
                    screenshotImageView?.setImageBitmap(bitmap)
                    screenshotImageView?.visibility = View.VISIBLE
                } else {
                    LogUtils.i("Flutter", "onPixelCopyFinished failed")
                }
            }
        }, AsyncExecutor.handler())
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        LogUtils.i("Flutter", "onFlutterUiDisplayed")
        // The overlay is hidden once Flutter draws again, so the live UI shows through.
        screenshotImageView?.visibility = View.GONE
        val drawable = screenshotImageView?.drawable
        // The drawable is detached before its bitmap is recycled, so the ImageView never draws a
        // recycled bitmap.
        screenshotImageView?.setImageDrawable(null)
        if (drawable is BitmapDrawable) {
            LogUtils.i("Flutter", "start recycle bitmap")
            drawable.bitmap?.recycle()
        }
    }

    override fun onFlutterSurfaceViewCreated(flutterSurfaceView: FlutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView)
        LogUtils.i("Flutter", "onFlutterSurfaceViewCreated")
        surfaceView = flutterSurfaceView
    }

    /**
     * Adds the view to the decor view at MATCH_PARENT, so the watermark covers the whole window,
     * including the Flutter content and the screenshot overlay.
     */
    private fun addWatermark(content: String) {
        mWatermarkView = WatermarkView(this)
        mWatermarkView!!.setWatermarkText(content)
        val lp = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        val rootView = window.decorView
        if (rootView is ViewGroup) {
            rootView.addView(mWatermarkView, lp)
        }
    }

    /**
     * If there is no view and the watermark is on, it adds one when the text is non-null; if there
     * is a view and the watermark is off, it removes the view and clears the field; otherwise
     * nothing changes, so repeated calls add at most one view.
     */
    private fun checkWaterMark() {
        if (!mEnableWatermark) {
            return
        }
        if (mWatermarkView == null && PushInitializer.getInstance().isWatermarkOn) {
            val content = PushInitializer.getInstance().watermarkText
            if (content != null) {
                addWatermark(content)
            }
        } else if (mWatermarkView != null && !PushInitializer.getInstance().isWatermarkOn) {
            val rootView = window.decorView
            if (rootView is ViewGroup) {
                rootView.removeView(mWatermarkView)
            }
            mWatermarkView = null
        }
    }

    override fun setTaskDescription(taskDescription: ActivityManager.TaskDescription?) {
        // A task description without a label is ignored
        if (TextUtils.isEmpty(taskDescription?.label)) {
            // A null taskDescription also gives a null label through ?., so it is skipped as well.
            Logger.warn("empty label,skipped")
            return
        }
        super.setTaskDescription(taskDescription)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so a watermark switch made while the activity was paused
        // takes effect.
        checkWaterMark()
    }

    override fun setCallbackId(callbackId: String) {
        // Does nothing until configureFlutterEngine has created the handler.
        callbackHandler?.setCallbackId(callbackId)
    }
}

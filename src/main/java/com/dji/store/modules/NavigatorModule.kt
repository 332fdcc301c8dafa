/*
 * Bridges React Native calls to native navigation: each @ReactMethod takes arguments from
 * JavaScript and opens, closes or switches screens, starts sharing, or launches checkout. Most
 * methods read currentActivity and do nothing when it is null or finishing; many post the actual
 * work to the UI thread with AsyncExecutor.runOnUiThread, because ordinary bridge methods are not
 * invoked on it. React Native screens are reached through the "/app/ReactNative" or
 * "/app/ReactDialogNative" routes carrying "moduleName" and "props" extras, and Flutter screens
 * through "/app/Flutter" with a "routeUrl". startCheckoutAndroid fills CheckoutManager with items
 * and products before it posts the checkout launch, so that state is in place when the launcher
 * runs.
 */
package com.dji.store.modules

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.overSeaStore.R
import com.dji.store.activity.HomeActivity
import com.dji.store.activity.StartActivity
import com.dji.store.basic.communication.service.HomeActivityService
import com.dji.store.basic.ladder.base.activity.BaseActivity
import com.dji.store.basic.ladder.base.application.BaseApplication
import com.dji.store.basic.ladder.event.PreloadProductDetailEvent
import com.dji.store.basic.ladder.model.CartPromotionList
import com.dji.store.basic.ladder.model.ProductEntity
import com.dji.store.model.RNCartItem
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityTask
import unnamed.AppConfig
import unnamed.AsyncExecutor
import unnamed.BundleUtils
import unnamed.CheckoutLauncher
import unnamed.CheckoutManager
import unnamed.CheckoutPage
import unnamed.CreditSettings
import unnamed.GuidePushHelper
import unnamed.GuidePushType
import unnamed.Logger
import unnamed.Navigation
import unnamed.NavigationApiImpl
import unnamed.PermissionCallbacks
import unnamed.PermissionListener
import unnamed.ProductCache
import unnamed.RouteNavigator
import unnamed.ShareHelper
import unnamed.ToastUtils

/**
 * Provides navigator module for react native
 *
 * 导航组件
 */
@ReactModule(name = NavigatorModule.MODULE_NAME)
class NavigatorModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val MODULE_NAME = "NavigatorModule";
    }

    /**
     * 返回到首页某个标签下
     */
    @ReactMethod
    fun changeTab(index: Int) {
        // The let skips everything when no activity is in front, and the isFinishing check keeps
        // navigation from starting on a closing activity.
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                // On the home screen the tab is switched in place through HomeActivityService from
                // ARouter; the safe call makes a missing service a silent no-op.
                if (activity is HomeActivity) {
                    (ARouter.getInstance().navigation(HomeActivityService::class.java))
                        ?.openHomeTab(activity, index)
                } else {
                    // Any other activity hands the same index to Navigation.popToTab instead of
                    // switching tabs itself.
                    Navigation.popToTab(activity, index)
                }
            }
        }
    }

    /**
     * Only BaseActivity honours the animated flag; any other activity is closed with a plain
     * finish() whatever the flag is.
     */
    @ReactMethod
    fun dismiss(animated: Boolean) {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                if (activity is BaseActivity) {
                    if (animated) {
                        activity.finishPop()
                    } else {
                        activity.finishWithoutAnimate()
                    }
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * The activity checks run on the calling thread, and only the share call itself is posted to
     * the UI thread.
     */
    @ReactMethod
    fun nativeShare(title: String, content: String, url: String, imageUrl: String) {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                AsyncExecutor.runOnUiThread {
                    ShareHelper
                        .share(activity, title, content, url, imageUrl)
                }
            }
        }
    }

    /**
     * Props are turned into a HashMap so they can travel as a Serializable extra; with null props
     * no "props" extra is added, and componentName becomes the "moduleName" extra.
     */
    @ReactMethod
    fun navigateToKey(componentName: String, props: ReadableMap?) {
        val post = RouteNavigator.build("/app/ReactNative", "app")
        props?.let {
            val param = it.toHashMap()
            post.withSerializable("props", param)
        }
        post.withString("moduleName", componentName)
        post.navigation(currentActivity)
    }

    /**
     * The credit URL is read from CreditSettings when the task runs, not when the call arrives,
     * and the page opens through an ActivityTask bound to the activity.
     */
    @ReactMethod
    fun openDJICredit() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                AsyncExecutor.runOnUiThread {
                    ActivityTask.execute(object : ActivityTask(activity) {
                        override fun run() {
                            Navigation.openCreditPage(activity, CreditSettings.getInstance().creditUrl)
                        }
                    })
                }
            }
        }
    }

    @ReactMethod
    fun openGrayEnvironment() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                // Environment 0 only shows a toast, 1 and 2 open the gray page with the URL from
                // AppConfig, and any other value does nothing.
                when (AppConfig.getInstance().environment) {
                    0 -> {
                        ToastUtils.showToast("当前环境不支持灰度");
                    }
                    1, 2 -> {
                        Navigation.openGrayPage(activity, AppConfig.getInstance().getGrayUrl())
                    }
                }
            }
        }
    }

    /**
     * Unlike openDJICredit, this and the next three methods hand the ActivityTask straight to
     * execute without posting to the UI thread first.
     */
    @ReactMethod
    fun openMsgCenter() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                ActivityTask.execute(object : ActivityTask(activity) {
                    override fun run() {
                        Navigation.openMsgCenter(activity)
                    }
                })
            }
        }
    }

    @ReactMethod
    fun openMyAddressList() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                ActivityTask.execute(object : ActivityTask(activity) {
                    override fun run() {
                        Navigation.openMyAddressList(activity)
                    }
                })
            }
        }
    }

    @ReactMethod
    fun openMyCouponList() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                ActivityTask.execute(object : ActivityTask(activity) {
                    override fun run() {
                        Navigation.openMyCouponList(activity)
                    }
                })
            }
        }
    }

    @ReactMethod
    fun openMyProfile() {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                ActivityTask.execute(object : ActivityTask(activity) {
                    override fun run() {
                        Navigation.openMyProfile(activity, 1)
                    }
                })
            }
        }
    }

    @ReactMethod
    fun openOrderDetailWith(orderId: String?) {
        // TextUtils.isEmpty is true for both null and "", so the detail page opens only for a
        // non-empty order id.
        if (TextUtils.isEmpty(orderId)) return
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                AsyncExecutor.runOnUiThread {
                    ActivityTask.execute(object : ActivityTask(activity) {
                        override fun run() {
                            Navigation.openOrderDetail(activity, orderId)
                        }
                    })
                }
            }
        }
    }

    /**
     * The raw json string is not parsed here; it is put under the "device" key of the
     * "routeParams" bundle for the Flutter scan-result route.
     */
    @ReactMethod
    fun openScanResult(json: String) {
        RouteNavigator.build("/app/Flutter", "app")
            .withString(
                "routeUrl",
                "app://com.dji.store/device_scan_result"
            )
            .withBundle(
                "routeParams", BundleUtils
                    .fromMap(mapOf("device" to json))
            )
            .navigation(currentActivity)
    }

    @ReactMethod
    fun popToRoot(tab: Int?) {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                // A null tab from JavaScript falls back to 0, so popToRoot(null) goes to the first
                // tab.
                Navigation.popToTab(activity, tab ?: 0)
            }
        }
    }

    @ReactMethod
    fun preloadProductDetail(slug: String) {
        // The event is posted only for a slug already in ProductCache; for an uncached slug the
        // call does nothing.
        if (ProductCache.getInstance().isCached(slug)) {
            EventBus.getDefault()
                .post(PreloadProductDetailEvent(slug))
        }
    }

    @ReactMethod
    fun presentToKey(componentName: String, animated: Boolean, props: ReadableMap?) {
        // animated picks the present route; otherwise the dialog route is used, so
        // presentToKey("X", false, null) opens the dialog container with moduleName "X" and no
        // props.
        val post = if (animated) {
            RouteNavigator.buildPresent("/app/ReactNative", "app")
        } else {
            RouteNavigator.buildDialog("/app/ReactDialogNative", "app")
        }
        props?.let {
            val param = it.toHashMap()
            post.withSerializable("props", param)
        }
        post.withString("moduleName", componentName)
        post.navigation(currentActivity)
    }

    @ReactMethod
    fun routeURL(route: String) {
        if (route.isEmpty()) return
        AsyncExecutor.runOnUiThread {
            Logger.log("RN routeURL $route")
            // This route string is special-cased to openSkyDroneInternal, which posts once more to
            // the UI thread; every other route goes to RouteNavigator.
            if (route == "/app/UnityActivity") {
                openSkyDroneInternal()
            } else {
                // With no activity in front, the application context is used, so navigation is
                // still attempted.
                val context = (currentActivity ?: reactApplicationContext.applicationContext)
                RouteNavigator.navigate(
                    route, context
                )
            }
        }
    }

    @ReactMethod
    fun routeURLEnhance(route: String, param: ReadableMap?) {
        if (route.isEmpty()) return
        AsyncExecutor.runOnUiThread {
            Logger.log("RN routeURL $route")
            if (route == "/app/UnityActivity") {
                openSkyDroneInternal()
            } else {
                // Every value is turned into a String with toString; ReadableMap.toHashMap yields
                // numbers as Double, so a JavaScript 2 arrives as "2.0", and a null value becomes
                // "null".
                val map: MutableMap<String, String> = HashMap()
                param?.toHashMap()?.let {
                    it.forEach { entry ->
                        map[entry.key] = entry.value.toString()
                    }
                }
                val context = (currentActivity ?: reactApplicationContext.applicationContext)
                RouteNavigator.navigate(
                    route, context, params = map
                )
            }
        }
    }

    @ReactMethod
    fun showGuidePushAlert(type: String) {
        currentActivity?.let { activity ->
            if (!activity.isFinishing) {
                // An unknown type string maps to null, and then no alert is shown.
                val pushType = when (type) {
                    "skyPixel" -> GuidePushType.ExploreSkyPixel
                    "school" -> GuidePushType.ExploreDjiSchool
                    "forum" -> GuidePushType.ExploreForum
                    "addDevice" -> GuidePushType.AddDevice
                    "messageCenter" -> GuidePushType.MessageCenter
                    "virtualFlight" -> GuidePushType.ExploreVirtualFly
                    else -> null
                }
                pushType?.let { guideType ->
                    AsyncExecutor.runOnUiThread {
                        GuidePushHelper.show(activity, guideType)
                    }
                }
            }
        }
    }

    /**
     * As a blocking synchronous method this runs on the JavaScript thread and holds it until it
     * returns; only the launch is deferred to the UI thread.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun startCheckoutAndroid(items: String) {
        val rnCartItemArray = Gson().fromJson(items, Array<RNCartItem>::class.java)
        val rnCartItemList = rnCartItemArray.asList()

        // Products are flattened in order, each item followed by its sub-items: item A with
        // sub-items A1 and A2, then item B, gives [A, A1, A2, B].
        val products = ArrayList<ProductEntity>()
        val promotions = ArrayList<CartPromotionList.Item>()
        for (rnCartItem in rnCartItemList) {
            products.add(rnCartItem.toProductEntity())

            val promotion = CartPromotionList.Item().apply {
                gifts = rnCartItem.gifts
                ean = rnCartItem.ean
            }

            // A promotion entry is kept only for items whose gifts are non-null.
            rnCartItem.gifts?.let { promotions.add(promotion) }

            rnCartItem.subItems?.let {
                for (subItem in it) {
                    products.add(subItem.toProductEntity())
                }
            }
        }

        // Built in the same order as products; each sub-item's JSON gets "bind_id" set to its
        // parent's variantId, which ties it to that parent.
        val cartJsonArray = rnCartItemList.flatMap { rnCartItem ->
            ArrayList<Any>().apply {
                add(rnCartItem.toFlutterCheckoutJSON())

                rnCartItem.subItems?.let {
                    for (subItem in it) {
                        add(subItem.toFlutterCheckoutJSON().apply {
                            set("bind_id", rnCartItem.variantId)
                        })
                    }
                }
            }
        }
        // Items and products are both stored before the launch is posted, so the launcher runs
        // after this state has been written.
        CheckoutManager.getInstance().setItems(cartJsonArray.toString())
        CheckoutManager.getInstance().setProducts(products)

        // checkoutPage is null when the current activity does not implement CheckoutPage;
        // currentActivity is read again when the posted block runs.
        val checkoutPage = currentActivity as? CheckoutPage
        AsyncExecutor.runOnUiThread {
            // A null activity is fine: CheckoutLauncher then opens the checkout from the app context.
            CheckoutLauncher.startCheckout(BaseApplication.getInstance(), currentActivity, checkoutPage, null)
        }
    }

    @ReactMethod
    fun category(slug: String, title: String, prdSlug: String?) {
        AsyncExecutor.runOnUiThread {
            // currentActivity may be null here, and prdSlug is not passed on.
            Navigation.openCategory(currentActivity, slug, title)
        }
    }

    @ReactMethod
    fun feedBack() {
        AsyncExecutor.runOnUiThread {
            Navigation.openFeedback(currentActivity)
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Without animation the start only proceeds if the current activity is a StartActivity; with
     * animation Navigation.goStart gets whatever activity is current, possibly null.
     */
    @ReactMethod
    fun nativeStart(animated: Boolean) {
        if (!animated) {
            AsyncExecutor.runOnUiThread {
                (currentActivity as? StartActivity)?.nativeStart(false)
            }
        } else {
            AsyncExecutor.runOnUiThread {
                Navigation.goStart(currentActivity)
            }
        }
    }

    @ReactMethod
    fun openQRScanSN() {
        // Nothing happens when the current activity is not a PermissionCallbacks; the scan screen
        // opens only after camera permission is granted.
        AsyncExecutor.runOnUiThread {
            (currentActivity as? PermissionCallbacks)?.checkPermission(
                object : PermissionListener {
                    // The scan route is built when permission is granted, reading currentActivity
                    // again at that point.
                    override fun onGranted(permissions: Array<String>) {
                        RouteNavigator.build("/plus/ScanAddDeviceActivity", "plus")
                            .navigation(currentActivity)
                    }

                    override fun onDenied(permissions: Array<String>) {}
                },
                R.string.permission_camera,
                R.string.permission_camera_setting_guide,
                Manifest.permission.CAMERA
            )
        }
    }

    @ReactMethod
    fun openSkyDrone() {
        openSkyDroneInternal()
    }

    /**
     * Shared by openSkyDrone and the special UnityActivity case in both routeURL methods.
     */
    private fun openSkyDroneInternal() {
        AsyncExecutor.runOnUiThread {
            RouteNavigator.build("/app/UnityActivity", "app")
                .navigation(currentActivity)
        }
    }

    @ReactMethod
    fun openSupport() {
        // Called directly on the bridge thread, with no UI-thread post and no null check on the
        // activity.
        Navigation.openSupport(currentActivity)
    }

    @ReactMethod
    fun openSystemAppSetting() {
        AsyncExecutor.runOnUiThread {
            // NavigationApiImpl is built only when an activity exists; with none, nothing opens.
            currentActivity?.let { NavigationApiImpl(it).openAppSettings() }
        }
    }

    @ReactMethod
    fun pop() {
        // A plain finish with no isFinishing check and no choice of animation, unlike dismiss.
        currentActivity?.finish()
    }

    @ReactMethod
    fun search(keyword: String?) {
        AsyncExecutor.runOnUiThread {
            Navigation.openSearch(currentActivity, keyword)
        }
    }

    @ReactMethod
    fun shop(slug: String, title: String?, category: String?) {
        AsyncExecutor.runOnUiThread {
            // Navigation.openShop takes category before title, the reverse of this method's
            // parameter order.
            Navigation.openShop(currentActivity, slug, category, title)
        }
    }

    @ReactMethod
    fun web(url: String, title: String?) {
        AsyncExecutor.runOnUiThread {
            // The URL is logged before the web page opens; title may be null.
            Logger.log("RN jump web $url")
            Navigation.openWeb(currentActivity, url, title)
        }
    }
}

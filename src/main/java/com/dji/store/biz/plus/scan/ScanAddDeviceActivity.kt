/*
 * Runs a device-adding code scanner that reads codes either live from the camera through an HMS
 * RemoteView or from a gallery photo decoded with ScanUtil. onCreate picks a presenter from the
 * "commoditySource" extra and inflates the presenter's view. It then builds the RemoteView in
 * initView. Every decoded value goes to the presenter's report method after a scan_finish
 * analytics event. The RemoteView's lifecycle calls follow the activity's own, the flashlight
 * state kept in lightOn is reapplied on resume, and a BackToScanEvent from EventBus hides the
 * result picture.
 */
package com.dji.store.biz.plus.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.dji.store.R
import com.dji.store.basic.ladder.event.BackToScanEvent
import com.dji.store.biz.plus.me.BasePhotoActivity
import com.dji.store.hook.StartActivityInterceptor
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Analytics
import unnamed.ChannelHolder
import unnamed.KeyboardUtils
import unnamed.Logger
import unnamed.NativeScanPresenter
import unnamed.PermissionCallback
import unnamed.ScanPresenter
import unnamed.WebScanPresenter

@Route(path = "/plus/ScanAddDeviceActivity")
internal class ScanAddDeviceActivity : BasePhotoActivity() {
    private var remoteView: RemoteView? = null
    private var frameContainer: FrameLayout? = null
    private var flashlightText: AppCompatTextView? = null
    private var scanLine: View? = null
    private var pictureView: ImageView? = null
    /**
     * True when the user has asked for the flashlight; onResume compares it with the RemoteView's
     * lightStatus to decide whether to toggle.
     */
    private var lightOn = false

    /**
     * Receives decoded strings and is given the add, select and find-SN views; set in onCreate
     * before initView and initSelectViews run.
     */
    private var resultHandler: ScanPresenter? = null

    private var selectView: View? = null
    private var addView: View? = null
    private var findSnText: AppCompatTextView? = null

    /**
     * Side length of the square scan area in dp, converted to pixels with the screen density in
     * initView.
     */
    private val scanAreaSize = 242 // dp
    private var sourcePage: String? = null
    /**
     * Set in initView and used by reportScanFinish to measure how long it took to get a result.
     */
    private var startTimeMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourcePage = intent.getStringExtra("commoditySource")
        // Only the exact value "web" selects WebScanPresenter, which gets a weak reference to this
        // activity; a missing extra or any other value falls back to NativeScanPresenter.
        val presenter = if (sourcePage == "web") {
            WebScanPresenter(WeakReference(this))
        } else {
            NativeScanPresenter()
        }
        resultHandler = presenter
        // The layout comes from the presenter, so initView must run after this to find its views
        // by id.
        setContentView(presenter.createView())
        initView()

        remoteView?.setOnResultCallback { scans ->
            scans?.let {
                // Acts only on the first result and only if it has a non-empty value; a null or
                // empty array sends no analytics and no report.
                if (it.isNotEmpty() && it[0] != null && !TextUtils.isEmpty(it[0].originalValue)) {
                    val code = it[0].originalValue
                    reportScanFinish(code.isNotEmpty(), "scan")
                    Logger.info("OnResultCallback result is ${it[0].originalValue}")
                    showScanPicture(scans[0].originalBitmap)
                    pictureView?.visibility = View.VISIBLE
                    resultHandler?.report(scans[0].originalValue)
                }
            }
        }
        //SDK初始化，开始绑定生命周期
        remoteView?.onCreate(savedInstanceState)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The RemoteView fills the container and is added only after onCreate has been forwarded
        // to it.
        frameContainer?.addView(remoteView, layoutParams)

        initSelectViews()

        bindFlashlightClick()

        // startScanAnimation reads the scan area's height, which is zero before layout; the 800 ms
        // delay lets layout happen first.
        Handler().postDelayed({
            startScanAnimationDelayed()
        }, 800L)

        // Matched by unregister in onDestroy; without it onBackToScanEvent is never called.
        EventBus.getDefault().register(this)
        ChannelHolder.track("device_scan_load")
    }


    fun startScanAnimationDelayed() {
        startScanAnimation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stays empty when decoding throws or finds nothing, which is reported as success=false
        // and still passed to the presenter.
        var result: String = ""
        super.onActivityResult(requestCode, resultCode, data)
        // 4371 is the request code openGallery uses, so only gallery picks are handled here.
        if (resultCode == RESULT_OK && requestCode == 4371) {
            pictureView?.post {
                showPicture()
            }
            try {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, data?.data)

                // Rotating by the EXIF angle before decoding gives the decoder an upright image,
                // e.g. ORIENTATION_ROTATE_90 yields a 90 degree turn.
                val rotation = readExifRotation(data?.data)
                val rotatedBitmap = rotateBitmap(bitmap, rotation)
                showScanPicture(rotatedBitmap)
                val options = HmsScanAnalyzerOptions.Creator().setPhotoMode(true)
                    .setErrorCheck(true).create()
                // rotateBitmap may have recycled the original bitmap
                val hmsScan = ScanUtil.decodeWithBitmap(this, rotatedBitmap, options)
                // Only the first decoded code counts; no hit yields an empty string.
                result = hmsScan.firstOrNull()?.originalValue.orEmpty()
            } catch (e: IOException) {
                Logger.error("scan onActivityResult error, error message is " + e.message)
            }
            // Runs even after a caught IOException, with result still empty.
            reportScanFinish(result.isNotEmpty(), "photo")
            resultHandler?.report(result)
        }
    }

    fun showPicture() {
        pictureView?.visibility = View.VISIBLE
    }

    fun hidePicture() {
        pictureView?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Clears any earlier result picture each time the screen returns so the live preview is
        // not covered.
        pictureView?.visibility = View.GONE
        KeyboardUtils.fixSoftInputLeaks(this)
        setFlashlightState(lightOn)
        // switchLight toggles rather than sets, so it is called only when the hardware state
        // differs from lightOn, e.g. after returning from the gallery.
        if (remoteView == null || lightOn != remoteView!!.lightStatus) {
            remoteView?.switchLight()
        }
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setFlashlightState(on: Boolean) {
        // The label names the action a tap will take, so the light being on shows the off text.
        flashlightText?.text = getString(if (on) R.string.scan_flashlight_off else R.string.scan_flashlight_on)
        flashlightText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (on) R.drawable.ic_lights_on else R.drawable.ic_lights_off, 0, 0)
    }

    /**
     * Returns null for a null input; for 0 degrees createBitmap can hand back the same bitmap,
     * which is why the recycle below is guarded.
     */
    private fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        if (bitmap == null) return null

        Logger.info("bitmap width is ${bitmap.width}, height is ${bitmap.height}，" + " degrees is $degrees")
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // Frees the source only when a new bitmap was made; recycling one that was returned as-is
        // would leave the caller with a recycled bitmap.
        if (rotatedBitmap != bitmap) bitmap.recycle() // 释放原始bitmap
        return rotatedBitmap
    }

    /**
     * Maps the EXIF orientation tag to degrees; other orientations, a missing file or any
     * exception all give 0.
     */
    private fun readExifRotation(uri: Uri?): Int {
        var degrees = 0
        try {
            if (uri != null) {
                val file = resolveFilePath(this, uri)
                if (file.exists()) {
                    val exif = ExifInterface(file.absolutePath)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    degrees = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("scan rotateBitmapByExif error, error message is ${e.message}")
        }
        return degrees
    }

    /**
     * Tries the URI's path as a plain file first, then asks the content resolver for the DATA
     * column; if both fail it returns the first File, whose exists() check in readExifRotation
     * then fails.
     */
    private fun resolveFilePath(context: Context, uri: Uri): File {
        val file = File(uri.path ?: "")
        if (file.exists()) {
            return file
        } else {
            var cursor: Cursor? = null
            try {
                val contentUri = uri
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(contentUri, proj, null, null, null)
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    // An empty cursor leaves no first row, so getString throws and the catch below
                    // logs it.
                    cursor.moveToFirst()
                    val realPath = cursor.getString(columnIndex)
                    return File(realPath ?: "")
                }
            } catch (e: Exception) {
                Logger.exception(e)
            } finally {
                cursor?.close()
            }
        }
        return file
    }

    override fun initView() {
        startTimeMillis = System.currentTimeMillis()
        frameContainer = findViewById(R.id.fl_contains)
        val density: Float = resources.displayMetrics.density
        val widthPixels: Int = resources.displayMetrics.widthPixels
        // The box is centred horizontally and starts at the scan view's top margin; e.g. density 3
        // and width 1080 px give scanWidth 726, left 177, right 903, bottom topMargin + 726.
        val scanWidth: Int = (scanAreaSize * density).toInt()
        val scanRect = Rect()
        val scanView: View = findViewById(R.id.aciv_scan_area)
        scanRect.left = (widthPixels - scanWidth) / 2
        scanRect.right = scanRect.left + scanWidth
        val layoutParams = scanView.layoutParams
        val topMarginPixels =
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.topMargin else 0
        scanRect.top = topMarginPixels
        scanRect.bottom = scanRect.top + scanWidth

        // The bounding box limits where codes are recognized; enableReturnBitmap is what lets the
        // result callback pass originalBitmap to showScanPicture.
        remoteView = RemoteView.Builder()
            .setContext(this).setBoundingBox(scanRect)
            .enableReturnBitmap().setFormat(HmsScan.ALL_SCAN_TYPE).build()

        flashlightText = findViewById(R.id.actv_flashlight)
        scanLine = findViewById(R.id.v_line)
        pictureView = findViewById(R.id.iv_picture)

        // 如果有传递tip文案则显示传递的文案
        val tipText = intent.getStringExtra("scanTip")
        // Without the extra the layout's own tip text stays.
        tipText?.let {
            findViewById<AppCompatTextView>(R.id.actv_tips)?.text = it
        }
    }

    private fun showScanPicture(bitmap: Bitmap?) {
        pictureView?.let {
            Glide.with(this).load(bitmap).into(it)
        }
    }

    fun startScanAnimation() {
        val scanView: View = findViewById(R.id.aciv_scan_area)
        // Moves the line down 80% of the scan area height, e.g. about 581 px for a 726 px area,
        // over 2 seconds, restarting at the top forever.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, scanView.height * 0.8f)
        translateAnimation.duration = 2000
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.RESTART
        scanLine?.startAnimation(translateAnimation)
    }

    fun bindFlashlightClick() {
        flashlightText?.setOnClickListener {
            toggleLight(it)
        }
    }

    fun toggleLight(v: View?) {
        // lightOn flips first so setFlashlightState shows the new state.
        lightOn = !lightOn
        remoteView?.switchLight()
        setFlashlightState(lightOn)
        ChannelHolder.track("device_scan_light")
    }

    fun initSelectViews() {
        selectView = findViewById(R.id.cl_select)
        selectView?.setOnClickListener { v -> onSelectPictureClick(v) }
        addView = findViewById(R.id.cl_add)
        findSnText = findViewById(R.id.actv_find_sn)

        // Must run after resultHandler is set in onCreate, or the presenter never receives the
        // views.
        resultHandler?.bindViews(addView, selectView, findSnText)
    }

    fun onSelectPictureClick(v: View?) {

        // From TIRAMISU on, reading gallery images needs READ_MEDIA_IMAGES; older versions ask for
        // the two storage permissions.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        checkPermission(PermissionCallback { success ->
            openGallery(success)
        }, R.string.permission_storage, R.string.permission_storage, *permissions)

        ChannelHolder.track("device_scan_pic")
    }

    /**
     * Does nothing when permission was denied; otherwise the picked image comes back to
     * onActivityResult with request code 4371.
     */
    fun openGallery(success: Boolean) {
        if (success) {
            val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            StartActivityInterceptor.startActivityForResult(this, galleryIntent, 4371)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackToScanEvent(event: BackToScanEvent) {
        pictureView?.post {
            hidePicture()
        }
    }

    /**
     * duration is milliseconds since initView; source_page is empty when no commoditySource extra
     * was passed.
     */
    private fun reportScanFinish(success: Boolean, resultFrom: String) {
        val param = mapOf(
            "duration" to System.currentTimeMillis() - startTimeMillis,
            "success" to success,
            "result_from" to resultFrom,
            "source_page" to (sourcePage ?: "")
        )
        Analytics.trackEvent("ScanAddDeviceActivity", "scan_finish", param)
    }

    fun setClAdd(clAdd: View?) {
        addView = clAdd
    }

    fun setClSelect(clSelect: View?) {
        selectView = clSelect
    }

    /**
     * Replaces the view that startScanAnimation animates.
     */
    fun setVLine(vLine: View?) {
        scanLine = vLine
    }

    companion object {
    }
}

/*
 * A Flutter screen that gets a new engine for each instance from the application's primary engine
 * group, passing "transparent" as the Dart entrypoint argument and logging how long creation took.
 * On API 26 only, it sets the orientation held in Activity's private mActivityInfo to unspecified
 * before the base onCreate runs, and it ignores every later setRequestedOrientation call. On other
 * API levels the base class handles orientation. Closing the screen plays no transition animation.
 */
package com.dji.store.activity

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.dji.store.flutter.FlutterBaseApplication

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup

import java.lang.reflect.Field

import unnamed.LogUtils
import unnamed.Logger

/**
 * 模态flutter页面
 */
@Route(path = "/app/ModalFlutter")
class ModalFlutterActivity : MainFlutterActivity() {

    /**
     * True only for API level 26 exactly, so levels 25 and 27 take the normal paths.
     */
    private val isSdk26 :Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O

    /**
     * sdk26 上通过反射把页面方向重置为未指定
     */
    private fun resetScreenOrientation() {
        if(isSdk26){
            try {
                // Any failure here, such as a missing field or a null value failing the cast, is
                // swallowed and leaves the orientation as it was.
                val activityInfo : Field? = Activity::class.java.getDeclaredField("mActivityInfo")
                activityInfo?.isAccessible = true
                (activityInfo?.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                activityInfo?.isAccessible = false
            }catch (exception: Exception){

            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that the cleared orientation is already in place when
        // the base class starts.
        resetScreenOrientation()
        super.onCreate(savedInstanceState)
        Logger.info("ModelFlutterActivity onCreate")
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        val application = context.applicationContext as FlutterBaseApplication
        val start = System.currentTimeMillis()
        val options = FlutterEngineGroup.Options(context).apply {
            dartEntrypointArgs = listOf("transparent")
        }
        // Each call starts a separate engine. For example, a start of 1000 and an end of 1045 logs
        // "cost 45ms".
        val result = application.primaryEngineGroup.createAndRunEngine(options)
        val consume = System.currentTimeMillis() - start
        LogUtils.d(FlutterBaseApplication.getTag(), "create FlutterEngine cost ${consume}ms")
        return result
    }

    /**
     * sdk26 上忽略设置页面方向, 其余版本正常设置
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (isSdk26) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }
}

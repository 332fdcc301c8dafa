/*
 * Holds two lazily built FlutterEngineGroups on the MainApplication instance and logs how long
 * each takes to build. In the main process only, an idle handler waits until the main looper first
 * goes idle and then starts one default engine in each group. Returning false removes the handler
 * after that single run. engineGroup and primaryEngineGroup return the same group, and reading any
 * group before warm-up only builds it, without starting an engine.
 */
package com.dji.store.flutter

import android.os.Looper
import com.dji.store.MainApplication
import com.dji.store.basic.ladder.base.application.BaseApplication
import io.flutter.embedding.engine.FlutterEngineGroup
import unnamed.KeyboardUtils
import unnamed.LogUtils

open class FlutterBaseApplication : BaseApplication() {
    /**
     * 预热引擎，加快flutter页面加载速度
     */

    private val engineGroupLazy = lazy {
        val time = System.currentTimeMillis()
        val group = FlutterEngineGroup(MainApplication.getInstance())
        val cost = System.currentTimeMillis() - time
        LogUtils.d(getTag(), "create FlutterEngineGroup cost ${cost}ms")
        group
    }

    private val secondaryEngineGroupLazy = lazy {
        val time = System.currentTimeMillis()
        val group = FlutterEngineGroup(MainApplication.getInstance())
        val cost = System.currentTimeMillis() - time
        LogUtils.d(getTag(), "create FlutterEngineGroup cost ${cost}ms")
        group
    }

    /**
     * Delegation builds the group on first read; lazy's default synchronized mode makes concurrent
     * first reads share one instance.
     */
    val engineGroup by engineGroupLazy

    val primaryEngineGroup get() = engineGroup

    val secondaryEngineGroup by secondaryEngineGroupLazy

    override fun onCreate() {
        super.onCreate()
        setupEngines()
    }

    private fun setupEngines() {
        LogUtils.d(TAG, "cur process name:" + KeyboardUtils.getCurrentProcessName(this))
        if (KeyboardUtils.isMainProcess(this)) {
            // 主线程初始化引擎操作较重，在主线程空闲后初始化
            Looper.getMainLooper().queue.addIdleHandler {
                warmUpEngines(this@FlutterBaseApplication)
            }
        }
    }

    /**
     * 创建第一个引擎
     */
    private fun FlutterEngineGroup.createEngine() {
        val time = System.currentTimeMillis()
        createAndRunDefaultEngine(this@FlutterBaseApplication)
        val cost = System.currentTimeMillis() - time
        LogUtils.d(TAG, "create first FlutterEngine cost ${cost}ms")
    }

    companion object {
        var TAG = "FlutterBaseApplication"
        fun getTag():String{
            return TAG
        }

        private fun warmUpEngines(application: FlutterBaseApplication): Boolean {
            with(application) {
                // The secondary group starts its engine first, then the primary one, both on the
                // main thread inside the idle callback.
                secondaryEngineGroup.createEngine()
                engineGroup.createEngine()
            }
            return false
        }
    }
}

/*
 * A launch activity that finishes at once when it is not its task's root and was started from the
 * launcher. Otherwise it hands an intent for HomeActivity to StartActivityInterceptor and then
 * finishes, so it never stays open after onCreate.
 */
package com.dji.store.activity

import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import com.alibaba.android.arouter.facade.annotation.Route
import com.dji.store.basic.ladder.base.activity.BaseActivity
import com.dji.store.hook.StartActivityInterceptor

@Keep
@Route(path = "/app/StartActivity")
class StartActivity: BaseActivity() {

    private val TAG = "StartActivity"


    /**
     * 当前页面不是任务根, 且是桌面启动的意图时, 跳过启动
     */
    private fun shouldSkipLaunch(): Boolean {
        if (!isTaskRoot) {
            val intent = intent
            intent ?: return false
            val action = intent.action
            // The skip needs both the LAUNCHER category and the MAIN action, so any other intent
            // on a non-root instance still goes on to HomeActivity.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                return true
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            intent.data?.let { url ->
                StringBuilder().append("intent url = ").append(url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(shouldSkipLaunch()) {
            finish()
            return
        }
        StartActivityInterceptor.startActivity(this, Intent(this, HomeActivity::class.java))
        finish()
    }

    fun nativeStart(value: Boolean) {}

    companion object {
        /**
         * 系统穿透的边界
         */
        @JvmField
        var safeTopInset = 30
    }

}

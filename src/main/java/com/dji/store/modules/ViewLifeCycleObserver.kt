/*
 * Links an AndroidX lifecycle to ViewLifeCycleModule: once added to a Lifecycle, it emits the
 * appear event on ON_RESUME and the disappear event on ON_PAUSE, each with the trace id given at
 * construction.
 */
package com.dji.store.modules

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class ViewLifeCycleObserver(private val traceId: String) : LifecycleObserver {
    private val moduleName = "ViewLifeCycleModule"

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        val msg = "onResume: owner = $owner, traceId = $traceId"
        ViewLifeCycleModule.emitResume(traceId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        val msg = "onPause: owner = $owner, traceId = $traceId"
        ViewLifeCycleModule.emitPause(traceId)
    }
}

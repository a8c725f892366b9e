/*
 * Wraps one LiveData so observers can skip values sent before they joined. postEvent raises a
 * version counter before posting, and observe records the version at registration and forwards
 * only later values. observeSticky keeps LiveData's replay of the latest value.
 * observeCustomSticky routes that replay through a proxy lifecycle.
 */
package com.lzy.core.utils.liveeventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 事件总线中的一个事件：observe 只收到注册之后发出的值，observeSticky 也收到注册前的最后一个值
 */
class LiveEvent<T> {
    private val liveData = object : LiveData<T>() {
        // postValue is protected in LiveData; this subclass makes it public so postEvent can call
        // it.
        public override fun postValue(value: T?) = super.postValue(value)
    }

    @Volatile
    private var version = 0

    fun postEvent(value: T?) {
        synchronized(this) { version++ }
        liveData.postValue(value)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        val since = version
        // A value already held at registration is skipped because version still equals since;
        // after one postEvent, version is since+1 and values pass.
        liveData.observe(owner, Observer { if (version > since) observer.onChanged(it) })
    }

    fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }

    /** Like observeSticky, but the observer is active only while [owner] is at least [activeState]: a value waits until then. */
    fun observeCustomSticky(owner: LifecycleOwner, activeState: Lifecycle.State, observer: Observer<T>) {
        val gate = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.lifecycle.addObserver(LifecycleEventObserver { source, _ ->
            val state = source.lifecycle.currentState
            // Maps the owner's state onto the proxy. At or above activeState counts as RESUMED, so
            // the observer is active; below it, CREATED holds values back; DESTROYED removes the
            // observer.
            gate.registry.currentState = when {
                state == Lifecycle.State.DESTROYED -> Lifecycle.State.DESTROYED
                state.isAtLeast(activeState) -> Lifecycle.State.RESUMED
                else -> Lifecycle.State.CREATED
            }
        })
        liveData.observe(gate, observer)
    }
}

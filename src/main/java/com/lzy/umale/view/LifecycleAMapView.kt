/*
 * Hosts a 2D map whose resume, pause and destroy calls follow the lifecycle of the hosting screen,
 * and which keeps scrolling parents from taking its touch gestures. Registration happens once, at
 * construction, and only when the context is a LifecycleOwner; in any other context these
 * lifecycle calls are not made here.
 */
package com.lzy.umale.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.maps2d.MapView

/**
 * 配合生命周期监听的高德地图
 */
class LifecycleAMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr),
    LifecycleObserver {

    init {
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        super.onDestroy()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // A press stops ancestors from intercepting the rest of the gesture, so drags pan the
            // map; lifting the finger hands interception back to them.
            requestDisallowInterceptTouchEvent(true)
        } else if (ev?.action == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return true
    }
}

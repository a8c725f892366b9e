// Stand-in for com.zhpan.bannerview.BannerViewPager of the BannerViewPager library (not served on Maven Central):
// a ViewPager2 inside a FrameLayout that shows the adapter's pages, reports page taps, and turns to the next page
// every few seconds while the given lifecycle is resumed (the library's auto-play).
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    val viewPager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private val interval = 3000L
    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            postDelayed(this, interval)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        this.adapter = adapter
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startLoop()
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> removeCallbacks(next)
                else -> {}
            }
        })
        return this
    }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> {
        // A listener set before setAdapter is lost in this stub. The library keeps it on the view
        // itself.
        adapter?.pageClickListener = listener
        return this
    }

    fun create(list: List<T>) {
        val adapter = adapter ?: return
        adapter.data.clear()
        adapter.data.addAll(list)
        viewPager.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun startLoop() {
        removeCallbacks(next)
        postDelayed(next, interval)
    }
}

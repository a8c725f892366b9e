/*
 * Serves a fixed list of fragments to ViewPager2. The page count is the list size, and
 * createFragment returns the stored instance at that position instead of building a new one.
 */
package com.lzy.umale.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面适配器：按顺序显示给定的 Fragment
 */
class ViewPagerFragmentAdapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}

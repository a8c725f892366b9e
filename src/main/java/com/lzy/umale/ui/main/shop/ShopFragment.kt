/*
 * Shows the shop section as a tab-linked pager that holds a single collection page, built once the
 * host activity is created.
 */
package com.lzy.umale.ui.main.shop

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentShopBinding
import com.lzy.umale.ui.main.shop.collect.ShopCollectFragment
import com.lzy.umale.view.adapter.ViewPagerFragmentAdapter

class ShopFragment : BaseFragment<FragmentShopBinding>() {
    companion object {
        fun instance(): ShopFragment {
            return ShopFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        val fragments = mutableListOf<Fragment>()
        fragments.add(ShopCollectFragment.instance())
        // The pages are handed the child fragment manager and this fragment's lifecycle, so they
        // are scoped to this fragment rather than to the activity.
        binding.viewPager.adapter =
                ViewPagerFragmentAdapter(fragments, childFragmentManager, lifecycle)
        TabLayoutMediator(
                binding.tabLayout, binding.viewPager, { tab, position ->
            when (position) {
                // Only position 0 gets a title, so any page added to the list above needs its own
                // branch here.
                0 -> tab.text = "门店采集"
            }
        }).attach()
        // With only one page the tab strip is hidden, although the mediator stays attached.
        binding.tabLayout.visibility = View.GONE
    }
}

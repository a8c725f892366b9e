/*
 * Shows a paged list of collect history records, each either a Store or a Pavilion, and lets the
 * user filter it by tab, type and keyword and open a record's detail screen. The fragment keeps no
 * filter state of its own: each control writes page, completed, showType or keyword into the view
 * model and then calls getCollectHistory. Results come back through LiveData and go through
 * handleAdapter into one shared adapter. initView must run before bind, because the observers in
 * bind use the lateinit historyAdapter.
 */
package com.lzy.umale.ui.main.shop.collect

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentShopHandleBinding
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Store
import com.lzy.umale.ui.main.mine.MineActivity
import com.lzy.umale.utils.handleAdapter
import com.lzy.umale.view.adapter.ShopCollectHistoryAdapter
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShopCollectFragment : BaseFragment<FragmentShopHandleBinding>() {

    /**
     * Created on first use, which happens in bind or in a listener set up by initView.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ShopCollectViewModel>()
    }

    /**
     * Holds both Store and Pavilion rows. It is assigned in initView and must be set before any
     * observer in bind fires.
     */
    private lateinit var historyAdapter: ShopCollectHistoryAdapter

    companion object {

        fun instance(): ShopCollectFragment {
            return ShopCollectFragment()
        }
    }

    /**
     * Keep this order, since bind reads historyAdapter and binding views that initView prepares.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    private fun bind() {
        // Drop the fourth tab when the received list lacks the department entry
        LiveEventBus.get().with("List::class.java", List::class.java)
            .observeCustomSticky(viewLifecycleOwner, Lifecycle.State.RESUMED) {
                if (!it.contains("ai_webapp_shop_department")) {
                    binding.tabLayout.getTabAt(3)?.let { t ->
                        binding.tabLayout.removeTab(t)
                    }
                }
            }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = it
        }
        viewModel.history.observe(viewLifecycleOwner) {
            // The first flag is true only on page 1. The second is true when the result fills a
            // whole page: with pageSize 10, ten rows give true and seven give false.
            handleAdapter(
                viewModel.page == 1,
                it.size >= viewModel.pageSize,
                data = it as MutableList<Any>,
                adapter = historyAdapter
            )
        }
        // Pavilion results take the same paging path into the same adapter as store results.
        viewModel.pavilionHistory.observe(viewLifecycleOwner) {
            handleAdapter(
                viewModel.page == 1,
                it.size >= viewModel.pageSize,
                data = it as MutableList<Any>,
                adapter = historyAdapter
            )
        }
        // On page 1 a failure leaves the list empty rather than showing stale rows.
        viewModel.error.observe(viewLifecycleOwner) {
            if (viewModel.page == 1) {
                historyAdapter.setNewInstance(arrayListOf())
            } else {
                // The page was advanced before the request; step back so a retry asks for it again.
                viewModel.page--
                historyAdapter.loadMoreModule.loadMoreFail()
            }
        }
        // Starts the first load with whatever filter values the view model holds by default.
        viewModel.getCollectHistory()
    }

    private fun initView() {
        historyAdapter = ShopCollectHistoryAdapter().apply {
            // The row's runtime type picks the detail screen. A null id is sent as -1, and rows of
            // any other type do nothing.
            setOnItemClickListener { adapter, view, position ->
                if (historyAdapter.getItem(position) is Store) {
                    startActivity(
                        ShopCollectActivity.intent(
                            requireContext(),
                            (historyAdapter.getItem(position) as Store).id ?: -1
                        )
                    )
                } else if (historyAdapter.getItem(position) is Pavilion) {
                    startActivity(
                        GangTingCollectActivity.intent(
                            requireContext(),
                            (historyAdapter.getItem(position) as Pavilion).id ?: -1
                        )
                    )
                }
            }
            // Stops load-more from firing when the first page does not fill the list.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.setOnLoadMoreListener {
                // The page number goes up before the request. The error observer steps it back if
                // the request fails.
                viewModel.page++
                viewModel.getCollectHistory()
            }
        }
        binding.apply {
            rvHistory.adapter = historyAdapter
            ivCollect.setOnClickListener {
                startActivity(ShopCollectActivity.intent(requireContext()))
            }
            ivCollectGT.setOnClickListener {
                startActivity(GangTingCollectActivity.intent(requireContext()))
            }
            refreshLayout.setOnRefreshListener {
                // A pull-to-refresh goes back to page 1 but keeps the current tab, type and
                // keyword.
                viewModel.page = 1
                viewModel.getCollectHistory()
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Maps tab 0 to -1, tab 1 to 0 and every other tab to 1, so tab 2 gives
                    // completed = 1. A null tab returns early and loads nothing.
                    viewModel.completed = when (tab?.position ?: return) {
                        0 -> -1
                        1 -> 0
                        else -> 1
                    }
                    // A tab change starts a fresh search: page 1, keyword cleared in both the view
                    // model and the text box.
                    viewModel.page = 1
                    viewModel.keyword = ""
                    binding.etSearch.setText("")
                    viewModel.getCollectHistory()
                    hideKeyboard()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // rbStore gives showType 0 and any other button gives 1. The keyword is kept here,
            // unlike on a tab change.
            rgType.setOnCheckedChangeListener { group, checkedId ->
                viewModel.showType = if (checkedId == R.id.rbStore) 0 else 1
                viewModel.page = 1
                viewModel.getCollectHistory()
            }
            tvSearch.setOnClickListener {
                doSearch()
            }
            // Returns true only for the search action, so other editor actions still go to their
            // default handling.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch()
                    true
                } else false
            }
            ivSearchClear.setOnClickListener {
                viewModel.page = 1
                viewModel.keyword = ""
                binding.etSearch.setText("")
                hideKeyboard()
                viewModel.getCollectHistory()
            }
            ivPerson.setOnClickListener {
                startActivity(MineActivity.intent(requireContext()))
            }
        }
    }

    private fun doSearch() {
        hideKeyboard()
        // The text is trimmed, so input made only of spaces searches with an empty keyword.
        viewModel.keyword = binding.etSearch.text.toString().trim()
        viewModel.page = 1
        viewModel.getCollectHistory()
    }

    private fun hideKeyboard() {
        with(requireContext().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            // When no view has focus, the window token passed here is null.
            hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

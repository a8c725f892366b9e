/*
 * Home screen with event counts per step on cards, a paged event list, a search box with a
 * selectable search field, and an expandable filter panel. Filter changes, searches,
 * pull-to-refresh and load-more all write query values onto the shared view model and then ask it
 * to fetch again. The observers set up in bind push the results back into the cards and the list
 * adapter. initView must run before bind, because bind's observers use the lateinit adapter.
 * Tapping a card opens the full event list with the current filters and that card's step.
 */
package com.lzy.umale.ui.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentHomeBinding
import com.lzy.umale.model.entity.Event
import com.lzy.umale.ui.event.detail.EventDetailActivity
import com.lzy.umale.ui.event.list.EventListActivity
import com.lzy.umale.utils.handleAdapter
import com.lzy.umale.view.ExpandableLayout
import com.lzy.umale.view.SimpleHomeCard
import com.lzy.umale.view.adapter.EventAdapter
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Acts as the single click listener for the six summary cards and tells them apart by view id in
 * onClick.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), View.OnClickListener {

    companion object {
        fun instance() = HomeFragment()
    }

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity. Its query fields
     * (page, type, date, region, name and so on) persist across fragments of that activity.
     */
    private val viewModel: HomeViewModel by sharedViewModel()
    /**
     * Set in initView. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var eventAdapter: EventAdapter
    private lateinit var searchTypePop: QMUIPopup

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views and the adapter are built first so that bind's observers and its initial fetch
        // find them ready.
        initView()
        bind()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bind() {
        // The refresh spinner follows the view model's loading flag.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = it
        }
        // Each permission string controls one card on its own. This observer only ever makes cards
        // visible.
        viewModel.permissions.observe(viewLifecycleOwner){
            if (it.contains("ai_webapp_process")) binding.cardProcess.visibility = View.VISIBLE
            if (it.contains("ai_webapp_audit")) binding.cardAudit.visibility = View.VISIBLE
            if (it.contains("ai_webapp_review")) binding.cardReview.visibility = View.VISIBLE
            if (it.contains("ai_webapp_end")) binding.cardEnd.visibility = View.VISIBLE
        }
        viewModel.eventStatistics.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Counts are cleared first so that a step missing from the new statistics shows 0
            // instead of its previous value.
            binding.cardAudit.count = 0
            binding.cardEnd.count = 0
            binding.cardProcess.count = 0
            binding.cardReview.count = 0
            var overtime = 0
            var all = 0
            // Example: entries {FH, cnt 3, timeout 1} and {CZ, cnt 5, timeout 0} give review 3,
            // process 5, timeout 1 and all 8. Entries whose step matches no branch still add to
            // the timeout and all totals.
            it.forEach { statistics ->
                overtime += statistics.timeout
                all += statistics.cnt
                when (statistics.step) {
                    Event.STEP_FH -> binding.cardReview.count = statistics.cnt
                    Event.STEP_CZ -> binding.cardProcess.count = statistics.cnt
                    Event.STEP_JA -> binding.cardEnd.count = statistics.cnt
                    Event.STEP_SH -> binding.cardAudit.count = statistics.cnt
                }
            }
            binding.cardTimeout.count = overtime
            binding.cardAll.count = all
        }
        viewModel.eventList.observe(viewLifecycleOwner) {
            // The arguments are whether this is the first page and whether a full page arrived.
            // With pageSize 10, receiving 10 items allows another load, while receiving 7 does
            // not.
            handleAdapter(viewModel.page == 1, it.size >= viewModel.pageSize, data = it.toMutableList(), adapter = eventAdapter)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            // A failure during load-more is reported to the load-more module so it stops showing
            // the loading footer.
            if (eventAdapter.loadMoreModule.isLoading) eventAdapter.loadMoreModule.loadMoreFail()
            // On a first-page failure the list is emptied instead of keeping results from an
            // earlier query.
            if (viewModel.page == 1) {
                eventAdapter.data.clear()
                eventAdapter.notifyDataSetChanged()
            }
        }
        // Replace the matching event in the list, or insert it at the top if it is new
        LiveEventBus.get().with("Event::class.java", Event::class.java).observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            // Linear scan over the list. If several items share the id, the last one found is the
            // one replaced.
            var idx = -1
            eventAdapter.data.forEachIndexed { i, data -> if (data.id == event.id) idx = i }
            if (idx != -1) {
                eventAdapter.setData(idx, event)
            } else {
                // A new event goes to the top, and the list scrolls up so the user sees it.
                eventAdapter.addData(0, event)
                binding.rvEventList.smoothScrollToPosition(0)
            }
            // Statistics are refetched because adding or updating an event can change the step
            // counts.
            viewModel.getEventStatistics()

        }

        // Initial load: permissions decide which cards appear, and getHomeData fetches page 1.
        viewModel.getUserPermissions()
        getHomeData()
    }

    private fun initView() {

        binding.tvIconScan.typeface = ResourcesCompat.getFont(requireContext(), R.font.iconfont)
        // INVISIBLE hides the icon but keeps its layout space.
        binding.tvIconScan.visibility = View.INVISIBLE
        binding.expandable.apply {
            setLifecycleOwner(viewLifecycleOwner)
            setFragmentManager(childFragmentManager)
            // Every filter callback stores its value on the view model and reloads from page 1
            // with all current filters.
            setOnEventListener(object : ExpandableLayout.OnEventListener {
                override fun onTypeChanged(type: String?) {
                    viewModel.type = type
                    getHomeData()
                }

                override fun onDateChanged(date: String?) {
                    viewModel.date = date
                    getHomeData()
                }

                override fun onMonitorChanged(monitorCode: String?) {
                    viewModel.monitorCode = monitorCode
                    getHomeData()
                }

                override fun onRegionChanged(regionCode: String?) {
                    viewModel.region = regionCode
                    getHomeData()
                }
            })
        }

        val searchTypeAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.layout_simple_list_pop_item,
            arrayOf("标题", "内容", "地址", "区域")
        )
        val listPopItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                searchTypeAdapter.getItem(position)?.let {
                    binding.tdType.text = it
                }
                // Maps the popup position to the field name sent to the view model. Any position
                // other than 0–2 selects regionName.
                viewModel.field = when (position) {
                    0 -> "title"
                    1 -> "content"
                    2 -> "address"
                    else -> "regionName"
                }
                searchTypePop.dismiss()
            }
        searchTypePop = QMUIPopups.listPopup(
            context,
            dp2px(80f), dp2px(250f),
            searchTypeAdapter,
            listPopItemClickListener
        )
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)

        // Handles the keyboard's search action. Other IME actions are left to the default
        // handling.
        binding.etSearch.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear button is shown only while the box holds text. Null and empty both
                // hide it.
                if (s?.toString().isNullOrEmpty()) {
                    binding.ivSearchClear.visibility = View.INVISIBLE
                } else {
                    binding.ivSearchClear.visibility = View.VISIBLE
                }
            }
        })

        binding.tdType.setOnClickListener {
            searchTypePop.show(it)
        }

        binding.tvSearch.setOnClickListener {
            doSearch()
        }
        binding.ivSearchClear.setOnClickListener {
            // The text is cleared before searching, so the search stores an empty name.
            binding.etSearch.setText("")
            doSearch()
        }

        eventAdapter = EventAdapter()
        binding.rvEventList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEventList.adapter = eventAdapter

        eventAdapter.setOnItemClickListener { _, _, position ->
            val event = eventAdapter.getItem(position)
            startActivity(EventDetailActivity.intent(requireContext(), event.id))
        }
        // Load-more does not fire when the first page is too short to fill the screen.
        eventAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        eventAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page number is raised before the request so the view model fetches the next
            // page.
            viewModel.page++
            viewModel.getEventList()
        }
        binding.refreshLayout.setOnRefreshListener {
            getHomeData()
        }
        // Pull-to-refresh works only while the app bar is fully expanded, where the offset is 0.
        // Any collapse also stops a running spinner.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < 0) binding.refreshLayout.isRefreshing = false
            binding.refreshLayout.isEnabled = verticalOffset >= 0
        })

        binding.cardAll.setOnClickListener(this)
        binding.cardTimeout.setOnClickListener(this)
        binding.cardProcess.setOnClickListener(this)
        binding.cardAudit.setOnClickListener(this)
        binding.cardReview.setOnClickListener(this)
        binding.cardEnd.setOnClickListener(this)

    }

    private fun getHomeData() {
        // Resetting to page 1 makes the list result replace the adapter data instead of being
        // appended.
        viewModel.page = 1
        viewModel.getEventStatistics()
        viewModel.getEventList()
    }

    private fun doSearch() {
        hideKeyboard()
        // The trimmed text becomes the search name that both the list query and the card click
        // handler send on.
        viewModel.name = binding.etSearch.text.toString().trim()
        viewModel.page = 1
        getHomeData()
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            requireContext().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view's window token is used. If nothing has focus the token is null.
        inputMethodManager.hideSoftInputFromWindow(
            requireActivity().currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onClick(view: View?) {
        // The all and timeout cards pass an empty step. Example: tapping cardAudit gives step
        // STEP_SH and timeout -1.
        val step = when (view?.id) {
            R.id.cardProcess -> Event.STEP_CZ
            R.id.cardAudit -> Event.STEP_SH
            R.id.cardReview -> Event.STEP_FH
            R.id.cardEnd -> Event.STEP_JA
            else -> ""
        }
        // 1 marks the overdue-only list. Every other card passes -1.
        val timeout = when(view?.id){
            R.id.cardTimeout ->1
            else ->-1
        }
        // The card's own title becomes the title of the list screen. Any other view gives an empty
        // title.
        val title = when(view){
            is SimpleHomeCard ->view.title
            else ->""
        }
        startActivity(
            EventListActivity.intent(
                requireContext(),
                title,
                timeout,
                step,
                viewModel.monitorCode,
                viewModel.field,
                viewModel.name,
                viewModel.type,
                viewModel.region,
                viewModel.date
            )
        )
    }

}

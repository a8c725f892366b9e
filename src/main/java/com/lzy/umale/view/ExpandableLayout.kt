/*
 * Builds a collapsible search filter panel: a toggle button expands or collapses a form card that
 * holds a monitor popup, a region tree dialog, a single-day date picker and a row of type radio
 * buttons. Every change is reported through OnEventListener. The host must call setFragmentManager
 * and setLifecycleOwner before the pickers work. setLifecycleOwner loads the type buttons, builds
 * the height animator after the next layout, and then enables the toggle. Each picker keeps its
 * current value so the listener fires only on a real change, and each clear icon resets its value
 * to null.
 */
package com.lzy.umale.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ViewExpandableLayoutBinding
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.entity.Region
import com.lzy.umale.utils.globalErrorHandle
import com.lzy.umale.utils.ext.handleResult
import com.lzy.umale.view.adapter.RegionDialogAdapter
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment
import top.velroto.widget.calendar.DatePickerDialogFragment
import top.velroto.widget.calendar.bean.SelectRule

/**
 * Property initializers and init blocks run in declaration order, so binding exists before the
 * first init block and monitorPopAdapter exists before the popup is built.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val api: ApiService = KoinJavaComponent.getKoin().get()
    private val binding = ViewExpandableLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until initAnim has measured the form. While it is null, the toggle shows and
     * hides the card without animation.
     */
    private var anim: ValueAnimator? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * These hold the last reported selections. New picks are compared against them, and the clear
     * icons set them back to null.
     */
    private var monitorCode: String? = null
    private var regionCode: String? = null
    private var date: String? = null
    private var listener: OnEventListener? = null
    /**
     * Records the state the user asked for, not the animation's progress. onAnimationEnd reads it
     * to pick the label and to decide whether to hide the card.
     */
    private var isOpen = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Stays disabled until the type request in setLifecycleOwner finishes, whether it succeeds
        // or fails.
        binding.expandButton.isEnabled = false
        binding.expandButton.setOnClickListener {
            if (isOpen) {
                isOpen = false
                // A null animator means initAnim never ran, so the card collapses immediately.
                if (anim == null) {
                    binding.cardForm.visibility = View.GONE
                } else {
                    // Reversing runs the height back toward zero. The end listener then sets the
                    // card GONE, because isOpen is already false.
                    anim?.reverse()
                }
            } else {
                isOpen = true
                // The card is GONE after measuring or after a collapse, so it is made visible
                // before the height grows from zero.
                if (binding.cardForm.visibility == View.GONE) {
                    binding.cardForm.visibility = View.VISIBLE
                }
                anim?.start()
            }
        }
    }

    private fun initAnim() {
        // Waits for a layout pass so cardForm has a real measured height. The listener removes
        // itself, so the animator is built once per call.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = binding.cardForm.height
                // The animator runs from dp2px(0F) to the measured height. For example, a 600 px
                // card goes from 0 to 600 over 300 ms, and the overshoot interpolator briefly
                // passes 600 before settling.
                val anim = ValueAnimator.ofInt(dp2px(0F), height)
                anim.duration = 300
                anim.repeatMode = ValueAnimator.REVERSE
                anim.interpolator = OvershootInterpolator()
                anim.addUpdateListener {
                    val layoutParams = binding.cardForm.layoutParams
                    // Writing an explicit pixel height into the layout params and requesting
                    // layout is what resizes the card on each frame.
                    layoutParams.height = it.animatedValue as Int
                    binding.cardForm.requestLayout()
                }
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Runs after both start() and reverse(). isOpen decides which arrow label to
                    // show and whether the collapsed card leaves the layout.
                    override fun onAnimationEnd(animation: Animator) {
                        if (isOpen) {
                            binding.tvExpand.text = "高级搜索展开↑"
                        } else {
                            binding.tvExpand.text = "高级搜索展开↓"
                            if (binding.cardForm.visibility == VISIBLE) {
                                binding.cardForm.visibility = GONE
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                this@ExpandableLayout.anim = anim
                // Hidden right after measuring, so the panel starts collapsed.
                binding.cardForm.visibility = View.GONE
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private val monitorPopAdapter = object : ArrayAdapter<Monitor>(context, R.layout.layout_simple_list_pop_item) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_simple_list_pop_item, parent, false)
            val text = view.findViewById<TextView>(R.id.text)
            val item = getItem(position)
            text.text = item?.name ?: ""
            return view
        }
    }

    /**
     * Assigned in the init block below. The isInitialized check there guards reading this field
     * from the lambda that is passed to its own initializer.
     */
    private lateinit var monitorPop: QMUIPopup// 监测点列表

    init {
        monitorPop = QMUIPopups.listPopup(
            context,
            dp2px(300F),
            dp2px(350F),
            monitorPopAdapter
        ) { _, _, i, _ ->
            val item = monitorPopAdapter.getItem(i)
            // The label and clear icon update on every pick, but the listener is called only when
            // the code differs from the stored one.
            if (item != null) {
                binding.tdMonitor.text = item.name
                if (binding.ivMonitorClear.visibility == View.INVISIBLE) {
                    binding.ivMonitorClear.visibility = View.VISIBLE
                }
                if (monitorCode != item.code) {
                    listener?.onMonitorChanged(item.code)
                    monitorCode = item.code
                }
            }
            if (::monitorPop.isInitialized) {
                monitorPop.dismiss()
            }
        }.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)
        // The click handlers refer to regionDialog and dateDialog, which are declared further
        // down. This works because the handlers only run on a click, after construction has
        // finished.
        initListener()
    }

    private fun initListener() {
        binding.tdMonitor.setOnClickListener {
            // The list is fetched only while the adapter is empty, so it loads once. An empty
            // result leaves the adapter empty, and the next click fetches again. Without a
            // lifecycle owner, the click does nothing.
            if (monitorPopAdapter.isEmpty) {
                lifecycleOwner?.lifecycleScope?.launch {
                    showLoading()
                    try {
                        val list = api.getMonitorList().handleResult()
                        monitorPopAdapter.addAll(list)
                        monitorPop.show(it)
                    } catch (e: Exception) {
                        globalErrorHandle(e)
                    } finally {
                        dismissLoading()
                    }
                }
            } else {
                monitorPop.show(it)
            }
        }
        binding.tdRegion.setOnClickListener {
            // Ignored until setFragmentManager supplies a manager.
            fragmentManager?.let { regionDialog.show(it) }
        }
        // The default button has no tag, so choosing it reports null. The other buttons report
        // their type value.
        binding.flex.setOnCheckedChangedListener { radioButton, _ ->
            listener?.onTypeChanged(radioButton.tag?.toString())
        }
        binding.tdDate.setOnClickListener {
            fragmentManager?.let { dateDialog.show(it) }
        }
        binding.ivMonitorClear.setOnClickListener {
            binding.ivMonitorClear.visibility = View.INVISIBLE
            binding.tdMonitor.text = "请选择"
            monitorCode = null
            listener?.onMonitorChanged(null)
        }
        binding.ivRegionClear.setOnClickListener {
            binding.ivRegionClear.visibility = View.INVISIBLE
            binding.tdRegion.text = "请选择"
            regionCode = null
            listener?.onRegionChanged(null)
        }
        binding.ivDateClear.setOnClickListener {
            binding.ivDateClear.visibility = View.INVISIBLE
            binding.tdDate.text = "请选择"
            date = null
            listener?.onDateChanged(null)
        }
    }

    private val regionDialog = RegionDialogFragment().apply {
        adapter = RegionDialogAdapter()
        title = "请选择行政区划"
        maxLevel = 5
        setRightTextView("确定") {
            resultNow
            dismiss()
        }
        setOnEventListener(object : BaseAddressDialogFragment.OnEventListener<Region> {
            override fun onNeedAddressList(
                level: Int, parentNode: Region?, listener: BaseAddressDialogFragment.OnGotDataListener<Region>?
            ) {
                // Only the root level calls the network. Deeper levels come from the children
                // already in the tree loaded for the root.
                if (parentNode != null) {
                    listener?.onGotData(parentNode.children)
                } else {
                    lifecycleOwner?.lifecycleScope?.launch {
                        showLoading()
                        try {
                            // Makes two calls in sequence: the system dictionary supplies the root
                            // region, which is then passed to getRegionTree with a depth of 5,
                            // matching maxLevel. A failure in either call goes to
                            // globalErrorHandle, and the dialog gets no data.
                            val regions =
                                api.getSystemDict().handleResult().region.let { api.getRegionTree(it, 5) }
                                    .handleResult()

                            listener?.onGotData(regions)
                        } catch (e: Exception) {
                            globalErrorHandle(e)
                        } finally {
                            dismissLoading()
                        }
                    }
                }
            }

            override fun onGotResult(fullName: String, theLastItem: Region?) {
                // A null last item, or picking the region already selected, is ignored.
                if (theLastItem != null && regionCode != theLastItem.code) {
                    listener?.onRegionChanged(theLastItem.code)
                    regionCode = theLastItem.code
                    binding.tdRegion.text = theLastItem.name
                    if (binding.ivRegionClear.visibility == View.INVISIBLE) {
                        binding.ivRegionClear.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private val dateDialog = DatePickerDialogFragment().apply {
        // Limits the picker to one day that is no later than today.
        selectRule = SelectRule().apply {
            maxDayCount = 1
            canSelectAfterToday = false
        }
        // Only startDate is used. Its toString() form serves as both the stored value and the
        // label text.
        setOnTimeSelectListener { startDate, endDate ->
            if (date != startDate.toString()) {
                listener?.onDateChanged(startDate.toString())
                date = startDate.toString()
                binding.tdDate.text = startDate.toString()
                if (binding.ivDateClear.visibility == View.INVISIBLE) {
                    binding.ivDateClear.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

    /**
     * Each call appends a checked default button followed by one button per type from getMainType.
     * For example, three types give four buttons, with the default first.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_radio, binding.flex, false)
        (view as RadioButton).isChecked = true
        view.text = "全部"
        binding.flex.addView(view)
        lifecycleOwner.lifecycleScope.launch {
            try {
                val types = api.getMainType().handleResult()
                for (type in types) {
                    LayoutInflater.from(context).inflate(R.layout.view_home_radio, binding.flex, false)
                        .let { it as RadioButton }.apply {
                            text = type.typeName
                            tag = type.type
                            binding.flex.addView(this)
                        }
                }
                // The animator is built only when the types load. On failure, anim stays null and
                // the toggle falls back to plain visibility changes.
                initAnim()
            } catch (e: Exception) {
                globalErrorHandle(e)
            } finally {
                binding.expandButton.isEnabled = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dateDialog.release()
    }

    fun setOnEventListener(listener: OnEventListener) {
        this.listener = listener
    }

    /**
     * The loading indicator appears only when the context is a BaseActivity. Other contexts run
     * the request without one.
     */
    private fun showLoading() {
        if (context is BaseActivity<*>) {
            (context as BaseActivity<*>).showLoading()
        }
    }

    private fun dismissLoading() {
        if (context is BaseActivity<*>) {
            (context as BaseActivity<*>).dismissLoading()
        }
    }

    /**
     * Each callback receives the new value, or null when the user clears the field.
     */
    interface OnEventListener {
        fun onTypeChanged(type: String?)
        fun onMonitorChanged(monitorCode: String?)
        fun onRegionChanged(regionCode: String?)
        fun onDateChanged(date: String?)
    }
}

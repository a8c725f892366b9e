/*
 * Runs the disposal screen for an event. It observes a view model shared with the host activity
 * and shows one radio button for each visible form. Checking a button rebuilds the generated form
 * from that form's JSON definition. Form items that need remote data (departments, users, monitor
 * streets, shops, uploaded file URLs) hand over a callback. The fragment parks that callback in a
 * field, asks the view model, and invokes it when the matching LiveData emits, so the field must
 * be set before the request is made.
 */
package com.lzy.umale.ui.event.detail

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentDisposalBinding
import com.lzy.umale.model.entity.Definition
import com.lzy.umale.model.entity.Department
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.entity.Form
import com.lzy.umale.model.entity.FormFormat
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.view.auto_form.CheckBoxFormItem
import com.lzy.umale.view.auto_form.DepartmentUserFormItem
import com.lzy.umale.view.auto_form.FileFormItem
import com.lzy.umale.view.auto_form.HiddenFormItem
import com.lzy.umale.view.auto_form.InputFormItem
import com.lzy.umale.view.auto_form.MonitorShopFormItem
import com.lzy.umale.view.auto_form.RadioFormItem
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import top.velroto.crequest.CRequest
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class DisposalFragment : BaseFragment<FragmentDisposalBinding>() {
    /**
     * sharedViewModel scopes the view model to the host activity, so this fragment reads the same
     * event and form results as any other fragment using it.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()
    /**
     * Each callback field holds only the latest callback stored by the generated form. A later
     * request replaces it, so a response reaches whichever item asked last.
     */
    private var departmentListener: BaseAddressDialogFragment.OnGotDataListener<Department>? = null
    private var userListener: ((list: List<DepartmentUser>) -> Unit)? = null
    private var onGotFileUrlListener: ((url: String) -> Unit)? = null
    private var monitorListener: BaseAddressDialogFragment.OnGotDataListener<Any>? = null
    private var shopListener: ((list: List<Shop>) -> Unit)? = null

    companion object {
        fun instance() = DisposalFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers bind to viewLifecycleOwner, so they are removed with the view and added again
        // if the view is recreated.
        bind()
    }

    private fun bind() {
        // Every emission sets the event and rebuilds the form buttons, then generates the form for
        // the first form if it is visible.
        viewModel.eventResult.observe(viewLifecycleOwner, {
            setEvent(it.event)
            setForms(it.forms)
        })
        viewModel.departments.observe(viewLifecycleOwner, {
            departmentListener?.onGotData(it)
        })
        viewModel.departmentUsers.observe(viewLifecycleOwner, {
            userListener?.invoke(it)
        })
        viewModel.submitResult.observe(viewLifecycleOwner, {
            // Only a true result leaves the screen; false keeps the filled form open.
            if (it) requireActivity().onBackPressed()
        })
        viewModel.uploadFileResult.observe(viewLifecycleOwner, {
            onGotFileUrlListener?.invoke(it)
        })
        viewModel.monitorStreets.observe(viewLifecycleOwner, {
            monitorListener?.onGotData(it)
        })
        viewModel.shops.observe(viewLifecycleOwner, {
            shopListener?.invoke(it)
        })
    }

    private fun setEvent(event: Event) {
        binding.autoFormLayout.setEvent(event)
    }

    private fun setForms(forms: List<Form>?) {
        // Null forms clear the generated form, but the radio buttons from an earlier result stay.
        if (forms == null) {
            binding.autoFormLayout.reset()
            return
        }
        // One listener is shared by all buttons. The tag is the index into the full list, hidden
        // forms included, so forms[tag] still matches even though hidden forms get no button.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val tag = buttonView.tag as Int
                binding.autoFormLayout.reset()
                val form = forms[tag]
                viewModel.formId = form.id
                // Malformed definition JSON gives null, and genForm then adds no items, only the
                // submit button.
                val definition: Definition? = try {
                    GsonUtil.gson.fromJson(form.definition, object : TypeToken<Definition>() {}.type)
                } catch (e: JsonSyntaxException) {
                    null
                }
                // Clearing the builder's data keeps values from the previously selected form out
                // of the new one.
                binding.autoFormLayout.getFormBuilder().data.clear()
                genForm(definition?.elements)
            }
        }
        // Width 0 with weight 1 shares the row equally among the visible form buttons, with 4dp on
        // each side.
        // A result delivered again replaces the buttons of the one before, and the first form is
        // checked anew.
        binding.radioGroup.removeAllViews()
        binding.radioGroup.clearCheck()
        // One params object is reused for every button added below.
        val layoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = requireContext().dp2px(4f)
            marginEnd = requireContext().dp2px(4f)
        }
        forms.forEachIndexed { index, form ->
            if (form.hidden == 0) {
                val radio = createRadioButton(index, form, listener)
                binding.radioGroup.addView(radio, layoutParams)
                // Only index 0 is checked, which fires the listener because the button id equals
                // the index. For forms [hidden, A, B], buttons get ids 1 and 2 and none starts
                // checked.
                if (index == 0) binding.radioGroup.check(index)
            }
        }
    }

    private fun genForm(format: List<FormFormat>?) {
        val builder = binding.autoFormLayout.getFormBuilder()
        format?.forEach {
            // Types not listed below add no item.
            when (it.type) {
                "department", "departmentUser" -> binding.autoFormLayout.addFormItem(
                    DepartmentUserFormItem(
                        builder, it, { _, department, listener ->
                            if (department == null) {
                                // A null department means the top level is wanted, so the listener
                                // is stored and the departments are fetched. Otherwise its
                                // children are passed back directly with no request.
                                departmentListener = listener
                                viewModel.getDepartment()
                            } else {
                                listener?.onGotData(department.children)
                            }
                        }, { department, listener ->
                            userListener = listener
                            // The user list arrives through the departmentUsers observer, which
                            // calls userListener.
                            viewModel.getDepartmentUsers(department)
                        })
                )
                "input", "textarea", "number" -> binding.autoFormLayout.addFormItem(
                    InputFormItem(
                        builder, it
                    )
                )
                "hidden" -> binding.autoFormLayout.addFormItem(
                    HiddenFormItem(
                        builder, it
                    )
                )
                "checkbox" -> binding.autoFormLayout.addFormItem(
                    CheckBoxFormItem(
                        builder, it
                    )
                )
                "radio" -> binding.autoFormLayout.addFormItem(
                    RadioFormItem(
                        builder, it
                    )
                )
                "file" -> binding.autoFormLayout.addFormItem(
                    FileFormItem(builder, it, {
                        // Bottom sheet with two rows, take photo at position 0 and gallery at
                        // position 1. A null path shows a toast and uploads nothing.
                        QMUIBottomSheet.BottomListSheetBuilder(requireContext())
                            .addItem("拍照").addItem("图库").setOnSheetItemClickListener { dialog, _, position, _ ->
                                val crequest = CRequest.create(this)
                                when (position) {
                                    0 -> crequest.takePhoto { path ->
                                        if (path == null) {
                                            "未拍摄照片".toastShort() ; return@takePhoto
                                        }
                                        // The uploaded file's URL comes back through
                                        // uploadFileResult to onGotFileUrlListener, which the item
                                        // stored through the second lambda.
                                        viewModel.uploadFile(File(path))
                                    }
                                    1 -> {
                                        crequest.selectImage { path ->
                                            if (path == null) {
                                                "未选中照片".toastShort() ; return@selectImage
                                            }
                                            viewModel.uploadFile(File(path))
                                        }
                                    }
                                }
                                // The sheet is dismissed right after the request starts, before a
                                // path comes back.
                                dialog.dismiss()
                            }
                            .build().show()
                    }, { onGot ->
                        onGotFileUrlListener = onGot
                    })
                )
                "monitorShops" -> {
                    binding.autoFormLayout.addFormItem(
                        MonitorShopFormItem(builder, it, { monitorStreet, listener ->
                            if (monitorStreet != null) {
                                // A chosen street answers from its own monitorList. Null means
                                // streets are not loaded yet, so the listener is stored and they
                                // are fetched.
                                listener?.onGotData(monitorStreet.monitorList)
                            } else {
                                monitorListener = listener
                                viewModel.getStreetAndMonitor()
                            }
                        }) { monitorCode, onGotShopCallback ->
                            shopListener = onGotShopCallback
                            // Shops arrive through the shops observer into shopListener.
                            viewModel.getShopByMonitorCode(monitorCode)
                        }
                    )
                }
            }
        }
        // Collected data goes to submitEvent; a true submitResult then leaves the screen.
        binding.autoFormLayout.setOnGotDataListener {
            viewModel.submitEvent(it)
        }
        // A submit button is added on each rebuild; the reset done when a form is chosen removes
        // the old one along with the items.
        val btn = binding.autoFormLayout.addSubmitButton()
        btn.setOnClickListener {
            // The click only asks the layout to collect data. Submission happens in the listener
            // set above.
            binding.autoFormLayout.getFormData()
        }
    }

    /**
     * 创建尾部RadioButton
     */
    private fun createRadioButton(
        index: Int,
        form: Form,
        listener: CompoundButton.OnCheckedChangeListener
    ): RadioButton {
        val radio = RadioButton(context)
        // Id and tag both equal the index. The id lets radioGroup.check(index) find the button,
        // and the tag lets the listener find its form.
        radio.id = index
        radio.text = form.name
        radio.tag = index
        // With no button drawable the radio circle is hidden. Selection shows only through the
        // background and text colour selectors.
        radio.buttonDrawable = null
        radio.setTextColor(
            ResourcesCompat.getColorStateList(
                radio.resources,
                R.color.selector_disposal_bottom_radio_text,
                null
            )
        )
        radio.gravity = Gravity.CENTER
        radio.setBackgroundResource(R.drawable.select_disposal_bottom_radio_bg)
        radio.setOnCheckedChangeListener(listener)
        return radio
    }
}

/*
 * Builds a form row with two buttons: one opens a tree dialog to pick a department level by level,
 * and one opens a popup list of that department's users. The caller fetches tree levels and user
 * lists through the listener and userListener callbacks, and sends data back through the dialog's
 * OnGotDataListener and onNeedUserDataListener. Picking a department stores its node, code and
 * name and clears any earlier user choice; picking a user stores its id and real name. putKeyValue
 * checks these four values and writes them into the builder's data map under the keys of fields 0
 * to 3.
 */
package com.lzy.umale.view.auto_form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity

import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.model.entity.Department
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.FormFormat
import com.lzy.umale.view.DepartmentDialogFragment
import com.lzy.umale.view.adapter.DepartmentDialogAdapter
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

/**
 * 部门及部门用户选择控件
 */
class DepartmentUserFormItem(
    builder: FormBuilder,
    private val formFormat: FormFormat,
    private val listener: (Int, Department?, BaseAddressDialogFragment.OnGotDataListener<Department>) -> Unit,
    private val userListener: (String, (List<DepartmentUser>) -> Unit) -> Unit
) : BaseFormItem(builder) {

    private val btnDepartment: AppCompatButton
    private val btnDepartmentUser: AppCompatButton
    private val departmentDialog: DepartmentDialogFragment

    private val pop: QMUIPopup
    private val adapter: ArrayAdapter<DepartmentUser>

    /**
     * Passed to userListener as the reply path: it replaces the popup's list with the fetched
     * users and anchors the popup under the user button, so each opening shows the list for the
     * current department.
     */
    private val onNeedUserDataListener: (List<DepartmentUser>) -> Unit = {
        adapter.clear()
        adapter.addAll(it)
        pop.show(btnDepartmentUser)
    }

    /**
     * Node from the last dialog result; its id, not its code, is what userListener receives.
     */
    private var departmentNode: Department? = null
    //部门编码
    private var department: String? = null
    //部门名称
    private var departmentName: String? = null
    //处理人id
    private var handler: Int? = null
    //处理人名称
    private var handlerName: String? = null

    init {
        adapter = object : ArrayAdapter<DepartmentUser>(
            builder.context, R.layout.layout_simple_list_pop_item) {

            // Each row shows the user's realName, or an empty string for a null item, and reuses
            // convertView when the list recycles a row.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val cv = convertView ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_pop_item, parent, false)
                cv.findViewById<TextView>(R.id.text).text = getItem(position)?.realName ?: ""
                return cv
            }
        }

        // The popup is 250 dp wide and its list at most 300 dp tall.
        val listMaxHeightPx = builder.context.dp2px(300f)
        pop = QMUIPopups.listPopup(
            builder.context,
            builder.context.dp2px(250f),
            listMaxHeightPx,
            adapter
        ) { _, _, position, _ ->
            val item = adapter.getItem(position)
            // btnDepartmentUser is assigned further down in init, but this handler runs only on a
            // list click after construction. A null item clears handler and handlerName but leaves
            // the button text as it was.
            handler = item?.id
            handlerName = item?.realName
            item?.let {
                btnDepartmentUser.text = it.realName
            }

        }
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)
            .offsetYIfTop(builder.context.dp2px(5f))
            .skinManager(QMUISkinManager.defaultInstance(builder.context))

        btnDepartment = AppCompatButton(builder.context)
            .apply {
            layoutParams = wrapContentLayoutParams
            // A field value starting with '$' is resolved through getEventParamValue to prefill
            // the text and departmentName; if that returns null, the button is left without text
            // and the name stays null.
            if (formFormat.fields[1].value.startsWith('$')) {
                getEventParamValue(formFormat.fields[1].value)?.let { departmentText ->
                    text = departmentText.toString()
                    departmentName = departmentText.toString()
                }
            } else {
                text = "请选择部门"
            }
            // departmentDialog is created later in init but is only read on click; nothing happens
            // unless the context is a FragmentActivity.
            setOnClickListener {
                if (builder.context is FragmentActivity) {
                    departmentDialog.show(builder.context.supportFragmentManager)
                }
            }
        }

        btnDepartmentUser = AppCompatButton(builder.context)
        // Type "department" needs no user, so the second button is hidden and its text is never
        // prefilled.
        if (formFormat.type == "department") {
            btnDepartmentUser.visibility = View.GONE
        } else {
            btnDepartmentUser.apply {
                layoutParams = wrapContentLayoutParams
                if (formFormat.fields[3].value.startsWith('$')) {
                    getEventParamValue(formFormat.fields[3].value)?.let { userText ->
                        text = userText.toString()
                        handlerName = userText.toString()
                    }
                } else {
                    text = "请选择用户"
                }
                setOnClickListener {
                    // Only the code is checked here, so a code prefilled from an event parameter
                    // passes while departmentNode is still null; in that case no user request is
                    // sent until a department is picked in the dialog.
                    if (department == null) {
                        "请先选择部门".toastShort()
                        return@setOnClickListener
                    }
                    departmentNode?.let { userListener.invoke(it.id.toString(), onNeedUserDataListener) }

                }
            }
        }

        departmentDialog = DepartmentDialogFragment().apply {
            setAdapter(DepartmentDialogAdapter())
            setTitle("请选择部门")
            setMaxLevel(6)
            setRightTextView("确定") {
                getResultNow()
                dismiss()
            }
        }.apply {
            setOnEventListener(object: BaseAddressDialogFragment.OnEventListener<Department> {
                override fun onNeedAddressList(
                    level: Int,
                    parentNode: Department?,
                    listener: BaseAddressDialogFragment.OnGotDataListener<Department>
                ) {
                    // Each level request goes unchanged to the constructor's listener, together
                    // with the OnGotDataListener that takes that level's children.
                    this@DepartmentUserFormItem.listener.invoke(level, parentNode, listener)
                }

                override fun onGotResult(address: String?, theLastItem: Department?) {
                    // A new department invalidates the user choice, so handler and handlerName are
                    // cleared and the user button is reset; a null result clears the department
                    // values as well.
                    btnDepartment.text = theLastItem?.name?:"请选择部门"
                    departmentNode = theLastItem
                    department = theLastItem?.code
                    departmentName = theLastItem?.name
                    btnDepartmentUser.text = "请选择用户"
                    handler = null
                    handlerName = null
                }
            })
        }

        if (formFormat.fields[0].value.startsWith('$')) {
            // A missing parameter leaves department null.
            department = getEventParamValue(formFormat.fields[0].value)?.toString()
        }

        if (formFormat.fields[2].value.startsWith('$')) {
            // A missing parameter becomes the string "null", which toIntOrNull turns into null, so
            // handler stays unset; a non-numeric value gives the same result.
            handler = getEventParamValue(formFormat.fields[2].value).toString().toIntOrNull()
        }
    }



    override fun getView(): LinearLayout {
        return createLineView(formFormat.name)
            .apply {
                addView(btnDepartment)
                addView(btnDepartmentUser)
        }
    }


    /**
     * Type "department" needs code and name; any other type also needs the handler id and name. On
     * failure a toast names the field and finish is not called.
     */
    override fun putKeyValue() {
        if ((formFormat.type == "department" && formFormat.required
                && (department == null || departmentName == null))
            || (formFormat.type != "department" && formFormat.required
                    && (department == null || departmentName == null || handlerName == null || handler == null))) {
            "请选择${formFormat.name}".toastShort()
            return
        }
        // Null values are skipped rather than written, so existing entries for those keys stay as
        // they were.
        department?.let { builder.data[formFormat.fields[0].field] = it }
        departmentName?.let { builder.data[formFormat.fields[1].field] = it }
        handler?.let { builder.data[formFormat.fields[2].field] = it.toString() }
        handlerName?.let { builder.data[formFormat.fields[3].field] = it }
        finish()
    }

}

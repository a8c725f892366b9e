/*
 * Renders a multiple choice as a row of check boxes, each tagged with its option value and
 * pre-checked when that value appears in the comma-separated defaultValue. putKeyValue joins the
 * checked tags with commas into the first field's entry and continues the form chain.
 */
package com.lzy.umale.view.auto_form

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.entity.FormFormat

class CheckBoxFormItem(
    builder: FormBuilder,
    private val formFormat: FormFormat
) : BaseFormItem(builder) {

    private val linearLayout: LinearLayout = createLineView(formFormat.name)

    init {
        val defaultValues = formFormat.defaultValue?.split(",")?.toMutableSet()
        formFormat.list?.forEach {
            val checkBox = CheckBox(builder.context)
            checkBox.text = it.label
            checkBox.tag = it.value
            if (defaultValues?.contains(it.value.toString()) == true) {
                checkBox.isChecked = true
            }
            linearLayout.addView(checkBox)
        }
    }

    override fun getView(): View? {
        return linearLayout
    }

    override fun putKeyValue() {
        var allNull = true
        val keyValue = StringBuilder()
        for (i in 0 until linearLayout.childCount) {
            val childAt = linearLayout.getChildAt(i)
            if (childAt is CheckBox) {
                if (childAt.isChecked) {
                    // A comma goes before every checked value but the first, so none trails.
                    if (!allNull) keyValue.append(",")
                    allNull = false
                    keyValue.append(childAt.tag.toString())
                }
            }
        }
        // The value is stored before the required check, so an empty selection writes an empty
        // string; when required and nothing is checked, a toast is shown and the chain stops here.
        builder.data[formFormat.fields[0].field] = keyValue.toString()
        if (formFormat.required && allNull) {
            "请勾选${formFormat.name}".toastShort()
            return
        }
        finish()
    }

}

/*
 * Shows the entry's options as a horizontal row of radio buttons and preselects one from the
 * entry's first field. When the form is collected, it writes the checked option's value under that
 * field.
 */
package com.lzy.umale.view.auto_form

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.entity.FormFormat

class RadioFormItem(builder: FormBuilder, private val formFormat: FormFormat) :
        BaseFormItem(builder) {
    private val radioGroup = RadioGroup(builder.context)

    init {
        radioGroup.layoutParams = fullWeightWidthLayoutParam
        radioGroup.orientation = LinearLayout.HORIZONTAL
        // A null list gives no buttons, so a required entry can never pass. Each button keeps its
        // option value in tag, and putKeyValue reads it back as text.
        formFormat.list?.forEach { option ->
            val radioButton = RadioButton(builder.context)
            radioButton.tag = option.value
            radioButton.text = option.label
            // A '$' value names an event parameter, as in the other items; a null parameter
            // becomes the string "null" through the template.
            val eventParamValue = if (formFormat.fields[0].value.startsWith("$")) {
                "${getEventParamValue(formFormat.fields[0].value)}"
            } else {
                ""
            }
            // An option is checked when its value, as text, equals either the field value itself
            // or the resolved parameter. For example, an option with value 2 matches a field of
            // "2", or a field of "$x" whose parameter resolves to 2.
            if ("${option.value}" == formFormat.fields[0].value ||
                    "${option.value}" == eventParamValue) {
                radioButton.isChecked = true
            }
            radioGroup.addView(radioButton)
        }
    }

    override fun getView(): View {
        val lineView = createLineView(formFormat.name)
        lineView.addView(radioGroup)
        return lineView
    }

    override fun putKeyValue() {
        var selected = false
        // Scans every child rather than asking the group for its checked id, and writes the tag of
        // each checked button. Nothing is written when no button is checked.
        for (i in 0 until radioGroup.childCount) {
            val radioButton = radioGroup.getChildAt(i)
            if (radioButton is RadioButton && radioButton.isChecked) {
                builder.data.put(formFormat.fields[0].field, radioButton.tag.toString())
                selected = true
            }
        }
        if (formFormat.required && !selected) {
            "请选择${formFormat.name}".toastShort()
            return
        }
        finish()
    }
}

/*
 * Builds a text field for one form entry and writes its trimmed text into the builder's data when
 * the form is collected. The constructor sets the keyboard type and the starting text. getView
 * puts the field on a line labelled with the entry's name. putKeyValue either rejects an empty
 * required value or stores the value and calls finish.
 */
package com.lzy.umale.view.auto_form

import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.EditText

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.entity.FormFormat

class InputFormItem(builder: FormBuilder, private val formFormat: FormFormat) : BaseFormItem(builder) {
    private val editText = EditText(builder.context)

    init {
        editText.layoutParams = fullWeightWidthLayoutParam
        // 'number' keeps the EditText's default line mode, and any type not listed falls back to
        // plain single-class text.
        editText.inputType = when (formFormat.type) {
            "input" -> {
                editText.isSingleLine = true
                InputType.TYPE_CLASS_TEXT
            }
            "textarea" -> {
                editText.isSingleLine = false
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
            }
            "number" -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT
        }
        editText.hint = formFormat.placeholder
        // Expects at least one field. A '$' value names an event parameter; if that parameter
        // resolves to null, the field stays empty and defaultValue is not used.
        if (formFormat.fields[0].value.startsWith('$')) {
            getEventParamValue(formFormat.fields[0].value)?.toString()?.let {
                editText.text = Editable.Factory.getInstance().newEditable(it)
            }
        } else {
            editText.text = Editable.Factory.getInstance().newEditable(formFormat.defaultValue ?: "")
        }
    }

    override fun getView(): View {
        val lineView = createLineView(formFormat.name)
        lineView.addView(editText)
        return lineView
    }

    override fun putKeyValue() {
        val value = editText.text.toString().trim()
        // Because of the trim, a value of only spaces counts as empty. On this path finish is not
        // called.
        if (formFormat.required && value.isEmpty()) {
            "请填写${formFormat.name}".toastShort()
            return
        }
        builder.data.put(formFormat.fields[0].field, value)
        finish()
    }
}

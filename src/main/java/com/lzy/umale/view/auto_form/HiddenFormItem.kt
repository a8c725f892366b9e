/*
 * A form item with no view: putKeyValue copies its first field's configured value into the data
 * map under that field's key, then calls finish.
 */
package com.lzy.umale.view.auto_form

import android.view.View

import com.lzy.umale.model.entity.FormFormat

/**
 * 隐藏字段，不显示控件
 */
class HiddenFormItem(
    builder: FormBuilder,
    private val formFormat: FormFormat
) : BaseFormItem(builder) {

    override fun getView(): View? {
        return null
    }

    override fun putKeyValue() {
        builder.data[formFormat.fields[0].field] = formFormat.fields[0].value
        finish()
    }

}

/*
 * Holds the state shared by form items: the data map their putKeyValue writes into, the view
 * context, an optional Event and the parent layout.
 */
package com.lzy.umale.view.auto_form

import android.content.Context
import android.widget.LinearLayout

import com.lzy.umale.model.entity.Event

data class FormBuilder(
    //表单字段值
    val data: MutableMap<String, String>,
    var onGotDataListener: ((MutableMap<String, String>) -> Unit)? = null,
    val context: Context,
    var event: Event? = null,
    val parent: LinearLayout
)

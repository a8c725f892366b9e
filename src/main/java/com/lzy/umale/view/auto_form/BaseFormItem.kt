/*
 * Base for form items: supplies the hand-off that drives the chain, layout-parameter helpers, a
 * labelled horizontal row, and filling of '$'-prefixed defaults from the current Event by
 * reflection.
 */
package com.lzy.umale.view.auto_form

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lzy.umale.model.entity.Field

abstract class BaseFormItem(protected val builder: FormBuilder) : IFormItem {

    var next: IFormItem? = null

    /**
     * Called by an item after storing its value: passes control to the next item or, at the
     * chain's end, delivers builder.data to the listener. An item that returns without calling it
     * stops the walk.
     */
    override fun finish() {
        if (next != null) {
            next?.putKeyValue()
        } else {
            builder.onGotDataListener?.invoke(builder.data)
        }
    }

    /**
     * These getters build a fresh LayoutParams on each access, so views never share one instance.
     */
    protected val wrapContentLayoutParams
        get() = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    protected val matchParentWidthLayoutParam
        get() = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    protected val fullWeightWidthLayoutParam
        get() = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1F
        )

    protected fun createLineView(name: String): LinearLayout {
        val lineLayout = LinearLayout(builder.context)
        lineLayout.layoutParams = matchParentWidthLayoutParam
        lineLayout.gravity = Gravity.CENTER_VERTICAL
        lineLayout.orientation = LinearLayout.HORIZONTAL
        val nameView = TextView(builder.context)
        nameView.text = name
        lineLayout.addView(nameView)
        return lineLayout
    }

    protected fun getEventParamValue(defaultValue: String): Any? {
        // Every '$' is removed, so "$address" names the Event field address; a missing field, a
        // null event or any reflection error yields null.
        val field = defaultValue.replace("$", "")
        return try {
            val declaredField = builder.event?.javaClass?.getDeclaredField(field)
            declaredField?.isAccessible = true
            declaredField?.get(builder.event)
        } catch (e: Exception) {
            null
        }
    }

    protected fun putDefaultKeyValue(fields: List<Field>) {
        fields.forEach {
            if (it.value.startsWith("$")) {
                val value = getEventParamValue(it.value)
                if (value != null) {
                    builder.data[it.field] = value.toString()
                }
            }
        }
    }
}
